/*
 * Activity whose click and status callbacks are empty; it overrides no lifecycle method and sets
 * no content view.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.view.View;

import com.zenrolia.android.worker.func.conn.HttpResponseListener;

/**
 * 保密文本界面
 */
public class PrivacyActivity extends Activity implements View.OnClickListener, HttpResponseListener {

	
	@Override
	public void onClick(View v) {

	}

	
	

	@Override
	public void onStatus(int status, String message) {
		
	}
	
}
