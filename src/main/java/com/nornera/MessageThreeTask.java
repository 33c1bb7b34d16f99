/*
 * Timer task that posts what=3 to the Yjp messageHandler, which resets sendState and closes the
 * loading dialog.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class MessageThreeTask extends TimerTask {
    final Yjp owner;

    MessageThreeTask(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 3;
        this.owner.messageHandler.sendMessage(msg);
    }
}
