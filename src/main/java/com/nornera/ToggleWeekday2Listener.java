/*
 * Toggles weekday2 between the xqbg and xqbg1 backgrounds, with black or white text, and sets
 * timeBytes[5] to 48 or 49 to match. The backgrounds are compared by ConstantState, and a
 * background that matches neither is left as it is.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

// Toggle the selection of weekday 2
final class ToggleWeekday2Listener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.weekday2.getBackground().getConstantState()
                .equals(this.owner.getResources().getDrawable(R.drawable.xqbg).getConstantState())) {
            this.owner.weekday2.setBackgroundResource(R.drawable.xqbg1);
            this.owner.weekday2.setTextColor(Color.WHITE);
            // SendClickListener copies timeBytes[5] to frame[8] in saveState 1, or to frame[11] in
            // saveStates 2 and 3.
            this.owner.timeBytes[5] = 49;
        } else if (this.owner.weekday2.getBackground().getConstantState()
                .equals(this.owner.getResources().getDrawable(R.drawable.xqbg1).getConstantState())) {
            this.owner.weekday2.setBackgroundResource(R.drawable.xqbg);
            this.owner.weekday2.setTextColor(Color.BLACK);
            this.owner.timeBytes[5] = 48;
        }
    }

    ToggleWeekday2Listener(Ds_time args0) {
        owner = args0;
    }
}
