/*
 * Runs on its own thread after a dialog choice is confirmed. It fills the shared buffer of the
 * owning Ds_rw and clears the first byte of the matching reply buffer, so a fresh reply can be
 * told apart from an old one. It then wraps the bytes in a frame and publishes the frame through
 * static Protocol fields and a ready flag.
 */
package com.nornera;

/**
 * Builds a command in the owner's buffer with a layout set by Protocol.saveState, then hands it to
 * the link chosen by Protocol.connectMode.
 */
final class CommandSendThread extends Thread
{

	/**
	 * owner.owner is the Ds_rw whose buffer, count, code, online and data this thread reads and
	 * writes.
	 */
	final SendCommandClickListener owner;

	private final byte command;

	CommandSendThread(SendCommandClickListener add, byte cmd) {
		owner = add;
		command = cmd;
	}

	public final void run() {
		{
			// saveState 1 uses two '2' bytes and then the command, three bytes in all.
			if (Protocol.saveState == 1) {
				owner.owner.buffer[0] = '2';
				owner.owner.buffer[1] = '2';
				owner.owner.buffer[2] = command;
				owner.owner.count = 3;
				// Setting the first byte of the active link's reply buffer to zero clears its
				// marker; the watcher threads treat a value of 1 there as a new reply.
				if (Protocol.connectMode == 3) {
					Protocol.socketServerBuffer[0] = 0;
				} else if (owner.owner.online == 1) {
					Protocol.socketLanBuffer[0] = 0;
				}
			} else if (Protocol.saveState == 3) {
				owner.owner.buffer[0] = 0x31;
				owner.owner.buffer[1] = 0x32;
				owner.owner.buffer[2] = 0x32;
				owner.owner.buffer[3] = 0x32;
				owner.owner.buffer[4] = 0x32;
				owner.owner.buffer[5] = command;
				owner.owner.count = 6;
				if (Protocol.connectMode == 3) {
					Protocol.multiServerBuffer[0] = 0;
				} else if (owner.owner.online == 1) {
					Protocol.multiLanBuffer[0] = 0;
				}
			} else if (Protocol.saveState == 2) {
				owner.owner.buffer[0] = 0x32;
				if (Protocol.connectMode == 3) {
					Protocol.humidifierServerBuffer[0] = 0;
				} else if (owner.owner.online == 1) {
					Protocol.humidifierLanBuffer[0] = 0;
				}
				owner.owner.buffer[1] = owner.owner.data[2];
				owner.owner.buffer[2] = owner.owner.data[3];
				owner.owner.buffer[3] = owner.owner.data[4];
				owner.owner.buffer[4] = '2';
				owner.owner.buffer[5] = command;
				owner.owner.count = 6;
			}
			// With connectMode 3 the device code goes in front of the buffer as UTF-8 and cmdReady
			// is raised; otherwise, when online is 1, the bare buffer is framed and dataReady is
			// raised. Any other saveState sends the previous buffer and count unchanged.
			if (Protocol.connectMode == 3) {
				try {
					byte[] p7 = Protocol.concatBytes(
							owner.owner.code.getBytes("utf-8"),
							owner.owner.code.length(), owner.owner.buffer,
							owner.owner.count);
					Protocol.dataBuffer = Protocol.buildTypedFrame(p7,
							(byte) 0x01);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The length is stored as a byte, so a frame longer than 127 bytes comes out
				// negative; if framing threw, the previous dataBuffer is measured.
				Protocol.dataLength = ((byte) Protocol.dataBuffer.length);
				// The flag is set only after dataBuffer and dataLength are in place.
				Protocol.cmdReady = 1;

			} else if (owner.owner.online == 1) {
				try {
					Protocol.frameBuffer = Protocol.buildTypedFrame(
							owner.owner.buffer, (byte) 0x01);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Protocol.frameLength = ((byte) Protocol.frameBuffer.length);
				Protocol.dataReady = 1;
			}
		}

	}

}
