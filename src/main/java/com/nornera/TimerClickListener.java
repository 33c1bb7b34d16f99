/*
 * Leaves the device control screen for its timer list, Ds_rw, when the timer button is clicked.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class TimerClickListener implements OnClickListener
{
	final Device_jsq owner;
	
	TimerClickListener(Device_jsq device_jsq) {
		owner = device_jsq;
	}
	
	@Override
	public final void onClick(View v) {
		// Stops sending and records saveState 2, then switches to Ds_rw, as NavigateToRwListener
		// does for Jsq.
		owner.sharedState.setSendFlag(false);
		Protocol.saveState = 2;
		try {
			// This sleep blocks the UI thread for 400 ms before Ds_rw is started.
			Thread.sleep(400);
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(owner, Ds_rw.class);
		owner.startActivity(intent);
		owner.finish();
		// Called after finish, so the switch slides in from the right.
		owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
