package com.nornera;

import android.os.Message;

import java.util.TimerTask;

/**
 * Each timer tick posts a new message with code 9 to updateHandler.
 */
final class HeartbeatTask2 extends TimerTask {
	final ModeSendThread2 owner;

	HeartbeatTask2(ModeSendThread2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 9;
		owner.owner.owner.updateHandler.sendMessage(msg);
	}
}
