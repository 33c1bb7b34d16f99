/*
 * Runs on its own thread so the 20 ms pause does not block the caller. Each frame is handed over
 * by setting frameBuffer, frameLength and dataReady in Protocol, and exchangeDone is set to 1
 * after each frame.
 */
package com.nornera;

/**
 * Sends two frames on the frame channel 20 ms apart: command 8, then a fixed five-character frame
 * with type 1.
 */
final class InitSequenceThread extends Thread
{
	final Kz_3xkg owner;
	
	InitSequenceThread(Kz_3xkg kz_3xkg) {
		super();
		owner = kz_3xkg;
	}
	
	@Override
	public final void run() {
		try
        {
			owner.pros.frameBuffer = Protocol.buildCommand((byte) 8);
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Protocol.frameLength = (byte) Protocol.frameBuffer.length;
        Protocol.dataReady = 1;
        owner.exchangeDone = 1;
        // Without the pause, the second frame could replace the first in the shared frameBuffer
        // before the first is read.
        try {
            Thread.sleep(20);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        try
        {
        	owner.pros.frameBuffer = Protocol.buildTypedFrame("22224".getBytes("utf-8"), (byte) 1);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        Protocol.frameLength = (byte) Protocol.frameBuffer.length;
        Protocol.dataReady = 1;
        owner.exchangeDone = 1;
	}
}
