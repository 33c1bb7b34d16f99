/*
 * Background loop that runs while its Socket_connect owner is flagged disconnected. It reopens the
 * server socket, restarts the sender and receiver threads, and queues a login frame built from the
 * stored account. The whole attempt repeats every second and the thread exits once disconnected is
 * cleared.
 */
package com.nornera;

import java.net.Socket;

final class ReconnectThread extends Thread {
	final Socket_connect owner;

	ReconnectThread(final Socket_connect socketConnect) {
		super();
		this.owner = socketConnect;
	}

	@Override
	public final void run() {
		while (owner.disconnected) {
			try {
				// While sendState is 1, no attempt is made; DialogResetTask clears it.
				if (Protocol.sendState != 1) {
					if (owner.isNetworkAvailable()) {
						try {
							// retry every 5 seconds until the server accepts the connection
							while (true) {
								try {
									Socket_connect.socket = new Socket(owner.serverHost, owner.serverPort);
									Protocol.connectMode = 1;
									Protocol.cmdReady = 0;
									break;
								} catch (Exception error) {
									;
								}

								Thread.sleep(5000);
							}

							// The ready flag is set before the receiver starts, since
							// SocketReaderThread returns at once when it is false. cmdState 0
							// re-arms the reader's call to reconnect after a later failure.
							owner.protocol.setReadyFlag(true);
							Thread.sleep(100);
							owner.cmdState = 0;
							owner.startSender();
							owner.startReceiver();
							Thread.sleep(300);
							owner.disconnected = false;
							Thread.sleep(150);
							Socket_connect.socket.getOutputStream().flush();
							// An empty stored account name triggers requestConfigAck, after which
							// the account is read again.
							String[] configItems = owner.configStore.getAccount();
							if (configItems[0].equals("")) {
								owner.requestConfigAck();
								configItems = owner.configStore.getAccount();
							}

							Protocol.accountName = configItems[0];
							Protocol.accountPassword = configItems[1];
							Protocol.dataBuffer = owner.protocol
									.buildTypedFrame((Protocol.accountName + "|" + Protocol.accountPassword)
											.getBytes("utf-8"), owner.cmdTail);
							// The length is narrowed to a byte, so a 200-byte frame is stored as
							// -56.
							Protocol.dataLength = (byte) Protocol.dataBuffer.length;
							// Buffer and length are set before cmdReady, the same handoff that
							// SendTextClickListener uses.
							Protocol.cmdReady = 1;
							Thread.sleep(150);
							Protocol.protocolVersion = 2;
							Protocol.connectMode = 2;
						} catch (Exception error2) {
							;
						}
					}

					// An exception thrown after disconnected was cleared still ends the thread
					// here. Otherwise the thread waits 1 s and tries again.
					if (!owner.disconnected) {
						System.out.println("重连成功");
						return;
					}
				}

				Thread.sleep(1000);
			} catch (Exception error) {
				error.printStackTrace();
			}
		}
	}
}
