/*
 * Fills the SSID, BSSID, signal and Wi-Fi text views from the selected spinner entry, which is an
 * "ssid,bssid,level" string.
 */
package com.nornera;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final Yjp owner;

    SpinnerSelectionListener(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // An entry needs at least three comma-separated parts with a numeric third part, or this
        // throws.
        String[] parts = this.owner.wifiSpinner.getSelectedItem().toString().split(",");
        this.owner.ssidText.setText(parts[0]);
        this.owner.bssidText.setText(parts[1]);
        // The level is shifted by 135 and capped at 100: for example, -60 gives 75%, and -30 gives
        // 105, shown as 100%.
        int level = Integer.parseInt(parts[2]) + 135;
        if (level >= 100) {
            level = 100;
        }
        this.owner.levelText.setText(level + "%");
        this.owner.wifiText.setText(parts[0]);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
