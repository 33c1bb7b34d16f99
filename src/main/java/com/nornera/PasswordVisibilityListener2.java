package com.nornera;

import android.widget.CompoundButton;

final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final Yjp owner;

    PasswordVisibilityListener2(Yjp yjp) {
        this.owner = yjp;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.owner.passwordVisibleCheck.isChecked()) {
            // 144 is TYPE_CLASS_TEXT with VISIBLE_PASSWORD, which shows the characters.
            this.owner.passwordEdit.setInputType(144);
        } else {
            // 129 is TYPE_CLASS_TEXT with TEXT_VARIATION_PASSWORD, which masks the characters.
            this.owner.passwordEdit.setInputType(129);
        }
    }
}
