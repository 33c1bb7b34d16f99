package com.nornera;

import android.os.Message;

/**
 * Checks reply flags every 40 ms for as long as busy holds. Replies are forwarded only while
 * exchangeDone is 1.
 */
final class PollThread extends Thread
{
	final Kz owner;
	
	PollThread(Kz  kz) {
		super();
		owner = kz;
	}
	
	@Override
	public final void run() {
		while (owner.polling)
		{
			if (owner.exchangeDone == 1)
			{
				if (Protocol.socketLanBuffer[0] == 1 || Protocol.socketServerBuffer[0] == 1)
				{
					// If both flags are set, socketLanBuffer goes first. socketServerBuffer stays set and is
					// forwarded on the next pass.
					if (Protocol.socketLanBuffer[0] == 1)
					{
						owner.bytes = Protocol.socketLanBuffer;
						Protocol.socketLanBuffer[0] = 0;
					}
					else if (Protocol.socketServerBuffer[0] == 1)
					{
						owner.bytes = Protocol.socketServerBuffer;
						Protocol.socketServerBuffer[0] = 0;
					}
	        		Message message = new Message();
	        		message.what = 2;
	        		owner.receiver.sendMessage(message);
				}
			}
			try {
	            Thread.sleep(40);
	        }
	        catch (InterruptedException e) {
	            e.printStackTrace();
	        }
		}
	}
}
