package com.nornera;

import android.view.View;

// Back button: go back to previous screen
final class DsTimeBackListener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        // This takes the same path as the hardware back key.
        this.owner.onBackPressed();
    }

    DsTimeBackListener(Ds_time args0) {
        owner = args0;
    }
}
