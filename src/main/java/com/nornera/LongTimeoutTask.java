/*
 * Timer task that Option3SendThread schedules 2500 ms after a repeated send; it posts what=9 to
 * the Device_jsq updateHandler, the same code ShortTimeoutTask posts.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class LongTimeoutTask extends TimerTask {
    final Option3SendThread owner;

    LongTimeoutTask(Option3SendThread option3SendThread) {
        this.owner = option3SendThread;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 9;
        this.owner.owner.owner.updateHandler.sendMessage(msg);
    }
}
