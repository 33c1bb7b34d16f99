// Stands in for a Wi-Fi device being set up (the hardware Yjp configures), on 127.0.0.1 only.
// One-key: takes the Tx datagrams on port 65533 (counts them in heard) and, unless answers is
// cleared, answers each with its 16-char id on UDP 65534.
// AP mode: sends 7E 7E 00 len 00 id16 7F 7F to UDP 7788 every 200 ms until the ssid/password frame
// (7E 7E 00 len 01 lenSsid lenPass ssid pass 7F 7F) comes on 8877, then the stop frame (command 3).
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class SetupDeviceStandIn {
	public final String id;
	public volatile String password, apSsid, apPassword;
	public volatile boolean answers = true;
	public volatile int heard;
	private DatagramSocket socket;
	private Thread thread;

	public SetupDeviceStandIn(String id) {
		this.id = id;
	}

	public synchronized void startOneKey() throws Exception {
		socket = new DatagramSocket(65533, InetAddress.getByName("127.0.0.1"));
		thread = new Thread(() -> {
			byte[] buf = new byte[256];
			try {
				while (true) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					socket.receive(p);
					password = new String(p.getData(), 0, p.getLength(), "UTF-8");
					heard++;
					if (answers)
						send(id.getBytes("UTF-8"), 65534);
				}
			} catch (Exception e) {
			}
		});
		thread.start();
	}

	public synchronized void startAp() throws Exception {
		socket = new DatagramSocket(8877, InetAddress.getByName("127.0.0.1"));
		socket.setSoTimeout(200);
		thread = new Thread(() -> {
			byte[] buf = new byte[256];
			byte[] idFrame = new byte[23];
			idFrame[0] = idFrame[1] = 126;
			idFrame[3] = 23;
			System.arraycopy(id.getBytes(), 0, idFrame, 5, 16);
			idFrame[21] = idFrame[22] = 127;
			try {
				while (apSsid == null) {
					send(idFrame, 7788);
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(p);
					} catch (java.net.SocketTimeoutException e) {
						continue;
					}
					if (p.getLength() > 9 && buf[4] == 1) {
						apPassword = new String(buf, 7 + buf[5], buf[6], "UTF-8");
						apSsid = new String(buf, 7, buf[5], "UTF-8");
					}
				}
				send(new byte[]{126, 126, 0, 8, 3, 3, 127, 127}, 7788);
			} catch (Exception e) {
			}
		});
		thread.start();
	}

	private void send(byte[] data, int port) throws Exception {
		try (DatagramSocket out = new DatagramSocket()) {
			out.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
		}
	}

	public synchronized void stop() throws InterruptedException {
		if (socket != null) {
			socket.close();
			thread.join(2000);
			socket = null;
		}
	}
}
