/*
 * Thread that calls waitForConfigAck on the Yjp reached through the owning ConnectClickListener,
 * so the call runs on its own thread.
 */
package com.nornera;

final class ConfigAckThread extends Thread {
    final ConnectClickListener owner;

    ConfigAckThread(ConnectClickListener connectClickListener) {
        this.owner = connectClickListener;
    }

    @Override
    public final void run() {
        this.owner.owner.waitForConfigAck();
    }
}
