/*
 * Runnable that ConnectConfirmListener posts with a delay. It sends message code 2 to the Glsb
 * activity's uiHandler, reached through that listener.
 */
package com.nornera;

import android.os.Message;

final class DelayedSendTask implements Runnable {
    final ConnectConfirmListener owner;
    DelayedSendTask(ConnectConfirmListener listener) {
        this.owner = listener;
    }

    public final void run() {
        Message message = new Message();
        message.what = 2;
        this.owner.owner.uiHandler.sendMessage(message);
    }
}
