// Stand-in for the zxing camera QR scanner screen: the camera is not part of this build, so it only
// says that scanning is unavailable here; back closes it.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("此处无法扫描二维码");
		setContentView(text);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
