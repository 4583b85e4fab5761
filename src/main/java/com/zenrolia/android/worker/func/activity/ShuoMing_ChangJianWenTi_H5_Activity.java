/*
 * Base screen for the H5 pages. onCreate finds the title bar and WebView, enables JavaScript and
 * DOM storage, then calls showPage(), which subclasses override to set the title and choose what
 * to load. A subclass that calls showShare() turns the title bar's left text into a share button,
 * and tapping it sends the stored URL, title and summary to OpenShare as "lunbo_url",
 * "lunbo_title" and "content".
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明、常见问题的H5界面：WebView载入"url"，标题为"name"。
 * 其他H5界面继承它，改写showPage()。
 */
public class ShuoMing_ChangJianWenTi_H5_Activity extends Activity implements View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;// 返回按钮
	protected TextView title_text;// title标志位
	protected TextView title_left;// 分享按钮
	protected WebView wb;
	private String share_url;
	private String share_title;
	private String share_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_h5);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_left = (TextView) findViewById(R.id.title_left);
		wb = (WebView) findViewById(R.id.wb);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setDomStorageEnabled(true);
		// 页面内的链接在本界面打开
		wb.setWebViewClient(new WebViewClient());
		// Called last, after the views exist, so overrides can use title_text and wb directly.
		showPage();
	}

	/** 设置标题并载入页面 */
	protected void showPage() {
		String name = getIntent().getStringExtra("name");
		// Without a "name" extra the title keeps the layout's text.
		if (name != null) {
			title_text.setText(name);
		}
		wb.loadUrl(getIntent().getStringExtra("url"));
	}

	/** 显示分享按钮，点击后把页面交给OpenShare */
	protected void showShare(String url, String title, String content) {
		share_url = url;
		share_title = title;
		share_content = content;
		title_left.setText("分享");
		title_left.setVisibility(View.VISIBLE);
		// The listener is attached only here, so the share case in onClick is reachable only after
		// showShare has filled the three fields.
		title_left.setOnClickListener(this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			Intent intent = new Intent(this, OpenShare.class);
			// These values may be null. OpenShare then falls back to the app name for a missing
			// title and to its default link for a missing URL.
			intent.putExtra("lunbo_url", share_url);
			intent.putExtra("lunbo_title", share_title);
			intent.putExtra("content", share_content);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
