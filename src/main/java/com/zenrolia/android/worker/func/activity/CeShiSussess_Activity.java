/*
 * Fetches and shows the result of one interview test. onCreate reads dms_id and ms_type from the
 * launching Intent. A background thread then posts dms_id to a remote service, wrapped in a
 * request envelope. The first returned record is stored in my_data_info on the main thread, and a
 * message to handler_aunt_info copies its fields into four text views. One button restarts
 * answering in DaTi_Activity with the same extras; the other closes this screen together with the
 * earlier question and interview-type screens.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 完成测试
 */
public class CeShiSussess_Activity extends Activity implements HttpResponseListener, View.OnClickListener {
	private Button btn_cxce,btn_wcce;	//重新测试、完成测试
	/**
	 * Holds this instance so anonymous Runnables and the click handler can use it as a Context.
	 */
	private CeShiSussess_Activity ceShiSussess_Activity;	//当前Activity
	/**
	 * Created in onCreate on the main thread, so anything posted to it runs on the main thread;
	 * runInMainThread and the IO-error branch depend on this.
	 */
	private Handler handler;
	private TextView title_text,tv_cg_type,tv_datilu,tv_zongtishu,tv_manyishu;	//标题
	private RelativeLayout all_tab_title_back_layout;	//标题返回
	
	private String dms_id;	//服务器返回的关于面试的id
	private String ms_type;	//面试类型
	
	/**
	 * Written only on the main thread inside load_jieguo's success Runnable, before message 1 is
	 * sent, so handler_aunt_info reads a map that has already been filled.
	 */
	private Map<String, Object> my_data_info;	//放置返回的数据的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceshisussess);
		ceShiSussess_Activity = this;
		// Must exist before load_jieguo starts the worker thread, which posts its results back
		// through it.
		handler = new Handler();
		PushAgent.getInstance(this).onAppStart();
		
		initui();
		
		// Runs after initui because the request needs the dms_id that initui reads from the
		// Intent.
		load_jieguo();
	}
	
	private void initui() {
    	//标题
    	title_text = (TextView) findViewById(R.id.title_text);
    	title_text.setText("面试结果");
    	
    	//标题返回
    	all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
    	all_tab_title_back_layout.setOnClickListener(this);
    	
    	//隐藏掉标题，用不到这个，用点击完成返回到主界面
    	all_tab_title_back_layout.setVisibility(View.GONE);
    	
    	btn_cxce = (Button) findViewById(R.id.btn_cxce);
    	btn_wcce = (Button) findViewById(R.id.btn_wcce);
    	tv_cg_type = (TextView) findViewById(R.id.tv_cg_type);	//出题类型
    	tv_datilu = (TextView) findViewById(R.id.tv_datilu);	//答题率
    	tv_zongtishu = (TextView) findViewById(R.id.tv_zongtishu);	//总题数
    	tv_manyishu = (TextView) findViewById(R.id.tv_manyishu);	//满意数
    	
		// Null when the caller did not pass the extra; it is then sent unchanged as the
		// p_mianshi_id value.
		dms_id = getIntent().getStringExtra("dms_id");	//获取传入的dms_id
		System.out.println("CeShiSussess_Activity=========dms_id==>"+dms_id);
		ms_type = getIntent().getStringExtra("ms_type");	//获取传入的ms_type
		System.out.println("CeShiSussess_Activity=========ms_type==>"+ms_type);
		
    	btn_cxce.setOnClickListener(this);
    	btn_wcce.setOnClickListener(this);
    }

	/**
	 * 获取面试测试结果
	 */
	private synchronized void load_jieguo() {
		// The network work runs off the main thread; synchronized only guards starting the thread,
		// not the request itself.
		new Thread (new Runnable() {
			public void run() {
				try {
					QueryResult result = JsonLoader.getLoader("http://api.example/wcfyonghu/appdatacustomer.svc/i_g_mianshijieguo", mkSearchEmployerQueryStringMap(), ceShiSussess_Activity)
					.transform1(QueryResultTransformer.getInstance());
					// A null result and an empty record list both end in the same toast, and no
					// view is updated.
					if(result == null || result.getDataInfo().isEmpty()) {
						//没有数据
						ceShiSussess_Activity.runInMainThread(new Runnable() {
							public void run() {
								Toast.makeText(ceShiSussess_Activity, "没有获取到数据", Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						ceShiSussess_Activity.runInMainThread(new Runnable() {
							public void run() {
								// Only the first record is used; any further records returned are
								// ignored.
								my_data_info = result.getDataInfo().get(0);
								System.out.println("获取到答题结果========my_data_info====>"+String.valueOf(my_data_info));
								// The view update goes through handler_aunt_info with code 1,
								// which is the only code it handles.
								handler_aunt_info.sendEmptyMessage(1);
							}
						});
					}
				} catch (IOException e) {
					// Only IOException is caught here; it shows the shared network-error toast
					// from NetWorkUtil on the main thread.
					handler.post (new Runnable() {
						public void run() {
							NetWorkUtil.showNetworkErrorToast(ceShiSussess_Activity);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Builds the one-field payload {p_mianshi_id: dms_id} and wraps it in the common request
	 * envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("p_mianshi_id", dms_id);		//面试id
        System.out.println("获取面试结果参数传递======p_mianshi_id======》"+dms_id);
        
        return mkQueryStringMap(params);
	}
	
	/**
	 * Fills fixed protocol fields plus a fresh random request id and the current time in
	 * milliseconds, then flattens the envelope with toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
        ReqProtocol reqProtocol = new ReqProtocol();
        // 版本号
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        // 默认是json格式
        reqProtocol.setDataType("json");
        // 用户token
        reqProtocol.setToken("2");
        // 设备号
        reqProtocol.setClientId("00000000");
        reqProtocol.setApiKey("1");

        // 随机uuid
        reqProtocol.setReqId(UUID.randomUUID().toString());
        // 时间戳（精确到毫秒）
        reqProtocol.setReqTime((new Date()).getTime());

        // With null data no payload is set; if JSON encoding fails, the error is logged and the
        // payload is set to null.
        if (data != null) {
            String json = null;
            try {
                json = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
            } catch (IOException e) {
                Log.e("worker", "query string data encode error", e);
            }
            reqProtocol.setData(json);
        }

        return reqProtocol.toRequestMap();
	}
	
	/**
     * 显示网络异常的信息
     */
    public void showNetworkErrorToast() {
        // Posted through the main-thread handler so it can be called from a worker thread; the
        // toast's view is replaced by a plain TextView and the toast is centered.
        runInMainThread(new Runnable() {
            public void run() {
                Toast myToast = Toast.makeText(ceShiSussess_Activity, getString(R.string.app_net_error),
                        Toast.LENGTH_LONG);
                myToast.setGravity(Gravity.CENTER, 0, 0);
                TextView mView = new TextView(getApplicationContext());
                mView.setText(getString(R.string.app_net_error));
                mView.setTextColor(ceShiSussess_Activity.getResources().getColor(R.color.app_dark_background));
                myToast.setView(mView);
                myToast.show();
            }
        });
    }
	
	@Override
	public void onStatus(int code, String message) {
		
	}
	
	/**
	 * 运行在主线程里
	 */
	public void runInMainThread(Runnable r) {
        // Must only be called after onCreate has set handler.
        handler.post(r);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}

	/**
	 * 控制点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.all_tab_title_back_layout:	//标题返回
			//隐藏掉标题，用不到这个，用点击完成返回到主界面
			break;
		case R.id.btn_cxce:			//从新测试
			System.out.println("点击了从新测试========》");
			// Restarts the test by passing the same interview id and type back to DaTi_Activity,
			// then finishes this result screen so it does not stay on the back stack.
			Intent intent_cxce = new Intent(ceShiSussess_Activity,DaTi_Activity.class);
			intent_cxce.putExtra("dms_id", dms_id);		//放置服务器返回的关于面试的id
			intent_cxce.putExtra("ms_type", ms_type);	//面试类型
			startActivity(intent_cxce);
			
			ceShiSussess_Activity.finish();
			break;
		case R.id.btn_wcce:			//完成测试，返回到主界面,并关闭题库界面
			finish();
			// The static references are checked for null because those screens may already be
			// gone; each one that exists is finished, so the user goes back past the question and
			// type screens.
			if (DaTi_Activity.daTi_Activity != null) {
				DaTi_Activity.daTi_Activity.finish();
			}
			if (MianShiLeiXing_Activity.mianShiLeiXing_Activity != null) {
				MianShiLeiXing_Activity.mianShiLeiXing_Activity.finish();
			}
			break;
		}
	}
	
	/**
	 * 面试信息
	 */
	 private Handler handler_aunt_info = new Handler() {
		 @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	            case 1:
	            	// Text fields are read as String and numeric fields as Double; a missing key
	            	// leaves that view showing its layout text.
	            	String cg_type = (String) my_data_info.get("CHUTI_LEIXING");	//出题类型
	            	if(cg_type != null) {
	            		tv_cg_type.setText(cg_type);
	            	}
	            	
	            	String datilu = (String) my_data_info.get("MANYILV");	//满意率
	            	if(datilu != null) {
	            		tv_datilu.setText(datilu);
	            	}
	            	
	            	Double zongtishu = (Double) my_data_info.get("ZONGTISHU");	//总题数
	            	if(zongtishu != null) {
		            	// The Double is truncated to int before display, so 12.0 shows as "12" and
		            	// 12.7 would also show as "12".
		            	int zongtishu_s = (int) zongtishu.doubleValue();
		            	String zongtishu_str = String.valueOf(zongtishu_s);
		            	tv_zongtishu.setText(zongtishu_str);
	            	}
	            	
	            	Double manyitishu = (Double) my_data_info.get("MANYITISHU");	//满意数
	            	if(manyitishu != null) {
		            	int manyitishu_s = (int) manyitishu.doubleValue();
		            	String manyitishu_str = String.valueOf(manyitishu_s);
		            	tv_manyishu.setText(manyitishu_str);
	            	}
	            	
	            	break;
				}
	    	}
	 };
}
