// Stand-in for the kankan wheel widget library: listener told when a WheelView's current item changes.
package kankan.wheel.widget;

public interface b {
	void a();
}
