/*
 * Dialog click listener for Ds_rw that ignores every click; the owner reference is kept but never
 * read.
 */
package com.nornera;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final Ds_rw owner;

	EmptyDialogClickListener(Ds_rw parent) {
		owner = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
