/*
 * Handles a tap on a row's enable icon. It builds a command for that row in the owning Ds_rw's
 * buffer, then starts CommandWaitThread to send it, and a Timer that ends the wait after ten
 * seconds. The layout depends on Protocol.saveState. Each layout puts a header, an action byte and
 * the row index first, then the row's slice of the last reply data. The row's icon and its
 * "on:"/"off:" text choose the action byte.
 */
package com.nornera;

import android.view.View;

import java.util.Map;
import java.util.Timer;

final class DeviceItemButtonClickListener implements View.OnClickListener {

	/**
	 * Row index, sent as an ASCII digit and used to find the row's record in data.
	 */
	private final int position;
	final DeviceListAdapter adapter;

	DeviceItemButtonClickListener(DeviceListAdapter parent, int pos) {
		adapter = parent;
		position = pos;
	}

	public final void onClick(View v) {
		String itemText = (String) ((Map<String, ?>) adapter.owner.items
				.get(position)).get("ItemText");
		// saveState 3 layout: '1','2','2','2', action, row digit, then 14 record bytes, 20 bytes
		// in all.
		if (Protocol.saveState == 3) {
			adapter.owner.buffer[0] = 0x31;
			adapter.owner.buffer[1] = 0x32;
			adapter.owner.buffer[2] = 0x32;
			adapter.owner.buffer[3] = 0x32;
			if (Protocol.connectMode == 3) {
				Protocol.multiServerBuffer[0] = 0;
			} else if (adapter.owner.online == 1) {
				Protocol.multiLanBuffer[0] = 0;
			}
			// Icon ds_qd gives '6' for "on:" or '8' for "off:", and ds_gb gives '5' or '7'. Any
			// other text leaves buffer[4] as it was.
			if ((Integer) ((Map<String, ?>) adapter.owner.items.get(position))
					.get("img") == R.drawable.ds_qd) {
				if (itemText.equals("on:")) {
					adapter.owner.buffer[4] = 0x36;
				} else if (itemText.equals("off:")) {
					adapter.owner.buffer[4] = 0x38;
				}
			} else if ((Integer) ((Map<String, ?>) adapter.owner.items
					.get(position)).get("img") == R.drawable.ds_gb) {
				if (itemText.equals("on:")) {
					adapter.owner.buffer[4] = 0x35;
				} else if (itemText.equals("off:")) {
					adapter.owner.buffer[4] = 0x37;
				}
			}
			// position + '0' gives a single digit only for rows 0 to 9; for example, row 2 gives
			// '2'.
			adapter.owner.buffer[5] = (byte) (position + '0');
			// Each row has a 15-byte record starting at data[7]. For row 2 this copies
			// data[37..50] into buffer[6..19].
			for (int i = 0; i < 14; i++) {
				adapter.owner.buffer[i + 6] = adapter.owner.data[i + 7 + position
						* 15];
			}
			adapter.owner.count = 20;
		} else if (Protocol.saveState == 2) {
			// saveState 2 echoes data[2..4] as bytes 1 to 3. Its action comes from the icon alone:
			// ds_qd gives '6' and ds_gb gives '5'.
			adapter.owner.buffer[0] = 0x32;
			if (Protocol.connectMode == 3) {
				Protocol.humidifierServerBuffer[0] = 0;
			} else if (adapter.owner.online == 1) {
				Protocol.humidifierLanBuffer[0] = 0;
			}
			adapter.owner.buffer[1] = adapter.owner.data[2];
			adapter.owner.buffer[2] = adapter.owner.data[3];
			adapter.owner.buffer[3] = adapter.owner.data[4];
			if ((Integer) ((Map<String, ?>) adapter.owner.items.get(position))
					.get("img") == R.drawable.ds_qd) {
				adapter.owner.buffer[4] = 0x36;
			} else if ((Integer) ((Map<String, ?>) adapter.owner.items
					.get(position)).get("img") == R.drawable.ds_gb) {
				adapter.owner.buffer[4] = 0x35;
			}
			adapter.owner.buffer[5] = (byte) (position + '0');
			// Records again step by 15 but start at data[13]; row 1 reads data[28..41].
			for (int i = 0; i < 14; i++) {
				adapter.owner.buffer[i + 6] = adapter.owner.data[i + 13
						+ position * 15];
			}
			adapter.owner.count = 20;
		} else if (Protocol.saveState == 1) {
			if (Protocol.connectMode == 3) {
				Protocol.socketServerBuffer[0] = 0;
			} else if (adapter.owner.online == 1) {
				Protocol.socketLanBuffer[0] = 0;
			}
			adapter.owner.buffer[0] = '2';
			if ((Integer) ((Map<String, ?>) adapter.owner.items.get(position))
					.get("img") == R.drawable.ds_qd) {
				if (itemText.equals("on:")) {
					adapter.owner.buffer[1] = '6';
				} else if (itemText.equals("off:")) {
					adapter.owner.buffer[1] = '8';
				}
			} else if ((Integer) ((Map<String, ?>) adapter.owner.items
					.get(position)).get("img") == R.drawable.ds_gb) {
				if (itemText.equals("on:")) {
					adapter.owner.buffer[1] = '5';
				} else if (itemText.equals("off:")) {
					adapter.owner.buffer[1] = '7';
				}
			}
			adapter.owner.buffer[2] = (byte) (position + '0');
			for (int i = 0; i < 11; i++) {
				adapter.owner.buffer[i + 3] = adapter.owner.data[i + 4
						+ position * 12];
			}
			adapter.owner.count = 14;
		}
		// flag is cleared before the thread starts, so the wait runs until a reply arrives or the
		// timer sets flag to 1. Any other saveState sends the previous buffer and count again.
		adapter.owner.flag = 0;
		new CommandWaitThread(this).start();
		// A new Timer is created on every tap; its task only sets flag to 1.
		new Timer().schedule(new ResponseTimeoutTask(this), 1000 * 10);
	}

}
