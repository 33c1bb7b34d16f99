/*
 * Click handler that sends any click on its view to the owning Yjp screen's onBackPressed.
 */
package com.nornera;

import android.view.View;

final class BackClickListener7 implements View.OnClickListener {
    final Yjp owner;

    BackClickListener7(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onBackPressed();
    }
}
