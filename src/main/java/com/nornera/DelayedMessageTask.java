/*
 * Timer task that posts what=0 to the Yjp messageHandler, which it reaches through
 * DelayedStepTask, RetryTimerTask and ConnectClickListener; MessageHandler treats 0 as a failed
 * search.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
    final DelayedStepTask owner;

    DelayedMessageTask(DelayedStepTask delayedStepTask) {
        this.owner = delayedStepTask;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 0;
        this.owner.owner.owner.owner.messageHandler.sendMessage(msg);
    }
}
