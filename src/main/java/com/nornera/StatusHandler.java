/*
 * Dispatches Kz worker messages by code. Code 0 sets stateB to 1 without cancelling timer, 1
 * cancels timer and redraws the switch state, 2 only redraws, 3 cancels timer, and 4 redraws kg
 * from buffer[0]. Any other code is ignored.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;

/**
 * Applies Kz worker results on the handler's thread. Cases 0, 1 and 3 close progress and set
 * exchangeDone back to 1.
 */
final class StatusHandler extends Handler
{
	final Kz owner;
	
	StatusHandler(Kz kz) {
		super();
		owner = kz;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what)
        {
        case 0:
        	owner.stateB = 1;
        	Kz.dismissLoading(owner);
        	owner.exchangeDone = 1;
            break;
        case 1:
        	// Cancelling timer prevents its scheduled tasks from running after the reply has been
        	// handled.
        	owner.timer.cancel();
        	Kz.showSwitchState(owner);
        	owner.exchangeDone = 1;
        	Kz.dismissLoading(owner);
            break;
        case 2:
        	Kz.showSwitchState(owner);
            break;
        case 3:
        	owner.timer.cancel();
        	Kz.dismissLoading(owner);
        	owner.exchangeDone = 1;
            break;
        case 4:
        	// '1' (49) in buffer[0] shows kz_kg1; any other byte, including '0', shows kz_kg2.
        	if (owner.buffer[0] == 49)
            {
                owner.kg.setImageResource(R.drawable.kz_kg1);
            }
            else
            {
                owner.kg.setImageResource(R.drawable.kz_kg2);
            }
            break;
        default:
            break;
        }
	}
}
