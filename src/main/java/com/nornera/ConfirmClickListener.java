/*
 * On click, stores the name field text and the selected position item for the device at
 * Protocol.currentMac, then leaves via Back.
 */
package com.nornera;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final Sb_sx activity;

	ConfirmClickListener(Sb_sx activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.configStore.updateDeviceInfo(Protocol.currentMac,
				activity.nameEdit.getText().toString(), activity.positionSpinner.getSelectedItem().toString());
		activity.onBackPressed();
	}
}
