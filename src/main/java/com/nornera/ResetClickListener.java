/*
 * Click handler that blanks the left and right title texts, shows the settings title in the centre
 * and moves the pager to page 1.
 */
package com.nornera;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final Glsb owner;

    ResetClickListener(Glsb activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        this.owner.titleLeft.setText("");

        this.owner.titleCenter.setText(this.owner.getString(R.string.t_set));
        this.owner.titleRight.setText("");
        this.owner.pager.setCurrentItem(1);
    }
}
