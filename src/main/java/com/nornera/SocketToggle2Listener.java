/*
 * Toggles socket 2 of Kz_3xkg. buffer[2] becomes '1' (49) when kg2 shows sockes_off and '0' (48)
 * when it shows sockes_on. Slots 1 and 3 are set to '2' (50) and buffer[0] to '1', then
 * SocketToggle2Thread sends the buffer.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class SocketToggle2Listener implements OnClickListener
{
	final Kz_3xkg owner;
	
	SocketToggle2Listener(Kz_3xkg kz_3xkg) {
		owner = kz_3xkg;
	}
	
	@Override
	public final void onClick(View v) {
		// If kg2 matches neither drawable, buffer[2] is sent unchanged from its previous value.
		if (owner.kg2.getDrawable().getConstantState().equals(
				owner.getResources().getDrawable(R.drawable.sockes_off).getConstantState()))
		{	
			owner.buffer[2] = 49;
		}	
		else if (owner.kg2.getDrawable().getConstantState().equals(
				owner.getResources().getDrawable(R.drawable.sockes_on).getConstantState()))
		{
			owner.buffer[2] = 48;
		}
		owner.buffer[1] = 50;
		owner.buffer[3] = 50;
		owner.buffer[0] = 49;
		new SocketToggle2Thread(this).start();
	}
}
