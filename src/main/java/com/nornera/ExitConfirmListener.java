/*
 * Dialog button handler that clears Protocol's send, ready and busy flags, which ends
 * StatusPollThread's loop. It then finishes the activity and exits the process.
 */
package com.nornera;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final Glsb owner;

    ExitConfirmListener(Glsb activity) {
        this.owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Protocol.setSendFlag(false);
        Protocol.setReadyFlag(false);
        Protocol.busy = false;
        this.owner.finish();
        System.exit(0);
    }
}
