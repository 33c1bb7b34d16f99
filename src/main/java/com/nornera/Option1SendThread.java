/*
 * Builds the option 1 command for the Device_jsq screen and places it in Protocol's shared send
 * fields. The command data gets a mode byte from whichever panel is visible, is prefixed with the
 * device id, and is framed into dataBuffer. Then dataLength and cmdReady are set, what=6 is
 * posted, and a reply timeout is armed on pollTimer.
 */
package com.nornera;

import android.os.Message;
import android.view.View;

import java.util.Timer;

final class Option1SendThread extends Thread {
    final Option1ClickListener owner;

    Option1SendThread(Option1ClickListener option1ClickListener) {
        this.owner = option1ClickListener;
    }

    @Override
    public final void run() {
        this.owner.owner.fillCommand(1);
        // 48 and 49 are the characters '0' and '1'; when neither panel is visible, activeData[1]
        // keeps its previous value.
        if (this.owner.owner.panelGroupB1.getVisibility() == View.VISIBLE) {
            this.owner.owner.activeData[1] = 48;
        } else if (this.owner.owner.panelGroupB3.getVisibility() == View.VISIBLE) {
            this.owner.owner.activeData[1] = 49;
        }
        try {
            byte[] concatBytes = Protocol.concatBytes(this.owner.owner.deviceId.getBytes("utf-8"), this.owner.owner.deviceId.length(), this.owner.owner.activeData, this.owner.owner.activeData.length);
            Protocol.dataBuffer = Protocol.buildTypedFrame(concatBytes, this.owner.owner.commandType);
        } catch (Exception e) {
            // Nothing is sent, so no reply is awaited.
            e.printStackTrace();
            return;
        }
        // Keeps only the low 8 bits of the length.
        Protocol.dataLength = (byte) Protocol.dataBuffer.length;
        // Raised last, after the frame and its length are in place.
        Protocol.cmdReady = 1;
        Message msg = new Message();
        msg.what = 6;
        this.owner.owner.updateHandler.sendMessage(msg);
        // The first send arms a 1500 ms timeout. Each later send cancels the existing timer and
        // arms 2500 ms instead, because pollTimer stays non-null after the first click.
        if (this.owner.owner.pollTimer == null) {
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new Option1ShortTimeoutTask(this), 1500L);
            return;
        }
        this.owner.owner.pollTimer.cancel();
        this.owner.owner.pollTimer = new Timer();
        this.owner.owner.pollTimer.schedule(new Option1LongTimeoutTask(this), 2500L);
    }
}
