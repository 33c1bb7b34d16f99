/*
 * Flips state3 between 0 and 1, writes 49 or 48 to frame[19] in every saveState and swaps led3's
 * image between xl_qd and xl_gb; other state3 values are ignored.
 */
package com.nornera;

import android.view.View;

// LED3 toggle: on <-> off
final class ToggleLed3Listener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.state3 == 0) {
            this.owner.state3 = 1;
            this.owner.frame[19] = 49;
            this.owner.led3.setImageResource(R.drawable.xl_qd);
        } else if (this.owner.state3 == 1) {
            this.owner.state3 = 0;
            this.owner.frame[19] = 48;
            this.owner.led3.setImageResource(R.drawable.xl_gb);
        }
    }

    ToggleLed3Listener(Ds_time args0) {
        owner = args0;
    }
}
