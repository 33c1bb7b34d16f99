/*
 * Polls the six shared reply buffers every 150 ms while Protocol.isSendFlag() is true, and returns
 * as soon as it is false. When a buffer's first byte is 1, that buffer becomes the owner's data,
 * its marker is cleared, and message 1 asks the handler to rebuild the list.
 */
package com.nornera;

import android.os.Message;

final class ResponseWatcherThread extends Thread {

	final Ds_rw owner;

	ResponseWatcherThread(Ds_rw parent) {
		owner = parent;
	}

	public final void run() {
		while (true) {
			if (!Protocol.isSendFlag()) {
				return;
			}
			if ((Protocol.humidifierLanBuffer[0] == 1) || (Protocol.multiLanBuffer[0] == 1)
					|| (Protocol.socketLanBuffer[0] == 1)
					|| (Protocol.humidifierServerBuffer[0] == 1)
					|| (Protocol.socketServerBuffer[0] == 1)
					|| (Protocol.multiServerBuffer[0] == 1)) {
				// Buffers are taken in the order multiLan, humidifierLan, socketLan, socketServer,
				// multiServer, humidifierServer.
				if (Protocol.multiLanBuffer[0] == 1) {
					owner.data = Protocol.multiLanBuffer;
					Protocol.multiLanBuffer[0] = 0;
				} else if (Protocol.humidifierLanBuffer[0] == 1) {
					owner.data = Protocol.humidifierLanBuffer;
					Protocol.humidifierLanBuffer[0] = 0;
				} else if (Protocol.socketLanBuffer[0] == 1) {
					owner.data = Protocol.socketLanBuffer;
					Protocol.socketLanBuffer[0] = 0;
				} else if (Protocol.socketServerBuffer[0] == 1) {
					owner.data = Protocol.socketServerBuffer;
					Protocol.socketServerBuffer[0] = 0;
				} else if (Protocol.multiServerBuffer[0] == 1) {
					owner.data = Protocol.multiServerBuffer;
					Protocol.multiServerBuffer[0] = 0;
				} else if (Protocol.humidifierServerBuffer[0] == 1) {
					owner.data = Protocol.humidifierServerBuffer;
					Protocol.humidifierServerBuffer[0] = 0;
				}
				Message localMessage = new Message();
				localMessage.what = 1;
				owner.handler.sendMessage(localMessage);
			}
			try {
				// The thread sleeps after a reply as well, so a second flagged buffer waits for
				// the next pass.
				sleep(150L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
