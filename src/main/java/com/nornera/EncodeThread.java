package com.nornera;

import java.io.UnsupportedEncodingException;

final class EncodeThread extends Thread {
	final Kz_3xkg owner;
	EncodeThread(Kz_3xkg a){
		super();
		this.owner = a;
	}
	/**
	 * Builds the data frame, then sets exchangeDone so PollThread2 starts forwarding replies.
	 */
	public final void run() {
		try {
			Protocol.dataBuffer = Protocol.buildTypedFrame(this.owner.code.getBytes("utf-8"), this.owner.queryType);
		} catch (UnsupportedEncodingException e1) 
		{
			e1.printStackTrace();
		}
		Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		this.owner.exchangeDone  = 1;
	}
}
