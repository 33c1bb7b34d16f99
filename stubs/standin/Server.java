// Stands in for the app's cloud server (Socket_connect's host, TCP port 8081): holds one account
// and a table of devices, answers the account query, login, device list, device commands and
// add/delete, pushes status and online changes, and can drop the connection. Loopback only.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Server {
	public final String account;
	public final List<Device> devices = Collections.synchronizedList(new ArrayList<Device>());
	public final List<Frame> received = Collections.synchronizedList(new ArrayList<Frame>());
	public volatile int clients, logins;
	public volatile String lastLogin;
	/** Bytes that came outside any frame (the app's test screen sends plain text). */
	public final StringBuffer text = new StringBuffer();
	private final ServerSocket listen;
	private volatile Socket client;
	private volatile boolean stopped;

	public Server(int port, String account, Device... ds) throws IOException {
		this.account = account;
		Collections.addAll(devices, ds);
		listen = new ServerSocket();
		listen.setReuseAddress(true);
		for (int i = 0;; i++) {
			// another test run on this machine may hold the port for a while
			try {
				listen.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
				break;
			} catch (java.net.BindException e) {
				if (i == 300)
					throw e;
				try {
					Thread.sleep(100);
				} catch (InterruptedException x) {
					throw e;
				}
			}
		}
		Thread t = new Thread(this::acceptLoop, "standin-server");
		t.setDaemon(true);
		t.start();
	}

	public Device device(String id) {
		synchronized (devices) {
			for (Device d : devices)
				if (d.id.equals(id))
					return d;
		}
		return null;
	}

	/** Closes the current connection; the server keeps listening. */
	public void drop() {
		Socket c = client;
		if (c != null)
			try {
				c.close();
			} catch (IOException e) {
			}
	}

	public void stop() {
		stopped = true;
		try {
			listen.close();
		} catch (IOException e) {
		}
		drop();
	}

	public void push(Device d) {
		send(Frame.build(2, d.id + d.status()));
	}

	public void pushOnline(Device d, boolean on) {
		d.online = on;
		send(Frame.build(12, d.id + (on ? "1" : "0")));
	}

	/** Writes the frames to the current client in one write (so they arrive together). */
	public synchronized void send(byte[]... frames) {
		Socket c = client;
		if (c == null)
			return;
		try {
			java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
			for (byte[] f : frames)
				all.write(f);
			OutputStream o = c.getOutputStream();
			o.write(all.toByteArray());
			o.flush();
		} catch (IOException e) {
		}
	}

	private void acceptLoop() {
		while (!stopped) {
			try {
				final Socket s = listen.accept();
				drop();
				client = s;
				clients++;
				Thread t = new Thread(() -> readLoop(s), "standin-server-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void readLoop(Socket s) {
		byte[] buf = new byte[8192];
		int n = 0;
		try {
			InputStream in = s.getInputStream();
			while (true) {
				int r = in.read(buf, n, buf.length - n);
				if (r < 0)
					return;
				n += r;
				while (n > 0) {
					int start = 0;
					while (start < n && buf[start] != 0x7E)
						start++;
					if (start > 0) {
						text.append(new String(buf, 0, start, "UTF-8"));
						System.arraycopy(buf, start, buf, 0, n - start);
						n -= start;
					}
					if (n < 4)
						break;
					int len = ((buf[2] & 255) << 8) | (buf[3] & 255);
					if (len < 8 || buf[1] != 0x7E) {
						System.arraycopy(buf, 1, buf, 0, n - 1);
						n--;
						continue;
					}
					if (len > n)
						break;
					Frame f = Frame.parse(buf, len, s.getInetAddress().getHostAddress());
					System.arraycopy(buf, len, buf, 0, n - len);
					n -= len;
					if (f != null) {
						received.add(f);
						answer(f);
					}
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private void answer(Frame f) {
		String text = f.text();
		switch (f.type) {
		case 11:
			send(Frame.build(11, account));
			break;
		case 5:
			logins++;
			lastLogin = text;
			send(Frame.build(5, text.split("\\|", -1)[0].equals(account) ? "1" : "0"));
			break;
		case 9: {
			StringBuilder b = new StringBuilder();
			synchronized (devices) {
				for (Device d : devices) {
					if (b.length() > 0)
						b.append(';');
					b.append(d.id).append('|').append(d.type()).append('|').append(d.name).append('|')
							.append(d.online ? '1' : '0').append('|').append(d.status());
				}
			}
			send(Frame.build(9, b.toString()));
			break;
		}
		case 8:
		case 1: {
			if (f.payload.length < 16)
				break;
			Device d = device(new String(f.payload, 0, 16, StandardCharsets.UTF_8));
			if (d == null)
				break;
			if (f.type == 1) {
				byte[] c = new byte[f.payload.length - 16];
				System.arraycopy(f.payload, 16, c, 0, c.length);
				d.apply(c);
			}
			send(Frame.build(8, d.id + d.status()));
			// the device's state after a command (here or on the LAN) is pushed, as any change is
			if (f.type == 1)
				push(d);
			break;
		}
		case 7: {
			String[] p = text.split("\\|");
			if (p[0].equals("01") && p.length > 1 && device(p[1]) == null)
				devices.add(new Device(p[1], p.length > 2 ? p[2] : ""));
			else if (p[0].equals("02") && p.length > 1)
				devices.remove(device(p[1]));
			send(Frame.build(7, "1"));
			break;
		}
		default:
			break;
		}
	}
}
