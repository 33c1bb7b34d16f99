/*
 * Click listener that makes the Pz_ap screen it holds act as if Back were pressed.
 */
package com.nornera;

import android.view.View;

final class BackClickListener5 implements View.OnClickListener {
	final Pz_ap activity;

	BackClickListener5(Pz_ap activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
