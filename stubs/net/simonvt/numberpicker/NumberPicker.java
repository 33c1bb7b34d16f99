// Stand-in for the simonvt NumberPicker library: android.widget.NumberPicker does the work; a(int)
// sets the highest value, d() starts the range at 0 and b() reads the chosen value.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void a(int max) {
		setMaxValue(max);
	}

	public void d() {
		setMinValue(0);
	}

	public int b() {
		return getValue();
	}
}
