/*
 * Click handler for Device_jsq that resets exchangeDone and the reply flag, and writes ASCII
 * '2','2','2','9' into activeData bytes 1 to 4. It then starts ModeSendThread2, which sets byte 0
 * and queues the frame.
 */
package com.nornera;

import android.view.View;

final class ModeClickListener implements View.OnClickListener {
    final Device_jsq owner;

    ModeClickListener(Device_jsq activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        this.owner.exchangeDone = 0;
        Protocol.humidifierServerBuffer[0] = 0;
        this.owner.activeData[1] = 50;
        this.owner.activeData[2] = 50;
        this.owner.activeData[3] = 50;
        this.owner.activeData[4] = 57;
        (new ModeSendThread2(this)).start();
    }
}
