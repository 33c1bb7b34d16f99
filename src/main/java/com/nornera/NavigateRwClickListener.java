/*
 * Leaves Kz for the Ds_rw screen. It stops polling, records saveState 1 in Protocol, waits 80 ms,
 * then starts Ds_rw, finishes Kz and plays a slide-left transition.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class NavigateRwClickListener implements OnClickListener
{
	final Kz owner;
	
	NavigateRwClickListener(Kz kz) {
		owner = kz;
	}
	
	@Override
	public final void onClick(View v) {
		Kz.stopPolling(owner);
        Protocol.saveState = 1;
        try {
            // The sleep runs on the thread that delivers the click, so that thread is held for the
            // full 80 ms.
            Thread.sleep(80);
        }
        catch (InterruptedException e) {
        	e.printStackTrace();
        }
		Intent intent = new Intent(owner, Ds_rw.class);
        owner.startActivity(intent);
        owner.finish();
        owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
