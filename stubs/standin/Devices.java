// Stands in for the smart sockets and humidifiers on the LAN (UDP port 8088). 127.0.0.1 plays the
// broadcast address: it only takes the scan probes (type 17 with an id). Each device has its own
// socket on its own address (127.0.0.2, 127.0.0.3, ...) and answers the probe for its id, the
// status query (command 8) and commands (type 1) with type 8 id16 + status, to the sender's
// address and port, from its own address.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Devices {
	public final List<Frame> received = Collections.synchronizedList(new ArrayList<Frame>());
	private final Device[] devices;
	private final DatagramSocket[] sockets;

	public Devices(int port, Device... ds) throws IOException {
		devices = ds;
		sockets = new DatagramSocket[ds.length + 1];
		for (int i = 0; i < sockets.length; i++) {
			DatagramSocket s = new DatagramSocket(null);
			for (int k = 0;; k++) {
				// another test run on this machine may hold the port for a while
				try {
					s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0." + (i + 1)), port));
					break;
				} catch (java.net.BindException e) {
					if (k == 300)
						throw e;
					try {
						Thread.sleep(100);
					} catch (InterruptedException x) {
						throw e;
					}
				}
			}
			sockets[i] = s;
		}
		for (int i = 0; i < sockets.length; i++) {
			final int k = i;
			Thread t = new Thread(() -> loop(k), "standin-device-" + i);
			t.setDaemon(true);
			t.start();
		}
	}

	/** The device's address: 127.0.0.2 for the first one given, and so on. */
	public String ip(Device d) {
		for (int i = 0; i < devices.length; i++)
			if (devices[i] == d)
				return "127.0.0." + (i + 2);
		return null;
	}

	public void stop() {
		for (DatagramSocket s : sockets)
			s.close();
	}

	private void reply(int k, SocketAddress to) {
		byte[] f = Frame.build(8, devices[k].id + devices[k].status());
		try {
			sockets[k + 1].send(new DatagramPacket(f, f.length, to));
		} catch (IOException e) {
		}
	}

	private void loop(int i) {
		byte[] buf = new byte[2048];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try {
				sockets[i].receive(p);
			} catch (IOException e) {
				return;
			}
			Frame f = Frame.parse(buf, p.getLength(), p.getAddress().getHostAddress());
			if (f == null)
				continue;
			received.add(f);
			if (f.type == 17) {
				for (int k = 0; k < devices.length; k++)
					if (devices[k].id.equals(f.text()))
						reply(k, p.getSocketAddress());
			} else if (i == 0) {
				continue;
			} else if (f.type == 8) {
				reply(i - 1, p.getSocketAddress());
			} else if (f.type == 1) {
				devices[i - 1].apply(f.payload);
				reply(i - 1, p.getSocketAddress());
			}
		}
	}
}
