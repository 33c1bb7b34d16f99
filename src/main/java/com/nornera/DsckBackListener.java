/*
 * Click listener that forwards every click to the owning Dsck's onBackPressed method.
 */
package com.nornera;

import android.view.View;

// Back click listener
final class DsckBackListener implements View.OnClickListener {
    final Dsck owner;

    @Override
    public final void onClick(View v) {
        this.owner.onBackPressed();
    }

    DsckBackListener(Dsck arg0) {
        owner = arg0;
    }
}
