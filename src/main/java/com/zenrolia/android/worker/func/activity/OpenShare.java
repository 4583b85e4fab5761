/*
 * Builds a WeChat web-page share from intent extras and sends it to a chat or to Moments. onCreate
 * registers with the WeChat API and settles the title, URL and description once, falling back to
 * the app name and a default URL; share() reads those fields when a button is tapped. The static
 * openShare points at the live instance so another screen can finish it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.weixinpay.ConstantsWx;
import com.umeng.analytics.MobclickAgent;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享：把网页（"fx_url"或"lunbo_url"，标题"lunbo_title"，摘要"content"）或阿姨名片
 * （"name"、"type"、"age"、"city"、"experience"、"gz"、"bmid"）发给微信好友或朋友圈。
 * 微信的回调（WXEntryActivity）结束本界面。
 */
public class OpenShare extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no share screen is alive.
	 */
	public static OpenShare openShare;
	private static final String SHARE_URL = "http://m.app.example/";// 默认分享链接
	public String lunbo_title;// 分享标题
	private String share_url;
	private String share_content;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_share);
		openShare = this;
		api = WXAPIFactory.createWXAPI(this, ConstantsWx.APP_ID, false);
		api.registerApp(ConstantsWx.APP_ID);

		Intent intent = getIntent();
		lunbo_title = intent.getStringExtra("lunbo_title");
		share_url = intent.getStringExtra("fx_url");
		// "fx_url" wins over "lunbo_url" when both are present.
		if (share_url == null) {
			share_url = intent.getStringExtra("lunbo_url");
		}
		share_content = intent.getStringExtra("content");
		// A nanny card replaces the title and summary taken from the page extras. For example,
		// name "A" with bmid "7" gives "A 编号7", and type "X" with city "Y" (others absent) gives
		// "X Y".
		if (intent.getStringExtra("name") != null) {// 阿姨名片
			lunbo_title = intent.getStringExtra("name") + " 编号" + intent.getStringExtra("bmid");
			StringBuilder sb = new StringBuilder();
			for (String key : new String[] { "type", "age", "city", "experience", "gz" }) {
				String value = intent.getStringExtra(key);
				if (value != null) {
					// Each present value is followed by a space, and trim() drops the last one.
					sb.append(value).append(' ');
				}
			}
			share_content = sb.toString().trim();
		}
		if (lunbo_title == null) {
			lunbo_title = getString(R.string.app_name);
		}
		if (share_url == null) {
			share_url = SHARE_URL;
		}

		findViewById(R.id.share_weixin).setOnClickListener(this);
		findViewById(R.id.share_pengyouquan).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	/** 发给微信；scene为好友或朋友圈 */
	private void share(int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = lunbo_title;
		msg.description = share_content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string only has to tell requests apart, and the current millisecond
		// serves for that.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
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
		// A newer OpenShare may already have replaced the static reference, so it is cleared only
		// when it still points here.
		if (openShare == this) {
			openShare = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_weixin:
			share(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.share_pengyouquan:
			share(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case R.id.share_cancel:
			finish();
			break;
		default:
			break;
		}
	}

}
