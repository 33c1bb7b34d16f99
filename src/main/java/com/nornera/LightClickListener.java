package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Mist-level button: sends the next level ('0', '1', '2', then '0' again) in byte 2, the other
 * bytes echoing the shown state, like Jsq's level senders.
 */
final class LightClickListener implements OnClickListener
{
	final Device_jsq owner;
	
	LightClickListener(Device_jsq device_jsq) {
		owner = device_jsq;
	}
	
	@Override
	public final void onClick(View v) {
		owner.exchangeDone = 0;
		Protocol.humidifierServerBuffer[0] = 0;
		owner.fillCommand(2);
		if (owner.modePanelA0.getVisibility() == View.VISIBLE)
			owner.activeData[2] = 49;
		else if (owner.modePanelA1.getVisibility() == View.VISIBLE)
			owner.activeData[2] = 50;
		else
			owner.activeData[2] = 48;
		try
		{
			owner.sharedState.dataBuffer = Protocol.buildTypedFrame(Protocol.concatBytes(
				owner.deviceId.getBytes("utf-8"), owner.deviceId.length(), owner.activeData, owner.activeData.length), owner.commandType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		owner.updateHandler.sendEmptyMessage(7);
		// Message 9 after 2500 ms lets PollThread3 forward the answer, as the senders' timers do.
		owner.updateHandler.removeMessages(9);
		owner.updateHandler.sendEmptyMessageDelayed(9, 2500);
	}
}
