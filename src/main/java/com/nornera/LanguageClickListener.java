/*
 * Applies the tapped language: the position picks a stored "language" preference and a locale, the
 * resources' configuration is updated, and the Languages screen is then closed through
 * onBackPressed.
 */
package com.nornera;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

final class LanguageClickListener implements AdapterView.OnItemClickListener {
	final Languages owner;
	LanguageClickListener(Languages e){
		this.owner = e;
	}
	public final void onItemClick(AdapterView<?> parent, View view, int id1,	long id2) {
		Configuration config = this.owner.getResources().getConfiguration(); 
		// Position 0 gives en and English, 1 gives zh and the China locale, and any other position
		// stores auto and uses the device default.
		if(id1 == 0){
			owner.preferences.edit().putString("language", "en").commit();
			config.locale = Locale.ENGLISH;
		}
		else if(id1 == 1){
			owner.preferences.edit().putString("language", "zh").commit();
			config.locale = Locale.CHINA;
		}
		else{
			owner.preferences.edit().putString("language", "auto").commit();
			config.locale = Locale.getDefault();
		}
		this.owner.getBaseContext().getResources().updateConfiguration(config, null);
		this.owner.onBackPressed();
	}
}
