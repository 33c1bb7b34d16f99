/*
 * Handles the confirm button of the new-device dialog. It reads the key and name fields, saves the
 * device found by the search, and starts the next exchange. With a non-empty key, connect modes 2
 * and 3 wait for protocol version 2, choose the payload prefix and start a connect timeout. Other
 * modes post what=2 straight to messageHandler. An empty key only shows a toast.
 */
package com.nornera;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

final class ConnectClickListener2 implements View.OnClickListener {
    final Yjp owner;
    private final CheckBox encryptCheck;
    private final EditText keyField;
    private final EditText nameField;

    ConnectClickListener2(Yjp yjp, EditText editText, EditText editText2, CheckBox checkBox) {
        this.owner = yjp;
        this.keyField = editText;
        this.nameField = editText2;
        this.encryptCheck = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is cancelled before the key is checked, so with an empty key it is already
        // closed when the toast appears.
        this.owner.dialog.cancel();
        this.owner.newDevicePassword = this.keyField.getText().toString();
        this.owner.newDeviceName = this.nameField.getText().toString();
        if (this.keyField.length() != 0) {
            Yjp.showLoadingDialog(this.owner);
            // Requires reply of at least 4 chars. The substring is taken before upper-casing, so
            // deviceTypeHex keeps the received case.
            this.owner.deviceTypeHex = this.owner.reply.substring(2, 4);
            this.owner.reply = this.owner.reply.toUpperCase();
            // Stored with the entered name and password, the type taken before upper-casing, a
            // string resource and the fixed value "1".
            this.owner.prefs.saveDevice(this.owner.reply, this.owner.newDeviceName, this.owner.deviceTypeHex, this.owner.getString(R.string.wzd), "1", this.owner.newDevicePassword);
            if (Protocol.connectMode == 2 || Protocol.connectMode == 3) {
                // Polls every 200 ms until protocolVersion is 2, for at most 2 s: this is the UI
                // thread, and the connect timeout below reports a server that stays away.
                for (int wait = 0; wait < 10; wait++) {
                    if (Protocol.protocolVersion == 2) {
                        break;
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The prefix is the first field of the payload that PayloadBuildThread builds:
                // "04" when the check box is ticked, otherwise "01".
                if (this.encryptCheck.isChecked()) {
                    this.owner.commandPrefix = "04";
                } else {
                    this.owner.commandPrefix = "01";
                }
                Yjp.startConnectTimeout(this.owner);
            } else {
                // Without the timeout, what=2 is posted at once; MessageHandler treats it as a
                // finished exchange, records share permission and leaves the screen.
                Message msg = new Message();
                msg.what = 2;
                this.owner.messageHandler.sendMessage(msg);
            }
            this.owner.dialog.cancel();
            return;
        }
        // Reached only when the key field is empty.
        Toast.makeText(this.owner, this.owner.getString(R.string.yjp_text6), Toast.LENGTH_SHORT).show();
    }
}
