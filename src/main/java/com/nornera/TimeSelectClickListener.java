/*
 * Highlights the middle of three labels on Ds_time. zLabel gets the xqbg1 background and white
 * text, the other two get xqbg and black text. It then stores '1' at byte 18 of the owner's frame.
 */
package com.nornera;

import android.graphics.Color;
import android.view.View;

final class TimeSelectClickListener implements View.OnClickListener {

	final Ds_time owner;

	TimeSelectClickListener(Ds_time parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.gLabel.setBackgroundResource(R.drawable.xqbg);
		owner.zLabel.setBackgroundResource(R.drawable.xqbg1);
		owner.dLabel.setBackgroundResource(R.drawable.xqbg);
		owner.gLabel.setTextColor(Color.BLACK);
		owner.zLabel.setTextColor(Color.WHITE);
		owner.dLabel.setTextColor(Color.BLACK);
		owner.frame[18] = 0x31;
	}

}
