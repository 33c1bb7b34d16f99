/*
 * Click handler that cancels whatever dialog the owning Yjp currently holds in its dialog field.
 */
package com.nornera;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final Yjp owner;

    CancelClickListener2(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.cancel();
    }
}
