/*
 * Switches all outlets of Kz_3xkg together. buffer[0] to buffer[3] become '1' (49) when zkgb shows
 * kg_3x_off and '0' (48) when it shows kg_3x_on, then SendSwitchThread sends them.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleAllClickListener implements OnClickListener
{
	final Kz_3xkg owner;
	
	ToggleAllClickListener(Kz_3xkg kz_3xkg) {
		owner = kz_3xkg;
	}
	
	@Override
	public final void onClick(View v) {
		// If zkgb shows neither image, the buffer is sent with whatever it held before.
		if (owner.zkgb.getDrawable().getConstantState().equals(
				owner.getResources().getDrawable(R.drawable.kg_3x_off).getConstantState()))
        {	
			owner.buffer[0] = 49;
			owner.buffer[1] = 49;
			owner.buffer[2] = 49;
			owner.buffer[3] = 49;
        }	
        else if (owner.zkgb.getDrawable().getConstantState().equals(
				owner.getResources().getDrawable(R.drawable.kg_3x_on).getConstantState()))
        {
        	owner.buffer[0] = 48;
        	owner.buffer[1] = 48;
        	owner.buffer[2] = 48;
        	owner.buffer[3] = 48;
        }
		new SendSwitchThread(this).start();
	}
}
