/*
 * Click handler for Jsq whose onClick is empty, so views given it take no action on a click.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class NoOpClickListener implements OnClickListener
{
	final Jsq owner;
	
	NoOpClickListener(Jsq jsq) {
		owner = jsq;
	}
	
	@Override
	public final void onClick(View v) {
	}
}
