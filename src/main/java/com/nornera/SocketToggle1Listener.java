/*
 * Toggles socket 1 of Kz_3xkg. buffer[1] becomes '1' (49) when kg1 shows sockes_off and '0' (48)
 * when it shows sockes_on. Slots 2 and 3 are set to '2' (50) and buffer[0] to '1', then
 * SocketToggle1Thread sends the buffer.
 */
package com.nornera;

import android.view.View;
import android.view.View.OnClickListener;

final class SocketToggle1Listener implements OnClickListener
{
	final Kz_3xkg owner;
	
	SocketToggle1Listener(Kz_3xkg kz_3xkg) {
		owner = kz_3xkg;
	}
	
	@Override
	public final void onClick(View v) {
		// If kg1 shows neither drawable, buffer[1] keeps whatever it held before.
		if (owner.kg1.getDrawable().getConstantState().equals(
				owner.getResources().getDrawable(R.drawable.sockes_off).getConstantState()))
		{	
			owner.buffer[1] = 49;
		}	
		else if (owner.kg1.getDrawable().getConstantState().equals(
				owner.getResources().getDrawable(R.drawable.sockes_on).getConstantState()))
		{
			owner.buffer[1] = 48;
		}
		owner.buffer[2] = 50;
		owner.buffer[3] = 50;
		owner.buffer[0] = 49;
		new SocketToggle1Thread(this).start();
	}
}
