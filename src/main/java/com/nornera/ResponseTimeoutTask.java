/*
 * Timer task that sets the owning Ds_rw's flag to 1, which ends CommandWaitThread's reply wait.
 */
package com.nornera;

import java.util.TimerTask;

final class ResponseTimeoutTask extends TimerTask {

	final DeviceItemButtonClickListener owner;

	ResponseTimeoutTask(DeviceItemButtonClickListener parent) {
		owner = parent;
	}

	public final void run() {
		owner.adapter.owner.flag = 1;
	}

}
