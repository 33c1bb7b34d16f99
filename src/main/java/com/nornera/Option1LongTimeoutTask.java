/*
 * Timer task that, when it fires, posts message 9 to the updateHandler reached through its
 * Option1SendThread's owner chain.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class Option1LongTimeoutTask extends TimerTask {
    final Option1SendThread owner;

    Option1LongTimeoutTask(Option1SendThread option1SendThread) {
        this.owner = option1SendThread;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 9;
        // This runs on the Timer's thread, so the message is handled later on the handler's own
        // looper thread.
        this.owner.owner.owner.updateHandler.sendMessage(msg);
    }
}
