/*
 * Opens the Sb_sx screen from Kz with request code 1, so Kz receives that screen's result in
 * onActivityResult under code 1.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenSxClickListener implements OnClickListener
{
	final Kz owner;
	
	OpenSxClickListener(Kz kz) {
		owner = kz;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner, Sb_sx.class);
        owner.startActivityForResult(intent, 1);
	}
}
