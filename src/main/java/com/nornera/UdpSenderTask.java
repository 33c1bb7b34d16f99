/*
 * Polling loop that, every 20 ms while udpRunning is set, sends the pending Protocol frame as one
 * UDP datagram to localIp on port 8088 and then clears dataReady.
 */
package com.nornera;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

final class UdpSenderTask implements Runnable {
	final UdpState udpState;

	UdpSenderTask(final UdpState state) {
		super();
		this.udpState = state;
	}

	@Override
	public final void run() {
		while (Protocol.udpRunning) {
			if (Protocol.dataReady == 1) {
				InetAddress address = null;

				try {
					// The host is resolved on every send, so a changed localIp takes effect with
					// the next frame.
					address = InetAddress.getByName(Protocol.localIp);
				} catch (UnknownHostException error) {
					error.printStackTrace();
				}

				final DatagramPacket packet = new DatagramPacket(Protocol.frameBuffer, Protocol.frameLength, address, 8088);

				try {
					UdpState.receiveSocket.send(packet);
				} catch (IOException error) {
					error.printStackTrace();
				}

				// dataReady is cleared even when the send failed, so a failed frame is not sent
				// again.
				Protocol.dataReady = 0;
			}

			try {
				Thread.sleep(20);
			} catch (InterruptedException error) {
				error.printStackTrace();
			}
		}
	}
}
