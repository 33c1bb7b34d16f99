/*
 * Background thread, started by ModeClickListener, that completes the Device_jsq activity's
 * activeData and queues it as one typed frame. Byte 0 depends on whether either panel is visible;
 * ModeClickListener has already set bytes 1 to 4. After setting dataLength and cmdReady, it sends
 * message code 4 to updateHandler and arms pollTimer.
 */
package com.nornera;

import android.os.Message;
import android.view.View;

import java.util.Timer;

final class ModeSendThread2 extends Thread {
    final ModeClickListener owner;

    ModeSendThread2(ModeClickListener listener) {
        this.owner = listener;
    }

    public final void run() {
        // Byte 0 is ASCII '0' when either panel shows, else '1'.
        if(this.owner.owner.panelGroupB1.getVisibility() == View.VISIBLE || this.owner.owner.panelGroupB3.getVisibility() == View.VISIBLE) {
            this.owner.owner.activeData[0] = 48;
        } else {
            this.owner.owner.activeData[0] = 49;
        }

        try {
            // The frame body is the deviceId bytes followed by activeData, typed by commandType.
            byte[] joined = Protocol.concatBytes(this.owner.owner.deviceId.getBytes("utf-8"), this.owner.owner.deviceId.length(), this.owner.owner.activeData, this.owner.owner.activeData.length);
            Protocol.dataBuffer = Protocol.buildTypedFrame(joined, this.owner.owner.commandType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Protocol.dataLength = (byte)Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
        Message message = new Message();
        message.what = 4;
        this.owner.owner.updateHandler.sendMessage(message);
        // The first send schedules ShowTimeoutTask after 1.5 s. Later sends cancel the existing
        // timer, dropping any timeout still pending from an earlier press, and schedule
        // HeartbeatTask2 after 2.5 s.
        if(this.owner.owner.pollTimer == null) {
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new ShowTimeoutTask(this), 1500L);
        } else {
            this.owner.owner.pollTimer.cancel();
            this.owner.owner.pollTimer = new Timer();
            this.owner.owner.pollTimer.schedule(new HeartbeatTask2(this), 2500L);
        }

    }
}
