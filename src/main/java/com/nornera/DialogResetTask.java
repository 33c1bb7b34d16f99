/*
 * Timer task, run 500 ms after a cancelled connect with commandIndex 1, that clears sendState and
 * turns Wi-Fi back on.
 */
package com.nornera;

import java.util.TimerTask;

final class DialogResetTask extends TimerTask {
	final ConnectDialogKeyListener owner;

	DialogResetTask(final ConnectDialogKeyListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public final void run() {
		// ReconnectThread skips its attempts while sendState is 1; zero lets them run again.
		Protocol.sendState = 0;
		owner.owner.owner.wifiHelper.enableWifi();
	}
}
