package com.nornera;

import android.os.Message;

/**
 * While Protocol's send flag is set, checks the six shared receive buffers every 150 ms. It exits
 * once the flag is cleared.
 */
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
			if ((Protocol.txBufferB[0] == 1) || (Protocol.statusBufferA[0] == 1)
					|| (Protocol.statusBufferB[0] == 1)
					|| (Protocol.txBufferA[0] == 1)
					|| (Protocol.rxBufferA[0] == 1)
					|| (Protocol.rxBufferB[0] == 1)) {
				// Takes one buffer per pass in this fixed order. Any other flagged buffers wait
				// for later passes, 150 ms apart.
				if (Protocol.statusBufferA[0] == 1) {
					// owner.data refers to the shared array, not a copy, so later writes into it
					// show through.
					owner.data = Protocol.statusBufferA;
					Protocol.statusBufferA[0] = 0;
				} else if (Protocol.txBufferB[0] == 1) {
					owner.data = Protocol.txBufferB;
					Protocol.txBufferB[0] = 0;
				} else if (Protocol.statusBufferB[0] == 1) {
					owner.data = Protocol.statusBufferB;
					Protocol.statusBufferB[0] = 0;
				} else if (Protocol.rxBufferA[0] == 1) {
					owner.data = Protocol.rxBufferA;
					Protocol.rxBufferA[0] = 0;
				} else if (Protocol.rxBufferB[0] == 1) {
					owner.data = Protocol.rxBufferB;
					Protocol.rxBufferB[0] = 0;
				} else if (Protocol.txBufferA[0] == 1) {
					owner.data = Protocol.txBufferA;
					Protocol.txBufferA[0] = 0;
				}
				Message localMessage = new Message();
				// what 1 asks the owner's handler to reload the list.
				localMessage.what = 1;
				owner.handler.sendMessage(localMessage);
			}
			try {
				sleep(150L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
