/*
 * Click listener whose only action is a Back press on the Sb_sx screen it was given.
 */
package com.nornera;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final Sb_sx activity;

	CancelClickListener(Sb_sx activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
