/*
 * Click handler that makes any click on its view act like the back key on the Xtgx activity.
 */
package com.nornera;

import android.view.View;

final class BackClickListener6 implements View.OnClickListener {

	final Xtgx owner;

	BackClickListener6(final Xtgx activity) {
		super();
		this.owner = activity;
	}

	@Override
	public final void onClick(final View view) {
		owner.onBackPressed();
	}
}
