// Stand-in for the com.wifi.probe Wi-Fi provisioning library: sends each string as one UDP datagram
// (its UTF-8 bytes) to port 65533 of the address in setting "ip"/"broadcast". send() does network
// work on the calling thread, so callers use a worker thread.
package com.wifi.probe;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class Tx {
	static final int PORT = 65533;
	private final String host;
	private DatagramSocket socket;

	Tx(Context context) {
		host = context.getSharedPreferences("ip", Context.MODE_PRIVATE).getString("broadcast", "255.255.255.255");
	}

	public synchronized void send(String text) throws IOException {
		if (socket == null) {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
		}
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), PORT));
	}

	public synchronized void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
