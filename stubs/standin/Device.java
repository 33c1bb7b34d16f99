// Stands in for one smart socket, multi-socket strip or humidifier (the hardware the app drives):
// its state, the status bytes it reports and how a type-1 command changes it. Shared by the
// stand-in Server (TCP) and Devices (UDP) so both paths see the same device.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Device {
	public final String id;
	public String name;
	public boolean online = true;
	public char power = '0';
	public final char[] outlets = {'0', '0', '0'};
	public char running = '1', display = '1', level = '0', anion = '0';
	public String temp = "25", humidity = "40";
	public final List<String> timers = new ArrayList<String>();

	public Device(String id, String name) {
		if (id.length() != 16)
			throw new IllegalArgumentException("id must be 16 chars");
		this.id = id;
		this.name = name;
	}

	/** The hex type in id chars 2-3: 1 single socket, 2 humidifier, 3, 6..10 multi-socket. */
	public int type() {
		return Integer.parseInt(id.substring(2, 4), 16);
	}

	/** Status bytes from [1], laid out as the screens read them. */
	public synchronized String status() {
		StringBuilder s = new StringBuilder();
		if (type() == 1) {
			s.append(power);
		} else if (type() == 2) {
			s.append(power).append(running).append(display).append(level).append(anion)
					.append(temp).append(humidity).append('0');
		} else {
			s.append(power).append(outlets);
		}
		s.append((char) ('0' + timers.size()));
		for (String t : timers)
			s.append(t);
		return s.toString();
	}

	private static char set(char old, byte c) {
		return c == '0' || c == '1' ? (char) c : old;
	}

	/** Applies a type-1 command (the bytes after the id, if any). */
	public synchronized void apply(byte[] c) {
		int n = c.length;
		if (n == 22) // Ds_rw's whole buffer (LAN): action '2' deletes, else a timer
			n = c[type() == 1 ? 1 : 4] == '2' ? (type() == 1 ? 3 : 6) : (type() == 1 ? 14 : 20);
		if (type() == 1) {
			if (n == 14)
				timer(c[2], (char) c[1] + new String(c, 3, 11));
			else if (n == 3)
				delete(c[2]);
			else if (n > 0)
				power = set(power, c[0]);
		} else if (n == 20) {
			timer(c[5], (char) c[4] + new String(c, 6, 14));
		} else if (n == 6 && type() != 1) {
			delete(c[5]);
		} else if (type() == 2) {
			if (n == 5 && c[4] != '4') {
				power = set(power, c[0]);
				running = power;
				display = set(display, c[1]);
				if (c[2] >= '0' && c[2] <= '3')
					level = (char) c[2];
				anion = set(anion, c[3]);
			}
		} else if (n == 4) {
			power = set(power, c[0]);
			for (int i = 0; i < 3; i++)
				outlets[i] = set(outlets[i], c[i + 1]);
		}
	}

	private static int index(byte b) {
		return b >= '0' ? b - '0' : b;
	}

	private void timer(byte at, String record) {
		int i = index(at);
		if (i < timers.size())
			timers.set(i, record);
		else
			timers.add(record);
	}

	private void delete(byte at) {
		int i = index(at);
		if (i >= 0 && i < timers.size())
			timers.remove(i);
	}
}
