/*
 * Shows and edits the state of one remote device, read from Protocol.humidifierServerBuffer as
 * ASCII digit bytes: power, an active flag, a mode, a four-step level, an on/off flag and two
 * two-digit readings shown as percent and degrees. onCreate binds views and listeners, shows a
 * loading dialog, clears the buffer's first byte, then starts SendAndWaitThread, a one-shot 10 s
 * HeartbeatTask and, with the send flag raised, ModePollThread. refreshState copies the buffer
 * into the data_* fields and views, and fillCommand turns those fields back into a five-byte ASCII
 * command.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

public class Jsq extends Activity {
	/**
	 * 设备元素
	 */
	TextView titleL, titleC, titleR;
	
	LinearLayout v3_ll;
	ImageView v3_bg1;
	ImageView wlbg;
	TextView v3_qdx1, v3_qdx2,v3_qdx3, v3_qdx4, v3_qdx5;
	TextView v3_flz;
	TextView v3_sd, v3_wd;
	
	String address;
	Timer timer_check;
	
	// 图片获取
	Bitmap bitmap;
	
	BitmapFactory.Options opt;
	//当前数据
	byte data_kg = 0x00;	 
	/**
	 * 0 or 1, set from buffer byte 3 by refreshState and written into command slot 1 by
	 * fillCommand.
	 */
	byte data_mode = 0x00;
	/**
	 * 0 to 3, set from buffer byte 4; fillCommand writes it as '0' to '3' into slot 2.
	 */
	byte data_lv = 0x00;
	byte data_air = 0x00;
	
	byte exchangeDone = 0;

	// 本地变量
	volatile byte timedOut = 0x00;
	
	LoadingDialog loadDialog = null;
	
	Protocol sharedState = new Protocol();
	
	// 循环发送
	byte queryType = 8;
	byte commandType = 1;
	Timer pollTimer = null;
	MainHandler2 responseHandler = new MainHandler2(this);	

	// 发送指令用的
	byte[] command = new byte[5];

	/**
	 * Clearing the field after dismissing makes a repeat call do nothing and lets the null check
	 * in onCreate build a fresh dialog next time.
	 */
	static void dismissLoading(Jsq jsq) {
		if (jsq.loadDialog != null) {
			jsq.loadDialog.dismiss();
			jsq.loadDialog = null;
		}
	}

	// 按当前状态填充指令，index对应的位留给调用者设置
	static void fillCommand(Jsq jsq, int index) {
		// Slot 0 is written whatever index is, and an index outside 1..4 refills all five slots.
		// For example, mode 1, level 2, flag 0 and index 2 give {50, 49, unchanged, 48, 57},
		// leaving slot 2 for the caller.
		jsq.command[0] = 50;
		if (index != 1) {
			if (jsq.data_mode == 1) {
				jsq.command[1] = 49;
			} else {
				jsq.command[1] = 48;
			}
		}
		// Levels 0, 1 and 2 map to 48, 49 and 50; any other value, including 3, gives 51.
		if (index != 2) {
			if (jsq.data_lv == 0) {
				jsq.command[2] = 48;
			} else if (jsq.data_lv == 1) {
				jsq.command[2] = 49;
			} else if (jsq.data_lv == 2) {
				jsq.command[2] = 50;
			} else {
				jsq.command[2] = 51;
			}
		}
		if (index != 3) {
			if (jsq.data_air == 1) {
				jsq.command[3] = 49;
			} else {
				jsq.command[3] = 48;
			}
		}
		if (index != 4) {
			jsq.command[4] = 57;
		}
	}

	static void markTimedOut(Jsq jsq) {
		jsq.timedOut = 1;
	}

	// 根据收到的状态刷新界面
	static void refreshState(Jsq jsq) {
		// Byte 1 equal to 49 means powered; any other value resets data_kg and the views through
		// init.
		if (Protocol.humidifierServerBuffer[1] == 49) {
			jsq.data_kg = 1;
			// All seven controls are enabled before byte 2 is checked; the else branch below
			// disables them again.
			jsq.v3_bg1.setEnabled(true);
			jsq.v3_qdx1.setEnabled(true);
			jsq.v3_qdx2.setEnabled(true);
			jsq.v3_qdx3.setEnabled(true);
			jsq.v3_qdx4.setEnabled(true);
			jsq.v3_flz.setEnabled(true);
			jsq.v3_qdx5.setEnabled(true);
			if (Protocol.humidifierServerBuffer[2] == 49) {
				jsq.v3_sd.setBackgroundResource(R.drawable.et_stlye);
				jsq.v3_wd.setBackgroundResource(R.drawable.et_stlye);
				// Each reading is two ASCII digits; bytes '2' and '5' give (50-48)*10 + (53-48) =
				// 25. Bytes 6-7 go to the degrees view and bytes 8-9 to the percent view.
				String wd = String.valueOf((Protocol.humidifierServerBuffer[6] - 48) * 10 + (Protocol.humidifierServerBuffer[7] - 48));
				String sd = String.valueOf((Protocol.humidifierServerBuffer[8] - 48) * 10 + (Protocol.humidifierServerBuffer[9] - 48));
				jsq.v3_sd.setText("     " + sd + "%         ");
				jsq.v3_wd.setText("     " + wd + "\u00b0         ");
				if (Protocol.humidifierServerBuffer[3] == 49) {
					jsq.data_mode = 1;
				} else {
					jsq.data_mode = 0;
				}
				// Bytes '0', '1' and '2' give levels 0, 1 and 2 and highlight qdx3, qdx2 or qdx1
				// in that order; any other byte gives level 3, highlights none and picks the bt4_3
				// image.
				if (Protocol.humidifierServerBuffer[4] == 48) {
					jsq.data_lv = 0;
					jsq.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl);
					jsq.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.bitmap = BitmapFactory.decodeResource(jsq.getResources(), R.drawable.bt4, jsq.opt);
					jsq.wlbg.setImageBitmap(jsq.bitmap);
				} else if (Protocol.humidifierServerBuffer[4] == 49) {
					jsq.data_lv = 1;
					jsq.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl);
					jsq.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.bitmap = BitmapFactory.decodeResource(jsq.getResources(), R.drawable.bt4_1, jsq.opt);
					jsq.wlbg.setImageBitmap(jsq.bitmap);
				} else if (Protocol.humidifierServerBuffer[4] == 50) {
					jsq.data_lv = 2;
					jsq.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl);
					jsq.bitmap = BitmapFactory.decodeResource(jsq.getResources(), R.drawable.bt4_2, jsq.opt);
					jsq.wlbg.setImageBitmap(jsq.bitmap);
				} else {
					jsq.data_lv = 3;
					jsq.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl1);
					jsq.bitmap = BitmapFactory.decodeResource(jsq.getResources(), R.drawable.bt4_3, jsq.opt);
					jsq.wlbg.setImageBitmap(jsq.bitmap);
				}
				if (Protocol.humidifierServerBuffer[5] == 49) {
					jsq.data_air = 1;
					jsq.v3_flz.setBackgroundResource(R.drawable.et_stlye1);
				} else {
					jsq.data_air = 0;
					jsq.v3_flz.setBackgroundResource(R.drawable.et_stlye2);
				}
			} else {
				// Here the readings text and the data_* fields keep their previous values; only
				// the controls and the image change.
				jsq.v3_bg1.setEnabled(false);
				jsq.v3_qdx1.setEnabled(false);
				jsq.v3_qdx2.setEnabled(false);
				jsq.v3_qdx3.setEnabled(false);
				jsq.v3_qdx4.setEnabled(false);
				jsq.v3_flz.setEnabled(false);
				jsq.v3_qdx5.setEnabled(false);
				jsq.bitmap = BitmapFactory.decodeResource(jsq.getResources(), R.drawable.bt5, jsq.opt);
				jsq.wlbg.setImageBitmap(jsq.bitmap);
			}
		} else {
			// init disables only qdx1-3 and flz, so the power image, qdx4 and qdx5 stay clickable
			// while off.
			jsq.data_kg = 0;
			jsq.init();
		}
	}
	
	/**
	 * Resets the views to a placeholder look with '--' readings. The views must already be bound
	 * by onCreate, or these calls throw NullPointerException.
	 */
	public final void init(){
		v3_qdx1.setEnabled(false);
		v3_qdx2.setEnabled(false);
		v3_qdx3.setEnabled(false);
		v3_flz.setEnabled(false);
		
		v3_sd.setBackgroundResource(R.drawable.et_stlye_lx);
		v3_wd.setBackgroundResource(R.drawable.et_stlye_lx);
		v3_qdx1.setBackgroundResource(R.drawable.et_stlye_lx);
		v3_qdx2.setBackgroundResource(R.drawable.et_stlye_lx);
		v3_qdx3.setBackgroundResource(R.drawable.et_stlye_lx);
		v3_flz.setBackgroundResource(R.drawable.et_stlye_lx1);
		
		bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.bt6, opt); 
		wlbg.setImageBitmap(bitmap);
		
		v3_sd.setText("    --%         " );
		v3_wd.setText("    --°         " );
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置显示界面与预设显示界面
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsq);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		
		// address holds the reference taken here, so a later reassignment of
		// sharedState.currentMac does not reach this screen.
		address = sharedState.currentMac;
		
		titleL = (TextView) findViewById(R.id.title_l);		
		titleC = (TextView) findViewById(R.id.title_c);		
		titleR = (TextView) findViewById(R.id.title_r);
		titleL.setText(getString(R.string.fh));
		titleC.setText(sharedState.deviceName);		
		titleR.setText("");	
		
		v3_ll = (LinearLayout) findViewById(R.id.v3_jsq_qbg);
		v3_bg1 = (ImageView) findViewById(R.id.v3_jsq_kg);
		wlbg = (ImageView) findViewById(R.id.v3_jsq_wlbg);
		v3_qdx1 = (TextView) findViewById(R.id.v3_jsq_l);
		v3_qdx2 = (TextView) findViewById(R.id.v3_jsq_m);
		v3_qdx3 = (TextView) findViewById(R.id.v3_jsq_h);
		v3_qdx4 = (TextView) findViewById(R.id.v3_jsq_info);
		v3_qdx5 = (TextView) findViewById(R.id.v3_jsq_ds);
		v3_flz = (TextView) findViewById(R.id.v3_jsq_flz);
		v3_sd = (TextView) findViewById(R.id.v3_jsq_sd);
		v3_wd = (TextView) findViewById(R.id.v3_jsq_wd);
		
		
		// -------------------------------------------------------------------
		//界面常量获取
		opt = new BitmapFactory.Options(); 
		opt.inJustDecodeBounds = true;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
        // Set back to false before any decode, so this options object yields full bitmaps here and
        // in refreshState and init.
        opt.inJustDecodeBounds = false;		
        BitmapFactory.decodeResource(this.getResources(),R.drawable.bt4_3, opt); 

        
		titleL.setOnClickListener(new BackClickListener2(this));
		
		v3_bg1.setOnClickListener(new ModeToggleListener(this));        
        v3_qdx3.setOnClickListener(new LevelClickListener(this));   
        v3_qdx2.setOnClickListener(new StateClickListener(this));       
        v3_qdx1.setOnClickListener(new ScanClickListener(this));     
        v3_qdx4.setOnClickListener(new NoOpClickListener(this)); 
		v3_qdx5.setOnClickListener(new NavigateToRwListener(this));       
		v3_flz.setOnClickListener(new ToggleClickListener(this));

		// ---------------------------------------------------------------------

		// 刷新
		exchangeDone = 0;
		if (loadDialog == null)
			loadDialog = LoadingDialog.createLoadingDialog(this);
		loadDialog.show();
		
		//开启查询
		sharedState.humidifierServerBuffer[0] = 0x00;
		// timedOut is reset before the send thread starts; markTimedOut raises it to 1 when the
		// 10 s timeout fires.
		timedOut = 0;
		new SendAndWaitThread(this).start();
		
		//开启计时器
		timer_check = new Timer();
		// Runs once after 10000 ms, not repeatedly; cancelling timer_check on back drops it if it
		// has not fired yet.
		timer_check.schedule(new HeartbeatTask(this), 10000);
		
		sharedState.setSendFlag(true);
		new ModePollThread(this).start();				
	}

		@Override   
	      public void onBackPressed() {  
			// Stop order: send flag off, timer cancelled, then the UI thread blocks 400 ms before
			// Glsb is started.
			sharedState.setSendFlag(false);
			timer_check.cancel();
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(this, Glsb.class);
	    	startActivity(intent);
	    	Jsq.this.finish();
	    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	
		}
}
