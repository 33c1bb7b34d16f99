/*
 * Shows the scanned WiFi networks in two spinners and preselects one in each: the network whose
 * BSSID matches the current connection, and the network whose SSID equals defaultSsid. onCreate
 * binds every view, attaches listeners that each receive this activity, and only then starts a
 * PasswordThread. The static loadWifiList reads and writes the activity's fields (wifiHelper,
 * statusText, both spinners), so those views must already be bound when it runs. Pressing back
 * opens Glsb explicitly instead of returning to the previous screen.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class Pz_ap extends Activity {
	
	TextView titleLeft;
	TextView titleCenter;
	TextView titleRight;
	
	/**
	 * Compared with the first comma-separated field of each scan entry to choose the selection in
	 * wifi2Spinner.
	 */
	String defaultSsid = "TPLINK-HOME";
	Spinner wifiSpinner,wifi2Spinner;
	TextView statusText,wifiSsid,wifiBssid,wifiLevel,wifi1Ssid,wifi1Bssid,wifi1Level;
	Button breakButton, scanButton, configureButton;
	CheckBox showPasswordBox;
	EditText passwordEdit;
	WifiHelper wifiHelper;
	
	/**
	 * 读取WiFi列表填充两个下拉框，并选中当前连接的网络和默认网络
	 */
	static void loadWifiList(Pz_ap activity) {
		// Each call creates a new WifiHelper that replaces the one stored on the activity.
		activity.wifiHelper = new WifiHelper(activity);
		if (activity.wifiHelper.isWifiEnabled()) {
			activity.statusText.setText("WiFi已被启动");
			String currentBssid = activity.wifiHelper.getBssid();
			System.out.println(currentBssid);
			// Each entry is read as comma-separated text: field 0 is compared as the SSID and
			// field 1 as the BSSID, so every entry needs at least one comma.
			String[] wifiList = activity.wifiHelper.scanNetworks();
			int length = wifiList.length;
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					activity, R.layout.simple_spinner_item, wifiList);
			// Both spinners share one adapter, so index i refers to the same entry in either
			// spinner.
			activity.wifiSpinner.setAdapter(adapter);
			activity.wifi2Spinner.setAdapter(adapter);
			// The loop has no break, so when several entries match, the last one wins. For
			// example, matches at indexes 2 and 5 leave index 5 selected.
			for (int i = 0; i < length; i++) {
				// equals is called on currentBssid, so getBssid must not return null here.
				if (currentBssid.equals(wifiList[i].split(",")[1])) {
					activity.wifiSpinner.setSelection(i);
				}
				if (activity.defaultSsid.equals(wifiList[i].split(",")[0])) {
					activity.wifi2Spinner.setSelection(i);
				}
			}
			// Returning here skips the not-started message below.
			return;
		}
		activity.statusText.setText("WiFi未启动");
	}
	
	@Override
	public void onBackPressed() {
		// Glsb is started and this activity finished, so this screen is removed rather than kept
		// on the back stack. The transition set after finish slides in from the left.
		Intent intent1=new Intent(Pz_ap.this,Glsb.class);
		startActivity(intent1);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// The custom title must be requested before setContentView; its layout is applied
			// afterwards through setFeatureInt.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.pz_ap);	
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);	
		titleLeft = (TextView) findViewById(R.id.title_l);
		titleCenter = (TextView) findViewById(R.id.title_c);
		titleRight = (TextView) findViewById(R.id.title_r);
		
		titleLeft.setText("");
		titleCenter.setText("配置WiFi设备");
		titleRight.setText("");
		
		passwordEdit = (EditText) findViewById(R.id.pz_mima);
		showPasswordBox = (CheckBox) findViewById(R.id.pz_rb_mmxs);
		wifiSpinner = (Spinner) findViewById(R.id.pz_wifi);
		wifi2Spinner = (Spinner) findViewById(R.id.pz_wifi2);
		statusText = (TextView) findViewById(R.id.pz_tv_ts);
		breakButton = (Button) findViewById(R.id.configure_break);
		scanButton = (Button) findViewById(R.id.configure_scan);
		configureButton = (Button) findViewById(R.id.configure_configure);
		wifiSsid = (TextView) findViewById(R.id.wifi_ssid);
		wifiBssid = (TextView) findViewById(R.id.wifi_bssid);
		wifiLevel = (TextView) findViewById(R.id.wifi_level);
		wifi1Ssid = (TextView) findViewById(R.id.wifi1_ssid);
		wifi1Bssid = (TextView) findViewById(R.id.wifi1_bssid);
		wifi1Level = (TextView) findViewById(R.id.wifi1_level);
		
		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(
				Pz_ap.this));
				
		breakButton.setOnClickListener(new BackClickListener5(Pz_ap.this));
		scanButton.setOnClickListener(new ResetClickListener2(Pz_ap.this));
		configureButton.setOnClickListener(new NoOpClickListener2(Pz_ap.this));
				
		wifiSpinner.setOnItemSelectedListener(new WifiSpinnerListener(
				Pz_ap.this));
		wifi2Spinner.setOnItemSelectedListener(new SecondSpinnerListener(
				Pz_ap.this));
		
		// Started last, after every field has been assigned, because the thread is given this
		// activity.
		new PasswordThread(Pz_ap.this).start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pz_ap, menu);
		return true;
	}
	
}
