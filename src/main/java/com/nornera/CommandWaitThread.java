/*
 * Sends the command already built in the owning Ds_rw's buffer and, on the server link, waits for
 * the reply. With connectMode 3 it frames the device code plus the buffer, raises cmdReady, then
 * spins until one of the six reply buffers has first byte 1 or the owner's flag turns 1. A reply
 * becomes the owner's data, and message 1 makes the handler rebuild the list; ResponseTimeoutTask
 * sets the flag after ten seconds, which ends the wait without a message. On the LAN link it only
 * publishes the frame.
 */
package com.nornera;

import android.os.Message;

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
				// The do-while checks the buffers at least once even if flag is already 1, and it
				// spins without sleeping.
				do {
					if ((Protocol.multiLanBuffer[0] == 1)
							|| (Protocol.humidifierLanBuffer[0] == 1)
							|| (Protocol.socketLanBuffer[0] == 1)
							|| (Protocol.socketServerBuffer[0] == 1)
							|| (Protocol.multiServerBuffer[0] == 1)
							|| (Protocol.humidifierServerBuffer[0] == 1)) {
						// The first flagged buffer in this order wins and only its marker is
						// cleared, so any other flagged buffer stays flagged. data refers to the
						// shared array itself, not a copy.
						if (Protocol.multiLanBuffer[0] == 1) {
							owner.adapter.owner.data = Protocol.multiLanBuffer;
							Protocol.multiLanBuffer[0] = 0;
						} else if (Protocol.humidifierLanBuffer[0] == 1) {
							owner.adapter.owner.data = Protocol.humidifierLanBuffer;
							Protocol.humidifierLanBuffer[0] = 0;
						} else if (Protocol.socketLanBuffer[0] == 1) {
							owner.adapter.owner.data = Protocol.socketLanBuffer;
							Protocol.socketLanBuffer[0] = 0;
						} else if (Protocol.socketServerBuffer[0] == 1) {
							owner.adapter.owner.data = Protocol.socketServerBuffer;
							Protocol.socketServerBuffer[0] = 0;
						} else if (Protocol.multiServerBuffer[0] == 1) {
							owner.adapter.owner.data = Protocol.multiServerBuffer;
							Protocol.multiServerBuffer[0] = 0;
						} else if (Protocol.humidifierServerBuffer[0] == 1) {
							owner.adapter.owner.data = Protocol.humidifierServerBuffer;
							Protocol.humidifierServerBuffer[0] = 0;
						}
						break;
					}
				} while (owner.adapter.owner.flag != 1);
			} catch (Exception e) {
			}
			// flag still 0 means a reply ended the loop rather than the timeout, so message 1 asks
			// RefreshHandler to reload the list.
			if (owner.adapter.owner.flag == 0) {
				Message localMessage = new Message();
				localMessage.what = 1;
				owner.adapter.owner.handler.sendMessage(localMessage);
			}
		} else if (owner.adapter.owner.online == 1) {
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
