package com.nornera;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs once when the delay expires and posts message 9 to updateHandler.
 */
final class ShowTimeoutTask extends TimerTask
{
	final ModeSendThread2 owner;
	
	ShowTimeoutTask(ModeSendThread2  modeSendThread2) {
		super();
		owner = modeSendThread2;
	}
	
	@Override
	public final void run() {
		Message message = new Message();
		message.what = 9;
		owner.owner.owner.updateHandler.sendMessage(message);
	}
}
