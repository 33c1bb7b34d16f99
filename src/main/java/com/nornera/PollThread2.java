package com.nornera;

import android.os.Message;

final class PollThread2 extends Thread {
	final Kz_3xkg owner;
	PollThread2(Kz_3xkg a){
		super();
		this.owner = a;
	}
	public final void run (){
		// Polls every 40 ms until busy is cleared; an interrupt only logs.
		while(owner.polling)
		{
			if(owner.exchangeDone == 1)
				if(Protocol.multiLanBuffer[0] ==1 || Protocol.multiServerBuffer[0] ==1)
				{
					// multiLanBuffer wins when both buffers are flagged. Byte 0 is the new-data
					// flag, and owner.bytes points at the shared array itself.
					if(Protocol.multiLanBuffer[0] ==1){
						owner.bytes = Protocol.multiLanBuffer;
						Protocol.multiLanBuffer[0] = 0;			
					}
					else if(Protocol.multiServerBuffer[0] ==1)
					{
						owner.bytes = Protocol.multiServerBuffer;
						Protocol.multiServerBuffer[0] = 0;
					}	
					Message l = new Message();
					l.what = 2; // handled by StateHandler

					owner.receiver.sendMessage(l);
					}
			try {
				Thread.sleep(40);
			    } 
			catch (InterruptedException e)
				{
				e.printStackTrace();
				}
			}
	}

}
