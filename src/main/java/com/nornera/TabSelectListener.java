/*
 * On click, highlights gLabel with the xqbg1 background and white text, returns zLabel and dLabel
 * to xqbg with black text, and writes 48 to frame[18]. TabResetListener writes 50 to that slot,
 * and in saveState 3 the LED toggles do too.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

// Select the first period tab and deselect the other two
final class TabSelectListener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        this.owner.gLabel.setBackgroundResource(R.drawable.xqbg1);
        this.owner.zLabel.setBackgroundResource(R.drawable.xqbg);
        this.owner.dLabel.setBackgroundResource(R.drawable.xqbg);
        this.owner.gLabel.setTextColor(Color.WHITE);
        this.owner.zLabel.setTextColor(Color.BLACK);
        this.owner.dLabel.setTextColor(Color.BLACK);
        this.owner.frame[18] = 48;
    }

    TabSelectListener(Ds_time args0) {
        owner = args0;
    }
}
