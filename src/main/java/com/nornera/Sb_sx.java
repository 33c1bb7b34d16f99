/*
 * A title-less screen that shows the device identified by Protocol.currentMac. Characters 2–4 are
 * parsed as a hex type code, characters 4–16 are shown as the id, and the name and position are
 * loaded through PrefsHelper. The name field is prefilled, and the OK and cancel buttons get
 * listeners that receive this activity.
 */
package com.nornera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class Sb_sx extends Activity {
	
	String deviceId,deviceType,deviceName;
	EditText nameEdit;
	Spinner positionSpinner;
	TextView typeText,bssidText;
	Button okButton,cancelButton;
	String[] configItems;
	Protocol protocol = new Protocol();
	/**
	 * Built in a field initializer, before onCreate, with this activity as the context.
	 */
	PrefsHelper configStore = new PrefsHelper(
			Sb_sx.this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sb_sx);
			
		nameEdit = (EditText) findViewById(R.id.tc_tv_name1);
		positionSpinner = (Spinner) findViewById(R.id.tc_tv_wz1);
		typeText = (TextView) findViewById(R.id.tc_tv_type1);
		bssidText = (TextView) findViewById(R.id.tc_tv_bs1);
		okButton = (Button) findViewById(R.id.tc_bt_tj1);
		cancelButton = (Button) findViewById(R.id.tc_bt_qx1);
		
		String[] space = new String[] {getString(R.string.it_text1),
				getString(R.string.it_text2),getString(R.string.it_text3),getString(R.string.it_text4)};
		ArrayAdapter<String> adapterSpace = new ArrayAdapter<String>(
				Sb_sx.this, R.layout.simple_spinner_item, space);
		
		positionSpinner.setAdapter(adapterSpace);
		
		// currentMac must have at least 16 characters. Example: "03" in positions 2–3 parses to 3
		// and shows as "3x" followed by the type name. Codes other than 1 and 3 are shown as the
		// raw two hex characters.
		deviceType =  Protocol.currentMac.substring(2, 4);
		
		switch (Integer.parseInt(deviceType, 16)) {
		case 1:
			deviceType =getString(R.string.jsq_name3);
			break;
		case 3:
			deviceType = "3x"+getString(R.string.jsq_name3);
			break;
		default:
			break;
		}
		
		deviceId = Protocol.currentMac.substring(4, 16);
		
				
		// Entry 0 is the stored name and entry 1 the stored position; an empty name is shown as
		// "000".
		configItems = configStore.getDeviceNameAndWz(Protocol.currentMac);
		
		if (configItems[0].equals("")) {
			deviceName  = "000";
		}else {
			deviceName  = configItems[0];
		}
	
		// The stored position is matched by text against the spinner labels. If nothing matches,
		// the spinner keeps its default selection.
		if (!configItems[1].equals("")) {
			int curPosition = adapterSpace.getCount();
			for (int i = 0; i < curPosition; i++) {
				String temp = adapterSpace.getItem(i).toString();
				if (configItems[1].equals(temp)) {
					positionSpinner.setSelection(i, true);
					break;
				}
			}
		}else {
			positionSpinner.setSelection(0);
		}
		
		nameEdit.setText(deviceName);
		nameEdit.setFocusable(true);
		nameEdit.setSelectAllOnFocus(true);
		typeText.setText(deviceType);
		bssidText.setText(deviceId);
		
		okButton.setOnClickListener(new ConfirmClickListener(
				Sb_sx.this));
		cancelButton.setOnClickListener(new CancelClickListener(
				Sb_sx.this));
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sb_sx, menu);
		return true;
	}
}
