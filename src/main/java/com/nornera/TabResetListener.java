/*
 * On click, highlights dLabel with the xqbg1 background and white text, returns gLabel and zLabel
 * to xqbg with black text, and writes 50 to frame[18]. TabSelectListener writes 48 to that slot,
 * and in saveState 3 the LED toggles do too.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

// Select the third period tab and deselect the other two
final class TabResetListener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        this.owner.gLabel.setBackgroundResource(R.drawable.xqbg);
        this.owner.zLabel.setBackgroundResource(R.drawable.xqbg);
        this.owner.dLabel.setBackgroundResource(R.drawable.xqbg1);
        this.owner.gLabel.setTextColor(Color.BLACK);
        this.owner.zLabel.setTextColor(Color.BLACK);
        this.owner.dLabel.setTextColor(Color.WHITE);
        this.owner.frame[18] = 50;
    }

    TabResetListener(Ds_time args0) {
        owner = args0;
    }
}
