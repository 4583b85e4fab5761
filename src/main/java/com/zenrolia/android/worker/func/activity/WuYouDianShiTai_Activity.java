/*
 * Fetches a video page address from a remote JSON service, then shows that page in a WebView with
 * fullscreen video support. onCreate sets up the title bar and calls loadUrl, whose worker thread
 * stores the reply in result and posts back to the main thread through the shared handler.
 * handler_aunt_info takes the "wuyoudianshitaidizhi" entry of the first data row, calls initwidget
 * to set up the WebView, and loads the address. xWebChromeClient moves fullscreen video into the
 * videoview frame in landscape. The back key or onHideCustomView puts the page back in portrait,
 * and xCustomView is what the chrome client and key handling check to know which state is showing.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WuYouDianShiTai_Activity extends Activity implements OnClickListener,HttpResponseListener {
    private View include;
    private RelativeLayout all_tab_title_back_layout;
    private TextView title_text;

    /**
     * Self-reference for the anonymous Runnables below, where this would mean the Runnable.
     */
    private WuYouDianShiTai_Activity wuYouDianShiTai_Activity;
    /**
     * Created in onCreate on the main thread, so anything posted to it runs on the UI thread; it
     * must exist before loadUrl starts the worker thread.
     */
    private Handler handler;
    private String wuyoudianshitaiurl;
    /**
     * First row of result's data list, assigned on the main thread only in the success path; it
     * stays null otherwise, which message 2 checks.
     */
    private Map<String , Object>my_data_info;
    private QueryResult<Map<String,Object>> result;

    private FrameLayout videoview;
    private WebView wb ;
    private TextView videoerror,videorefresh;
    /**
     * Non-null exactly while a fullscreen video view sits in videoview; inCustomView,
     * onShowCustomView and onHideCustomView all test it.
     */
    private View xCustomView;
    private CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;
    /**
     * True for portrait, false for landscape, kept current by onConfigurationChanged; starts as
     * true.
     */
    private Boolean islandport=true;
    /**
     * One listener instance, attached to videoview in initwidget; its tap counter lives in the
     * activity fields below.
     */
    private onDoubleClick listClick = new onDoubleClick();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuyoudianshitai_activity);
        PushAgent.getInstance(this).onAppStart();
        wuYouDianShiTai_Activity = this;
        // Built before loadUrl so the worker thread's runInMainThread calls have a main-looper
        // handler to post to.
        handler = new Handler();
        initview();
        loadUrl();
        // getPhoneAndroidSDK returns 0 when the level cannot be parsed, so in that case the
        // hardware acceleration flag is not set.
        if(getPhoneAndroidSDK()>=14){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
    private void initview() {
        include  = findViewById(R.id.auntdetail_title);
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("无忧电视台");
        all_tab_title_back_layout.setOnClickListener(this);
    }

    /**
     * Runs the request off the main thread; a non-empty data list leads to message 2, a null or
     * empty one to message 1, and an IOException to a network error toast.
     */
    private void loadUrl() {
    	  System.out.println("loadUrl=======>"); 
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                	 
                    // The request parameters come from mkSearchEmployerQueryStringMap; this
                    // activity is passed as the HttpResponseListener, and its onStatus does
                    // nothing.
                    result = JsonLoader.getLoader(
                            "http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_wuyoudiantai", mkSearchEmployerQueryStringMap(), WuYouDianShiTai_Activity.this).transform(QueryResultTransformer.getInstance());
                    // Checked before get(0) so an empty list never gets indexed; it is routed to
                    // message 1 instead.
                    if (result != null && result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
                        wuYouDianShiTai_Activity.runInMainThread(new Runnable() {

                               @Override
                               public void run() {
                                   System.out.println("无忧电视台URL不为空===========》");
                            	   // Only the first row is used; any further rows are ignored.
                            	   my_data_info = result.getDataInfo().get(0);
                                   System.out.println("my_data_info=====>"+String.valueOf(my_data_info));
                                   handler_aunt_info.sendEmptyMessage(2);
                                   
                               }

                           });
                     
					} else {
                        wuYouDianShiTai_Activity.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                System.out.println("无忧电视台URL为空===========》");
                                handler_aunt_info.sendEmptyMessage(1);
                        }

                    });
					}

                } catch (IOException e) {
                    Log.e("IO_EXCEPTION",  "loading " +  getString(R.string.search_employer_data_url), e);
                    // Posted to the main thread because the toast cannot be shown from the worker
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtil.showNetworkErrorToast(wuYouDianShiTai_Activity);
                        }
                    });
                }
            }
        });
        thread.start();
    }
	/**
	 * Sends no search fields; the empty map still goes through serialization, so the request data
	 * is the JSON of an empty object.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        return mkQueryStringMap(map);
    }
	/**
	 * Wraps the data in a request envelope with fixed protocol values, a new random UUID as
	 * request id and the current epoch milliseconds as request time. A null map leaves data unset,
	 * and a serialization failure sets it to null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");

        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        reqProtocol.setClientId("00000000");
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());
        if (map != null) {
            // 数据
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
                data = null;
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }
    /**
     * Created when the activity object is built on the main thread, so its messages run there.
     * Message 1 only logs; message 2 configures and loads the WebView.
     */
    private Handler handler_aunt_info = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
            	if (result == null || result.getDataInfo() == null) {
                    System.out.println("case:1======url为空====>"); 
				}
                break;
            case 2:
              System.out.println("case2=========》");
              // If the reply lacks an address, initwidget never runs and wb stays null, which is
              // why the lifecycle methods null-check it.
              if(result!= null&&my_data_info!=null){
                   System.out.println("case:2======url不为空====>");   
                   wuyoudianshitaiurl = (String) my_data_info.get("wuyoudianshitaidizhi");
                   System.out.println("wuyoudianshitaiurl=====>"+wuyoudianshitaiurl);
                   if(wuyoudianshitaiurl!=null){
                    System.out.println("得到接口的电视台地址=====>"+wuyoudianshitaiurl);
                    // Must precede wb.loadUrl because wb is first assigned inside initwidget.
                    initwidget();
                    wb.loadUrl(wuyoudianshitaiurl);
                    // The dialog is closed after a fixed 4000 ms, whether or not the page has
                    // finished loading.
                    ProcessDialogUtils.showProcessDialog(WuYouDianShiTai_Activity.this);
                    new Handler().postDelayed(new Runnable() {
                    	
						@Override
						public void run() {
							ProcessDialogUtils.closeProgressDilog();
						}
					}, 4000);
                   }
				}
               
               break;

            }

        }
    };
    private long lastClick;  // 最后一次点击的时间  
    /**
     * Tap timestamps in milliseconds and the tap counter used by onDoubleClick; all three return
     * to zero after every second tap.
     */
    private long firClick;  
    private long secClick;  
    private int count = 0;  

	/**
	 * Looks up the video frame, WebView and status labels, makes the error label act as a retry
	 * button, applies the WebView settings and installs both clients.
	 */
	private void initwidget() {
		
		videoview  = (FrameLayout)findViewById(R.id.video_view);
		videoview.setOnTouchListener(listClick);
	
		wb = (WebView)findViewById(R.id.webview);
		videoerror = (TextView)findViewById(R.id.video_error);
		videorefresh = (TextView)findViewById(R.id.video_refresh);
		videoerror.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The blank page replaces the failed one before the address is requested again.
				// Until onPageFinished or onReceivedError changes visibility, the WebView is
				// hidden and the refresh label is shown.
				wb.loadUrl("about:blank");
				wb.loadUrl(wuyoudianshitaiurl);
			   videoerror.setVisibility(View.GONE);
			   videorefresh.setVisibility(View.VISIBLE);
			   wb.setVisibility(View.GONE);
			}
		});
        WebSettings webSettings = wb.getSettings();
        
        // Zoom controls plus wide viewport and overview mode let a desktop-width page open scaled
        // to the screen width.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
        
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // JavaScript and geolocation are enabled for the loaded page.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        // Enable HTML5 support
        webSettings.setDomStorageEnabled(true);

        // Kept in a field because hideCustomView calls its onHideCustomView directly.
        xwebchromeclient = new xWebChromeClient();
        wb.setWebChromeClient(xwebchromeclient);
        wb.setWebViewClient(new xWebViewClientent());
	}
	
	/**
	 * Build.VERSION.SDK holds the API level as a string; a parse failure leaves version at 0.
	 */
	private int getPhoneAndroidSDK(){
        int version=0;
        try {
            version=Integer.valueOf(Build.VERSION.SDK);
            
        } catch (NumberFormatException e) {
            e.printStackTrace();  
        }
        return version;
    }
	private GestureDetector gestureScanner;
	
	/**
	 * Counts ACTION_DOWN events in pairs. Downs at 1000 and 1300 ms differ by 300 ms, which is
	 * under 500, so the toast shows; downs at 1000 and 1700 ms show nothing. Either way the
	 * counter resets, so a third tap starts a new pair. Returning true consumes every touch on
	 * videoview.
	 */
	class onDoubleClick implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;  
			      if (count == 1)  
			      {  
			         firClick = System.currentTimeMillis();  //第一次点击  
			      }  
			      else if (count == 2)  
			      {  
			         secClick = System.currentTimeMillis();  //第二次点击  
			         if (secClick - firClick < 500) //判断点击间隔  
			         {  
			            Toast.makeText(WuYouDianShiTai_Activity.this, "双击了屏幕", Toast.LENGTH_LONG).show();  
			         }  
			         //清空点击次数及点击时间  
			         count = 0;  
			         firClick = 0;  
			         secClick = 0;  
			      }  
			}
			return true;
		}
	}
    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            // Returning false lets the WebView load every followed link itself instead of handing
            // it to another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
        		String description, String failingUrl) {
        	super.onReceivedError(view, errorCode, description, failingUrl);
        	Log.i("onPageStarted", "错误");
        	// On a load error the page is hidden and the error label shown; tapping that label
        	// retries through the listener set in initwidget.
        	wb.setVisibility(View.GONE);
        	 videoerror.setVisibility(View.VISIBLE);
            videorefresh.setVisibility(View.GONE);
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	Log.i("onPageStarted", "onPage               Started"+url);
        	super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        	Log.i("onPageFinished", "onPageFinished>>>>>>"+url);
        	   // A finished load shows the page and hides both status labels.
        	   wb.setVisibility(View.VISIBLE);
                videoerror.setVisibility(View.GONE);
                 videorefresh.setVisibility(View.GONE);
        	super.onPageFinished(view, url);
        }
    }
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;
        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        	String strorientation=null;
        	if(islandport==true)
        	{
        	}
        	else
        	{
        		strorientation="当前方向为横屏";   	
        	}
        	// Landscape is requested, and the page and title bar are hidden, before the check for
        	// an existing view. A second view is refused through its callback.
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            wb.setVisibility(View.GONE);
            include.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The video view is hosted in videoview; the stored view and callback are what
            // onHideCustomView later removes and notifies.
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);
        }
        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // Returns early when no fullscreen view is showing, so a repeated call from the back
            // key or the WebView does nothing.
            if (xCustomView == null)// 不是全屏播放状态
            {
                return;
            }          
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            // The WebView is told the custom view is gone only after the view has been removed and
            // the field cleared.
            xCustomViewCallback.onCustomViewHidden();
            include.setVisibility(View.VISIBLE);
            wb.setVisibility(View.VISIBLE);
        }

        // 视频默认封面
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded on first request and cached, so later posters reuse the same bitmap.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory.decodeResource(
                        getResources(), R.drawable.iconbm);
            }
            return xdefaltvideo;
        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(WuYouDianShiTai_Activity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        // 网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Sets the activity's window title; the title_text label keeps its fixed text.
            setTitle(title);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // wb is null until a page address has arrived, so these WebView calls are skipped before
        // then.
        if (wb != null) {
            wb.onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wb != null)
        {
            wb.onPause();
            // The page is reloaded at every pause, so it starts over when the activity returns.
            wb.reload();
        }
        MobclickAgent.onPause(this);
    }

    @Override  
    protected void onDestroy() {  
        super.onDestroy();
       if (wb != null) {
           wb.destroy();
       }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen if it is showing; otherwise it blanks the page and closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
            {
                if ( inCustomView() ) {
                    hideCustomView();             
                    return true;
                }            
               if (wb != null) {
                   wb.loadUrl("about:blank");
               }
             finish();
                Log.i("testwebview", "===>>>2");
            }
        // The back key is always reported as handled; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public boolean inCustomView()
    {
        return (xCustomView != null);
    }
    public void hideCustomView()
    {
        xwebchromeclient.onHideCustomView();      
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait leave islandport unchanged.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	Log.i("webview", "   现在是横屏1");
        	islandport=false;          
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	Log.i("webview", "   现在是竖屏1");
        	islandport=true;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.all_tab_title_back_layout :
            finish();
            break;
        default:
            break;
        }

    }
    /**
     * Can be called from any thread, because handler is bound to the main looper.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }
    /**
     * Shows a centered toast whose view is a plain TextView with the app's network error text and
     * background color.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {

                Toast toast = Toast.makeText(wuYouDianShiTai_Activity,
                        getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView v = new TextView(getApplicationContext());
                v.setText(getString(R.string.app_net_error));
                v.setTextColor(wuYouDianShiTai_Activity.getResources().getColor(R.color.app_dark_background));
                toast.setView(v);
                toast.show();
            }
        });

    }
	/**
	 * Status callback from JsonLoader; it is ignored here.
	 */
	@Override
	public void onStatus(int what, String argRtnMsg) {
		
	}

}
