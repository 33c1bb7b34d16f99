package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener
{
	final Jsq owner;
	
	ToggleClickListener(Jsq jsq) {
		owner = jsq;
	}
	
	@Override
	public final void onClick(View v) {
		// exchangeDone 0 and a cleared reply flag mark a command in flight until a handler message sets
		// exchangeDone back to 1.
		owner.exchangeDone = 0;
		Protocol.humidifierServerBuffer[0] = 0;
		new ToggleSendThread(this).start();
	}
}
