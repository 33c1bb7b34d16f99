package com.nornera;

import android.os.Message;

import java.io.UnsupportedEncodingException;

/**
 * Sends the bare address frame using queryType. It then waits until either the reply flag
 * humidifierServerBuffer[0] or owner.timedOut is set.
 */
final class SendAndWaitThread extends Thread
{
	final Jsq owner;
	
	SendAndWaitThread(Jsq jsq) {
		super();
		owner = jsq;
	}
	
	@Override
	public final void run() {
		try
        {
			owner.sharedState.dataBuffer = Protocol.buildTypedFrame(owner.address.getBytes("utf-8"), owner.queryType);
        }
    	catch (UnsupportedEncodingException e1)
        {
        	e1.printStackTrace();
        }
    	Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		// Spin until a reply flag is set or the activity reports it is ready
		try
    	{
			while (true)
			{
				if (Protocol.humidifierServerBuffer[0] == 1)
				{
					// Resetting the flag keeps a later wait from ending at once on this reply.
					Protocol.humidifierServerBuffer[0] = 0;
					break;
				}
				if (owner.timedOut == 1)
				{
					break;
				}
			}
		}
		catch (Exception e)
        {
        }
		// timedOut still 0 means the reply flag ended the loop, reported as message 1. Otherwise
		// message 3 is sent.
		if (owner.timedOut == 0)
		{
        	Message message = new Message();
			message.what = 1;
			owner.responseHandler.sendMessage(message);
		}
		else
		{
			Message message = new Message();
			message.what = 3;
			owner.responseHandler.sendMessage(message);
		}
	}
}
