/*
 * Shows a plain TextView with the heading text and then one "key: value" line per intent extra, in
 * the Bundle's key order. With no extras only the heading appears.
 */
package com.zenrolia.android.worker.func.loc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 导航页：显示导航引擎传来的路线参数
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder("正在导航");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				text.append('\n').append(key).append(": ").append(extras.get(key));
			}
		}
		TextView textView = new TextView(this);
		textView.setText(text);
		setContentView(textView);
	}
}
