/*
 * Shows the timer records stored for the currently selected device as a list. loadEntries picks
 * the server or LAN receive buffer in Protocol for the device type held in Protocol.saveState,
 * decodes its ASCII record count and fixed-width records into one map per row, and writes the
 * count to the shared Protocol.sockIndex. onCreate feeds the result to the list adapter and wires
 * the title, list and dialog listeners. The send flag on a Protocol instance is raised and a
 * ResponseWatcherThread is started when the screen opens; Back clears the flag and returns to the
 * activity chosen by saveState.
 */
package com.nornera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ds_rw extends Activity {
	TextView titleLeft;
	TextView titleCenter;
	TextView titleRight;
	public List items;
	public DeviceListAdapter adapter;
	Protocol settings = new Protocol();
	List entries;
	Map row = new HashMap();
	ListView listView;
	byte flag = 0;
	byte[] buffer = new byte[22];
	ListItemViews holder;
	String code;
	int online;
	int mode;
	byte[] data;
	int count;
	/**
	 * Returns a fresh list on each call and also stores it in entries; each map carries ItemText
	 * (the on/off label), ItemText1 ("HH : MM"), ItemText2 (the joined weekday names) and drawable
	 * ids under img and img1–img3.
	 */
	final List loadEntries() {
		entries = new ArrayList();
		// No buffer gets this device's records, so the list stays empty.
		if (Protocol.connectMode != 3 && online != 1)
			return entries;
		
		// saveState selects the record layout; any value other than 1, 2 or 3 matches no case and
		// the empty list is returned.
		switch (Protocol.saveState) // 根据不同的阀门设备 获取对应的网络数据缓冲区
		{
		case 1:
			// The guard above ensures one of these two branches runs, so data is assigned before
			// it is read; when both conditions hold, the server buffer wins.
			if (Protocol.connectMode == 3)
			{
				data = Protocol.socketServerBuffer;
			}
			else if (online==1)
			{
                data = Protocol.socketLanBuffer;
			}  
			// The count is an ASCII digit: '3' (51) minus 48 gives 3 records. It stays in
			// Protocol.sockIndex, which Ds_time later encodes back into its frame as a digit.
			Protocol.sockIndex = data[2] - 48; // 取阀门对应的时间个数
			// Records are 12 bytes from offset 3: record i has its state byte at i*12+3, hour
			// digits at +4..+5, minute digits at +6..+7 and seven weekday flags at +8..+14; for
			// example record 1 occupies bytes 15..26.
			for (int i = 0; i < Protocol.sockIndex; i++) 
			{
				String str = "";
				// A new map per record is needed because row is a field; reusing one map would
				// make every list entry the same object.
				row = new HashMap();
				// State bytes '5' to '8' pick label and icon: '5' and '6' give on, '7' and '8'
				// give off, with ds_qd for '5' and '7' and ds_gb for '6' and '8'.
				if (data[i * 12 + 3] == 0x35) // 开
				{
					row.put("ItemText", "on:");
					row.put("img", R.drawable.ds_qd);
				} 
				else if (data[i * 12 + 3] == 0x36) 
				{
					row.put("ItemText", "on:");
					row.put("img", R.drawable.ds_gb);
				} 
				else if (data[i * 12 + 3] == 0x37) // 关
				{
					row.put("ItemText", "off:");
					row.put("img", R.drawable.ds_qd);
				} 
				else if (data[i * 12 + 3] == 0x38) 
				{
					row.put("ItemText", "off:");
					row.put("img", R.drawable.ds_gb);
				}
				else
				{
				
					// An unrecognised state byte ends the loop, so later records are dropped and
					// only the rows already added are returned.
					break;
				}
				row.put("ItemText1",
						new String(data, i * 12 + 4, 2) + " : "
								+ new String(data, i * 12 + 6, 2)); // 时间显示
				// Each weekday byte is compared with ASCII '1'; any other value leaves that day
				// out, so a record with no days set gets an empty ItemText2.
				if (data[i * 12 + 8] == '1') 
				{
					str = str + this.getString(R.string.Mon)+"  ";
				}
				if (data[i * 12 + 9] == '1') 
				{
					str = str + this.getString(R.string.Tues)+"  ";
				}
				if (data[i * 12 + 10] == '1') 
				{
					str = str + this.getString(R.string.Wed)+" ";
				}
				if (data[i * 12 + 11] == '1') 
				{
					str = str + this.getString(R.string.Thur)+" ";
				}
				if (data[i * 12 + 12] == '1') 
				{
					str = str + this.getString(R.string.Fri)+" ";
				}
				if (data[i * 12 + 13] == '1') 
				{
					str = str + this.getString(R.string.Sat)+"  ";
				}
				if (data[i * 12 + 14] == '1') 
				{
					str = str + this.getString(R.string.Sun)+" ";
				}
				row.put("ItemText2", str);
				// 显示3个灯
				row.put("img1", R.drawable.zkg_led2);
				row.put("img2", R.drawable.zkg_led2);
				row.put("img3", R.drawable.zkg_led2);
				entries.add(row);
			}
			break;
			
		case 2:
			if (Protocol.connectMode == 3)
			{
				data = Protocol.humidifierServerBuffer; //获取网络数据缓冲区的数据
			}
			else if (online==1)
			{
                data = Protocol.humidifierLanBuffer;
			}   
			// Type 2 layout: count at byte 11, then 15-byte records from offset 12 with the state
			// at +12, hour +13..+14, minute +15..+16, weekdays +17..+23 and an on/off flag at +24;
			// for example record 1 starts at byte 27.
			Protocol.sockIndex = data[11] - 48;
			for (int i = 0; i < Protocol.sockIndex; i++) 
			{
				String str = "";
				row = new HashMap();
				// Only '5' and '6' are accepted here; any other state byte ends the loop as in
				// type 1.
				if (data[i * 15 + 12] == 0x35) // 开
				{
					row.put("img", R.drawable.ds_qd);
				} else if (data[i * 15 + 12] == 0x36) {
					row.put("img", R.drawable.ds_gb);
				} else // 错误终止循环
				{
					break;
				}
				row.put("ItemText1",
						new String(data, i * 15 + 13, 2) + " : "
								+ new String(data, i * 15 + 15, 2)); // 时间显示
				if (data[i * 15 + 17] == '1') 
				{
					str = str + this.getString(R.string.Mon)+"  ";
				}
				if (data[i * 15 + 18] == '1') 
				{
					str = str + this.getString(R.string.Tues)+"  ";
				}
				if (data[i * 15 + 19] == '1') 
				{
					str = str + this.getString(R.string.Wed)+" ";
				}
				if (data[i * 15 + 20] == '1') 
				{
					str = str + this.getString(R.string.Thur)+" ";
				}
				if (data[i * 15 + 21] == '1') 
				{
					str = str + this.getString(R.string.Fri)+" ";
				}
				if (data[i * 15 + 22] == '1') 
				{
					str = str + this.getString(R.string.Sat)+"  ";
				}
				if (data[i * 15 + 23] == '1') 
				{
					str = str + this.getString(R.string.Sun)+" ";
				}
				row.put("ItemText2", str);

				// The label comes from a separate flag byte: '1' gives on, '0' gives off and
				// anything else "**:"; all three branches set the same indicator icons.
				if (data[i * 15 + 24] == '1') 
				{
					row.put("ItemText", "on:");
					row.put("img2", R.drawable.zkg_led2);
					row.put("img3", R.drawable.zkg_led2);
				} 
				else if (data[i * 15 + 24] == '0') 
				{
					row.put("ItemText", "off:");
					row.put("img2", R.drawable.zkg_led2);
					row.put("img3", R.drawable.zkg_led2);
				} 
				else
				{
					row.put("ItemText", "**:");
					row.put("img2", R.drawable.zkg_led2);
					row.put("img3", R.drawable.zkg_led2);
				}
				row.put("img1", R.drawable.zkg_led2);
				entries.add(row);
			}
			break;

		case 3:
			if (Protocol.connectMode == 3)
			{
				data = Protocol.multiServerBuffer;
			}
			else if (online==1)
			{
                data = Protocol.multiLanBuffer;
			}   
			// Type 3 layout: count at byte 5, then 15-byte records from offset 6 with the state at
			// +6, time digits at +7..+10, weekdays +11..+17 and three output flags at +18..+20;
			// for example record 2 spans bytes 36..50.
			Protocol.sockIndex = data[5] - 48;
			for (int i = 0; i < Protocol.sockIndex; i++) {
				// Every step for one record sits inside this try, so any exception, such as an
				// index past the end of the buffer, drops only that record and the loop goes on
				// with the next index.
				try{System.out.println(Protocol.sockIndex+"  "+i);
				String str = "";
				row = new HashMap();
				if (data[i * 15 + 6] == 0x35) // 开
				{
					row.put("ItemText", "on:");
					row.put("img", R.drawable.ds_qd);
				} else if (data[i * 15 + 6] == 0x36) {
					row.put("ItemText", "on:");
					row.put("img", R.drawable.ds_gb);
				} else if (data[i * 15 + 6] == 0x37) // 关
				{
					row.put("ItemText", "off:");
					row.put("img", R.drawable.ds_qd);
				} else if (data[i * 15 + 6] == 0x38) {
					row.put("ItemText", "off:");
					row.put("img", R.drawable.ds_gb);
				} else {
					// 越界抛出异常，跳过该条
					byte[] da = new byte[1];
					da[2] = 0;
				}
				row.put("ItemText1",
						new String(data, i * 15 + 7, 2) + " : "
								+ new String(data, i * 15 + 9, 2)); // 时间显示

				if (data[i * 15 + 11] == '1') {
					str = str + this.getString(R.string.Mon)+"  ";
				}
				if (data[i * 15 + 12] == '1') {
					str = str + this.getString(R.string.Tues)+"  ";
				}
				if (data[i * 15 + 13] == '1') {
					str = str + this.getString(R.string.Wed)+" ";
				}
				if (data[i * 15 + 14] == '1') {
					str = str + this.getString(R.string.Thur)+" ";
				}
				if (data[i * 15 + 15] == '1') {
					str = str + this.getString(R.string.Fri)+" ";
				}
				if (data[i * 15 + 16] == '1') {
					str = str + this.getString(R.string.Sat)+"  ";
				}
				if (data[i * 15 + 17] == '1') {
					str = str + this.getString(R.string.Sun)+" ";
				}
				row.put("ItemText2", str);
				// 显示3个灯
				if (data[i * 15 + 18] == '1') {
					row.put("img1", R.drawable.zkg_led1);
				} else if (data[i * 15 + 18] == '0') {
					row.put("img1", R.drawable.zkg_led);
				} else {
					row.put("img1", R.drawable.zkg_led3);
				}

				if (data[i * 15 + 19] == '1') {
					row.put("img2", R.drawable.zkg_led1);
				} else if (data[i * 15 + 19] == '0') {
					row.put("img2", R.drawable.zkg_led);
				} else {
					row.put("img2", R.drawable.zkg_led3);
				}

				if (data[i * 15 + 20] == '1') {
					row.put("img3", R.drawable.zkg_led1);
				} else if (data[i * 15 + 20] == '0') {
					row.put("img3", R.drawable.zkg_led);
				} else {
					row.put("img3", R.drawable.zkg_led3);
				}
				entries.add(row);}catch(Exception e){}
			}
			break;
		}
		return entries;
	}

	PrefsHelper parser = new PrefsHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, and the custom title layout
		// is set only after the content view exists.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ds_rw);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
         // code.substring below throws if Protocol.currentMac is null or shorter than four
         // characters.
         code = Protocol.currentMac;
		online = parser.isDeviceOnline(code);
		// Characters 2..3 of the code are read as hex; for example "0007AB" gives "07", which is
		// 7.
		mode = Integer.parseInt(code.substring(2, 4), 16);
		/** 自定义标题栏 **/
		titleLeft = (TextView) findViewById(R.id.title_l);
		titleCenter = (TextView) findViewById(R.id.title_c);
		titleRight = (TextView) findViewById(R.id.title_r);
		titleLeft.setText(this.getString(R.string.fh));
		titleCenter.setText(this.getString(R.string.timi_list));
		titleRight.setText(this.getString(R.string.timi_add));
		listView = (ListView) findViewById(R.id.ds_rw_lsit);
		/** 监听标题栏 **/
		titleLeft.setOnClickListener(new TitleLeftClickListener(this));

		titleRight.setOnClickListener(new TitleRightClickListener(this));
		// Rows are loaded into items before the adapter is built and attached to the list.
		items = loadEntries();

		adapter = new DeviceListAdapter(this, this);

		listView.setAdapter(adapter);

		/** 监听列表 **/

		// 长按项
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		// 选择项
		listView.setOnItemClickListener(new DeviceItemClickListener(this));
		// The flag is raised before the watcher thread starts; onBackPressed lowers it again.
		settings.setSendFlag(true);// 设置开始发送flag true
		
	
		new ResponseWatcherThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ds_rw, menu);
		return true;
	}

	RefreshHandler handler = new RefreshHandler(this);

	byte tag = 0;

	private Dialog dialog = null;

	/**
	 * Builds and shows a two-button dialog and keeps it in the dialog field; the positive button
	 * hands num to SendCommandClickListener, and the negative button gets an
	 * EmptyDialogClickListener.
	 */
	public final void showConfirmDialog(byte num) {
		dialog = new AlertDialog.Builder(this)
				.setTitle(this.getString(R.string.timi_text2))
				.setPositiveButton(this.getString(R.string.timi_text3),
						new SendCommandClickListener(this, num))
				.setNegativeButton(this.getString(R.string.timi_text4),
						new EmptyDialogClickListener(this)).create();
		dialog.show();

	}

	@Override
	public void onBackPressed() 
	{
		// 后台停止发送查询
		settings.setSendFlag(false);
		// Blocks the UI thread for 500 ms after the flag is cleared and before navigating away.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// saveState 3, 1 and 2 each pick a target activity; this screen is finished after the
		// start and the slide-right transition is applied.
		Intent i = null;
		if(Protocol.saveState==3)
		{
			 i = new Intent(this, Kz_3xkg.class);
		}
		else  if(Protocol.saveState==1)
		{
			 i = new Intent(this, Kz.class);
		}
		else    if(Protocol.saveState==2)
		{
			 i = new Intent(this, Device_jsq.class);
		}
		this.startActivity(i);
		this.finish();
		
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		
	}

}
