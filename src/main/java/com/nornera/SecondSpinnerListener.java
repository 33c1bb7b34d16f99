/*
 * Fills the wifi1 fields from the selected wifi2Spinner item; its text needs at least three
 * comma-separated fields, the third an integer, or the handler throws.
 */
package com.nornera;

import android.view.View;
import android.widget.AdapterView;

final class SecondSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Pz_ap activity;

	SecondSpinnerListener(Pz_ap activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String[] parts = activity.wifi2Spinner.getSelectedItem().toString().split(",");
		activity.wifi1Ssid.setText(parts[0]);
		activity.wifi1Bssid.setText(parts[1]);
		// Adds 135 and caps the result at 100: -50 shows 85% and -20 shows 100%.
		int rssi = Integer.parseInt(parts[2]) + 135;
		int percent;
		if (rssi < 100) {
			percent = rssi;
		} else {
			percent = 100;
		}
		activity.wifi1Level.setText(percent + "%");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
