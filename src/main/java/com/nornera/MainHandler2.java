/*
 * Dispatches Jsq worker messages by their what code. Codes 1 and 3 end an exchange and cancel
 * timer_check, 2 only refreshes state, 4, 5 and 7 update views from the command bytes, and 9 drops
 * pollTimer. Codes 6, 8 and any other value reach default and do nothing.
 */
package com.nornera;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Applies worker-thread results to Jsq views on the handler's thread. Each case that finishes an
 * exchange sets exchangeDone to 1.
 */
final class MainHandler2 extends Handler
{
	final Jsq owner;
	
	MainHandler2(Jsq jsq) {
		super();
		owner = jsq;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what)
    	{
    	// Case 0 does not cancel timer_check. It closes the loading view, marks the activity as
    	// timed out and shows a short toast.
    	case 0:
    		Jsq.dismissLoading(owner);
    		Jsq.markTimedOut(owner);
    		Toast.makeText(owner, "网络超时", Toast.LENGTH_SHORT).show();
    		owner.exchangeDone = 1;
    		break;
    	case 1:
    		owner.timer_check.cancel();
    		Jsq.refreshState(owner);
    		Jsq.dismissLoading(owner);
    		owner.exchangeDone = 1;
    		break;
    	case 2:
    		Jsq.refreshState(owner);
    		break;
    	case 3:
    		owner.timer_check.cancel();
    		Jsq.dismissLoading(owner);
    		owner.exchangeDone = 1;
    		break;
    	case 4:
    		// init() runs only when command[0] is '0' (48); any other value leaves the screen as
    		// it is.
    		if (owner.command[0] == 48)
    			owner.init();
    		break;
    	case 5:
    		// command[3] '0' (48) selects et_stlye2 and '1' (49) selects et_stlye1; other values
    		// leave v3_flz unchanged.
    		if (owner.command[3] == 48)
    			owner.v3_flz.setBackgroundResource(R.drawable.et_stlye2);
    		else if (owner.command[3] == 49)
    			owner.v3_flz.setBackgroundResource(R.drawable.et_stlye1);
    		break;
    	case 7:
    		// command[2] holds an ASCII digit from '0' to '3' (48 to 51). For '0' to '2', one of
    		// v3_qdx1 to v3_qdx3 gets et_stlye_wl and the others get et_stlye_wl1, and the
    		// matching bt4 image is loaded into wlbg. For example, '1' (49) marks v3_qdx2 and
    		// loads bt4_1. For '3', all three get et_stlye_wl1 and wlbg gets bt4_3.
    		if (owner.command[2] == 51)
    		{
    			owner.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.bitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.bt4_3, owner.opt);
    			owner.wlbg.setImageBitmap(owner.bitmap);
    		}
    		else if (owner.command[2] == 50)
    		{
    			owner.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl);
    			owner.bitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.bt4_2, owner.opt);
    			owner.wlbg.setImageBitmap(owner.bitmap);
    		}
    		else if (owner.command[2] == 49)
    		{
    			owner.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl);
    			owner.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.bitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.bt4_1, owner.opt);
    			owner.wlbg.setImageBitmap(owner.bitmap);
    		}
    		else if (owner.command[2] == 48)
    		{
    			owner.v3_qdx3.setBackgroundResource(R.drawable.et_stlye_wl);
    			owner.v3_qdx2.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.v3_qdx1.setBackgroundResource(R.drawable.et_stlye_wl1);
    			owner.bitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.bt4, owner.opt);
    			owner.wlbg.setImageBitmap(owner.bitmap);
    		}
    		break;
    	case 9:
    		// Clearing pollTimer makes the next ProbeThread or ToggleSendThread run take its null
    		// branch and create a fresh Timer instead of cancelling one.
    		owner.pollTimer = null;
    		owner.exchangeDone = 1;
    		break;
    	default:
    		break;
    	} 
	}
}
