/*
 * Shows a static "follow WeChat" screen with a title and a back arrow that finishes it. The
 * running instance is stored in a private static field when it is created, and onDestroy clears
 * that field. MobclickAgent gets the usual onResume and onPause calls for session timing.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 关注微信号
 */
public class AttentionWXActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private static AttentionWXActivity  attentionwxactivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView; Android throws if the title
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();  
		setContentView(R.layout.activity_attention_wx);
		// The static field keeps a reference to this instance until onDestroy clears it.
		attentionwxactivity=this;
		initui();
		
	}

	private void initui() {
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_attention_wx));
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// The identity check means a newer instance, created before this one is destroyed, keeps
		// its own reference in the field.
		if (attentionwxactivity == this) {
			attentionwxactivity = null;
		}
		super.onDestroy();
	}
	@Override
	public void onStatus(int flag, String statusText) {
		
	}
	
	

}
