/*
 * Background thread, started by ModeToggleListener, that flips Jsq's data_kg and sends the
 * matching command. When data_kg is 1, byte 0 becomes ASCII '0' and data_kg becomes 0. With any
 * other value, byte 0 becomes '1' and data_kg becomes 1, so successive presses alternate. The
 * address bytes followed by command are framed by commandType. cmdReady is then flagged and
 * message 4 goes to responseHandler.
 */
package com.nornera;

import android.os.Message;

import java.util.Timer;

final class ModeSendThread extends Thread {
    final ModeToggleListener owner;

    ModeSendThread(ModeToggleListener listener) {
        this.owner = listener;
    }

    public final void run() {
        if(this.owner.owner.data_kg == 1) {
            this.owner.owner.command[0] = 48;
            this.owner.owner.data_kg = 0;
        } else {
            this.owner.owner.command[0] = 49;
            this.owner.owner.data_kg = 1;
        }

        try {
            byte[] joined = Protocol.concatBytes(this.owner.owner.address.getBytes("utf-8"), this.owner.owner.address.length(), this.owner.owner.command, this.owner.owner.command.length);
            Protocol.dataBuffer = Protocol.buildTypedFrame(joined, this.owner.owner.commandType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Protocol.dataLength = (byte)Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
        Message message = new Message();
        message.what = 4;
        this.owner.owner.responseHandler.sendMessage(message);
        // The first timeout waits 1.5 s. Later sends cancel the old timer, dropping its pending
        // task, and wait 2.5 s.
        if(this.owner.owner.pollTimer == null) {
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new ModeReplyTimeoutTask(this), 1500L);
        } else {
            this.owner.owner.pollTimer.cancel();
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new ModeReplyTimeoutTask2(this), 2500L);
        }

    }
}
