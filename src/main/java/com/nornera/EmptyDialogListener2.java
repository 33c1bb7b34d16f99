/*
 * Dialog button handler whose onClick does nothing. The Glsb reference it stores is never read
 * here.
 */
package com.nornera;

import android.content.DialogInterface;

final class EmptyDialogListener2 implements DialogInterface.OnClickListener {
    final Glsb owner;

    EmptyDialogListener2(Glsb activity) {
        this.owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
