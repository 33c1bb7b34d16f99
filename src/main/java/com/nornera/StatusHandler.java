package com.nornera;

import android.os.Handler;
import android.os.Message;

/**
 * Applies Kz worker results on the handler's thread. Cases 0, 1 and 3 close progress and set
 * stateA back to 1.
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
        	owner.dismissProgress();
        	owner.stateA = 1;
            break;
        case 1:
        	owner.timer.cancel();
        	owner.refreshStatus();
        	owner.stateA = 1;
        	owner.dismissProgress();
            break;
        case 2:
        	owner.refreshStatus();
            break;
        case 3:
        	owner.timer.cancel();
        	owner.dismissProgress();
        	owner.stateA = 1;
            break;
        case 4:
        	// '1' (49) shows kz_kg1. Anything else, including '0', shows kz_kg2.
        	if (owner.buffer[0] == 49)
            {
                owner.switchImage.setImageResource(R.drawable.kz_kg1);
            }
            else
            {
                owner.switchImage.setImageResource(R.drawable.kz_kg2);
            }
            break;
        default:
            break;
        }
	}
}
