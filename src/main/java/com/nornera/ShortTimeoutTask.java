/*
 * Timer task that Option3SendThread arms 1500 ms after its first send; it posts what=9 to the
 * Device_jsq updateHandler, as LongTimeoutTask does for later sends.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class ShortTimeoutTask extends TimerTask {
    final Option3SendThread owner;

    ShortTimeoutTask(Option3SendThread option3SendThread) {
        this.owner = option3SendThread;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 9;
        this.owner.owner.owner.updateHandler.sendMessage(msg);
    }
}
