/** Stand-in for the QR scanner screen: no camera; the scanned text is the system property scan.result (unset or empty: cancelled). */
package com.zf.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = System.getProperty("scan.result", "");
		if (text.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The result screen gets the text as "msg", with the caller's extras (homeactivity or mydatactivity).
		Intent show = new Intent(this, ShowActivity.class);
		if (getIntent().getExtras() != null) {
			show.putExtras(getIntent().getExtras());
		}
		show.putExtra("msg", text);
		startActivity(show);
		setResult(RESULT_OK, new Intent().putExtra("msg", text));
		finish();
	}
}
