// Stand-in for the com.wifi.probe Wi-Fi provisioning library: makes the Tx for a transport.
package com.wifi.probe;

import android.content.Context;

public class TxFac {
	public Tx create(TransportType type, Context context) {
		return new Tx(context);
	}
}
