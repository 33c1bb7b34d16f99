/*
 * Click listener that forwards every click on its view to the owning Device_jsq's onBackPressed
 * method.
 */
package com.nornera;

import android.view.View;

// Back button click listener
final class DeviceBackListener implements View.OnClickListener {
    final Device_jsq owner;

    @Override
    public final void onClick(View v) {
        this.owner.onBackPressed();
    }

    DeviceBackListener(Device_jsq args0) {
        owner = args0;
    }
}
