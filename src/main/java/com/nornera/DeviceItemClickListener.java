/*
 * Opens the Ds_time screen for a tapped row. The row index is first stored in the static
 * Protocol.sockIndex, because the Intent carries no extras. The screen is started for a result
 * with request code 1.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	final Ds_rw owner;

	DeviceItemClickListener(Ds_rw parent) {
		owner = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Protocol.sockIndex = position;
		Intent intent = new Intent(owner, Ds_time.class);
		owner.startActivityForResult(intent, 1);
	}

}
