/*
 * While Protocol's ready flag is set, it polls every 50 ms and writes dataBuffer bytes 0 to
 * dataLength to Socket_connect.socket. Any exception ends the thread; if cmdState is 0, it first
 * sets it to 1, clears the flag, waits 300 ms and calls reconnect.
 */
package com.nornera;

final class SocketSendThread extends Thread {
	final Socket_connect socketConnect;

	SocketSendThread(Socket_connect socketConnect) {
		this.socketConnect = socketConnect;
	}

	@Override
	public final void run() {
		while (Protocol.isReadyFlag()) {
			try {
				if (Protocol.cmdReady == 1) {
					// Cleared before the write, so a command queued during the write is sent next.
					Protocol.cmdReady = 0;
					socketConnect.outputStream = Socket_connect.socket.getOutputStream();
					socketConnect.outputStream.write(Protocol.dataBuffer, 0, Protocol.dataLength);
					System.out.println("sent: " + new String(Protocol.dataBuffer, 0, Protocol.dataLength));
				}
				Thread.sleep(50L);
			} catch (Exception e) {
				// cmdState 1 means a reconnect was already started, so a later failure just exits.
				if (socketConnect.cmdState == 0) {
					socketConnect.cmdState = 1;
					Protocol.setReadyFlag(false);
					try {
						Thread.sleep(300L);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
					socketConnect.reconnect();
					return;
				}
				return;
			}
		}
	}
}
