/*
 * Handles the text of a scanned QR code passed in the msg extra. The caller flags which path to
 * take: with only homeactivity set, the id query parameter opens OtherAuntDetailActivity as an
 * int; with only mydatactivity set, it opens SaoMiaoZhiFuActivity as a string. In either path, if
 * the id can't be extracted, the scanned text is loaded as a web page in a WebView that keeps link
 * clicks inside it. The scanned text and the extracted id are kept in static fields.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.OtherAuntDetailActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 功能：扫描二维码后的显示结果的界面
 */
public class ShowActivity extends Activity {
	/**
	 * Static, so the last scanned text outlives this activity instance.
	 */
	public static String dizhi; 
	public static String dizhis; 
	private TextView title_text;
	private WebView saomiaowebview;
	private RelativeLayout all_tab_title_back_layout;
	private String homeactivity,mydatactivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		PushAgent.getInstance(this).onAppStart();//友盟
		initView();
		initIntent();
	}

	private void initView() {
		// The title layout ID comes from another library's R class, so the inflated layout must
		// contain a view with that ID or setting the listener throws.
		all_tab_title_back_layout = (RelativeLayout)findViewById(com.baidu.navisdk.R.id.pickpoint_title_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initIntent() {
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			dizhi = bundle.getString("msg");
			
			
			homeactivity = bundle.getString("homeactivity");
			System.out.println("showActivity===homeactivity===>"+homeactivity);
			//先判断这个二维码有没有 =  字符串，如果扫这个二维码显示为一个阿姨的页面，就跳阿姨详情页面，否则就显示网页
			mydatactivity = bundle.getString("mydatactivity");
			System.out.println("showActivity===mydatactivity===>"+mydatactivity);
			// With both flags set or neither, no branch runs and nothing is opened or loaded.
			if(homeactivity!=null&&mydatactivity==null){
				checkStringContains();
			}
			else if(mydatactivity!=null&&homeactivity==null){
				saoMiaoZhiFu();
			}
			
		}
	}
	
	//++++++++++++++++++++++++++++++++++++++于是扫一扫各种截取======================================
	
	private void saoMiaoZhiFu() {
		try {
			System.out.println("saoMiaoZhiFu============>");
			// For a scan whose query is id=42 this yields "42"; a missing id yields null, which is
			// thrown so the catch shows the page instead, and a non-hierarchical URI makes this
			// call throw as well.
			dizhis = Uri.parse(dizhi).getQueryParameter("id");
			if (dizhis == null) {
				throw new IllegalArgumentException(dizhi);
			}
			System.out.println("dizhis========>"+dizhis);
			
			// Passes the id as a String; the detail path passes an int, so each receiver must read
			// the matching type.
			Intent intent=new Intent(ShowActivity.this, SaoMiaoZhiFuActivity.class);
			intent.putExtra("dizhis", dizhis);
			startActivity(intent);
			finish();
			
		} catch (Exception e) {
			System.out.println("saoMiaoZhiFu=========Exception===>");
			saomiaowebview=(WebView)findViewById(R.id.saomiaowebview);
			
			saomiaowebview.getSettings().setJavaScriptEnabled(true);
			saomiaowebview.getSettings().setAllowFileAccess(false);
			saomiaowebview.getSettings().setDefaultTextEncodingName("utf-8");
			saomiaowebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
			saomiaowebview.getSettings().setLoadWithOverviewMode(true);
			saomiaowebview.getSettings().setBuiltInZoomControls(true);
			saomiaowebview.getSettings().setSupportZoom(true);
			saomiaowebview.requestFocus();
			saomiaowebview.loadUrl(dizhi);
			
			DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			saomiaowebview.setWebViewClient(new WebViewClient(){
				@Override
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			
			int mDensity = metrics.densityDpi;
			// Density 240 gets the farthest default zoom, 160 medium, and every other density
			// close.
			if (mDensity == 240) {
				saomiaowebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			} else if (mDensity == 160) {
				saomiaowebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			} else {
				saomiaowebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			}
			
			// A wide viewport with overview mode lays the page out at its full width and scales it
			// to fit the screen.
			saomiaowebview.getSettings().setUseWideViewPort(true);
			saomiaowebview.getSettings().setLoadWithOverviewMode(true);
		}
	}

	private void checkStringContains() {
		try {
			System.out.println("checkStringContains============>");
			dizhis = Uri.parse(dizhi).getQueryParameter("id");
			System.out.println("dizhis========>"+dizhis);
			
			Intent intent=new Intent(ShowActivity.this, OtherAuntDetailActivity.class);
			// parseInt throws when the id is missing or not numeric, such as id=abc, and that
			// exception routes to the web page fallback.
			intent.putExtra("dizhis", Integer.parseInt(dizhis));
			startActivity(intent);
			finish();
			
		} catch (Exception e) {
			System.out.println("checkStringContains=====Exception=======>");
			// Same WebView setup as the fallback in saoMiaoZhiFu.
			saomiaowebview=(WebView)findViewById(R.id.saomiaowebview);
			
			saomiaowebview.getSettings().setJavaScriptEnabled(true);
			saomiaowebview.getSettings().setAllowFileAccess(false);
			saomiaowebview.getSettings().setDefaultTextEncodingName("utf-8");
			saomiaowebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
			saomiaowebview.getSettings().setLoadWithOverviewMode(true);
			saomiaowebview.getSettings().setBuiltInZoomControls(true);
			saomiaowebview.getSettings().setSupportZoom(true);
			saomiaowebview.requestFocus();
			saomiaowebview.loadUrl(dizhi);
			
			DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			saomiaowebview.setWebViewClient(new WebViewClient(){
				@Override
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			
			int mDensity = metrics.densityDpi;
			if (mDensity == 240) {
				saomiaowebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			} else if (mDensity == 160) {
				saomiaowebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			} else {
				saomiaowebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			}
			
			saomiaowebview.getSettings().setUseWideViewPort(true);
			saomiaowebview.getSettings().setLoadWithOverviewMode(true);
		}
	}
	
	/**
	 * Pauses and resumes the analytics session in step with the activity lifecycle.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
