/*
 * Message numbers pick the work: 0 reports the network timeout, 1 and 3 finish an exchange with or
 * without a status refresh and both cancel exitTimer, 2 refreshes only, 4, 5 and 7 show or hide
 * panels from activeData, and 9 drops pollTimer.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Applies worker-thread results to Device_jsq views on the handler's thread, as MainHandler2 does
 * for Jsq. Each case that finishes an exchange sets exchangeDone to 1.
 */
final class UpdateHandler extends Handler
{
	final Device_jsq owner;
	
	UpdateHandler(Device_jsq device_jsq) {
		super();
		owner = device_jsq;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what)
		{
		case 0:
			owner.dismissProgressDialog();
			owner.markTimedOut();
			Toast.makeText(owner, "网络超时", Toast.LENGTH_SHORT).show();
			owner.exchangeDone = 1;
			break;
		case 1:
			owner.exitTimer.cancel();
			owner.refreshStatus();
			owner.dismissProgressDialog();
			owner.exchangeDone = 1;
			break;
		case 2:
			owner.refreshStatus();
			break;
		case 3:
			owner.exitTimer.cancel();
			owner.dismissProgressDialog();
			owner.exchangeDone = 1;
			break;
		case 4:
			// 48 is '0'; other values leave the panels as they are.
			if (owner.activeData[0] == 48)
				owner.hideAllPanels();
			break;
		case 5:
			// activeData[3] '0' hides panelGroupC, '1' shows it, and anything else leaves it
			// unchanged.
			if (owner.activeData[3] == 48)
				owner.panelGroupC.setVisibility(View.GONE);
			else if (owner.activeData[3] == 49)
				owner.panelGroupC.setVisibility(View.VISIBLE);
			break;
		case 7:
			// Exactly one mode panel shows for '0', '1' or '2' (48 to 50); any other byte hides
			// all three.
			owner.modePanelA0.setVisibility(owner.activeData[2] == 48 ? View.VISIBLE : View.GONE);
			owner.modePanelA1.setVisibility(owner.activeData[2] == 49 ? View.VISIBLE : View.GONE);
			owner.modePanelA2.setVisibility(owner.activeData[2] == 50 ? View.VISIBLE : View.GONE);
			break;
		case 9:
			owner.pollTimer = null;
			owner.exchangeDone = 1;
			break;
		default:
			break;
		}
	}
}
