// Stand-in for the kankan wheel widget library: numeric adapter giving the numbers 0..max, each
// written with a String.format pattern.
package kankan.wheel.widget.a;

import android.content.Context;

public class c {
	private final int max;
	private final String format;

	public c(Context context, int max, String format) {
		this.max = max;
		this.format = format;
	}

	public int count() {
		return max + 1;
	}

	public String text(int index) {
		return String.format(format, index);
	}
}
