/*
 * Handler for Ds_time messages: what 0 sets the owner's flag to 1, what 1 calls the owner's
 * onBackPressed, and any other code is ignored.
 */
package com.nornera;

import android.os.Handler;
import android.os.Message;

// Ds_time activity handler
final class DsTimeHandler extends Handler {
    final Ds_time owner;

    @Override
    public final void handleMessage(Message m) {
        switch (m.what) {
            case 0:
                this.owner.flag = 1;
                break;
            case 1:
                // Go back
                this.owner.onBackPressed();
                break;
        }
    }

    DsTimeHandler(Ds_time args0) {
        owner = args0;
    }
}
