/*
 * Manages the client socket. connect() picks the server host from PrefsHelper, opens the socket,
 * starts the sender and receiver threads, and on first initialisation queues an account frame.
 * Threads share state through Protocol's static fields: a frame is placed in dataBuffer and
 * dataLength and then flagged with cmdReady = 1, while serverAck signals answers to
 * requestConfigAck. Any failure during connect, and starting without a network, both go through
 * reconnect, which starts a ReconnectThread.
 */
package com.nornera;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Socket_connect extends Application {

	byte cmdHead = 0X04;
	byte cmdTail = 0X05;

	byte cmdType = 0x00;
	byte cmdState = 0x00;
	String serverHost = "server.example";
	final Integer serverPort = 8081;
	private final Integer backupPort = 8080;

	protected String statusMessage = "";
	
	/**
	 * Static, so every instance shares one socket.
	 */
	protected static Socket socket = null;
	private Thread receiverThread = null;
	private Thread senderThread = null;
	
	private final int bufferSize = 4096;
	private final int maxPending = 100;
	
	OutputStream outputStream;
	InputStream inputStream;
	Context context;
	Protocol protocol = new Protocol();
	boolean disconnected = true;
	int sendCount,receiveCount;
	PrefsHelper configStore;
	String[] configItems;
	
	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public Socket_connect(Context context) {
		this.context = context;
	}

	/**
	 * 检查手机网络是否可用
	 * 
	 * @return
	 */
	public final boolean isNetworkAvailable() {
		/**
		 * 得到手机网络管理器
		 */
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		/**
		 * 返回手机网络信息
		 */
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false when there is no active network.
		return info != null ? info.isAvailable() : false;
	}

	/**
	 * 请求socket，建立连接
	 */

	public final void connect() {
		// The store and host are set up before the network check, since ReconnectThread uses
		// both after an offline start.
		configStore = new PrefsHelper(
				context);
		String lastIp = configStore.getIp();
		// A stored value shorter than 5 characters is not used; instead the current default host
		// is saved, so later reads return it.
		if (lastIp.length()>=5) {
			serverHost = lastIp;
		}else {
			configStore.saveIp(serverHost);
		}
		if (isNetworkAvailable()) {
			try {
				// Creat a new Socket instance and connect to server
				socket = new Socket(serverHost, serverPort);
				// The reader and sender run before any query, since the query waits for its answer.
				Protocol.connectMode = 1;
				protocol.setReadyFlag(true);
				startSender();
				startReceiver();
				if (Protocol.initState == 0) {
					String[] getAccount = configStore.getAccount();
					if(getAccount[0].equals("")) {
						// Blocks until serverAck is 1, then reads the account again.
						requestConfigAck();
						getAccount = configStore.getAccount();
					}

					Protocol.accountName = getAccount[0];
					Protocol.accountPassword = getAccount[1];
					// cmdReady is cleared while dataBuffer and dataLength are replaced, and set to
					// 1 only once both describe the same frame.
					Protocol.cmdReady = 0;
					// The account is sent as the name and password joined by "|" and encoded as
					// UTF-8.
					byte[] accountInfo = (Protocol.accountName + "|" + Protocol.accountPassword).getBytes("utf-8");
					Protocol.dataBuffer = protocol.buildTypedFrame(accountInfo, cmdTail);
					// The length is cast to a byte, so frames longer than 127 bytes store a
					// negative value.
					Protocol.dataLength = (byte) Protocol.dataBuffer.length;
					Protocol.cmdReady = 1;
					Thread.sleep(300);
				}
				
				disconnected = false;
				Protocol.switchState = 1;
				Thread.sleep(50);
			} catch (Exception e) {
				protocol.setReadyFlag(false);	
				try {
					Thread.sleep(300);
				} catch (InterruptedException s) {
					e.printStackTrace();
				}
				reconnect();
				Protocol.switchState = 0;
			}
		}else {
			reconnect();
			Protocol.switchState = 0;
		}
	}

	public final void startSender() {
		senderThread = new SocketSendThread(this);
		senderThread.start();
	}
	public final void startReceiver() {
		receiverThread = new SocketReaderThread(this);
		receiverThread.start();
	}
	
	/**
	 * 重新连接
	 */
	public final void reconnect() {
		System.out.println("*****************************************");
		System.out.println("断线重连");
		System.out.println("*****************************************");
		// Marks the link as down and resets protocolVersion and connectMode before the reconnect
		// thread starts.
		disconnected = true;
		protocol.protocolVersion = 1;
		Protocol.connectMode = 0;
		new ReconnectThread(this).start();
	}
	
	public final void requestConfigAck() {
		Protocol.serverAck = 0;
		try {
			// If building the 0x0B command throws, dataBuffer keeps its previous frame, which is
			// then flagged ready again.
			Protocol.dataBuffer = protocol.buildCommand((byte) 0x0B);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		Protocol.dataLength = (byte) Protocol.dataBuffer.length;
		Protocol.cmdReady = 1;
		try {
			// Polls every 200 ms with no time limit. The loop ends only when serverAck becomes 1
			// or the sleep is interrupted, and serverAck is reset to 0 for the next request.
			while (Protocol.serverAck != 1) {
				Thread.sleep(200);
			}
			Protocol.serverAck = 0;
			return;
		} catch (Exception e) {
		}
	}
}
