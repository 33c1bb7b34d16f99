/*
 * Opens the Sb_sx screen from Kz_3xkg with request code 1, so the result comes back to Kz_3xkg's
 * onActivityResult with that code.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenSxClickListener3x implements OnClickListener
{
	final Kz_3xkg owner;
	
	OpenSxClickListener3x(Kz_3xkg kz_3xkg) {
		owner = kz_3xkg;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner, Sb_sx.class);
        owner.startActivityForResult(intent, 1);
	}
}
