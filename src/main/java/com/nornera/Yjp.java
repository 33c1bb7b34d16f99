/*
 * Screen that lists nearby Wi-Fi networks, shows the current SSID with its saved password, and
 * drives a setup run over a UDP transport. onCreate wires the custom title, checkboxes, spinner
 * and config button to listener classes, creates the transport through TxFac and starts
 * InitThread2. The static helpers take the activity as an argument and manage its dialogs,
 * spinner, flags and timers. startConnectTimeout arms a 12-second timer, then starts
 * PayloadBuildThread. waitForConfigAck spins until the open network Q-HLY is visible, joins it
 * and, if polling is still true, schedules SocketStartTask five seconds later.
 */
package com.nornera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wifi.probe.TransportType;
import com.wifi.probe.Tx;
import com.wifi.probe.TxFac;

import java.net.DatagramSocket;
import java.util.Timer;

public class Yjp extends Activity {

	boolean waiting;
	TextView leftTitle, centerTitle, rightTitle;
	ProgressDialog progressDialog = null;
	View dialogView;
	/**
	 * Set true by showPasswordDialog.
	 */
	public Boolean dialogOpen = false;
	Tx udpMultiCast;
	byte state = 0;
	byte mode = 7;

	CheckBox apCheckBox;
	TxFac txFactory = new TxFac();

	Protocol sharedState = new Protocol();
	public final String gatewayAddress = "192.168.1.1";
	public final int port = 7788;
	String ssid;
	String deviceName;
	public DatagramSocket socket;
	DatagramSocket udpSocket = null;
	Timer timer;
	Timer timeoutTimer;
	/**
	 * Set only through markDone in this class.
	 */
	boolean done = false;
	String reply = "";
	byte retries = 7;
	byte stepIndex = 0;
	LoadingDialog loadingDialog = null;
	MessageHandler messageHandler = new MessageHandler(this);
	/**
	 * Supplies the saved password for an SSID in loadWifiList.
	 */
	PrefsHelper prefs = new PrefsHelper(this);
	/**
	 * Rebuilt on each loadWifiList call and separate from wifiHelper, which onResume and
	 * waitForConfigAck use.
	 */
	WifiHelper scanHelper;

	int deviceTypeLimit = 11;

	Spinner wifiSpinner;
	Button configButton;
	TextView wifiText, ssidText, bssidText, levelText;
	EditText passwordEdit;
	CheckBox passwordVisibleCheck;
	String wifiSsid;

	String commandPrefix = "01";
	/**
	 * Loop condition of waitForConfigAck; when it is false, SocketStartTask is not scheduled.
	 */
	boolean polling = true;
	String newDeviceName;
	String newDevicePassword;
	Thread listenThread;

	AlertDialog dialog;

	PacketReceiveRunnable settings;

	private Handler uiHandler = new Handler();

	/**
	 * Goes back by starting Glsb and finishing this screen rather than popping the back stack,
	 * with a slide-in-from-left transition.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Yjp.this,
				Glsb.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.yjp);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		leftTitle = (TextView) this.findViewById(R.id.title_l);
		centerTitle = (TextView) this.findViewById(R.id.title_c);
		rightTitle = (TextView) this.findViewById(R.id.title_r);
		leftTitle.setText(getString(R.string.fh));
		centerTitle.setText(getString(R.string.yjp_t_sc));
		rightTitle.setText(getString(R.string.yjp_t_sa));
		wifiText = (TextView) findViewById(R.id.yjp_wifi);
		passwordEdit = (EditText) findViewById(R.id.yjp_pass);
		passwordVisibleCheck = (CheckBox) findViewById(R.id.yjp_rb_mmxs);
		wifiSpinner = (Spinner) findViewById(R.id.pz_wifi);
		configButton = (Button) findViewById(R.id.yjp_config);
		ssidText = (TextView) findViewById(R.id.yjp_wifi_ssid);
		bssidText = (TextView) findViewById(R.id.yjp_wifi_bssid);
		levelText = (TextView) findViewById(R.id.yjp_wifi_level);
		apCheckBox = (CheckBox) findViewById(R.id.apms);
		// Closed by stopUdp, which onDestroy and showPasswordDialog call.
		udpMultiCast = txFactory.create(TransportType.UDP, this);
		state = 0;
		Protocol.sendState = 0;
		// onResume calls isWifiEnabled on wifiHelper, so it must be created here.
		wifiHelper = new WifiHelper(this);

		apCheckBox.setOnCheckedChangeListener(new ModeCheckListener(this));
		passwordVisibleCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener2(
						this));
		rightTitle.setOnClickListener(new StartClickListener(this));
		leftTitle.setOnClickListener(new BackClickListener7(this));
		wifiSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		// configClickListener is set by its field initializer when the activity is constructed, so
		// it already exists here.
		configButton.setOnClickListener(configClickListener);
		new InitThread2(this).start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yjp, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopUdp uses only udpMultiCast, which is set to null after it is closed.
		txFactory = null;
		stopUdp();
		this.udpMultiCast = null;

	}

	@Override
	protected void onResume() {

		super.onResume();
		// If Wi-Fi is on, a fresh WifiHelper replaces the one from onCreate; otherwise Wi-Fi is
		// switched on and the old helper is kept.
		if (wifiHelper.isWifiEnabled()) {
			wifiHelper = new WifiHelper(this);
		} else {
			System.out.println("openwifi");
			wifiHelper.enableWifi();

		}
	}

	private View.OnClickListener configClickListener = new ConnectClickListener(
			this);

	WifiHelper wifiHelper;

	/**
	 * Returns the availability reported for the Wi-Fi network info. A null context, or no such
	 * info, gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo infomations = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (infomations != null) {
				return infomations.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Returns Build.VERSION.SDK_INT, or 0 if reading it throws NumberFormatException.
	 */
	static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			Log.e(e.toString(), e.getMessage());
		}
		return sdkVersion;
	}

	/**
	 * running is cleared first. A failure while closing, including a null transport after
	 * onDestroy, is caught and only printed.
	 */
	final void stopUdp() {
		running = false;
		try {
			this.udpMultiCast.close();
		} catch (Exception e) {
			System.out.println("!udp---yc!");
		}

	}

	/**
	 * Does nothing when no progress dialog is set; the field is cleared after dismissal.
	 */
	static void dismissProgressDialog(Yjp activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	static void markDone(Yjp activity) {
		activity.done = true;
	}

	/**
	 * Clearing the field lets showLoadingDialog create a new dialog next time, and a second call
	 * does nothing.
	 */
	static void dismissLoadingDialog(Yjp activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	/**
	 * When Wi-Fi is on, fills the spinner with the scan results and selects the current network;
	 * when it is off, the label only shows "No network".
	 */
	static void loadWifiList(Yjp activity) {
		activity.scanHelper = new WifiHelper(activity);
		if (activity.scanHelper.isWifiEnabled()) {
			String bssid = activity.scanHelper.getBssid();
			String[] entries = activity.scanHelper.scanNetworks();
			int length = entries.length;
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.simple_spinner_item, entries);
			activity.wifiSpinner.setAdapter(adapter);
			// Entries are comma separated with the BSSID in the second field
			for (int i = 0; i < length; i++) {
				// Every matching entry calls setSelection, so with duplicates the last one stays
				// selected; an entry without a comma throws here.
				if (bssid.equals(entries[i].split(",")[1])) {
					activity.wifiSpinner.setSelection(i);
				}
			}
			int sdkVersion = getSdkVersion();
			String currentSsid = activity.scanHelper.getSsid();
			// Above API level 16 the SSID may come wrapped in quotes
			if (sdkVersion > 16 && currentSsid.startsWith("\"")
					&& currentSsid.endsWith("\"")) {
				// For "\"Home\"" (length 6), substring(1, 5) gives Home.
				currentSsid = currentSsid.substring(1, currentSsid.length() - 1);
			}
			// With an all-zero BSSID, ssid, the password field and wifiText are left as they were.
			if (!bssid.equals("00:00:00:00:00:00")) {
				activity.ssid = currentSsid;
				activity.passwordEdit.setText(activity.prefs
						.getWifiPassword(currentSsid));
				activity.wifiText.setText(currentSsid);
			}
			return;
		}
		activity.wifiText.setText("No network");
	}

	/**
	 * Creates and shows a dialog only when none is held, so repeated calls don't stack dialogs.
	 */
	static void showLoadingDialog(Yjp activity) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog.createLoadingDialog(activity);
			activity.loadingDialog.show();
		}
	}

	/**
	 * The 12-second timeout is armed before PayloadBuildThread starts, so it covers the whole attempt.
	 */
	static void startConnectTimeout(Yjp activity) {
		activity.timeoutTimer = new Timer();
		activity.timeoutTimer.schedule(new MessageThreeTask(activity), 12000L);
		new PayloadBuildThread(activity).start();
	}

	/**
	 * Loops on hasSsid without sleeping until Q-HLY appears or polling turns false, blocking its
	 * caller the whole time.
	 */
	public final void waitForConfigAck() {
		while (polling) {

			boolean eap = wifiHelper.hasSsid("Q-HLY");
			if (eap) {
				wifiHelper.connectNetwork(wifiHelper
						.createOpenConfig("Q-HLY"));
				break;

			}
		}

		// SocketStartTask is scheduled 5000 ms after the join only if polling is still true.
		if (polling) {
			new Timer().schedule(new SocketStartTask(this), 5000);
		}

	}

	String wifiPassword = "";
	String pendingText = "";
	int commandIndex = 0;
	String deviceTypeHex = "00";
	boolean running = false;

	public final void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stops the UDP transport, then shows a dialog from device_kg_mima3. The confirm button
	 * receives the password and name fields and the visibility checkbox; the cancel button
	 * receives only the activity.
	 */
	public final void showPasswordDialog() {
		dialogOpen = true;
		this.running = false;
		stopUdp();
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = mInflater.inflate(R.layout.device_kg_mima3, null);

		final EditText mm_et = (EditText) dialogView
				.findViewById(R.id.kg_tj_mima2);
		final EditText name_et = (EditText) dialogView
				.findViewById(R.id.kg_tj_name2);
		Button btn_dl = (Button) dialogView.findViewById(R.id.kg_tj_qd_mima2);
		Button btn_qx = (Button) dialogView.findViewById(R.id.kg_tj_qx_mima2);
		final CheckBox check_box = (CheckBox) dialogView
				.findViewById(R.id.tj_pz_mmxs);
		btn_dl.setOnClickListener(new ConnectClickListener2(this, mm_et,
				name_et, check_box));
		btn_qx.setOnClickListener(new CancelClickListener2(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Yjp.this);
		builder.setView(dialogView);
		dialog = builder.create();
		// The four zero arguments set the spacing around the custom view to none.
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();

	}

}
