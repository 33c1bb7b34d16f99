package com.nornera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;

import java.io.UnsupportedEncodingException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Timer;

public class Logo extends Activity {
	LoadingDialog loadDialog = null;

	Protocol pros = new Protocol();
	//网络连接的套接口
	Socket_connect sc = new Socket_connect(this);	
	//接受来自组件信息的handler
	LogoHandler handler = new LogoHandler(this);
	//为1时停止等待
	byte state;
	private Timer timer;	
	PrefsHelper db;	
	String[] accounts;
	private final byte delay = 5;

	UdpState broad;	
	
	public Logo(){
		db = new PrefsHelper(Logo.this);
		broad = new UdpState();
	}
	
	
	/**
	 * Builds command 11, raises cmdReady, then blocks the calling thread, polling every 50 ms
	 * until serverAck becomes 1 or state becomes 1.
	 */
	public final void sendQuery(){
		//发送数据
		pros.serverAck = 0x00;
		state = 0x00;
		try {
			pros.dataBuffer = pros.buildCommand((byte) 11);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The length is cast to a byte, so a buffer over 127 bytes wraps negative; for example,
		// 200 becomes -56.
		pros.dataLength = (byte) pros.dataBuffer.length;
		
		pros.cmdReady = 0x01;
		//等待查询指令结束，状态更新成功
		try {
			while (pros.serverAck != 0x01){
				// Another thread setting state to 1 ends the wait early, and serverAck is left as it
				// is.
				if (state == 0x01)
					return;
				Thread.sleep(50);
			}
			// Reset so the next query waits for a new acknowledgement.
			pros.serverAck = 0x00;
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Unlike sendQuery, this only queues the frame and returns without waiting.
	 */
	public final void sendLogin(){
		//发包
		pros.serverAck = 0x00;
		state = 0x00;
		//构造数据
		try {
			// The payload is the account name and password joined by "|"; for example, "ab" and
			// "pw" give "ab|pw", sent as frame type 5.
			pros.dataBuffer = pros.buildTypedFrame((pros.accountName + "|" + pros.accountPassword).getBytes("utf-8"), (byte) 5);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		pros.dataLength = (byte) pros.dataBuffer.length;
		
		pros.cmdReady = 0x01;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);	
		
		if (loadDialog == null)		//动画加载
			loadDialog = LoadingDialog.createLoadingDialog(this);
		loadDialog.show();
		
		// 启动线程
		Protocol.udpRunning = true;
		// The static send socket must exist before the sender thread starts; if creation fails, it
		// keeps its previous value.
		try {
			UdpState.receiveSocket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		Thread dp = new Thread(new UdpSenderTask(broad));
		dp.start();
		
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);								
		// prefs is set before WifiMonitorTask starts so that it is never seen unset.
		broad.prefs = new PrefsHelper(this);		
		Thread cm = new Thread(new WifiMonitorTask(broad, wm));		
		cm.start();
		// 获取账号
		accounts = db.getAccount();

		//启动初始化线程
		new InitThread(this).start();

	    // 启动定时器
	    new Handler().postDelayed(new LogoTask(this), 3000);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.logo, menu);
		return true;
	}
	
	public final void gotoMain(){
		Intent main = new Intent(this, Glsb.class);
		startActivity(main);
		Logo.this.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left); //开始动画
	}
	
	public final void stopTimer(){
		if (timer != null)
			timer.cancel();
		loadDialog.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		// Nulls the fields, so anything still running that reads them afterwards gets null.
		pros = null;
		handler = null;
		timer = null;
		db = null;
		loadDialog = null;  	
		super.onDestroy();
	}
	
}
