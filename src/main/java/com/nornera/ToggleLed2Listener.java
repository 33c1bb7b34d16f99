/*
 * Flips state2 between 0 and 1, swaps led2's image between xl_qd and xl_gb, and writes 49 or 48 to
 * frame[18] in saveState 3 or to frame[19] in saveState 2, with no frame write in other modes. Any
 * other state2 value is ignored.
 */
package com.nornera;

import android.view.View;

// LED2 toggle: on <-> off
final class ToggleLed2Listener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.state2 == 0) {
            this.owner.state2 = 1;
            if (Protocol.saveState == 3) {
                this.owner.frame[18] = 49;
            } else if (Protocol.saveState == 2) {
                this.owner.frame[19] = 49;
            }
            this.owner.led2.setImageResource(R.drawable.xl_qd);
        } else if (this.owner.state2 == 1) {
            this.owner.state2 = 0;
            if (Protocol.saveState == 3) {
                this.owner.frame[18] = 48;
            } else if (Protocol.saveState == 2) {
                this.owner.frame[19] = 48;
            }
            this.owner.led2.setImageResource(R.drawable.xl_gb);
        }
    }

    ToggleLed2Listener(Ds_time args0) {
        owner = args0;
    }
}
