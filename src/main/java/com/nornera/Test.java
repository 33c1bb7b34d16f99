/*
 * A minimal screen with one text field and one button; the button's SendTextClickListener receives
 * this activity so it can reach inputEdit and protocol.
 */
package com.nornera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

public class Test extends Activity {
	
	Button testButton;
	EditText inputEdit;
	Protocol protocol = new Protocol();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		testButton = (Button) findViewById(R.id.test_ss);
		inputEdit = (EditText) findViewById(R.id.editText1);
		
		
		testButton.setOnClickListener(new SendTextClickListener(
				Test.this));
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test, menu);
		return true;
	}
}
