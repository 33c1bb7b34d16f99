package com.nornera;

import java.util.Timer;

final class PostCloseRunnable implements Runnable {
    final UdpCloseRunnable owner;

    PostCloseRunnable(UdpCloseRunnable udpCloseRunnable) {
        this.owner = udpCloseRunnable;
    }

    @Override
    public final void run() {
        try {
            // Waits 500 ms after the disconnect in UdpCloseRunnable before reconnecting.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.owner.owner.wifiHelper.reconnect();
        // Spins until Wi-Fi connects or waiting is cleared (MessageHandler case 0 clears
        // it); what=4 follows 3000 ms later.
        while (this.owner.owner.waiting) {
            if (Yjp.isWifiConnected(this.owner.owner)) {
                break;
            }
        }
        new Timer().schedule(new MessageFourTask(this), 3000L);
    }
}
