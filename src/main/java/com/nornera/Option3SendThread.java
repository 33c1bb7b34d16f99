/*
 * Builds the option 3 command for the Device_jsq screen and places it in Protocol's shared send
 * fields. The data is prefixed with the device id, framed into dataBuffer, and marked ready
 * through dataLength and cmdReady. Then what=5 is posted to updateHandler and a reply timeout is
 * armed on pollTimer, which both timeout tasks report as what=9.
 */
package com.nornera;

import android.os.Message;
import android.view.View;

import java.util.Timer;

final class Option3SendThread extends Thread {
    final Option3ClickListener owner;

    Option3SendThread(Option3ClickListener option3ClickListener) {
        this.owner = option3ClickListener;
    }

    @Override
    public final void run() {
        this.owner.owner.fillCommand(3);
        // '0' (48) when panelGroupC is visible, otherwise '1' (49), so unlike option 1 this byte
        // is written on every send.
        if (this.owner.owner.panelGroupC.getVisibility() == View.VISIBLE) {
            this.owner.owner.activeData[3] = 48;
        } else {
            this.owner.owner.activeData[3] = 49;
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
        Protocol.cmdReady = 1;
        Message msg = new Message();
        msg.what = 5;
        this.owner.owner.updateHandler.sendMessage(msg);
        // The first send arms ShortTimeoutTask at 1500 ms; later sends cancel the existing timer
        // and arm LongTimeoutTask at 2500 ms.
        if (this.owner.owner.pollTimer == null) {
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new ShortTimeoutTask(this), 1500L);
            return;
        }
        this.owner.owner.pollTimer.cancel();
        this.owner.owner.pollTimer = new Timer();
        this.owner.owner.pollTimer.schedule(new LongTimeoutTask(this), 2500L);
    }
}
