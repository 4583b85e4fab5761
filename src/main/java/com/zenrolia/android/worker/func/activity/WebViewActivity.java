/*
 * Shows a layout holding a WebView and loads the URL in the WEB_URL constant into it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenrolia.android.R;

public class WebViewActivity extends Activity {
	public static final String WEB_URL = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		WebView wv = (WebView) findViewById(R.id.wv_global);
		wv.loadUrl(WEB_URL);
	}

}
