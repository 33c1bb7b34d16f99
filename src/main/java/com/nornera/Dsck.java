/*
 * A time-picker screen with hour and minute pickers, a single-choice list of repeat options and OK
 * and Cancel buttons, each wired to a listener constructed with this activity. The pickers are set
 * up with upper bounds 23 and 59, and the list opens with its third entry checked.
 */
package com.nornera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.numberpicker.NumberPicker;

public class Dsck extends Activity {
	NumberPicker hourPicker;
	NumberPicker minutePicker;
	ListView weekList;
	byte[] buffer = new byte[6];
	byte flag;
	String hourText;
	String minuteText;
	String code;
	String text = "";
	Button okButton;
	Button cancelButton;
	Protocol settings = new Protocol();
	Map row = new HashMap();

	DsckHandler pickerListener = new DsckHandler(this);

	/** 时、分补零为两位字符串 **/
	static void updateTimeText(Dsck dsck) {
		// Builds two-character strings from the values the pickers report, adding a leading '0'
		// below 10; for example 5 becomes "05" and 12 stays "12".
		if (dsck.minutePicker.b() < 10) {
			dsck.minuteText = "0" + dsck.minutePicker.b();
		} else {
			dsck.minuteText = "" + dsck.minutePicker.b();
		}
		if (dsck.hourPicker.b() < 10) {
			dsck.hourText = "0" + dsck.hourPicker.b();
		} else {
			dsck.hourText = "" + dsck.hourPicker.b();
		}
	}

	/**
	 * Passes maxValue to the picker and makes it focusable, also in touch mode.
	 */
	private static void setupPicker(NumberPicker picker, int maxValue) {
		picker.a(maxValue);

		picker.d();

		picker.setFocusable(true);

		picker.setFocusableInTouchMode(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dsck);
		code = Protocol.currentMac;

		hourPicker = (NumberPicker) this.findViewById(R.id.ds_rw_h);

		minutePicker = (NumberPicker) this.findViewById(R.id.ds_rw_f);

		cancelButton = (Button) this.findViewById(R.id.ds_rw_n);

		okButton = (Button) this.findViewById(R.id.ds_rw_q);

		weekList = (ListView) this.findViewById(R.id.dsck_list);
		setupPicker(hourPicker, 23);

		setupPicker(minutePicker, 59);
		cancelButton.setOnClickListener(new DsckBackListener(this));
		okButton.setOnClickListener(new DsckSendListener(this));
		List items = new ArrayList();
		// Index 0 is the no-repeat option and indexes 1–7 run Monday to Sunday, so checking index
		// 2 preselects Tuesday.
		items.add("不重复");
		items.add("星期一");
		items.add("星期二");
		items.add("星期三");
		items.add("星期四");
		items.add("星期五");
		items.add("星期六");
		items.add("星期日");
		weekList.setAdapter(new ArrayAdapter(this,
				android.R.layout.simple_list_item_single_choice, items));
		weekList.setItemChecked(2, true);

		weekList.setOnItemClickListener(new DsckItemClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dsck, menu);
		return true;
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
}
