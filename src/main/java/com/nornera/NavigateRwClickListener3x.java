/*
 * Switches from Kz_3xkg to Ds_rw. Polling is stopped, and after a 50 ms pause saveState is set to
 * 3, Ds_rw is started and Kz_3xkg finishes with a slide-left animation.
 */
package com.nornera;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class NavigateRwClickListener3x implements OnClickListener
{
	final Kz_3xkg owner;
	
	NavigateRwClickListener3x(Kz_3xkg kz_3xkg) {
		owner = kz_3xkg;
	}
	
	@Override
	public final void onClick(View v) {
		Kz_3xkg.stopPolling(owner);
		try {
            Thread.sleep(50);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Here saveState is set after the pause, whereas NavigateRwClickListener sets its value
        // before sleeping.
        Protocol.saveState = 3;
        Intent intent = new Intent(owner, Ds_rw.class);
        owner.startActivity(intent);
        owner.finish();
        owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
