/*
 * Copies the selected wifiSpinner item, split on commas, into wifiSsid, wifiBssid and wifiLevel;
 * an item with fewer than three fields or a non-integer third field throws.
 */
package com.nornera;

import android.view.View;
import android.widget.AdapterView;

final class WifiSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Pz_ap activity;

	WifiSpinnerListener(Pz_ap activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String[] parts = activity.wifiSpinner.getSelectedItem().toString().split(",");
		activity.wifiSsid.setText(parts[0]);
		activity.wifiBssid.setText(parts[1]);
		// Adds 135 and caps at 100, so -60 shows 75%.
		int rssi = Integer.parseInt(parts[2]) + 135;
		int percent;
		if (rssi < 100) {
			percent = rssi;
		} else {
			percent = 100;
		}
		activity.wifiLevel.setText(percent + "%");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
