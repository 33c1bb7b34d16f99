/*
 * Dialog button handler whose onClick does nothing. The Glsb reference it stores is never read
 * here.
 */
package com.nornera;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    final Glsb owner;

    EmptyDialogListener(Glsb activity) {
        this.owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
