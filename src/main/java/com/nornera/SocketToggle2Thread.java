/*
 * Sends the socket-2 buffer on a background thread. When online is 1, the buffer alone goes on the
 * frame channel. Otherwise, only when connectMode is 3, the code-prefixed buffer goes on the data
 * channel. In all cases receiver then gets message 6.
 */
package com.nornera;

import android.os.Message;

/**
 * When result is 1 the buffer goes on the frame channel. Otherwise it is prefixed with code on the
 * data channel, but only in connectMode 3.
 */
final class SocketToggle2Thread extends Thread
{
	final SocketToggle2Listener owner;
	
	SocketToggle2Thread(SocketToggle2Listener socketToggle2Listener) {
		super();
		owner = socketToggle2Listener;
	}
	
	@Override
	public final void run() {
		if (owner.owner.online == 1)
    	{
    		// The LAN multi flag is reset before queueing, so only a flag set afterwards is picked
    		// up.
    		Protocol.multiLanBuffer[0] = 0;
    		try
    		{
    			owner.owner.pros.frameBuffer = Protocol.buildTypedFrame(owner.owner.buffer, owner.owner.commandType);
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    		Protocol.frameLength = (byte) Protocol.frameBuffer.length;
    		Protocol.dataReady = 1;
    	}
    	else if (Protocol.connectMode == 3)
    	{
    		Protocol.multiServerBuffer[0] = 0;
    		try
	        {
	        	// The data frame is code's bytes followed by buffer; code.length() stands for the
	        	// byte count, which is exact only for ASCII code.
	        	owner.owner.pros.dataBuffer = Protocol.buildTypedFrame(Protocol.concatBytes(
	        		owner.owner.code.getBytes("utf-8"), owner.owner.code.length(), owner.owner.buffer, owner.owner.buffer.length), owner.owner.commandType);
	        }
	    	catch (Exception e)
    		{
    			e.printStackTrace();
    		}
	    	Protocol.dataLength = (byte) Protocol.dataBuffer.length;
	        Protocol.cmdReady = 1;
    	}
		// Message 6 is posted even if no branch queued a frame.
		Message message = new Message();
		message.what = 6;
		owner.owner.receiver.sendMessage(message);
	}
}
