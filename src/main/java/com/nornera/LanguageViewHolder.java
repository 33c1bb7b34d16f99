/*
 * Per-row holder for a language list entry's text view.
 */
package com.nornera;

import android.widget.TextView;

final class LanguageViewHolder{
	TextView label;
	final Languages owner;
	LanguageViewHolder(Languages e){
		this.owner= e;
	}
}
