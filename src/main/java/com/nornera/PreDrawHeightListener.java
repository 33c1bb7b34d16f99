/*
 * Before each draw, sizes the owner's ok and cancel buttons from btLayout's measured height, then
 * returns true so drawing goes ahead.
 */
package com.nornera;

import android.view.ViewTreeObserver;

// Pre-draw hook: set button heights based on layout height
final class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final Ds_time owner;

    @Override
    public final boolean onPreDraw() {
        int height = this.owner.btLayout.getMeasuredHeight();
        // Above 200 each button gets half the height, so 300 gives 150 each; at exactly 200 or
        // less both get 80.
        if (height > 200) {
            this.owner.okButton.setHeight(height / 2);
            this.owner.cancelButton.setHeight(height / 2);
        } else {
            this.owner.okButton.setHeight(80);
            this.owner.cancelButton.setHeight(80);
        }
        return true;
    }

    PreDrawHeightListener(Ds_time args0) {
        owner = args0;
    }
}
