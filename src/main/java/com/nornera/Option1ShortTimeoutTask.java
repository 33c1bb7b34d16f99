/*
 * Posts message 9 from the timer thread to the updateHandler reached through three owner links,
 * the first being its Option1SendThread.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

/**
 * Fires what=9 1500 ms after the first Option1 send.
 */
final class Option1ShortTimeoutTask extends TimerTask {
    final Option1SendThread owner;

    Option1ShortTimeoutTask(Option1SendThread option1SendThread) {
        this.owner = option1SendThread;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 9;
        this.owner.owner.owner.updateHandler.sendMessage(msg);
    }
}
