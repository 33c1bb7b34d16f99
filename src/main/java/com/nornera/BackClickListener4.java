/*
 * Click listener that hands any click to the Languages screen's onBackPressed.
 */
package com.nornera;

import android.view.View;

final class BackClickListener4 implements View.OnClickListener {
	final Languages owner;
	BackClickListener4 (Languages e){
		this.owner = e;
	}
	public final void onClick(View v){
		this.owner.onBackPressed();
	}

}
