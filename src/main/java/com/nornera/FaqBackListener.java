/*
 * Click listener that forwards every click to the owning FAQ's onBackPressed method.
 */
package com.nornera;

import android.view.View;

// FAQ screen back button
final class FaqBackListener implements View.OnClickListener {
    final FAQ owner;

    @Override
    public final void onClick(View v) {
        this.owner.onBackPressed();
    }

    FaqBackListener(FAQ arg0) {
        owner = arg0;
    }
}
