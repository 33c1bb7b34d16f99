/*
 * Sends wifiPassword through udpMultiCast again and again while running is true, but only if Wi-Fi
 * is enabled when the thread starts. Any exception, including an interrupt during the sleep, ends
 * the thread.
 */
package com.nornera;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiPollRunnable implements Runnable {
    final Yjp owner;

    WifiPollRunnable(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        try {
            if (((WifiManager) this.owner.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                // Resends wifiPassword every 20 ms until running becomes false.
                while (this.owner.running) {
                    this.owner.udpMultiCast.send(this.owner.wifiPassword);
                    Thread.sleep(20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
