/*
 * Shows the about-us screen: the installed version label, a dial action for the support line, and
 * links that open the website and a microblog page in a browser. Clicks on all four views route
 * through one onClick switch by view id. aboutUsContent fetches the about text on a worker thread
 * through JsonLoader, using the request envelope from mkQueryStringMap. It then posts the result
 * back through the Handler created in onCreate, because views may only be touched on the main
 * thread. The static instance field gives those background runnables a context and listener
 * reference.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AboutUsActivity extends Activity implements View.OnClickListener,HttpResponseListener {
    /**
     * Set to the current instance in onCreate; used as the listener passed to JsonLoader and as
     * the context for the error toast from the worker thread.
     */
    private static  AboutUsActivity aboutusactivity;
	private RelativeLayout all_tab_title_back_layout;
	private RelativeLayout about_us_tel_phone_layout;
	private LinearLayout about_us_wap_layout;
	private LinearLayout about_us_sina_layout;
	private TextView title_text;
	private TextView  tv_dqbb;
	private Handler handler;
	private String version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before the content view is set, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        PushAgent.getInstance(this).onAppStart();
        // Created on the main thread, so runnables posted to it from the worker thread run where
        // view updates are allowed.
        handler = new Handler();
        aboutusactivity=this;
        // Read before initui, which uses it for the version label.
        version = Baomu51ApplicationCustomer.getInstance().getVersionName();
		initui();		
	}
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_dqbb = (TextView) findViewById(R.id.tv_dqbb);
		// With no version name the label keeps its layout text; otherwise, for example, "2.1"
		// shows as "当前版本V2.1".
		if(version!=null){
			tv_dqbb.setText("当前版本V"+version);
		}
		title_text.setText(getString(R.string.more_about_us));
		about_us_tel_phone_layout = (RelativeLayout) findViewById(R.id.about_us_tel_phone_layout);
		about_us_wap_layout = (LinearLayout) findViewById(R.id.about_us_wap_layout);
		about_us_sina_layout = (LinearLayout) findViewById(R.id.about_us_sina_layout);
		about_us_wap_layout.setOnClickListener(this);
		about_us_sina_layout.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		about_us_tel_phone_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		case R.id.about_us_tel_phone_layout:
			MobclickAgent.onEvent(this,"shezhi_guanyuwomen_kefurexian");
			// ACTION_DIAL only fills the dialer with the number and the user still places the
			// call, so no call permission is needed.
			startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:400-000-0000")));
			break;
		case R.id.about_us_wap_layout:
			startWebsite();
			break;
		case R.id.about_us_sina_layout:
			startMicroBlog();
			break;
		}		
	}
	private void startWebsite() {
		Intent openlink = new Intent();
		// A plain VIEW intent on an http URI lets the system pick a browser; if none can handle
		// it, startActivity throws ActivityNotFoundException.
		openlink.setAction("android.intent.action.VIEW");
		Uri net_url = Uri.parse("http://www.service.example");
		openlink.setData(net_url);
		startActivity(openlink);
	}
	 private void startMicroBlog() {
		Intent openlink = new Intent();
	    openlink.setAction("android.intent.action.VIEW");
	    Uri net_url = Uri.parse("http://weibo.com/exampleaccount");
	    openlink.setData(net_url);
	    startActivity(openlink);
	}
	public void aboutUsContent()
	{
		 new Thread(new Runnable() {
	            public void run() {
                    try {
                            Map<String, Object> data = new HashMap<String,Object>();
                            // 关于我们
                            data.put("para", "aboutus");
                            // The one-key map is serialised to JSON and wrapped in the request
                            // envelope before loading.
                            Map<String, String> qsm = mkQueryStringMap(data);
                            JsonLoader jl = JsonLoader.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/sendbaseinfo", qsm,aboutusactivity);
                            final RespProtocol respProtocol = jl.transform(RespTransformer.getInstance());
                            // A null parse result leaves the text unchanged and shows no error;
                            // only thrown exceptions reach the catch.
                            if (respProtocol != null) {
                                // The server separates lines with "|", which are replaced by
                                // newlines for display, so "a|b" shows as two lines.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((TextView) findViewById(R.id.aboutUsText)).setText(respProtocol.getData().replace("|", "\n"));
                                    }
                                });
                            }
                    } catch (Exception e) {
                        // Any exception, whether from network or parsing, is logged and turned
                        // into a network error toast posted to the main thread.
                        Log.e("appservice","request message service error!",e);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NetWorkUtil.showNetworkErrorToast(aboutusactivity);
                            }
                        });
                    }
                }
	        }).start();
	}

	@Override
	public void onStatus(int status, String msg) {

	}
	/**
	 * Builds the request envelope with fixed version, data type and credential fields, a fresh
	 * random UUID as request id and the current epoch milliseconds as timestamp, then flattens it
	 * with toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
        ReqProtocol req = new ReqProtocol();
        req.setVersion("1.0");// 版本号。
        req.setSign("YOUR_APP_SIGN");// TODO 替换APPID
        req.setDataType("json");// dataType。
        req.setToken("2");// TODO 登录用户token
        req.setClientId("00000000");// TODO 客户端标识
        req.setApiKey("CustomerApp");// TODO后期分配apikey记得修改
        // 随机数。
        req.setReqId(UUID.randomUUID().toString());
        // 时间戳
        req.setReqTime((new Date()).getTime());
        // 数据
        if(data!=null){
            // If JSON encoding fails, the error is logged and the data field is set to null rather
            // than aborting the request.
            String jsonData = null;
            try {
                jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
            } catch (IOException e) {
                Log.e("appservice","query string data encode error",e);
            }
            req.setData(jsonData);
        }
        return req.toRequestMap();
    }
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers exactly the time this screen is in
		// front.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
