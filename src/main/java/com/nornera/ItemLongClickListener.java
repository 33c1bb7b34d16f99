/*
 * Turns a long press on a timer row of Ds_rw into its confirmation dialog.
 */
package com.nornera;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Ds_rw owner;

	ItemLongClickListener(Ds_rw parent) {
		owner = parent;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Position 2 becomes the character '2', byte 50.
		owner.showConfirmDialog((byte) (position + '0'));
		return true;
	}
}
