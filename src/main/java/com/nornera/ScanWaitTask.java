/*
 * Worker-thread body of a pull-to-refresh. After a 500 ms pause it refetches devices in connect
 * modes 2 and 3, resets the saved device statuses and restarts the scan. Then it sends message
 * code 9 to Glsb's uiHandler.
 */
package com.nornera;

import android.os.Message;

final class ScanWaitTask implements Runnable {
    final StartScanCallback owner;

    ScanWaitTask(StartScanCallback callback) {
        this.owner = callback;
    }

    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(Protocol.connectMode == 2 || Protocol.connectMode == 3) {
            this.owner.owner.owner.fetchDevices();
        }

        this.owner.owner.owner.prefs.resetDeviceStatuses();
        this.owner.owner.owner.startScan();
        Message message = new Message();
        message.what = 9;
        this.owner.owner.owner.uiHandler.sendMessage(message);
    }
}
