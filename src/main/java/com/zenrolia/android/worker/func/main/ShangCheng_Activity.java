/*
 * Hosts a full-screen WebView that loads the shop address from Constants and keeps link navigation
 * inside the view. onCreate shows a progress dialog that a timer closes after 3 seconds,
 * independent of page loading, then initUI configures the WebView and loads the page.
 * shouldOverrideUrlLoading records each followed link in tagurl, which onKeyDown reads: Back walks
 * the WebView history unless the last followed link is the shop address itself, in which case Back
 * needs two presses within 2 seconds to exit the app. onDestroy clears the cache and destroys the
 * WebView.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 商城
 */
public class ShangCheng_Activity extends Activity {
	
	private WebView webView;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/**
	 * Time of the last Back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	private Baomu51ApplicationCustomer applicationCustomer;
	private Session session;
	/**
	 * Last URL followed inside the WebView; null until a link is clicked.
	 */
	private String tagurl;
	private String shangchengdizhi_denglu_url = Constants.shangchengdizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// umeng-推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setContentView(R.layout.shangcheng_activity);
		
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		// 显示等待
		ProcessDialogUtils.showProcessDialog(this);
		Handler handler = new Handler();
		// The dialog closes after 3000 ms whether or not the page has finished loading.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ProcessDialogUtils.closeProgressDilog();
			}
		}, 3000);
		initUI();
	}

	private void initUI() {
		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(this);
		// title
		all_tab_title_back_layout = (RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
		// The title back button is hidden; the Back key is handled in onKeyDown.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText("无忧商城");

		// webview
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setAllowFileAccess(true);// 可以访问文件协议的URL
		webView.getSettings().setLoadWithOverviewMode(true); //显示全屏
		webView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
		webView.getSettings().setJavaScriptEnabled(true);// 覆盖WebView默认不能运行JavaScript的属性。启用支持JavaScript
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);// 设置是否应该为浏览器插件状态
		webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置字体编码
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        webView.getSettings().setBuiltInZoomControls(true);    //设置支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.setVerticalScrollBarEnabled(false);		// 设置垂直滚动为false
        webView.getSettings().getLightTouchEnabled();
        webView.requestFocus();// 点击超连接后，使WebView不丢掉Focus  
        webView.requestFocusFromTouch();
  		//长按webview无响应
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});
		
		//webview加载
		webView.setWebViewClient(new WebViewClient(){
			@Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("shouldOverrideUrlLoading======url====>"+url);
				// Kept for onKeyDown; loading the URL in this view and returning true keeps
				// navigation inside the WebView.
				tagurl = url;
	            view.loadUrl(url);// 如果不需要其他对点击链接事件的处理返回true，否则返回false  
	            return true;  
	        }  
		});
		
		// Only exact density matches choose FAR or MEDIUM; every other density, e.g. 320, gets
		// CLOSE.
		int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) { // 240
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if(densityDpi == DisplayMetrics.DENSITY_MEDIUM){  //160
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		
		//加载url----
		if (null != session && session.getUserCustomer()!=null && session.getUserCustomer().getId() != null) {
				 System.out.println("加载商城========用户id====不为空========》");
				 //加载URL
				 String shangchengdizhi_denglu_url = this.shangchengdizhi_denglu_url;
					if (shangchengdizhi_denglu_url !=null) {
						System.out.println("替换过的URL======》" + shangchengdizhi_denglu_url);
						webView.loadUrl(shangchengdizhi_denglu_url);
					}
		}else{
				 System.out.println("加载商城========用户id====为空========》");
				 //加载URL
				 String shangchengdizhi_denglu_url = this.shangchengdizhi_denglu_url;
					if (shangchengdizhi_denglu_url !=null) {
						System.out.println("替换过的URL===用户为空===》" + shangchengdizhi_denglu_url);
						webView.loadUrl(shangchengdizhi_denglu_url);
					}
		}
		
		System.out.println("商城登录URL=======shangchengdizhi_denglu_url====》" + shangchengdizhi_denglu_url);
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
	
	/**
	 * Web view---返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("tagurl====>" + tagurl);
		System.out.println("Constants.shangchengdizhi====>" + Constants.shangchengdizhi);
		// 把返回键覆盖掉
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
				&& !(tagurl != null && tagurl.equals(Constants.shangchengdizhi))) {
			webView.goBack();// 返回前一个页面
			System.out.println("webView.goBack();// 返回前一个页面");
			return true;
		} else {
			//双击退出
			System.out.println("else=========双击退出===》");
			// 监听keyevent Action
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					// The first press shows the toast and is consumed; a second press within 2000
					// ms calls exitApp and then falls through to super.
					if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					// 更新exitTime
					exitTime = System.currentTimeMillis();
					return true;
				} else {
					applicationCustomer.exitApp();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("ondestroy=====清理缓存===>");
		// The cache is cleared before destroy, since the WebView cannot be used after it is
		// destroyed.
		webView.clearCache(true); // 清理缓存
		webView.destroy();
	}
}
