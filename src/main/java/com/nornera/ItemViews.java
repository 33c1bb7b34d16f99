/*
 * Plain holder that groups one image view and one text view.
 */
package com.nornera;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViews {

	public ImageView icon;
	public TextView label;

}
