package com.nornera;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the timer thread 10 s after Device_jsq opens and hands message 0 to updateHandler.
 */
final class TimeoutTask extends TimerTask
{
	final Device_jsq owner;
	
	TimeoutTask(Device_jsq device_jsq) {
		super();
		owner = device_jsq;
	}
	
	@Override
	public final void run() {
		Message message = new Message();
		message.what = 0;
		owner.updateHandler.sendMessage(message);
	}
}
