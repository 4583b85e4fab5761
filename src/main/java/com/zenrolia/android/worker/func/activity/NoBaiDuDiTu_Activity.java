/*
 * Loads the URL passed in the launching intent's "url" extra into a WebView with JavaScript, DOM
 * storage, file access and zoom enabled. It shows loading progress as text in a title bar. The
 * back layout finishes the activity.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;

public class NoBaiDuDiTu_Activity extends Activity {
	
	private WebView shopmap ;
	private String url ;
	private TextView titlebar ;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nobaiduditu_activity);
		shopmap = (WebView) findViewById(R.id.shopmap1);
		titlebar = (TextView) findViewById(R.id.titlebar1);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The back layout is made visible so this screen can be closed from its title bar.
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NoBaiDuDiTu_Activity.this.finish();
			}
		});
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("导航");
		url = getIntent().getStringExtra("url");
		System.out.println("url==========>"+url);
		shopmap.getSettings().setJavaScriptEnabled(true);
     WebSettings webSettings = shopmap.getSettings();
    webSettings.setDomStorageEnabled(true);
		// The chrome client reports progress for each page load, so the title bar text also
		// switches back while later pages load.
		shopmap.setWebChromeClient(new WebChromeClient(){


			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// When loading reaches 100 percent the titlebar shows the finished text. The titlebar shows
				// progress text only until then.
				if(newProgress==100){
		    		titlebar.setText("加载完成");
		    	}else {
		    		titlebar.setText("加载中....");
				}
			}
		});
		WebSettings setting = shopmap.getSettings();
          setting.setAllowFileAccess(true);
          setting.setJavaScriptEnabled(true);
          setting.setBlockNetworkImage(false);
          setting.setBuiltInZoomControls(true);
          setting.setJavaScriptCanOpenWindowsAutomatically(true);
          setting.setLoadsImagesAutomatically(true);
          
          // Loading starts only after every setting is applied, so the first page already uses
          // them.
          shopmap.loadUrl(url);
	}
	
}
