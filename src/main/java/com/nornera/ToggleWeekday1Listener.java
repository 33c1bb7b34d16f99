/*
 * Toggles weekday1 between the xqbg and xqbg1 backgrounds, with black or white text, and sets
 * timeBytes[4] to 48 or 49 to match. The backgrounds are compared by ConstantState, and a
 * background that matches neither is left as it is.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

// Toggle the selection of weekday 1
final class ToggleWeekday1Listener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.weekday1.getBackground().getConstantState()
                .equals(this.owner.getResources().getDrawable(R.drawable.xqbg).getConstantState())) {
            this.owner.weekday1.setBackgroundResource(R.drawable.xqbg1);
            this.owner.weekday1.setTextColor(Color.WHITE);
            // SendClickListener copies timeBytes[4] to frame[7] in saveState 1, or to frame[10] in
            // saveStates 2 and 3.
            this.owner.timeBytes[4] = 49;
        } else if (this.owner.weekday1.getBackground().getConstantState()
                .equals(this.owner.getResources().getDrawable(R.drawable.xqbg1).getConstantState())) {
            this.owner.weekday1.setBackgroundResource(R.drawable.xqbg);
            this.owner.weekday1.setTextColor(Color.BLACK);
            this.owner.timeBytes[4] = 48;
        }
    }

    ToggleWeekday1Listener(Ds_time args0) {
        owner = args0;
    }
}
