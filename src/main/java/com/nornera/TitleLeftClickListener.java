/*
 * Makes the timer list's left title button act like the Back key.
 */
package com.nornera;

import android.view.View;

final class TitleLeftClickListener implements View.OnClickListener {

	final Ds_rw owner;

	TitleLeftClickListener(Ds_rw parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.onBackPressed();
	}
}
