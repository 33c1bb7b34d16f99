/*
 * Forwards a click on its view to the owning Ds_time screen's back handling.
 */
package com.nornera;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final Ds_time owner;

	BackClickListener(Ds_time parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.onBackPressed();
	}
}
