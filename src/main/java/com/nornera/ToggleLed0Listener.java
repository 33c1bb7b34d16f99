/*
 * Flips repeatFlag between 0 and 1; any other value is left alone. Turning on shows xl_qd on led0
 * and writes 53, and turning off shows xl_gb and writes 55, at frame[1] in saveState 1 or at
 * frame[4] in saveState 3. In saveState 2 only repeatFlag and the image change. In saveState 3,
 * led1 to led3 follow led0.
 */
package com.nornera;

import android.view.View;

// LED0 toggle: on <-> off; in mode 3 it also switches LED1-LED3
final class ToggleLed0Listener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.repeatFlag == 0) {
            this.owner.repeatFlag = 1;
            this.owner.led0.setImageResource(R.drawable.xl_qd);
            if (Protocol.saveState == 1) {
                this.owner.frame[1] = 53;
            } else if (Protocol.saveState == 3) {
                this.owner.frame[4] = 53;
            }
            // Switching on in saveState 3 sets frame[17] to [19] to 49, enables the three LED
            // buttons and sets state1 to state3 to 1, so their own toggles turn them off on the
            // next click.
            if (Protocol.saveState == 3) {
                this.owner.frame[17] = 49;
                this.owner.frame[18] = 49;
                this.owner.frame[19] = 49;
                this.owner.led1.setEnabled(true);
                this.owner.led2.setEnabled(true);
                this.owner.led3.setEnabled(true);
                this.owner.led1.setImageResource(R.drawable.xl_qd);
                this.owner.led2.setImageResource(R.drawable.xl_qd);
                this.owner.led3.setImageResource(R.drawable.xl_qd);
                this.owner.state1 = this.owner.state2 = this.owner.state3 = 1;
            }
        } else if (this.owner.repeatFlag == 1) {
            this.owner.repeatFlag = 0;
            this.owner.led0.setImageResource(R.drawable.xl_gb);
            if (Protocol.saveState == 1) {
                this.owner.frame[1] = 55;
            } else if (Protocol.saveState == 3) {
                this.owner.frame[4] = 55;
            }
            // Switching off in saveState 3 writes 48 to frame[17] to [19], disables the three LED
            // buttons and zeroes their states.
            if (Protocol.saveState == 3) {
                this.owner.frame[17] = 48;
                this.owner.frame[18] = 48;
                this.owner.frame[19] = 48;
                this.owner.led1.setImageResource(R.drawable.xl_gb);
                this.owner.led2.setImageResource(R.drawable.xl_gb);
                this.owner.led3.setImageResource(R.drawable.xl_gb);
                this.owner.led1.setEnabled(false);
                this.owner.led2.setEnabled(false);
                this.owner.led3.setEnabled(false);
                this.owner.state1 = this.owner.state2 = this.owner.state3 = 0;
            }
        }
    }

    ToggleLed0Listener(Ds_time args0) {
        owner = args0;
    }
}
