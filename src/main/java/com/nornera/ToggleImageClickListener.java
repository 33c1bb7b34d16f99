/*
 * Handles a click on Kz's switch image. It resets stateB to 0 and leaves building and sending the
 * command to ImageStateSendThread.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleImageClickListener implements OnClickListener
{
	final Kz owner;
	
	ToggleImageClickListener(Kz kz) {
		owner = kz;
	}
	
	@Override
	public final void onClick(View v) {
		owner.stateB = 0;
		new ImageStateSendThread(this).start();
	}
}
