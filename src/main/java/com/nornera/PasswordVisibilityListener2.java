/*
 * Switches passwordEdit between shown and masked text when the check box changes, reading the
 * box's current state rather than the isChecked argument.
 */
package com.nornera;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final Yjp owner;

    PasswordVisibilityListener2(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.owner.passwordVisibleCheck.isChecked()) {
            this.owner.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // The masked type joins the text class with the password variation so typed characters
            // are hidden.
            this.owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
