/*
 * Click listener tied to a Pz_ap screen whose onClick is empty, so a click has no effect.
 */
package com.nornera;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
	final Pz_ap activity;

	NoOpClickListener2(Pz_ap activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
