/*
 * Handler that turns message codes from Glsb's worker threads and timer tasks into device-list
 * updates on the Glsb activity, on the thread the handler is bound to. Codes 2, 3 and 9 rebuild
 * the list through Glsb's loaders and point devicesCache at deviceItems before notifying
 * deviceAdapter. Codes 4 to 7 cancel pollTimer and hide the progress indicator. Code 0 sets
 * busyFlag and listReady to 1. Codes 1, 8 and any other value do nothing.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class MainHandler extends Handler {
    final Glsb owner;

    public MainHandler(Glsb activity) {
        this.owner = activity;
    }

    public final void handleMessage(Message message) {
        switch(message.what) {
            // Both flags are set here, then control falls through to the break shared with 1, 8
            // and default.
            case 0:
                this.owner.busyFlag = 1;
                this.owner.listReady = 1;
            case 1:
            case 8:
            default:
                break;
            case 2:
                // When devicesCache still refers to deviceItems, as the 2, 3 and 9 branches leave
                // it, this clear empties deviceItems as well.
                this.owner.devicesCache.clear();
                this.owner.devicesCache = new ArrayList();
                this.owner.refreshDeviceList();
                this.owner.devicesCache = this.owner.deviceItems;
                this.owner.deviceAdapter.notifyDataSetChanged();
                break;
            case 3:
                this.owner.deviceItems.clear();
                this.owner.devicesCache.clear();
                this.owner.fetchDevices();
                this.owner.buildDeviceList();
                this.owner.devicesCache = this.owner.deviceItems;
                this.owner.deviceAdapter.notifyDataSetChanged();
                this.owner.hideProgress();
                break;
            case 4:
                // Code 4 is the only branch that replaces the adapter. It builds a new
                // DeviceListAdapter2 over the reloaded list and attaches it to deviceList again.
                this.owner.pollTimer.cancel();
                this.owner.devicesCache.clear();
                this.owner.devicesCache = this.owner.reloadDevices();
                this.owner.deviceAdapter = new DeviceListAdapter2(this.owner, this.owner.devicesCache);
                this.owner.deviceList.setAdapter(this.owner.deviceAdapter);
                this.owner.deviceAdapter.notifyDataSetChanged();
                this.owner.hideProgress();
                break;
            case 5:
                this.owner.pollTimer.cancel();
                this.owner.hideProgress();
                break;
            case 6:
                this.owner.pollTimer.cancel();
                this.owner.hideProgress();
                break;
            case 7:
                this.owner.pollTimer.cancel();
                this.owner.hideProgress();
                break;
            case 9:
                // Ends a pull-to-refresh. Clearing refreshing lets DeviceLongClickListener accept
                // long presses again. retryTimer is cancelled only while busyFlag is not 1;
                // ScanTimeoutTask or code 0 set busyFlag to 1.
                this.owner.refreshableView.refresh();
                Protocol.refreshing = 0;
                if(this.owner.busyFlag != 1) {
                    this.owner.retryTimer.cancel();
                }

                this.owner.refreshDeviceList();
                this.owner.devicesCache = this.owner.deviceItems;
                this.owner.deviceAdapter.notifyDataSetChanged();
        }

    }
}
