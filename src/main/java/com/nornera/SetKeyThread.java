package com.nornera;

import java.io.UnsupportedEncodingException;

/**
 * Places a fixed five-character frame of type 1 on the frame channel. It sets exchangeDone to 1 so
 * PollThread begins forwarding replies.
 */
final class SetKeyThread extends Thread
{
	final Kz owner;
	
	SetKeyThread(Kz kz) {
		super();
		owner = kz;
	}
	
	@Override
	public final void run() {
		try
        {
        	owner.pros.frameBuffer = Protocol.buildTypedFrame("24444".getBytes("utf-8"), (byte) 1);
        }
        catch (UnsupportedEncodingException e)
        {
        	e.printStackTrace();
        }
        Protocol.frameLength = (byte) Protocol.frameBuffer.length;
        owner.exchangeDone = 1;
        Protocol.dataReady = 1;
	}
}
