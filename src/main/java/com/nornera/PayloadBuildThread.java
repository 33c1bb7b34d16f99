package com.nornera;

import android.os.Message;

final class PayloadBuildThread extends Thread {
    final Yjp owner;

    PayloadBuildThread(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        try {
            // Payload is "commandPrefix|reply|newDeviceName|newDevicePassword" in UTF-8, e.g.
            // "01|<16-char reply>|name|password".
            byte[] payloadData = (this.owner.commandPrefix + '|' + this.owner.reply + '|' + this.owner.newDeviceName + '|' + this.owner.newDevicePassword).getBytes("utf-8");
            Protocol.dataBuffer = Protocol.buildTypedFrame(payloadData, this.owner.mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast keeps only the low 8 bits, so a 130-byte frame records -126. If building
        // failed, this reads whatever dataBuffer already held.
        Protocol.dataLength = (byte) Protocol.dataBuffer.length;
        // serverAck is cleared before cmdReady is raised, so an earlier ack cannot end the wait
        // below.
        Protocol.serverAck = 0;
        Protocol.cmdReady = 1;
        // stepIndex must be 0 here; the wait ends on an ack (serverAck 1) or when stepIndex becomes
        // 1.
        this.owner.stepIndex = 0;
        try {
            while (true) {
                if (Protocol.serverAck == 1) {
                    Protocol.serverAck = 0;
                    break;
                } else if (this.owner.stepIndex == 1) {
                    break;
                }
            }
        } catch (Exception e2) {
        }
        // After an ack, stepIndex is still 0, giving what=2; otherwise what=3.
        if (this.owner.stepIndex == 0) {
            Message msg = new Message();
            msg.what = 2;
            this.owner.messageHandler.sendMessage(msg);
            return;
        }
        Message msg2 = new Message();
        msg2.what = 3;
        this.owner.messageHandler.sendMessage(msg2);
    }
}
