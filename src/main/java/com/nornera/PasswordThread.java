package com.nornera;

final class PasswordThread extends Thread {
final Pz_ap owner;
PasswordThread(Pz_ap e){
	super();
	this.owner = e;
}
/**
 * Runs setPassword on a worker thread rather than the UI thread.
 */
public final void run(){
	this.owner.setPassword();
}
}
