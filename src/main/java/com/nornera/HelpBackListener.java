/*
 * Click handler that passes a view click on to the Help activity's back-press handling.
 */
package com.nornera;

import android.view.View;

final class HelpBackListener implements View.OnClickListener {
    final Help owner;

    HelpBackListener(Help activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        this.owner.onBackPressed();
    }
}
