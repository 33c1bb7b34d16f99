package com.nornera;

import android.content.DialogInterface;
import android.view.View;

// Dialog button callback
final class GlsbDialogListener implements android.content.DialogInterface.OnClickListener {
    private final View view;
    final Glsb owner;

    /**
     * Every button index leads to showDeleteConfirmDialog. Both dialog and which are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.showDeleteConfirmDialog();
    }

    GlsbDialogListener(Glsb args0, View args1) {
        owner = args0;
        view = args1;
    }
}
