/*
 * Listens on UDP port 7788 for framed replies from the device during Wi-Fi configuration. It
 * drives the owner's state field, which UdpSendRunnable and UdpCloseRunnable poll. Each datagram
 * is scanned for a 0x7E 0x7E start. A frame with command byte 0 carries a 16-character reply; it
 * is stored and state moves to 1 so the credentials start being sent. Command byte 3 moves state
 * to 2 so the stop frame goes out, and listening ends. Other frames and stray bytes are skipped,
 * and the shared socket is closed and set to null on the way out.
 */
package com.nornera;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class PacketReceiveRunnable implements Runnable {
    private WifiManager.MulticastLock lock;
    final Yjp owner;

    public PacketReceiveRunnable(Yjp yjp, WifiManager wifi) {
        this.owner = yjp;
        this.lock = wifi.createMulticastLock("UDPwifi");
    }

    @Override
    public final void run() {
        // State 0 means no reply yet; UdpSendRunnable sends nothing until this thread sets 1 or 2.
        this.owner.state = 0;
        byte[] message = new byte[1024];
        try {
            this.owner.socket = new DatagramSocket(7788);
            this.owner.socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(message, message.length);
            try {
                // Tested only between datagrams; command 3 sets dialogOpen itself, so the loop
                // ends after that datagram.
                while (!this.owner.dialogOpen) {
                    this.lock.acquire();
                    this.owner.socket.receive(packet);
                    int dataLength = packet.getLength();
                    byte[] rawData = packet.getData();
                    this.lock.release();
                    // Cleared for each datagram, so a datagram without a reply frame leaves it
                    // empty.
                    this.owner.pendingText = "";
                    int i = 0;
                    boolean parsing = true;
                    // frame: 0x7E 0x7E, two bytes, command byte, payload
                    while (parsing) {
                        // Each pass tests one byte for a 0x7E start, and the scan stops at the
                        // datagram's end.
                        if (i >= dataLength) {
                            parsing = false;
                            continue;
                        }
                        if (rawData[i++] == 126) {
                            // At least four more bytes must follow the first 0x7E: the second
                            // 0x7E, two header bytes and the command byte.
                            if (i + 4 > dataLength) {
                                parsing = false;
                                continue;
                            }
                            // If this byte is not 0x7E, the scan goes on from the byte after it.
                            if (rawData[i++] == 126) {
                                int len = rawData[i++];
                                if (len >= 0) {
                                    if (len == -128) {
                                        Math.abs(len);
                                    } else {
                                        Math.abs(len);
                                    }
                                }
                                int szCmd = rawData[i++];
                                if (szCmd >= 0) {
                                    if (szCmd == -128) {
                                        Math.abs(szCmd);
                                    } else {
                                        Math.abs(szCmd);
                                    }
                                }
                                // Command byte: 0 carries a reply, 3 ends configuration, and any
                                // other value resumes the scan after a 50 ms pause.
                                switch (rawData[i++]) {
                                    case 0:
                                        // The reply needs 16 bytes after the command byte; a
                                        // shorter frame ends this datagram's scan without a reply.
                                        if (i + 16 > dataLength) {
                                            parsing = false;
                                            break;
                                        }
                                        // Decoded with the platform charset and copied into reply,
                                        // which PayloadBuildThread later places in its payload.
                                        this.owner.pendingText = new String(packet.getData(), i, 16);
                                        this.owner.reply = this.owner.pendingText;
                                        // State 1 makes UdpSendRunnable send the SSID and password
                                        // frame about every 220 ms while running stays true.
                                        this.owner.state = 1;
                                        this.owner.running = true;
                                        parsing = false;
                                        break;
                                    case 3:
                                        // State 2 makes UdpSendRunnable send the stop frame once
                                        // and move state to 3. Closing the socket here means no
                                        // further datagram is read.
                                        this.owner.state = 2;
                                        this.owner.dialogOpen = true;
                                        this.owner.socket.close();
                                        parsing = false;
                                        break;
                                    default:
                                        break;
                                }
                                // A 50 ms pause after each complete frame header, whatever its
                                // command.
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Another 50 ms pause before the next receive.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e2) {
                // A receive that fails while blocked, for example after the socket is closed
                // elsewhere, leaves the lock held.
                if (this.lock.isHeld()) {
                    this.lock.release();
                }
                if (this.owner.socket != null) {
                    this.owner.socket.close();
                    this.owner.socket = null;
                }
                e2.printStackTrace();
            } finally {
                // Runs on every exit from the inner try, including the normal end after command 3,
                // so the shared field is left null.
                if (this.owner.socket != null) {
                    this.owner.socket.close();
                    this.owner.socket = null;
                }
            }
        } catch (SocketException e3) {
            // Reached when port 7788 cannot be opened or set to broadcast; owner.socket may then
            // still hold an earlier socket, which is closed here.
            System.out.println("*************  yc  ********************");
            if (this.owner.socket != null) {
                this.owner.socket.close();
                this.owner.socket = null;
            }
        }
    }
}
