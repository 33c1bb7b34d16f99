/*
 * Click handler that routes each click to Kz_3xkg's onBackPressed, so the view behaves like the
 * system back key.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener3x implements OnClickListener
{
	final Kz_3xkg owner;
	
	BackClickListener3x(Kz_3xkg kz_3xkg) {
		owner = kz_3xkg;
	}
	
	@Override
	public final void onClick(View v) {
		owner.onBackPressed();
	}
}
