/*
 * Plain holder for five image views and four text views, with no behaviour of its own.
 */
package com.nornera;

import android.widget.ImageView;
import android.widget.TextView;

public final class MainViews {

	public ImageView logoIcon;
	public TextView nameText;
	public ImageView onlineIcon;
	public TextView macText;
	public ImageView onlineIcon1;
	public TextView wzdText;
	public ImageView onIcon;
	public TextView qxText;
	public ImageView szIcon;

}
