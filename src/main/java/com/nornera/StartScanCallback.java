/*
 * Pull-to-refresh callback that runs ScanWaitTask on a new thread. It also arms a new 10 s
 * retryTimer, whose ScanTimeoutTask sets busyFlag and clears refreshing.
 */
package com.nornera;

import java.util.Timer;

final class StartScanCallback implements Callback {
    final MainPagerAdapter owner;
    StartScanCallback(MainPagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onComplete() {
        Thread worker = new Thread(new ScanWaitTask(this));
        worker.start();

        this.owner.owner.retryTimer = new Timer();
        this.owner.owner.retryTimer.schedule(new ScanTimeoutTask(this), 10000L);
    }
}
