/*
 * Flips state1 between 0 and 1, writes 49 or 48 to frame[17] in every saveState and swaps led1's
 * image between xl_qd and xl_gb. In saveState 2 it also gates the three period tabs and led2:
 * turning on enables them and highlights dLabel, while turning off shows all three tabs plain and
 * disables them.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

// LED1 toggle: on <-> off
final class ToggleMainSwitchListener implements View.OnClickListener {
    final Ds_time owner;

    @Override
    public final void onClick(View v) {
        if (this.owner.state1 == 0) {
            this.owner.state1 = 1;
            this.owner.frame[17] = 49;
            this.owner.led1.setImageResource(R.drawable.xl_qd);
            // The on branch highlights dLabel the way TabResetListener does, but leaves frame[18]
            // as it was.
            if (Protocol.saveState == 2) {
                this.owner.gLabel.setBackgroundResource(R.drawable.xqbg);
                this.owner.zLabel.setBackgroundResource(R.drawable.xqbg);
                this.owner.dLabel.setBackgroundResource(R.drawable.xqbg1);
                this.owner.gLabel.setTextColor(Color.BLACK);
                this.owner.zLabel.setTextColor(Color.BLACK);
                this.owner.dLabel.setTextColor(Color.WHITE);
                this.owner.dLabel.setEnabled(true);
                this.owner.gLabel.setEnabled(true);
                this.owner.zLabel.setEnabled(true);
                this.owner.led2.setEnabled(true);
            }
        } else if (this.owner.state1 == 1) {
            // ToggleLed0Listener can set state1 in saveState 3, so this branch can run without an
            // earlier click here.
            this.owner.state1 = 0;
            this.owner.frame[17] = 48;
            this.owner.led1.setImageResource(R.drawable.xl_gb);
            if (Protocol.saveState == 2) {
                this.owner.gLabel.setBackgroundResource(R.drawable.xqbg);
                this.owner.zLabel.setBackgroundResource(R.drawable.xqbg);
                this.owner.dLabel.setBackgroundResource(R.drawable.xqbg);
                this.owner.gLabel.setTextColor(Color.BLACK);
                this.owner.zLabel.setTextColor(Color.BLACK);
                this.owner.dLabel.setTextColor(Color.BLACK);
                this.owner.dLabel.setEnabled(false);
                this.owner.gLabel.setEnabled(false);
                this.owner.zLabel.setEnabled(false);
                this.owner.led2.setEnabled(false);
            }
        }
    }

    ToggleMainSwitchListener(Ds_time args0) {
        owner = args0;
    }
}
