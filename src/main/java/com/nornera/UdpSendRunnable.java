/*
 * Sends to the broadcast address from PrefsHelper on UDP port 8877, following the owner's state.
 * In state 1 it sends a frame built from the SSID and password about every 220 ms. In state 2 it
 * sends one stop frame, moves state to 3 and ends. The loop runs only while running is true, which
 * PacketReceiveRunnable sets when a reply arrives.
 */
package com.nornera;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

final class UdpSendRunnable implements Runnable {
    final Yjp owner;

    UdpSendRunnable(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void run() {
        InetAddress serverAddr = null;
        try {
            serverAddr = InetAddress.getByName(new PrefsHelper(this.owner).getBroadcastIp());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // Fixed 8-byte stop frame. It starts with the same 0x7E 0x7E pair the receiver scans for
        // and ends with two 0x7F bytes, and byte 2 stays 0.
        byte[] stopBytes = new byte[8];
        stopBytes[0] = 126;
        stopBytes[1] = 126;
        stopBytes[3] = 8;
        stopBytes[4] = 3;
        stopBytes[5] = 3;
        stopBytes[6] = 127;
        stopBytes[7] = 127;
        while (this.owner.running) {
            // state is read on each pass, so a change by the receiver takes effect within one 220
            // ms cycle.
            if (this.owner.state == 1) {
                // Rebuilt on each pass with platform-charset bytes, so it picks up later changes
                // to wifiSsid or wifiPassword.
                byte[] data = Protocol.buildCombinedFrame(this.owner.wifiSsid.getBytes(), this.owner.wifiPassword.getBytes());
                DatagramPacket out = new DatagramPacket(data, data.length, serverAddr, 8877);
                try {
                    // A failed send is printed and tried again on the next pass.
                    this.owner.udpSocket.send(out);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                System.out.println("sent:" + new String(data, 0, data.length));
            } else if (this.owner.state == 2) {
                DatagramPacket stopPacket = new DatagramPacket(stopBytes, stopBytes.length, serverAddr, 8877);
                try {
                    this.owner.udpSocket.send(stopPacket);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                // State 3 hands over to UdpCloseRunnable, which closes udpSocket and disconnects
                // Wi-Fi; running=false ends this loop after the sleep.
                this.owner.state = 3;
                this.owner.running = false;
                System.out.println("sent:" + new String(stopBytes, 0, stopBytes.length));
            }
            try {
                Thread.sleep(220);
            } catch (InterruptedException e4) {
                e4.printStackTrace();
            }
        }
    }
}
