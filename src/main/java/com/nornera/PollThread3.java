package com.nornera;

import android.os.Message;

/**
 * Loops every 300 ms until isSendFlag is false. A reply is forwarded as message 2 only when
 * exchangeDone is 1, as ModePollThread does for Jsq.
 */
final class PollThread3 extends Thread
{
	final Device_jsq owner;
	
	PollThread3(Device_jsq device_jsq) {
		super();
		owner = device_jsq;
	}
	
	@Override
	public final void run() {
		while (Protocol.isSendFlag())
		{
			if (Protocol.humidifierServerBuffer[0] == 1 && owner.exchangeDone == 1)
			{
				Protocol.humidifierServerBuffer[0] = 0;
				Message message = new Message();
				message.what = 2;
				owner.updateHandler.sendMessage(message);
			}
			try
			{
				Thread.sleep(300L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
