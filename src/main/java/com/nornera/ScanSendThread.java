/*
 * Background thread that queues frames for each saved device whose field 4 is "1" or "2". It
 * writes each frame into Protocol's shared frameBuffer, frameLength, localIp and dataReady fields.
 * The first pass frames field 0 as a plain frame to the broadcast address. Unless connectMode is 2
 * or 3, a second pass looks up each device's IP from field 0. For a known IP it sends a type-8
 * command and then a type-1 frame of "22224" to that IP.
 */
package com.nornera;

import java.io.UnsupportedEncodingException;

final class ScanSendThread extends Thread {
    final Glsb owner;

    ScanSendThread(Glsb activity) {
        this.owner = activity;
    }

    public final void run() {
        // Cleared first, so StatusPollThread reports only list changes raised after this scan
        // begins.
        Protocol.lanListChanged = 0;
        String[][] devices = this.owner.prefs.getAllDevices();
        int count = devices.length;

        for(int i = 0; i < count; ++i) {
            if(devices[i][4].equals("1") || devices[i][4].equals("2")) {
                try {
                    // Each frame overwrites the one shared frameBuffer, so these sleeps (100 ms
                    // before, 30 ms after) are the only spacing between consecutive frames.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Object value;
                try {
                    value = devices[i][0].getBytes("utf-8");
                    Protocol.frameBuffer = Protocol.buildPlainFrame((byte[])value);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Protocol.frameLength = (byte)Protocol.frameBuffer.length;
                // Broadcast frames use getBroadcastIp. The second pass sets localIp to each
                // device's own IP instead.
                value = this.owner.prefs.getBroadcastIp();
                Protocol.localIp = (String)value;
                Protocol.dataReady = 1;
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // In modes 2 and 3 only the broadcast pass runs.
        if(Protocol.connectMode != 2 && Protocol.connectMode != 3) {
            String[][] currentDevices = this.owner.prefs.getAllDevices();
            count = currentDevices.length;

            for(int i = 0; i < count; ++i) {
                String ip = this.owner.prefs.getIpByMac(currentDevices[i][0]);
                // A device is skipped while its IP equals getUnknownIp(). The status filter is
                // repeated on a freshly read device list.
                if(!ip.equals(this.owner.prefs.getUnknownIp()) && (currentDevices[i][4].equals("1") || currentDevices[i][4].equals("2"))) {
                    Protocol.currentMac = currentDevices[i][0];

                    try {
                        Protocol.frameBuffer = Protocol.buildCommand((byte)8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Protocol.frameLength = (byte)Protocol.frameBuffer.length;
                    Protocol.localIp = ip;
                    Protocol.dataReady = 1;

                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        byte[] portBytes = "22224".getBytes("utf-8");
                        Protocol.frameBuffer = Protocol.buildTypedFrame(portBytes, (byte)1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Protocol.frameLength = (byte)Protocol.frameBuffer.length;
                    Protocol.localIp = ip;
                    Protocol.dataReady = 1;

                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
