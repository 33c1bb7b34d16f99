/*
 * Timer task that, each time it fires, sends message code 0 to the Jsq activity's responseHandler
 * from the timer's thread.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
    final Jsq owner;

    HeartbeatTask(Jsq activity) {
        this.owner = activity;
    }

    public final void run() {
        Message message = new Message();
        message.what = 0;
        this.owner.responseHandler.sendMessage(message);
    }
}
