/*
 * Shows one remote switch: the device's MAC comes from Protocol.currentMac, its online flag and IP
 * come from PrefsHelper, and the IP is stored in the static Protocol.localIp. onCreate wires the
 * listeners, raises polling and starts PollThread, SetKeyThread and SendDataThread; stopPolling,
 * onDestroy and the back key clear polling again. showSwitchState draws the switch image from
 * bytes[1].
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

public class Kz extends Activity {
	
	/**
	 * 设备元素
	 */
	TextView titleL, titleC, titleR;
	ImageView kg, xx, ds;
	
	String code;
	String tmp;
	/**
	 * Must be filled before showSwitchState runs, with at least two entries; a null or shorter
	 * array throws.
	 */
	byte[] bytes;
	int yfsjnum;
	
	// 变量
	byte exchangeDone = 0;
	byte stateB = 0;
	Timer timer;
	Protocol pros = new Protocol();
	
	// 循环发送
	byte queryType = 8;
	byte commandType = 1;
	// 发送指令用的
	byte[] buffer = new byte[6];
	
	//接收来自组件的消息
    StatusHandler receiver = new StatusHandler(this);

	LoadingDialog loadDialog = null;
	
	PrefsHelper db = new PrefsHelper(Kz.this);
	
	boolean polling = false;

	/**
	 * Nulling the field after dismissing makes a second call do nothing.
	 */
	static void dismissLoading(Kz kz) {
		if (kz.loadDialog != null) {
			kz.loadDialog.dismiss();
			kz.loadDialog = null;
		}
	}

	// 根据收到的状态显示开关图片
	static void showSwitchState(Kz kz) {
		// 49 draws the on image; any other value, including 48, draws the off image.
		if (kz.bytes[1] == 49) {
			kz.kg.setImageResource(R.drawable.kz_kg1);
		} else {
			kz.kg.setImageResource(R.drawable.kz_kg2);
		}
	}

	static void stopPolling(Kz kz) {
		kz.polling = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//设置显示界面与预设显示界面
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	//自定义标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kz);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		
		// A MAC string; the same value keys both PrefsHelper lookups below.
		code = pros.currentMac;
		
		titleL = (TextView) findViewById(R.id.title_l);		
		titleC = (TextView) findViewById(R.id.title_c);		
		titleR = (TextView) findViewById(R.id.title_r);
		titleL.setText(getString(R.string.fh));
		titleC.setText(pros.deviceName);		
		titleR.setText("");	
		
		kg = (ImageView) findViewById(R.id.kz_kg);
		xx = (ImageView) findViewById(R.id.kz_xx);		
		ds = (ImageView) findViewById(R.id.kz_ds);	
		
		// ---------------------------------------------------------------------
		    
		yfsjnum = db.isDeviceOnline(code);
		tmp = db.getIpByMac(code);
		// A static field, so the IP is shared through the class rather than through the pros
		// instance.
		Protocol.localIp = tmp;
		
		  
		// ---------------------------------------------------------------
		titleL.setOnClickListener(new BackClickListener3(this));
    	kg.setOnClickListener(new ToggleImageClickListener(this));    	        	
		//点击查询信息
    	xx.setOnClickListener(new OpenSxClickListener(this));
        ds.setOnClickListener(new NavigateRwClickListener(this));
        
        polling = true;
     	//开启查询
		new PollThread(this).start();
		//发送开关指令
		pros.socketLanBuffer[0] = 0x00;
        // socketLanBuffer[0] is cleared first so that SetKeyThread starts from a fresh status.
        new SetKeyThread(this).start();
        
        // 查询
        exchangeDone = 0;
        // exchangeDone becomes 1 as soon as SendDataThread is started, not when its query finishes.
        pros.socketServerBuffer[0] = 0x00;
        new SendDataThread(this).start();
        exchangeDone = 1;
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kz, menu);//Menu集合
		return true;
	}
	
	@Override
	protected void onDestroy() {
		polling = false;
		super.onDestroy();
	}

	
	@Override   
      public void onBackPressed() {  
		// polling is cleared first, then the UI thread blocks 80 ms before Glsb is started.
		polling = false;
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, Glsb.class);
    	startActivity(intent);
    	Kz.this.finish();
    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	//返回上一种类型的动画转场
	}

}
