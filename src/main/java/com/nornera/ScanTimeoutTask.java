/*
 * Timer task that StartScanCallback arms 10 s after a refresh starts. It sets Glsb's busyFlag to 1
 * and clears Protocol.refreshing.
 */
package com.nornera;

import java.util.TimerTask;

final class ScanTimeoutTask extends TimerTask {
    final StartScanCallback owner;

    ScanTimeoutTask(StartScanCallback callback) {
        this.owner = callback;
    }

    public final void run() {
        this.owner.owner.owner.busyFlag = 1;
        Protocol.refreshing = 0;
    }
}
