/*
 * Opens the address passed in the "url" intent extra inside a WebView, and the back layout closes
 * the screen. JavaScript is on, the cache is not used, zoom is enabled, and links open inside the
 * same WebView instead of leaving it. The default zoom is chosen from screen density, and resume
 * and pause are reported to analytics.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zenrolia.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class JingDongZhiFu_Activity extends Activity {

	private WebView wb;
	private String url;
private RelativeLayout all_tab_title_back_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_cnn_message_);
		 PushAgent mPushAgent = PushAgent.getInstance(this);
	        mPushAgent.onAppStart();
		
		
	        all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout); 
		 wb = (WebView) findViewById(R.id.wb);
		 url = getIntent().getStringExtra("url");
		 all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setDefaultTextEncodingName("utf-8");
		// LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb.getSettings().setLoadWithOverviewMode(true);
		wb.getSettings().setBuiltInZoomControls(true);
		wb.getSettings().setSupportZoom(true);
		
		wb.requestFocus();
		wb.loadUrl(url);
		

		DisplayMetrics metrics = this.getResources().getDisplayMetrics();

		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 跳转网页，如果不设置WebViewClient(),当跳转到新的网页时，是调用系统的浏览器
				view.loadUrl(url);
				return true;

			}

		});
		int mDensity = metrics.densityDpi;

		// Density buckets: 240 dpi gets FAR, 160 dpi gets MEDIUM, and any other value, such as
		// 320, gets CLOSE.
		if (mDensity == 240) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		// settings的设计
		wb.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
		wb.getSettings().setLoadWithOverviewMode(true);
	}


	/**
	 * Paired with MobclickAgent.onPause below, so the analytics library records the time spent on
	 * this screen.
	 */
	public void onResume() {
		super.onResume();
	     /**
	      * 友盟统计postActivity
	      */
	     MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
	     /**
	      * 友盟统计postActivity
	      */
	     MobclickAgent.onPause(this);
	}

}
