package com.nornera;

import android.view.View;

/**
 * Hands the click to Pz_ap.loadWifiList for the owning screen.
 */
final class ResetClickListener2 implements View.OnClickListener {
	final Pz_ap activity;

	ResetClickListener2(Pz_ap activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Pz_ap.loadWifiList(activity);
	}
}
