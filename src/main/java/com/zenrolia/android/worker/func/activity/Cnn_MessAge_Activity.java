/*
 * Shows a web page whose address, title and share link come from the launching intent, and turns
 * two specific page links into native navigation. onCreate reads the extras and wires the title
 * bar. onResume configures the WebView, loads the url and installs a client that intercepts every
 * link. The share icon passes the same extras on to OpenShare. Because loading happens in
 * onResume, the page reloads each time the screen returns to the foreground.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class Cnn_MessAge_Activity extends Activity implements View.OnClickListener {
	private WebView wb;
private String url;
private String fx_url;
private String title;
private Session session;

	private RelativeLayout all_tab_title_back_layout;// 返回按钮
	private TextView title_text;// title标志位
	private ImageView img_title_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_cnn_message_);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		session=Baomu51ApplicationCustomer.getInstance().getSession();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		wb=(WebView) findViewById(R.id.wb);
		// url, title and fx_url are null when the caller omits them; only title is checked before
		// use, and the others are passed on unchanged.
		url=getIntent().getStringExtra("url");
		System.out.println("Cnn_MessAge_Activity=====活动webview界面==url===>"+url);
		title=getIntent().getStringExtra("title");
		System.out.println("Cnn_MessAge_Activity=====活动webview界面===title==>"+title);
		
		fx_url=getIntent().getStringExtra("fx_url");
		System.out.println("Cnn_MessAge_Activity=====活动webview界面===fx_url==>"+fx_url);
		title_text=(TextView) findViewById(R.id.title_text);
		if (title!=null) {
			title_text.setText(title);
		}
		
		img_title_left=(ImageView) findViewById(R.id.img_title_left);
		img_title_left.setVisibility(View.VISIBLE);
		img_title_left.setOnClickListener(this);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		System.out.println("onResume===url===>"+url);
		// These settings come before loadUrl, so the first load already runs with JavaScript, DOM
		// storage and no cache.
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wb.getSettings().setDefaultTextEncodingName("utf-8");
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webviewcache
		wb.getSettings().setLoadWithOverviewMode(true);
		
		wb.getSettings().setBuiltInZoomControls(false);// 去掉缩放按钮
		wb.getSettings().setSupportZoom(true);// 设置出现缩放工具
		  
		 wb.requestFocus();
		 
		 wb.getSettings().setDomStorageEnabled(true);
		 wb.getSettings().setDatabaseEnabled(true);
		
		wb.loadUrl(url);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		wb.setWebViewClient(new WebViewClient() {

			// The url parameter shadows the field. The method returns true for every link, so the
			// WebView never navigates on its own; unmatched links are loaded back into the same
			// view by the else branch.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url=============>"+url);
				// This is an exact string match, so the same page with a query string or an https
				// scheme falls to the else branch.
				if (url.equals("http://m.app.example/huiyuantaocan.html")) {
					System.out.println("代表点击了H5立即充值按钮=============》");
					finish();
					MainActivity.reset(3);
					
				}else if (url.equals("http://m.app.example/personal.html")) {
					System.out.println("代表点击了发工资=============》");
					finish();
					// The user counts as logged in only when the session, its user and the user id
					// are all non-null; otherwise the registration screen opens.
					if(session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
						System.out.println("已经登录了=========》");
						Intent mIntent_MyData_Compact = new Intent(Cnn_MessAge_Activity.this, MyDataCompactActivity.class);
						startActivity(mIntent_MyData_Compact);
					}else{
						System.out.println("去登陆====》");
						Intent mRegister = new Intent(Cnn_MessAge_Activity.this,RegActivity.class);
						startActivity(mRegister);
					}
					
				}else {
					view.loadUrl(url);
					System.out.println("点击了其他=============》");
				}
				return true;
			}

		});

		// Default zoom depends on screen density: 240 dpi gives FAR, 160 gives MEDIUM, and any
		// other value, such as 320 or 480, gives CLOSE.
		if (dm.densityDpi == 240) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (dm.densityDpi == 160) {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		} else {
			wb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setLoadWithOverviewMode(true);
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
			
		case R.id.img_title_left:
			System.out.println("点击了分享===========>");
			Intent mIntent = new Intent(Cnn_MessAge_Activity.this,OpenShare.class);
			// All three extras are forwarded as read in onCreate, nulls included.
			mIntent.putExtra("lunbo_url", url);// 轮播url
			mIntent.putExtra("fx_url", fx_url);// 分享url
			mIntent.putExtra("lunbo_title", title);// 轮播title
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	 

}
