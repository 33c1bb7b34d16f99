/*
 * Runs while Protocol.udpRunning is true, under a Wi-Fi multicast lock, and records each accepted
 * datagram three ways: the sender IP in prefs, a [mac, ip, status] row in Protocol.savedDevices,
 * and the status bytes in the LAN buffer for the device type.
 */
package com.nornera;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Receives the devices' answers on the socket UdpSenderTask sends from. An answer is laid out as
 * the server's type 8: 7E 7E, length (2 bytes), type (2 bytes), 16-character id, status, 7F 7F.
 */
final class WifiMonitorTask implements Runnable {
	final UdpState udpState;
	final WifiManager wifiManager;

	WifiMonitorTask(final UdpState state, final WifiManager manager) {
		super();
		this.udpState = state;
		this.wifiManager = manager;
	}

	@Override
	public final void run() {
		final WifiManager.MulticastLock lock = wifiManager.createMulticastLock("broad");
		lock.acquire();
		final byte[] buffer = new byte[1024];
		while (Protocol.udpRunning) {
			final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				UdpState.receiveSocket.receive(packet);
			} catch (IOException error) {
				// the socket was closed
				break;
			}
			// Bytes 2 and 3 form a big-endian length: 00 1A gives 26, which leaves 2 status bytes
			// after the 24 fixed ones.
			final int frameLength = (buffer[2] & 0xFF) * 256 + (buffer[3] & 0xFF);
			if (buffer[0] != 126 || buffer[1] != 126 || buffer[5] != 8 || frameLength < 24 || frameLength > packet.getLength()) {
				continue;
			}
			final String mac = new String(buffer, 6, 16);
			final String status = new String(buffer, 22, frameLength - 24);
			byte[] target;
			// Byte 9 is the fourth id character, so id 0002... selects the humidifier buffer.
			switch (buffer[9]) {
				case '1':
					target = Protocol.socketLanBuffer;
					break;
				case '2':
					target = Protocol.humidifierLanBuffer;
					break;
				case '3':
				case '6':
				case '7':
				case '8':
				case '9':
				case 'A':
					target = Protocol.multiLanBuffer;
					break;
				default:
					continue;
			}
			udpState.prefs.setDeviceOnline(mac, packet.getAddress().getHostAddress());

			// one row per device: [mac, ip, status]
			final String[] row = new String[]{mac, packet.getAddress().getHostAddress(), status};
			String[][] rows = Protocol.savedDevices;
			int index = 0;
			if (rows == null) {
				rows = new String[0][];
			}
			// Rows are matched by mac, so a device already listed is replaced in place and a new
			// one is appended.
			while (index < rows.length && !mac.equals(rows[index][0])) {
				index++;
			}
			if (index == rows.length) {
				final String[][] longer = new String[rows.length + 1][];
				System.arraycopy(rows, 0, longer, 0, rows.length);
				rows = longer;
			}
			rows[index] = row;
			Protocol.savedDevices = rows;

			// Status goes in from index 1 and is cut short at the buffer's end; index 0 is the
			// ready flag, set after the copy.
			for (int i = 0; i < frameLength - 24 && i + 1 < target.length; i++) {
				target[i + 1] = buffer[i + 22];
			}
			target[0] = 1;
			Protocol.lanListChanged = 1;
		}
		lock.release();
	}
}
