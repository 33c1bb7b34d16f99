/*
 * Runs the Logo activity's sc.connect() call on a separate worker thread.
 */
package com.nornera;

final class InitThread extends Thread {
final Logo owner;
InitThread(Logo p){
	super();
	this.owner = p;
}
public final void run(){
		this.owner.sc.connect();
}

}
