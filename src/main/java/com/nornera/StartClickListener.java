/*
 * Click handler that refreshes the Wi-Fi list by calling Yjp.loadWifiList with the owning screen.
 */
package com.nornera;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final Yjp owner;

    StartClickListener(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onClick(View v) {
        // Runs loadWifiList on the UI thread.
        Yjp.loadWifiList(this.owner);
    }
}
