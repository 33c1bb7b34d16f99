/*
 * Dialog button handler that drops the long-pressed device from the saved preferences. In connect
 * mode 3 it also queues a type-7 frame made of "02|", that device's MAC and "|000". About 1.1 s
 * later a DelayedSendTask sends message code 2 to Glsb's uiHandler.
 */
package com.nornera;

import android.content.DialogInterface;
import android.os.Handler;

final class ConnectConfirmListener implements DialogInterface.OnClickListener {
    final Glsb owner;
    ConnectConfirmListener(Glsb activity) {
        this.owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.busyFlag = 0;
        Protocol.serverAck = 0;
        // Drops the device picked by the last long press, whose MAC DeviceLongClickListener
        // stored in longPressedMac.
        this.owner.prefs.removeDevice(Protocol.longPressedMac);
        Object payload;
        if(Protocol.connectMode == 3) {
            try {
                payload = ("02|" + Protocol.longPressedMac + "|000").getBytes("utf-8");
                Protocol.dataBuffer = Protocol.buildTypedFrame((byte[])payload, (byte)7);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These are set only after dataBuffer is built, with cmdReady last, the same order the
            // send threads use.
            Protocol.dataLength = (byte)Protocol.dataBuffer.length;
            Protocol.cmdReady = 1;
        }

        (new Handler()).postDelayed(new DelayedSendTask(this), 1100L);
    }
}
