// Stand-in for the kankan wheel widget library: listener told when a drag on a WheelView starts (a) and ends (b).
package kankan.wheel.widget;

public interface d {
	void a();

	void b();
}
