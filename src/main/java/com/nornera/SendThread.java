/*
 * Sends the owner's buffer through one of two paths chosen by its online flag and
 * Protocol.connectMode. When owner.owner.online is 1 it frames the buffer alone into frameBuffer
 * and raises dataReady; otherwise, in mode 3, it puts the owner's code string before the buffer
 * and uses dataBuffer and cmdReady. In any other case nothing is built.
 */
package com.nornera;

import android.os.Message;

/**
 * Builds the outgoing frame off the UI thread, then always posts message 7 to the receiver handler.
 */
final class SendThread extends Thread {
	final SocketToggle3Listener owner;
	SendThread (SocketToggle3Listener a){
		super();
		this.owner = a;
	}
	
	public final void run (){
		if(this.owner.owner.online ==1)
		{
			// Clearing the reply flag before sending means only a reply arriving after this point
			// is seen as new.
			Protocol.multiLanBuffer[0] = 0;
			try {
				Protocol.frameBuffer = Protocol.buildTypedFrame(this.owner.owner.buffer, this.owner.owner.commandType);
				} 
			catch (Exception e1) 
			{
				e1.printStackTrace();
				}
			Protocol.frameLength = (byte) Protocol.frameBuffer.length;
			Protocol.dataReady = 1;
		}
		else if(Protocol.connectMode == 3)
			{
			Protocol.multiServerBuffer[0] = 0;
			try {	
				Protocol.dataBuffer = Protocol.buildTypedFrame(Protocol.concatBytes(this.owner.owner.code.getBytes("utf-8"),this.owner.owner.code.length(), 	this.owner.owner.buffer, this.owner.owner.buffer.length) , this.owner.owner.commandType);
				} 
			catch (Exception e) 
			{
				e.printStackTrace();
				}
			Protocol.dataLength = (byte) Protocol.dataBuffer.length;
			Protocol.cmdReady = 1;
		}
		Message k = new Message();
		k.what = 7;
		this.owner.owner.receiver.sendMessage(k);
	}
}
