/*
 * Timer task that starts the configuration exchange. It opens a UDP send socket on any free local
 * port, then starts the sender, the closer and the receiver on three new threads, all sharing the
 * owner's fields.
 */
package com.nornera;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.TimerTask;

final class SocketStartTask extends TimerTask {
    final Yjp owner;

    SocketStartTask(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        try {
            this.owner.udpSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        new Thread(new UdpSendRunnable(this.owner)).start();
        new Thread(new UdpCloseRunnable(this.owner)).start();
        WifiManager wifiManager = (WifiManager) this.owner.getSystemService(Context.WIFI_SERVICE);
        // The receiver runnable and its thread are stored on the owner as well as started.
        this.owner.settings = new PacketReceiveRunnable(this.owner, wifiManager);
        this.owner.listenThread = new Thread(this.owner.settings);
        this.owner.listenThread.start();
    }
}
