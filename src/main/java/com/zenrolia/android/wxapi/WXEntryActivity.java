/*
 * Receives the WeChat SDK's share result, shows a toast for it and closes both this activity and
 * the sharing screen held in OpenShare.openShare. onCreate registers the app and hands the launch
 * intent to the SDK, which calls back onResp; onNewIntent does the same for later intents. On
 * success, when the share's title matches one campaign title, closing waits for submit_choujiang.
 * It posts the user's phone number to the server on a worker thread, then returns to the main
 * thread through handler and handler_aunt_info, which show the stored result and close.
 */
package com.zenrolia.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.OpenShare;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 功能：微信分享
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler,HttpResponseListener{
	private IWXAPI api;
	private Handler handler;
	private Session session;
	/**
	 * The same ID is used to create the API object and to register the app, so both calls must
	 * agree.
	 */
	private String APP_ID = "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler();
		
		// 获取当前会话信息
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent the SDK is now given when the activity
		// is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Each code picks a string resource into result; every branch except the campaign case
		// toasts it and closes at once.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			System.out.println("WXEntryActivity=====微信分享==回调了===??=分享成功=>");
			
			String lunbo_title = OpenShare.openShare.lunbo_title;
			System.out.println("WXEntryActivity====OpenShare.openShare.lunbo_title=微信分享==回调了===??=分享成功=>"+OpenShare.openShare.lunbo_title);
			if(lunbo_title.equals("感恩回馈抽大奖")){
				System.out.println("朋友圈分享成功====并且活动是=抽奖活动===》");
				// Toast and closing are deferred to handler_aunt_info, which shows the success
				// text after the request ends.
				submit_choujiang();
			}
			else{
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				finish();
				OpenShare.openShare.finish();
			}
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			System.out.println("WXEntryActivity=====微信分享==回调了===??=分享取消=>");
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			finish();
			OpenShare.openShare.finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			System.out.println("WXEntryActivity=====微信分享==回调了===??=分享被拒绝=>");
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			finish();
			OpenShare.openShare.finish();
			break;
		default:
			result = R.string.errcode_unknown;
			System.out.println("WXEntryActivity=====微信分享==回调了===??=分享返回=>");
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			finish();
			OpenShare.openShare.finish();
			break;
		}
		
		
		
	}
	@Override
	public void onStatus(int statusCode, String msg) {
		
	}

	
	
	
	/**
	 * Created during field initialization, so it is bound to the thread that constructs the
	 * activity; message 1 is the only one it acts on.
	 */
	private Handler handler_aunt_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				System.out.println("case=WXEntryActivity==1===>");
				Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
				finish();
				OpenShare.openShare.finish();
			}	
		}
	};
	
	/**
	 * Resource ID chosen in onResp and read later by handler_aunt_info, so it must be set before
	 * submit_choujiang runs.
	 */
	int result = 0;
	public void submit_choujiang(){
		
		// The request blocks, so it runs on a new thread; UI work returns through handler, which
		// was created in onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://service.example/wcfyonghu/appdatacustomer.svc/i_p_zengjiachoujiangcishu", mkSearchEmployerQueryStringMap(),
							WXEntryActivity.this).transform1(RespTransformer.getInstance());

					// Status 1 and every other status both end by sending message 1, so the
					// screens close with the success toast either way.
					if (respProtocol.getStatus() == 1) {
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								String msg = respProtocol.getMessage();
								System.out.println("抽奖接口成功=======message==》"+msg);
								handler_aunt_info.sendEmptyMessage(1);
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("抽奖接口失败=========》");
								handler_aunt_info.sendEmptyMessage(1);

							}
						});
					}
				} catch (IOException e) {
					// On a network failure only the network error toast appears, not the text in
					// result.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(WXEntryActivity.this);
							finish();
							OpenShare.openShare.finish();
						}
					});
				} 

			}
		}).start();
	}
	
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> search = new HashMap<String, Object>();
		// Needs the session read in onCreate to hold a user profile.
		search.put("shoujihao", session.getUserCustomer().getProfile().getShoujihao());

		System.out.println("抽奖活动传参====WXEntryActivity==手机号====》"+session.getUserCustomer().getProfile().getShoujihao());
		String leixing= "发工资分享抽奖";
		search.put("leixing", leixing);
		return mkQueryStringMap( search);
	}
	
	
	
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// Wraps the data in a fixed request envelope with a fresh random request ID and the
		// current time in milliseconds.
		ReqProtocol reqTest = new ReqProtocol();
		reqTest.setVersion("1.0");
		reqTest.setSign("1");
		reqTest.setDataType("json");
		reqTest.setToken("2");
		reqTest.setClientId("00000000");
		reqTest.setApiKey("1");

		reqTest.setReqId(UUID.randomUUID().toString());
		reqTest.setReqTime((new Date()).getTime());
		String tmpData = null;
		// If serialization fails, tmpData stays null and the envelope carries null data; a null
		// map leaves the data unset.
		if (data != null) {
			try {
				tmpData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqTest.setData(tmpData);
		}

		return reqTest.toRequestMap();
	}
	
}
