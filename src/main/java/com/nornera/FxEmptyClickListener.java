/*
 * Click listener whose onClick does nothing; it only keeps a reference to its Fx owner.
 */
package com.nornera;

import android.view.View;

// FX screen empty click handler
final class FxEmptyClickListener implements View.OnClickListener {
    final Fx owner;

    @Override
    public final void onClick(View arg0) {
    }

    FxEmptyClickListener(Fx arg0) {
        owner = arg0;
    }
}
