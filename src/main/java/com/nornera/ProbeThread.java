/*
 * Sends a query for Jsq on a background thread. fillCommand prepares command for kind 2,
 * command[2] is forced to '2' (50) and data_lv to 2, then the address-prefixed command is queued
 * on the data channel with cmdReady. Message 7 tells the handler to redraw from command[2]. A 2500
 * ms timer then posts message 9; an earlier pending timer is cancelled and replaced.
 */
package com.nornera;

import android.os.Message;

import java.util.Timer;

final class ProbeThread extends Thread
{
	final ScanClickListener owner;
	
	ProbeThread(ScanClickListener scanClickListener) {
		super();
		owner = scanClickListener;
	}
	
	@Override
	public final void run() {
		Jsq.fillCommand(owner.owner, 2);
		owner.owner.command[2] = 50;
		owner.owner.data_lv = 2;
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
		message.what = 7;
		owner.owner.responseHandler.sendMessage(message);
		// A null pollTimer means no earlier timer exists. Otherwise the old one is cancelled
		// first, so only the new task can post message 9.
		if (owner.owner.pollTimer == null)
		{
			owner.owner.pollTimer = new Timer();
			owner.owner.pollTimer.schedule(new ProbeTimeoutTask(this), 2500);
		}
		else
		{
			owner.owner.pollTimer.cancel();
			owner.owner.pollTimer = new Timer();
			owner.owner.pollTimer.schedule(new ProbeRetryTask(this), 2500);
		}
	}
}
