/*
 * Dialog button that sends its fixed command byte. It clears the owner's flag and starts
 * CommandSendThread, which builds and publishes the frame.
 */
package com.nornera;

import android.content.DialogInterface;

final class SendCommandClickListener implements DialogInterface.OnClickListener {

	private final byte command;
	final Ds_rw owner;

	SendCommandClickListener(Ds_rw parent, byte msg) {
		owner = parent;
		command = msg;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.flag = 0;
		new CommandSendThread(this, command).start();
	}

}
