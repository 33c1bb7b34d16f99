/*
 * Shared UDP state: two static datagram sockets, of which UdpSenderTask sends through
 * receiveSocket, plus per-instance host, port, buffer and helpers.
 */
package com.nornera;

import java.net.DatagramSocket;

public final class UdpState {

	public static DatagramSocket receiveSocket;
	public static DatagramSocket sendSocket;

	String host;
	int port;
	private boolean running = false;
	byte[] buffer;
	PrefsHelper prefs;
	Protocol state = new Protocol();
}
