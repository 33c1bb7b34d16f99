// Stand-in for the com.wifi.probe Wi-Fi provisioning library: the transports a Tx can use.
package com.wifi.probe;

public enum TransportType {
	UDP
}
