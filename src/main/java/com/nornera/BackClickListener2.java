/*
 * Click handler that passes a view click on to the owning Jsq activity's back-press handling.
 */
package com.nornera;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final Jsq owner;

    BackClickListener2(Jsq activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        this.owner.onBackPressed();
    }
}
