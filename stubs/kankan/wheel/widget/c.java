// Stand-in for the kankan wheel widget library: listener told which item of a WheelView was tapped.
package kankan.wheel.widget;

public interface c {
	void a(WheelView wheel, int item);
}
