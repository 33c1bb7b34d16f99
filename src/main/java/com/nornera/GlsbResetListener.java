package com.nornera;

import android.view.View;

// Reset the title texts and return to the first page
final class GlsbResetListener implements View.OnClickListener {
    final Glsb owner;

    @Override
    public final void onClick(View v) {
        // The side titles are cleared and the device title restored before switching to page 0.
        this.owner.titleLeft.setText("");
        this.owner.titleCenter
                .setText(this.owner.getString(R.string.t_dev));
        this.owner.titleRight.setText("");
        this.owner.pager.setCurrentItem(0);
    }

    GlsbResetListener(Glsb args0) {
        owner = args0;
    }
}
