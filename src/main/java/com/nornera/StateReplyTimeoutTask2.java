/*
 * Timer task that StateSendThread schedules 2.5 s after a send when it replaces an existing
 * pollTimer. It sends message code 9 to Jsq's responseHandler.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class StateReplyTimeoutTask2 extends TimerTask {
    final StateSendThread owner;

    StateReplyTimeoutTask2(StateSendThread thread) {
        this.owner = thread;
    }

    public final void run() {
        Message message = new Message();
        message.what = 9;
        this.owner.owner.owner.responseHandler.sendMessage(message);
    }
}
