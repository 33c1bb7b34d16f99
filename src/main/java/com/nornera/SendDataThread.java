package com.nornera;

import java.io.UnsupportedEncodingException;

/**
 * Sends the bare code frame using queryType. It then sets exchangeDone to 1 so PollThread starts
 * forwarding replies.
 */
final class SendDataThread extends Thread
{
	final Kz owner;
	
	SendDataThread(Kz  kz) {
		super();
		owner = kz;
	}
	
	@Override
	public final void run() {
		try
        {
        	owner.pros.dataBuffer = Protocol.buildTypedFrame(owner.code.getBytes("utf-8"), owner.queryType);
        }
    	catch (UnsupportedEncodingException e1)
        {
        	e1.printStackTrace();
        }
    	Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		owner.exchangeDone = 1;
	}
}
