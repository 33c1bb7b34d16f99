/*
 * Shows a help screen under the shared custom title bar, whose left label gets a back listener;
 * the back key opens Glsb, closes this screen and plays a slide-to-the-right transition.
 */
package com.nornera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

public class Help extends Activity {
	TextView titleL, titleC, titleR;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	//自定义标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// Runs after setContentView; the custom title feature requested before super.onCreate is
		// what lets this layout replace the title bar.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		titleL = (TextView) findViewById(R.id.title_l);		
		titleC = (TextView) findViewById(R.id.title_c);		
		titleR = (TextView) findViewById(R.id.title_r);
		
		titleL.setText(getString(R.string.fh));
		titleC.setText("");		
		titleR.setText("");		
		
		titleL.setOnClickListener(new HelpBackListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}
	
	@Override   
	      public void onBackPressed() {   
		// Glsb is started explicitly rather than popped from the back stack, and finish follows so
		// this screen does not stay beneath it.
		Intent intent = new Intent(this, Glsb.class);
    	startActivity(intent);
    	Help.this.finish();
    	overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);	//返回上一种类型的动画转场
	}
}
