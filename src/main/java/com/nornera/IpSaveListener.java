package com.nornera;

import android.content.DialogInterface;
import android.widget.EditText;

final class IpSaveListener implements DialogInterface.OnClickListener {
    final Glsb owner;
    private final EditText ipText;

    IpSaveListener(Glsb activity, EditText text) {
        this.owner = activity;
        this.ipText = text;
    }

    /**
     * Saves the typed server address, which Socket_connect reads on its next connect.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.prefs.saveIp(this.ipText.getText().toString());
    }
}
