/*
 * Switches the password field between shown and masked text when the show-password box changes.
 */
package com.nornera;

import android.text.InputType;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final Pz_ap owner;
	PasswordVisibilityListener(Pz_ap e){
		this.owner= e;
	}
	public final void onCheckedChanged(CompoundButton button,boolean isChecked) {
		// Reads owner.showPasswordBox rather than the isChecked argument, so the box's current
		// state decides the input type.
		if (this.owner.showPasswordBox.isChecked())
			this.owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
		else
			this.owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
