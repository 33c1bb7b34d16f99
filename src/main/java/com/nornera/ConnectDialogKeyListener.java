/*
 * Back-key handler for the connect progress dialog that tears down what ConnectClickListener
 * started. It cancels the timer, closes the dialogs and the socket, and clears running; for
 * commandIndex 1 it also resets polling state and turns Wi-Fi off, then back on 500 ms later.
 */
package com.nornera;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Timer;

final class ConnectDialogKeyListener implements DialogInterface.OnKeyListener {
	final ConnectClickListener owner;

	ConnectDialogKeyListener(final ConnectClickListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		// Only the key-down half of a back press acts, so one press does not run the teardown
		// twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Yjp.dismissProgressDialog(owner.owner);
			owner.owner.timer.cancel();
			Yjp.dismissProgressDialog(owner.owner);
			Yjp.dismissLoadingDialog(owner.owner);
			owner.owner.running = false;
			owner.owner.stopUdp();
			if (owner.owner.socket != null) {
				owner.owner.socket.close();
				owner.owner.socket = null;
			}

			if (owner.owner.commandIndex == 1) {
				owner.owner.polling = false;
				owner.owner.waiting = false;
				owner.owner.state = 0;
				if (owner.owner.udpSocket != null) {
					owner.owner.udpSocket.close();
					owner.owner.udpSocket = null;
				}

				// Wi-Fi goes off now, and DialogResetTask turns it back on after 500 ms on a timer
				// thread.
				owner.owner.wifiHelper.disableWifi();
				(new Timer()).schedule(new DialogResetTask(this), 500L);
			}

			Toast.makeText(owner.owner, owner.owner.getString(R.string.yjp_text4), Toast.LENGTH_SHORT).show();
		}

		// Returning false leaves the event unconsumed for the dialog's own key handling.
		return false;
	}
}
