/*
 * Click handler for the Jsq activity that resets the reply flag and writes fixed values into
 * command bytes 1 to 4. It then starts ModeSendThread, which sets byte 0 and queues the frame.
 */
package com.nornera;

import android.view.View;

final class ModeToggleListener implements View.OnClickListener {
    final Jsq owner;

    ModeToggleListener(Jsq activity) {
        this.owner = activity;
    }

    public final void onClick(View view) {
        // Setting exchangeDone to 0 stops ModePollThread from forwarding replies. Bytes 1 to 4 are
        // ASCII '2','2','2','9'.
        this.owner.exchangeDone = 0;
        Protocol.humidifierServerBuffer[0] = 0;
        this.owner.command[1] = 50;
        this.owner.command[2] = 50;
        this.owner.command[3] = 50;
        this.owner.command[4] = 57;
        (new ModeSendThread(this)).start();
    }
}
