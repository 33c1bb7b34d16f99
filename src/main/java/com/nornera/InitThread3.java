package com.nornera;

import android.os.Message;

import java.io.UnsupportedEncodingException;

/**
 * Sends the bare deviceId frame typed by queryType, then waits until either the reply flag
 * humidifierServerBuffer[0] or owner.timedOut is set, as SendAndWaitThread does for Jsq, or the
 * screen is gone.
 */
final class InitThread3 extends Thread
{
	final Device_jsq owner;
	
	InitThread3(Device_jsq device_jsq) {
		super();
		owner = device_jsq;
	}
	
	@Override
	public final void run() {
		try
		{
			owner.sharedState.dataBuffer = Protocol.buildTypedFrame(owner.deviceId.getBytes("utf-8"), owner.queryType);
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		while (true)
		{
			if (Protocol.humidifierServerBuffer[0] == 1)
			{
				Protocol.humidifierServerBuffer[0] = 0;
				break;
			}
			if (owner.timedOut == 1)
			{
				break;
			}
			if (owner.isDestroyed())
			{
				return;
			}
		}
		Message message = new Message();
		message.what = owner.timedOut == 0 ? 1 : 3;
		owner.updateHandler.sendMessage(message);
	}
}
