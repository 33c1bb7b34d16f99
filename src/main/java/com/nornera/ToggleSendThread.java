/*
 * Runs off the click's thread for ToggleClickListener. fillCommand prepares kind 3, the fan byte
 * is chosen from data_air, and the address-prefixed command is queued on the data channel. Message
 * 5 lets the handler restyle v3_flz from command[3], then a timer is armed to post message 9.
 */
package com.nornera;

import android.os.Message;

import java.util.Timer;

/**
 * Flips data_air and sends command byte 3 as ASCII '0' (48) when fan was on, or '1' (49) when it was
 * off, after the address.
 */
final class ToggleSendThread extends Thread
{
	final ToggleClickListener owner;
	
	ToggleSendThread(ToggleClickListener toggleClickListener) {
		super();
		owner = toggleClickListener;
	}
	
	@Override
	public final void run() {
		Jsq.fillCommand(owner.owner, 3);
		// data_air flips before the send, and no code here reverts it. For example, data_air 1
		// yields command[3] 48 and data_air 0, which MainHandler2 case 5 shows as et_stlye2.
		if (owner.owner.data_air == 1)
		{
			owner.owner.command[3] = 48;
			owner.owner.data_air = 0;
		}
		else
		{
			owner.owner.command[3] = 49;
			owner.owner.data_air = 1;
		}
		try
        {
        	owner.owner.sharedState.dataBuffer = Protocol.buildTypedFrame(Protocol.concatBytes(
        		owner.owner.address.getBytes("utf-8"), owner.owner.address.length(), owner.owner.command, owner.owner.command.length), owner.owner.commandType);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
		Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		Message message = new Message();
		message.what = 5;
		owner.owner.responseHandler.sendMessage(message);
		// The first use, with a null pollTimer, arms a 1500 ms ToggleDelayTask. If a timer already
		// exists, it is cancelled and a 2500 ms ToggleTimeoutTask replaces it. Either task posts
		// message 9.
		if (owner.owner.pollTimer == null)
		{
			owner.owner.pollTimer = new Timer();
			owner.owner.pollTimer.schedule(new ToggleDelayTask(this), 1500);
		}
		else
		{
			owner.owner.pollTimer.cancel();
			owner.owner.pollTimer = new Timer();
			owner.owner.pollTimer.schedule(new ToggleTimeoutTask(this), 2500);
		}
	}
}
