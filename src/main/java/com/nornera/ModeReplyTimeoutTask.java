/*
 * Timer task that ModeSendThread schedules 1.5 s after a send when pollTimer was null. It sends
 * message code 9 to Jsq's responseHandler.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class ModeReplyTimeoutTask extends TimerTask {
    final ModeSendThread owner;

    ModeReplyTimeoutTask(ModeSendThread thread) {
        this.owner = thread;
    }

    public final void run() {
        Message message = new Message();
        message.what = 9;
        this.owner.owner.owner.responseHandler.sendMessage(message);
    }
}
