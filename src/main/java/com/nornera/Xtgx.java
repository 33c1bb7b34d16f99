/*
 * Shows a fixed version string under a custom title bar whose left text acts as a back link. Both
 * that link and the back key leave for Glsb.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

public class Xtgx extends Activity {

	TextView versionText;
	TextView titleLeft;
	TextView titleCenter;
	TextView titleRight;
	
	@Override
	public void onBackPressed() {
		// Glsb is opened and this screen finished, so back does not return to the previous
		// activity; the slide transition is set after finish.
		Intent intent1=new Intent(Xtgx.this,Glsb.class);
		startActivity(intent1);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right); 
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before the content view is set; its layout is then
		// applied with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xtgx);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
				
		versionText = (TextView) findViewById(R.id.dqbb);
		
		titleLeft = (TextView) findViewById(R.id.title_l);
		titleCenter = (TextView) findViewById(R.id.title_c);
		titleRight = (TextView) findViewById(R.id.title_r);
		
		titleLeft.setText(getString(R.string.fh));
		titleCenter.setText(" ");
		titleRight.setText("");
		
		versionText.setText("15_12_18_DEMO");
		
		// The left title text is the clickable back link; BackClickListener6 receives this
		// activity.
		titleLeft.setOnClickListener(new BackClickListener6(
				Xtgx.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xtgx, menu);
		return true;
	}
}
