/*
 * Closes the Logo activity behind a LogoHandler, then ends the process.
 */
package com.nornera;

final class ExitTask implements Runnable{
final LogoHandler owner;
ExitTask(LogoHandler e){
	super();this.owner = e;
}
public final void run() {
	this.owner.owner.finish();
	System.exit(0);
}
}
