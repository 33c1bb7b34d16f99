/*
 * Timer task run for ConnectClickListener when a search attempt ends. In AP mode (commandIndex 1)
 * it disconnects Wi-Fi, and DelayedStepTask reconnects 500 ms later. Otherwise it posts what=0 at
 * once.
 */
package com.nornera;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class RetryTimerTask extends TimerTask {
    final ConnectClickListener owner;

    RetryTimerTask(ConnectClickListener connectClickListener) {
        this.owner = connectClickListener;
    }

    @Override
    public final void run() {
        if (this.owner.owner.commandIndex == 1) {
            this.owner.owner.wifiHelper.disconnect();
            new Timer().schedule(new DelayedStepTask(this), 500L);
            return;
        }
        Message msg = new Message();
        msg.what = 0;
        this.owner.owner.messageHandler.sendMessage(msg);
    }
}
