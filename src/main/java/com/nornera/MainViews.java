package com.nornera;

import android.widget.ImageView;
import android.widget.TextView;

public final class MainViews {

	public ImageView iconWifi;
	public TextView textName;
	public ImageView iconLock;
	public TextView textSecurity;
	public ImageView iconSignal;
	public TextView textLevel;
	public ImageView iconStatus;
	public TextView textExtra;
	public ImageView iconExtra;

}
