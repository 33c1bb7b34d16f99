/*
 * Click handler that makes a view act as a back button for Kz by forwarding every click to
 * onBackPressed.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener3 implements OnClickListener
{
	final Kz owner;
	
	BackClickListener3(Kz kz) {
		owner = kz;
	}
	
	@Override
	public final void onClick(View v) {
		owner.onBackPressed();
	}
}
