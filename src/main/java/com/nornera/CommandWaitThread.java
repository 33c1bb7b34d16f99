package com.nornera;

import android.os.Message;

/**
 * Sends the row command. On link type 3 it then waits for a reply until owner.flag becomes 1.
 */
final class CommandWaitThread extends Thread {

	final DeviceItemButtonClickListener owner;

	CommandWaitThread(DeviceItemButtonClickListener parent) {
		owner = parent;
	}

	public final void run() {
		if (Protocol.connectMode == 3) {
			try {
				byte[] p7 = Protocol.concatBytes(
						owner.adapter.owner.code.getBytes("utf-8"),
						owner.adapter.owner.code.length(),
						owner.adapter.owner.buffer, owner.adapter.owner.count);
				Protocol.dataBuffer = Protocol.buildTypedFrame(p7, (byte) 0x1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Protocol.dataLength = ((byte) Protocol.dataBuffer.length);
			Protocol.cmdReady = 1;
			try {
				// Loops without sleeping until the first flagged buffer or the timeout. Buffers
				// are taken in the same order as in ResponseWatcherThread.
				do {
					if ((Protocol.statusBufferA[0] == 1)
							|| (Protocol.txBufferB[0] == 1)
							|| (Protocol.statusBufferB[0] == 1)
							|| (Protocol.rxBufferA[0] == 1)
							|| (Protocol.rxBufferB[0] == 1)
							|| (Protocol.txBufferA[0] == 1)) {
						if (Protocol.statusBufferA[0] == 1) {
							owner.adapter.owner.data = Protocol.statusBufferA;
							Protocol.statusBufferA[0] = 0;
						} else if (Protocol.txBufferB[0] == 1) {
							owner.adapter.owner.data = Protocol.txBufferB;
							Protocol.txBufferB[0] = 0;
						} else if (Protocol.statusBufferB[0] == 1) {
							owner.adapter.owner.data = Protocol.statusBufferB;
							Protocol.statusBufferB[0] = 0;
						} else if (Protocol.rxBufferA[0] == 1) {
							owner.adapter.owner.data = Protocol.rxBufferA;
							Protocol.rxBufferA[0] = 0;
						} else if (Protocol.rxBufferB[0] == 1) {
							owner.adapter.owner.data = Protocol.rxBufferB;
							Protocol.rxBufferB[0] = 0;
						} else if (Protocol.txBufferA[0] == 1) {
							owner.adapter.owner.data = Protocol.txBufferA;
							Protocol.txBufferA[0] = 0;
						}
						break;
					}
				} while (owner.adapter.owner.flag != 1);
			} catch (Exception e) {
			}
			// The refresh is posted only if the timeout has not fired yet.
			if (owner.adapter.owner.flag == 0) {
				Message localMessage = new Message();
				localMessage.what = 1;
				owner.adapter.owner.handler.sendMessage(localMessage);
			}
		} else if (owner.adapter.owner.source == 1) {
			// On the other link the frame is only handed over with dataReady, and no reply is
			// awaited here.
			try {
				Protocol.frameBuffer = Protocol.buildTypedFrame(
						owner.adapter.owner.buffer, (byte) 0x1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Protocol.frameLength = ((byte) Protocol.frameBuffer.length);
			Protocol.dataReady = 1;
		}
	}
}
