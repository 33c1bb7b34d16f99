/*
 * Background thread that queues one command frame for the Jsq activity. It calls fillCommand with
 * 2, sets command byte 2 to ASCII '1' and data_lv to 1. It then frames the address bytes followed
 * by command, typed by commandType. Finally it flags cmdReady and sends message 7 to
 * responseHandler.
 */
package com.nornera;

import android.os.Message;

import java.util.Timer;

final class StateSendThread extends Thread {
    final StateClickListener owner;

    StateSendThread(StateClickListener listener) {
        this.owner = listener;
    }

    public final void run() {
        Jsq.fillCommand(this.owner.owner, 2);
        this.owner.owner.command[2] = 49;
        this.owner.owner.data_lv = 1;

        try {
            byte[] joined = Protocol.concatBytes(this.owner.owner.address.getBytes("utf-8"), this.owner.owner.address.length(), this.owner.owner.command, this.owner.owner.command.length);
            Protocol.dataBuffer = Protocol.buildTypedFrame(joined, this.owner.owner.commandType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Protocol.dataLength = (byte)Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
        Message message = new Message();
        message.what = 7;
        this.owner.owner.responseHandler.sendMessage(message);
        // A 2.5 s timeout then sends message 9. An existing timer is cancelled and replaced, which
        // drops any timeout still pending, so only the newest send can time out.
        if(this.owner.owner.pollTimer == null) {
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new StateReplyTimeoutTask(this), 2500L);
        } else {
            this.owner.owner.pollTimer.cancel();
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new StateReplyTimeoutTask2(this), 2500L);
        }

    }
}
