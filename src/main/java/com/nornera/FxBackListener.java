/*
 * Click listener that forwards every click to the owning Fx's onBackPressed method.
 */
package com.nornera;

import android.view.View;

// FX screen back button
final class FxBackListener implements View.OnClickListener {
    final Fx owner;

    @Override
    public final void onClick(View v) {
        this.owner.onBackPressed();
    }

    FxBackListener(Fx arg0) {
        owner = arg0;
    }
}
