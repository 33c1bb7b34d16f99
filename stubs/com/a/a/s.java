// Stand-in for zxing's WriterException as the QR helper com.zxing.c.a throws it.
package com.a.a;

public class s extends Exception {
	public s(Throwable cause) {
		super(cause);
	}
}
