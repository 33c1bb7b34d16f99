/*
 * Builds and queues Kz's switch command on a background thread. It checks which drawable kg shows
 * to choose the first buffer byte and fills the rest with fixed ASCII digits. It then writes the
 * buffer as a typed frame to the frame channel, and the code-prefixed buffer to the data channel,
 * raising dataReady and cmdReady in Protocol. Finally it posts message 4 so the handler redraws
 * kg.
 */
package com.nornera;

import android.os.Message;

final class ImageStateSendThread extends Thread
{
	final ToggleImageClickListener owner;
	
	ImageStateSendThread(ToggleImageClickListener toggleImageClickListener) {
		super();
		owner = toggleImageClickListener;
	}
	
	@Override
	public final void run() {
		// Drawables are compared by ConstantState, so a match means kg shows that resource; if kg
		// shows neither image, buffer[0] keeps its previous value.
		if (owner.owner.kg.getDrawable().getConstantState().equals(
				owner.owner.getResources().getDrawable(R.drawable.kz_kg2).getConstantState()))
        {
            owner.owner.buffer[0] = 49;
        }
        else if (owner.owner.kg.getDrawable().getConstantState().equals(
				owner.owner.getResources().getDrawable(R.drawable.kz_kg1).getConstantState()))
        {
            owner.owner.buffer[0] = 48;
        }
        owner.owner.buffer[1] = 52;
        owner.owner.buffer[2] = 50;
        owner.owner.buffer[3] = 50;
        owner.owner.buffer[4] = 50;
        owner.owner.buffer[5] = 50;
        // The LAN reply flag is cleared before the new frame is queued, so PollThread only
        // forwards a flag raised after this point.
        Protocol.socketLanBuffer[0] = 0;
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
        // The server reply flag is cleared before the data-channel frame is queued, for the same
        // reason.
        Protocol.socketServerBuffer[0] = 0;
        try
        {
        	owner.owner.pros.dataBuffer = Protocol.buildTypedFrame(Protocol.concatBytes(
        		owner.owner.code.getBytes("utf-8"), owner.owner.code.length(), owner.owner.buffer, owner.owner.buffer.length), owner.owner.commandType);
        }
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	Protocol.dataLength = (byte) Protocol.dataBuffer.length;
        Protocol.cmdReady = 1;
    	// Message 4 makes StatusHandler flip kg: kz_kg2 gave buffer[0] 49, which the handler shows
    	// as kz_kg1, and kz_kg1 gave 48, shown as kz_kg2.
    	Message message = new Message();
        message.what = 4;
        owner.owner.receiver.sendMessage(message);
	}
}
