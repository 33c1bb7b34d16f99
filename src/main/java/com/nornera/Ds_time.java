/*
 * Lets the user compose a new timer entry for the current device with hour and minute wheels,
 * seven weekday toggles, output toggles and option labels. onCreate chooses which widgets show and
 * presets bytes of the 23-byte frame from Protocol.saveState and from the device mode parsed out
 * of Protocol.currentMac. It then attaches listener objects, each constructed with this activity.
 * The slot number written into the frame is taken from Protocol.sockIndex.
 */
package com.nornera;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class Ds_time extends Activity 
{
	byte[] buffer;

	
	TextView titleLeft;
	TextView titleCenter;
	ImageView led1;
	ImageView led2;
	ImageView led3;
	ImageView led0;

	LinearLayout mkLayout;// 选择模块
	LinearLayout kgLayout;//
	LinearLayout wlLayout;//

	TextView totalText;// 总时间
	TextView weekday1;
	TextView weekday2;
	TextView weekday3;
	TextView weekday4;
	TextView weekday5;
	TextView weekday6;
	TextView weekday7;

	
	TextView gLabel;
	TextView zLabel;//
	TextView dLabel;//

	TextView label2;// 说明 分别对应不同模块 有不同的提示
	TextView label3;//
	TextView label4;//

	/**
	 * repeatFlag ends up 1 only for type 3 devices whose mode is 7, 6 or 3, and 0 otherwise.
	 */
	byte flag, repeatFlag;

	/**
	 * For type 1, bytes 1–2 hold a fixed '7' and the slot digit; for types 2 and 3, bytes 4–5 hold
	 * them, and bytes 17–19 are also preset.
	 */
	byte[] frame = new byte[23];
	/**
	 * Eleven ASCII bytes, reset to '0' by clearTimeBytes.
	 */
	byte[] timeBytes = new byte[11];
	
	byte state1, state2, state3;
	LinearLayout btLayout;
	String date;
	int hour;
	int minute;
	String hourText;
	String minuteText;
	String timeText;
	WheelView hourWheel;//添加 时间加减器
	WheelView minuteWheel;//
	// Scrollings
	boolean hourChanged = false;//时间改变
	boolean minuteChanged = false;//
	Button okButton;
	Button cancelButton;
	Protocol settings = new Protocol();
	DsTimeHandler timeListener = new DsTimeHandler(this);
	int index;

	/** 时、分补零为两位字符串 **/
	static void updateTimeText(Ds_time dsTime) {
		// Reads the hour and minute fields, so callers must update them first; hour 7 and minute
		// 30 give "07" and "30", while 12 stays "12".
		if (dsTime.hour < 10) {
			dsTime.hourText = "0" + dsTime.hour;
		} else {
			dsTime.hourText = "" + dsTime.hour;
		}
		if (dsTime.minute < 10) {
			dsTime.minuteText = "0" + dsTime.minute;
		} else {
			dsTime.minuteText = "" + dsTime.minute;
		}
	}

	/**
	 * Attaches a fresh EmptyWheelScrollListener bound to this activity; onCreate calls it for both
	 * wheels.
	 */
	private void bindWheel(WheelView wheel) {
		wheel.a(new EmptyWheelScrollListener(this));
	}

	String code;
	int online;
	int mode;
	PrefsHelper parser = new PrefsHelper(this);

	/**
	 * Fills all 11 timeBytes with 0x30, the ASCII digit '0'.
	 */
	public final void clearTimeBytes() {
		int i;
		for (i = 0; i < 11; i++)
			timeBytes[i] = 0x30;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but still before setContentView, as the window requires.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.ds_time);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		 code = Protocol.currentMac;
		online = parser.isDeviceOnline(code);
		// The hex value from characters 2..3 selects the type 3 variant below.
		mode = Integer.parseInt(code.substring(2, 4), 16);
		/** 自定义标题栏 **/
		titleLeft = (TextView) findViewById(R.id.title_l);
		titleCenter = (TextView) findViewById(R.id.title_c);
		titleLeft.setText(this.getString(R.string.fh));
		titleCenter.setText(this.getString(R.string.timi_add));
		titleLeft.setOnClickListener(new BackClickListener(this));
		weekday1 = (TextView) findViewById(R.id.ds_xq1);
		weekday2 = (TextView) findViewById(R.id.ds_xq2);
		weekday3 = (TextView) findViewById(R.id.ds_xq3);
		weekday4 = (TextView) findViewById(R.id.ds_xq4);
		weekday5 = (TextView) findViewById(R.id.ds_xq5);
		weekday6 = (TextView) findViewById(R.id.ds_xq6);
		weekday7 = (TextView) findViewById(R.id.ds_xq7);
	
		gLabel = (TextView) findViewById(R.id.ds_jsq_wl_g);
		zLabel = (TextView) findViewById(R.id.ds_jsq_wl_z);
		dLabel = (TextView) findViewById(R.id.ds_jsq_wl_d);
		label2 = (TextView) findViewById(R.id.ds_string2);
		label3 = (TextView) findViewById(R.id.ds_string3);
		label4 = (TextView) findViewById(R.id.ds_string4);
		mkLayout = (LinearLayout) findViewById(R.id.ds_mk);// 模块
		kgLayout = (LinearLayout) findViewById(R.id.ds_kg_zkg3);
		wlLayout = (LinearLayout) findViewById(R.id.ds_jsq_wl);
		led0 = (ImageView) findViewById(R.id.ds_3x_xl_0);
		led1 = (ImageView) findViewById(R.id.ds_3x_xl_1);
		led2 = (ImageView) findViewById(R.id.ds_3x_xl_2);
		led3 = (ImageView) findViewById(R.id.ds_3x_xl_3);
		totalText = (TextView) findViewById(R.id.ds_zong);
		btLayout = (LinearLayout) findViewById(R.id.ds_ly_bt);// 按钮
		
		okButton = (Button) findViewById(R.id.ds_xq_q);
		cancelButton = (Button) findViewById(R.id.ds_xq_n);

		// View watched
		btLayout.getViewTreeObserver().addOnPreDrawListener(
				new PreDrawHeightListener(this));

		// Type 1 puts a fixed '7' in frame[1] and the slot digit in frame[2], and hides the module
		// section and the total line.
		if (Protocol.saveState == 1) 
		{
			frame[1] = '7';
			// Adding '0' maps 0–9 to '0'–'9'; for example sockIndex 2 gives 50, the byte for '2'.
			frame[2] = (byte) (Protocol.sockIndex + '0');
			mkLayout.setVisibility(View.GONE);
			totalText.setVisibility(View.GONE);

			repeatFlag = 0;
		} 
		else if (Protocol.saveState == 2) {
			// 节水器
			frame[4] = '5';
			frame[5] = (byte) (Protocol.sockIndex + '0');
			// Type 2 shows the three labelled options but disables them and led2, and presets
			// frame[17..19] to '0', '2', '0'.
			mkLayout.setVisibility(View.VISIBLE);
			kgLayout.setVisibility(View.GONE);
			wlLayout.setVisibility(View.VISIBLE);
			led0.setVisibility(View.GONE);
			totalText.setVisibility(View.GONE);
			label2.setText(getString(R.string.jsq_name3) + "：");
			label3.setText(getString(R.string.jsq_name5) + "：");
			label4.setText(getString(R.string.jsq_name4) + "：");

			gLabel.setBackgroundResource(R.drawable.xqbg);
			zLabel.setBackgroundResource(R.drawable.xqbg);
			dLabel.setBackgroundResource(R.drawable.xqbg);
			gLabel.setTextColor(Color.BLACK);
			zLabel.setTextColor(Color.BLACK);
			dLabel.setTextColor(Color.BLACK);
			dLabel.setEnabled(false);
			gLabel.setEnabled(false);
			zLabel.setEnabled(false);
			led2.setEnabled(false);
 
			frame[17] = '0';
			frame[18] = '2';
			frame[19] = '0';
			state1 = 0;
			state2 = 0;
			state3 = 0;
			repeatFlag = 0;
		} 
		else if (Protocol.saveState == 3) 
		{
			// Type 3 starts with every output toggle disabled and frame[17..19] at '0'; only modes
			// 7, 6 and 3 enable them again, change frame[4] to '5' and set repeatFlag.
			frame[4] = '7';
			frame[5] = (byte) (Protocol.sockIndex + '0');
			mkLayout.setVisibility(View.VISIBLE);
			kgLayout.setVisibility(View.VISIBLE);
			wlLayout.setVisibility(View.GONE);
			label2.setText(getString(R.string.text2));
			label3.setText(getString(R.string.text3));
			label4.setText(getString(R.string.text4));
			frame[17] = '0';
			frame[18] = '0';
			frame[19] = '0';
			state1 = 0;
			state2 = 0;
			state3 = 0;
			repeatFlag = 0;
			
			led1.setEnabled(false);
			led2.setEnabled(false);
			led3.setEnabled(false);
			// Mode 7 hides led3 and its label, leaving two outputs; mode 6 also hides led2 and the
			// remaining labels, leaving one; mode 3 keeps all three and hides only led0 and the
			// total.
			if (mode == 7) 
			{
				repeatFlag = 1; //设置为循环开关
				frame[4] = '5';
				led1.setEnabled(true);
				led2.setEnabled(true);
				led3.setEnabled(true);
				totalText.setVisibility(View.GONE);
				led0.setVisibility(View.GONE);
				led3.setVisibility(View.GONE);
				label4.setVisibility(View.GONE);
				
			} 
			else if (mode == 6) 
			{

				repeatFlag = 1;
				frame[4] = '5';
				led1.setEnabled(true);
				led2.setEnabled(true);
				led3.setEnabled(true);
				totalText.setVisibility(View.GONE);
				led0.setVisibility(View.GONE);
				led2.setVisibility(View.GONE);
				led3.setVisibility(View.GONE);
				label2.setVisibility(View.GONE);
				label3.setVisibility(View.GONE);
				label4.setVisibility(View.GONE);
			} 
			else if (mode == 3) {

				repeatFlag = 1;
				frame[4] = '5';
				led1.setEnabled(true);
				led2.setEnabled(true);
				led3.setEnabled(true);
				totalText.setVisibility(View.GONE);
				led0.setVisibility(View.GONE);
			}
			

		}

		// Runs after the per-type setup and before any listener is attached.
		clearTimeBytes();// 初始化11个字节；

		/** 监听 开关 **/
		led1.setOnClickListener(new ToggleMainSwitchListener(this));

		led2.setOnClickListener(new ToggleLed2Listener(this));

		led3.setOnClickListener(new ToggleLed3Listener(this));

		led0.setOnClickListener(new ToggleLed0Listener(this));

		okButton.setOnClickListener(new SendClickListener(this));
		cancelButton.setOnClickListener(new DsTimeBackListener(this));
		/** 监听 断电 外加 周一到周七 **/
		gLabel.setOnClickListener(new TabSelectListener(this));
		zLabel.setOnClickListener(new TimeSelectClickListener(this));
		dLabel.setOnClickListener(new TabResetListener(this));
		weekday1.setOnClickListener(new ToggleWeekday1Listener(this));

		weekday2.setOnClickListener(new ToggleWeekday2Listener(this));

		weekday3.setOnClickListener(new ToggleWeekday3Listener(this));

		weekday4.setOnClickListener(new ToggleWeekday4Listener(this));

		weekday5.setOnClickListener(new ToggleWeekday5Listener(this));

		weekday6.setOnClickListener(new ToggleWeekday6Listener(this));

		weekday7.setOnClickListener(new ToggleWeekday7Listener(this));

		// Hour
		hourWheel = (WheelView) findViewById(R.id.hour);

		hourWheel.a(new kankan.wheel.widget.a.c(this, 23, "%02d"));

		hourWheel.f();

		// Minutes

		minuteWheel = (WheelView) findViewById(R.id.mins);

		minuteWheel.a(new kankan.wheel.widget.a.c(this, 59, "%02d"));

		minuteWheel.f();
		
		// These values go only to the wheels; the hour and minute fields keep their default 0
		// until something else assigns them.
		Calendar calendar = Calendar.getInstance();                            //以当前时间初始化
		 int curHours = calendar.get(Calendar.HOUR_OF_DAY);
		 int curMinutes = calendar.get(Calendar.MINUTE);
		 hourWheel.a(curHours);
		 minuteWheel.a(curMinutes);
	
		bindWheel(minuteWheel);
		bindWheel(hourWheel);


		// One listener instance of each kind is shared by both wheels.
		WheelScrollStartListener scrollListener = new WheelScrollStartListener(
				this);

		hourWheel.a(scrollListener);

		minuteWheel.a(scrollListener);

		WheelChangedListener changedListener = new WheelChangedListener(this);

		hourWheel.a(changedListener);

		minuteWheel.a(changedListener);

		WheelScrollListener scrolledListener = new WheelScrollListener(this);

		hourWheel.a(scrolledListener);

		minuteWheel.a(scrolledListener);

	}

	@Override
	public void onBackPressed() 
	{
		finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
