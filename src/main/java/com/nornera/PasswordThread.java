package com.nornera;

final class PasswordThread extends Thread {
final Pz_ap owner;
PasswordThread(Pz_ap e){
	super();
	this.owner = e;
}
/**
 * Runs loadWifiList on a worker thread rather than the UI thread.
 */
public final void run(){
	Pz_ap.loadWifiList(this.owner);
}
}
