/*
 * Message 0 sets Ds_rw's flag to 1, which ends a pending reply wait. Message 1 clears items and
 * entries, reloads items from loadEntries and refreshes the list.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

	final Ds_rw owner;

	RefreshHandler(Ds_rw parent) {
		owner = parent;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.flag = 1;
			break;
		case 1:
			owner.items.clear();
			owner.entries.clear();
			owner.items = owner.loadEntries();
			owner.adapter.notifyDataSetChanged();
			break;
		}
	}
}
