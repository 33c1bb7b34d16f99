/*
 * Timer task for ProbeThread's replace path. When it fires, it posts message 9 to the Jsq's
 * responseHandler; in MainHandler2, that code clears pollTimer.
 */
package com.nornera;

import android.os.Message;

import java.util.TimerTask;

final class ProbeRetryTask extends TimerTask
{
	final ProbeThread owner;
	
	ProbeRetryTask(ProbeThread probeThread) {
		super();
		owner = probeThread;
	}
	
	@Override
	public final void run() {
		Message message = new Message();
		message.what = 9;
		owner.owner.owner.responseHandler.sendMessage(message);
	}
}
