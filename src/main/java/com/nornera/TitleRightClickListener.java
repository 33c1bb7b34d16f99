/*
 * Opens Ds_time for a result with request code 1.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;

final class TitleRightClickListener implements View.OnClickListener {

	final Ds_rw owner;

	TitleRightClickListener(Ds_rw parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		// sockIndex takes the row count, e.g. 2 when two timers are listed.
		Protocol.sockIndex = owner.items.size();
		Intent intent = new Intent(owner, Ds_time.class);
		owner.startActivityForResult(intent, 1);
	}
}
