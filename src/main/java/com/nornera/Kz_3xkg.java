/*
 * Shows a remote host with up to three switches and a master switch. The host type is read as two
 * hex digits from the MAC and decides which controls stay visible; the online flag and IP come
 * from PrefsHelper, and the IP goes into the static Protocol.localIp. onCreate raises polling,
 * starts PollThread2, then InitSequenceThread when online or EncodeThread when offline in connect
 * mode 0x03. showSwitchState draws the master image from bytes[1] and switches one to three from
 * bytes[2] to bytes[4].
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

/**
 * 三键主机
 */

public class Kz_3xkg extends Activity {
	/**
	 * 设备元素
	 */
	TextView titleL, titleC, titleR;
	ImageView kg1, kg2, kg3;
	TextView t1, t2, t3;
	ImageView dsb, xxb, zkgb;
	LinearLayout zkg;

	int type;
	String code;
	String tmp;
	/**
	 * Status bytes read by showSwitchState: index 1 is the master switch, 2 to 4 are switches one
	 * to three.
	 */
	byte[] bytes;
	/**
	 * Set from PrefsHelper; 1 selects InitSequenceThread in onCreate, any other value falls back
	 * to the connect-mode check.
	 */
	int online;

	// 变量
	Timer timer;
	Protocol pros = new Protocol();

	// 发送指令用的
	byte[] buffer = new byte[4];
	byte exchangeDone = 0;
	byte commandType = 1;
	//发送
	byte queryType = 8;
	// 是否是第一次开始
	byte cc = 0;

	// 接收来自组件的消息
	StateHandler receiver = new StateHandler(this);

	LoadingDialog loadDialog = null;
	
	PrefsHelper db = new PrefsHelper(Kz_3xkg.this);
	
	boolean polling = false;

	static void dismissLoading(Kz_3xkg kz3x) {
		if (kz3x.loadDialog != null) {
			kz3x.loadDialog.dismiss();
			kz3x.loadDialog = null;
		}
	}

	/**
	 * Touches only the three switch images; the master row, timer and info buttons keep their
	 * state.
	 */
	static void setButtonsEnabled(Kz_3xkg kz3x, boolean enabled) {
		kz3x.kg1.setEnabled(enabled);
		kz3x.kg2.setEnabled(enabled);
		kz3x.kg3.setEnabled(enabled);
	}

	// 根据收到的状态显示各开关图片
	static void showSwitchState(Kz_3xkg kz3x) {
		// 49 selects the on image for each position; any other byte selects off. bytes needs at
		// least five entries.
		if (kz3x.bytes[1] == 49) {
			kz3x.zkgb.setImageResource(R.drawable.kg_3x_on);
		} else {
			kz3x.zkgb.setImageResource(R.drawable.kg_3x_off);
		}
		if (kz3x.bytes[2] == 49) {
			kz3x.kg1.setImageResource(R.drawable.sockes_on);
		} else {
			kz3x.kg1.setImageResource(R.drawable.sockes_off);
		}
		if (kz3x.bytes[3] == 49) {
			kz3x.kg2.setImageResource(R.drawable.sockes_on);
		} else {
			kz3x.kg2.setImageResource(R.drawable.sockes_off);
		}
		if (kz3x.bytes[4] == 49) {
			kz3x.kg3.setImageResource(R.drawable.sockes_on);
		} else {
			kz3x.kg3.setImageResource(R.drawable.sockes_off);
		}
	}

	static void stopPolling(Kz_3xkg kz3x) {
		kz3x.polling = false;
	}
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置显示界面与预设显示界面
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); //自定义标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kz_3xkg);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// 初始化按钮所使用的数据
		code = pros.currentMac;
		// Characters 2 and 3 of the MAC are parsed as hex, e.g. "AB07CD" gives "07" and type 7; a
		// MAC shorter than four characters or with non-hex characters there throws.
		type = Integer.parseInt(code.substring(2, 4), 16);
		
		titleL = (TextView) findViewById(R.id.title_l);
		titleC = (TextView) findViewById(R.id.title_c);
		titleR = (TextView) findViewById(R.id.title_r);
		titleL.setText(getString(R.string.fh));
		titleC.setText(pros.deviceName);
		titleR.setText("");

		kg1 = (ImageView) findViewById(R.id.kz_3xkg_bt1);
		kg2 = (ImageView) findViewById(R.id.kz_3xkg_bt2);
		kg3 = (ImageView) findViewById(R.id.kz_3xkg_bt3);
		zkg = (LinearLayout) findViewById(R.id.kgx3_zkg);
		zkgb = (ImageView) findViewById(R.id.kgx3_zkg_im);
		dsb = (ImageView) findViewById(R.id.kz_3xkg_time);
		xxb = (ImageView) findViewById(R.id.kz_3xkg_info);

		t1 = (TextView) findViewById(R.id.kgx3_t1);
		t2 = (TextView) findViewById(R.id.kgx3_t2);
		t3 = (TextView) findViewById(R.id.kgx3_t3);

		
		// Type 7 hides the master row, the third switch and its label, leaving two switches.
		if(type == 7){
			zkg.setVisibility(View.GONE);
			kg3.setVisibility(View.GONE);	
			t3.setVisibility(View.GONE);	
		}
		else if(type == 6){
			// Type 6 leaves only the first switch: the master row and image, switches two and
			// three, and all three labels are hidden.
			zkg.setVisibility(View.GONE);
			kg2.setVisibility(View.GONE);	
			kg3.setVisibility(View.GONE);	
			t1.setVisibility(View.GONE);
			t2.setVisibility(View.GONE);
			t3.setVisibility(View.GONE);
			zkgb.setVisibility(View.GONE);
		}
		else if(type == 3){
			// Type 3 keeps all three switches and hides only the master row; any other type leaves
			// every control visible.
			zkg.setVisibility(View.GONE);			
		}
		// ---------------------------------------------------------------------

		online = db.isDeviceOnline(code);
		tmp = db.getIpByMac(code);
		Protocol.localIp = tmp;
		
		// ---------------------------------------------------------------------
		// 连接按钮事件
		
		// 点击查询信息
		dsb.setOnClickListener(new NavigateRwClickListener3x(this));
		xxb.setOnClickListener(new OpenSxClickListener3x(this));
		titleL.setOnClickListener(new BackClickListener3x(this));
		//全开关
		zkg.setOnClickListener(new ToggleAllClickListener(this));
		// 点击开关
		kg1.setOnClickListener(new SocketToggle1Listener(this));
		kg2.setOnClickListener(new SocketToggle2Listener(this));
		kg3.setOnClickListener(new SocketToggle3Listener(this));
	
		// 开启定时查询
    	polling = true;
    	// polling must be set before PollThread2 starts.
    	new PollThread2(this).start();
		
		// When the device is marked online, InitSequenceThread runs. Otherwise, only connectMode
		// 0x03 starts EncodeThread; any other mode sends no initial query.
		if (online == 1){
			// The LAN buffer's first byte is cleared just before the thread starts, as the server
			// buffer is on the other path.
			pros.multiLanBuffer[0] = 0x00;
			new InitSequenceThread(this).start();
		}else{
			if (Protocol.connectMode == 0x03){
				exchangeDone = 0;
				pros.multiServerBuffer[0] = 0x00;
				cc = 0;
				new EncodeThread(this).start();
			}}
		
		
		// exchangeDone becomes 1 right after the threads are started, not when they finish.
		exchangeDone = 1;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kz_3xkg, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		polling = false;
		super.onDestroy();
	}
	
	@Override   
	      public void onBackPressed() {  
			// polling is cleared first, then the UI thread blocks 50 ms before Glsb is started.
			polling = false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(this, Glsb.class);
	    	startActivity(intent);
	    	Kz_3xkg.this.finish();
	    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	//返回上一种类型的动画转场
		}

}
