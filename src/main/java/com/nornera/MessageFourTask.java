/*
 * Timer task that posts what=4 to the Yjp messageHandler; PostCloseRunnable schedules it 3000 ms
 * after its Wi-Fi wait ends, and the handler then shows the password dialog.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class MessageFourTask extends TimerTask {
    final PostCloseRunnable owner;

    MessageFourTask(PostCloseRunnable postCloseRunnable) {
        this.owner = postCloseRunnable;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 4;
        this.owner.owner.owner.messageHandler.sendMessage(msg);
    }
}
