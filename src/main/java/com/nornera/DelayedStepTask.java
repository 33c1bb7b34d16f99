/*
 * Timer task that asks wifiHelper to reconnect and then, on a new Timer, schedules
 * DelayedMessageTask for 3000 ms later to report what=0.
 */
package com.nornera;

import java.util.Timer;
import java.util.TimerTask;

final class DelayedStepTask extends TimerTask {
    final RetryTimerTask owner;

    DelayedStepTask(RetryTimerTask retryTimerTask) {
        this.owner = retryTimerTask;
    }

    @Override
    public final void run() {
        this.owner.owner.owner.wifiHelper.reconnect();
        new Timer().schedule(new DelayedMessageTask(this), 3000L);
    }
}
