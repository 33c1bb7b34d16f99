package com.nornera;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final Glsb owner;
    ExitDialogListener(Glsb activity) {
        this.owner = activity;
    }

    /**
     * Any button of this dialog calls openShareScreen on the owning activity, whichever was pressed.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.openShareScreen();
    }
}
