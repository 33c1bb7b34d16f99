/*
 * Keeps commandIndex and Protocol.sendState in step with the AP-mode check box, reading its
 * current state rather than the isChecked argument. Both are 1 when it is checked and 0 otherwise.
 */
package com.nornera;

import android.widget.CompoundButton;

final class ModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Yjp owner;

    ModeCheckListener(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.owner.apCheckBox.isChecked()) {
            this.owner.commandIndex = 1;
            Protocol.sendState = 1;
            return;
        }
        this.owner.commandIndex = 0;
        Protocol.sendState = 0;
    }
}
