/*
 * On click, fills the owner's command buffer and starts DsckSendThread, which frames it with the
 * owner's code and queues it. Bytes 0 and 1 get 50 and 49, and bytes 2 to 5 get the first four
 * UTF-8 bytes of hourText plus minuteText.
 */
package com.nornera;

import android.view.View;

import java.io.UnsupportedEncodingException;

// Confirm button click: send time configuration
final class DsckSendListener implements View.OnClickListener {
    final Dsck owner;

    @Override
    public final void onClick(View v) {
        this.owner.buffer[0] = 50;
        Dsck.updateTimeText(this.owner);
        this.owner.text = this.owner.hourText + this.owner.minuteText;
        this.owner.buffer[1] = 49;
        try {
            byte[] ts = this.owner.text.getBytes("utf-8");
            this.owner.buffer[2] = ts[0];
            this.owner.buffer[3] = ts[1];
            this.owner.buffer[4] = ts[2];
            this.owner.buffer[5] = ts[3];
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is unavailable, all four time bytes fall back to 48.
            this.owner.buffer[2] = 48;
            this.owner.buffer[3] = 48;
            this.owner.buffer[4] = 48;
            this.owner.buffer[5] = 48;
        }
        this.owner.flag = 0;
        Protocol.socketServerBuffer[0] = 0;
        new DsckSendThread(this).start();
    }

    DsckSendListener(Dsck arg0) {
        owner = arg0;
    }
}
