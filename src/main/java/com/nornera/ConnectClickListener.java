/*
 * Click handler that toggles the Yjp activity's connect run. A click while running stops UDP.
 * Otherwise the click checks the input, saves the password, shows a blocking progress dialog and
 * starts the threads chosen by commandIndex, with a 90-second timer behind them.
 */
package com.nornera;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import java.util.Timer;

final class ConnectClickListener implements View.OnClickListener {
	final Yjp owner;

	ConnectClickListener(final Yjp activity) {
		super();
		this.owner = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (owner.running) {
			owner.stopUdp();
		} else {
			owner.wifiSsid = owner.wifiText.getText().toString();
			// An empty SSID stops here with a toast, before anything is saved or started.
			if (owner.wifiSsid.length() == 0) {
				owner.showToast(owner.getString(R.string.yjp_text1));
			} else if (Protocol.connectMode != 2 && Protocol.connectMode != 3) {
				owner.showToast(owner.getString(R.string.yjp_text7));
			} else {
				owner.wifiPassword = owner.passwordEdit.getText().toString();
				owner.prefs.saveWifiPassword(owner.wifiSsid, owner.wifiPassword);
				owner.running = true;
				owner.dialogOpen = false;
				// The dialog cannot be cancelled, so a back press only reaches
				// ConnectDialogKeyListener, which undoes this setup.
				owner.progressDialog = ProgressDialog.show(owner, owner.getString(R.string.yjp_text2), owner.getString(R.string.yjp_text3));
				owner.progressDialog.setCancelable(false);
				owner.progressDialog.setOnKeyListener(new ConnectDialogKeyListener(this));
				// commandIndex 0 starts two worker threads and 1 starts the acknowledgement thread
				// with polling raised first; any other value starts neither, and only the timer
				// runs.
				if (owner.commandIndex == 0) {
					new Thread(new WifiPollRunnable(owner)).start();
					final WifiManager wifiManager = (WifiManager) owner.getSystemService(Context.WIFI_SERVICE);
					new Thread(new BroadcastListenRunnable(owner, wifiManager)).start();
				} else if (owner.commandIndex == 1) {
					owner.polling = true;
					new ConfigAckThread(this).start();
				}

				// The timer is kept on the activity so the back-key handler can cancel it; it
				// fires RetryTimerTask once after 90000 ms, which is 90 s.
				owner.timer = new Timer();
				owner.timer.schedule(new RetryTimerTask(this), 90000L);
			}
		}
	}
}
