// Stands in for nothing by itself: one frame of the app's wire protocol (7E 7E, length (2 bytes,
// big-endian, total), type (2 bytes), payload, 7F 7F), as the stand-in Server and Devices read and
// write it.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class Frame {
	public final int type;
	public final byte[] payload;
	public final String from;

	Frame(int type, byte[] payload, String from) {
		this.type = type;
		this.payload = payload;
		this.from = from;
	}

	public String text() {
		return new String(payload, StandardCharsets.UTF_8);
	}

	public String toString() {
		return type + ":" + text();
	}

	public static byte[] build(int type, byte[] payload) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int len = payload.length + 8;
		o.write(0x7E);
		o.write(0x7E);
		o.write(len >> 8);
		o.write(len);
		o.write(type >> 8);
		o.write(type);
		o.write(payload, 0, payload.length);
		o.write(0x7F);
		o.write(0x7F);
		return o.toByteArray();
	}

	public static byte[] build(int type, String payload) {
		return build(type, payload.getBytes(StandardCharsets.UTF_8));
	}

	/** Parses one frame at the start of b[0..n); null if it is not a whole frame. */
	static Frame parse(byte[] b, int n, String from) {
		if (n < 8 || b[0] != 0x7E || b[1] != 0x7E)
			return null;
		int len = ((b[2] & 255) << 8) | (b[3] & 255);
		if (len < 8 || len > n || b[len - 2] != 0x7F || b[len - 1] != 0x7F)
			return null;
		byte[] p = new byte[len - 8];
		System.arraycopy(b, 6, p, 0, p.length);
		return new Frame(((b[4] & 255) << 8) | (b[5] & 255), p, from);
	}
}
