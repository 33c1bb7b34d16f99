/*
 * Leaves Jsq for Ds_rw. It clears the send flag in sharedState, records saveState 2, pauses 400 ms
 * on the click's thread, then starts Ds_rw, finishes Jsq and slides left.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class NavigateToRwListener implements OnClickListener
{
	final Jsq owner;
	
	NavigateToRwListener(Jsq jsq) {
		owner = jsq;
	}
	
	@Override
	public final void onClick(View v) {
		owner.sharedState.setSendFlag(false);
		Protocol.saveState = 2;
		try {
            // The 400 ms pause lies between clearing the send flag and finishing Jsq.
            Thread.sleep(400);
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
