/*
 * Toggles weekday6 between the xqbg and xqbg1 backgrounds, with black or white text, and sets
 * timeBytes[9] to 48 or 49 to match. The backgrounds are compared by ConstantState, and a
 * background that matches neither is left as it is.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

// Toggle the selection of weekday 6
final class ToggleWeekday6Listener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.weekday6.getBackground().getConstantState()
                .equals(this.owner.getResources().getDrawable(R.drawable.xqbg).getConstantState())) {
            this.owner.weekday6.setBackgroundResource(R.drawable.xqbg1);
            this.owner.weekday6.setTextColor(Color.WHITE);
            // SendClickListener copies timeBytes[9] to frame[12] in saveState 1, or to frame[15]
            // in saveStates 2 and 3.
            this.owner.timeBytes[9] = 49;
        } else if (this.owner.weekday6.getBackground().getConstantState()
                .equals(this.owner.getResources().getDrawable(R.drawable.xqbg1).getConstantState())) {
            this.owner.weekday6.setBackgroundResource(R.drawable.xqbg);
            this.owner.weekday6.setTextColor(Color.BLACK);
            this.owner.timeBytes[9] = 48;
        }
    }

    ToggleWeekday6Listener(Ds_time args0) {
        owner = args0;
    }
}
