/*
 * Listens for UDP broadcasts on port 65534 and decides whether a received reply names an
 * acceptable device. Each datagram is read while a Wi-Fi multicast lock is held, copied into the
 * owner's reply and deviceTypeHex fields, and then checked. A rejected datagram posts what=0 to
 * messageHandler and listening goes on. An accepted one sets dialogOpen, stops the UDP work and
 * posts what=1. The socket and the flags belong to the Yjp owner, so other code sees and changes
 * the same state.
 */
package com.nornera;

import android.net.wifi.WifiManager;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class BroadcastListenRunnable implements Runnable {
    private WifiManager.MulticastLock lock;
    final Yjp owner;

    public BroadcastListenRunnable(Yjp yjp, WifiManager wifi) {
        this.owner = yjp;
        this.lock = wifi.createMulticastLock("UDPwifi");
    }

    @Override
    public final void run() {
        // A datagram longer than 100 bytes is cut to this buffer; an accepted reply needs only 16
        // characters.
        byte[] message = new byte[100];
        try {
            this.owner.socket = new DatagramSocket(65534);
            this.owner.socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(message, message.length);
            try {
                // dialogOpen is tested only between datagrams, so a blocked receive waits until a
                // packet arrives or the socket is closed, and closing it ends the loop through the
                // IOException handler.
                while (!this.owner.dialogOpen) {
                    this.lock.acquire();
                    this.owner.socket.receive(packet);
                    int length = packet.getLength();
                    this.owner.reply = "";
                    this.owner.deviceTypeHex = "";
                    this.owner.reply = new String(packet.getData(), 0, length);
                    this.owner.deviceTypeHex = new String(packet.getData(), 2, 2);
                    this.lock.release();
                    // Stays -1 when the two characters are not hex, so the range check below
                    // rejects the reply.
                    int colType = -1;
                    try {
                        colType = Integer.parseInt(this.owner.deviceTypeHex, 16);
                    } catch (Exception e) {
                    }
                    // Accepts only a 16-character reply whose type is above 0 and below
                    // deviceTypeLimit; for example "1A" parses to 26 and passes only when
                    // deviceTypeLimit is greater than 26.
                    if (this.owner.reply.length() != 16 || colType <= 0 || colType >= this.owner.deviceTypeLimit) {
                        Message msg = new Message();
                        msg.what = 0;
                        this.owner.messageHandler.sendMessage(msg);
                    } else {
                        // dialogOpen ends this loop once what=1 is posted, and running=false ends
                        // the sender loops in UdpSendRunnable and WifiPollRunnable, which test it.
                        this.owner.dialogOpen = true;
                        this.owner.running = false;
                        if (this.owner.socket != null) {
                            this.owner.socket.close();
                            this.owner.socket = null;
                        }
                        this.owner.stopUdp();
                        Message msg2 = new Message();
                        msg2.what = 1;
                        this.owner.messageHandler.sendMessage(msg2);
                    }
                }
            } catch (IOException e2) {
                // A receive that fails while blocked leaves the lock held, so it is released
                // before the socket is dropped.
                if (this.lock.isHeld()) {
                    this.lock.release();
                }
                if (this.owner.socket != null) {
                    this.owner.socket.close();
                    this.owner.socket = null;
                }
            }
        } catch (SocketException e3) {
            // Reached when the socket on port 65534 cannot be opened or set to broadcast.
            System.out.println("*************  yc  ********************");
            if (this.owner.socket != null) {
                this.owner.socket.close();
                this.owner.socket = null;
            }
        }
    }
}
