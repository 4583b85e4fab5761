/*
 * Hosts the app's bottom-tab screen and runs its start-up work: a one-time permission prompt, an
 * update check, a location fix sent to the server, push setup and a contract-status query for a
 * logged-in user. The class keeps a static instance, a static TabHost and a static default city,
 * so other screens can switch tabs through reset() or read the city. Network calls run on plain
 * threads and return to the UI by posting to the Handler made in onCreate. Requests are built by
 * mkQueryStringMap, and tab switching checks the shared Session for a logged-in customer.
 */
package com.zenrolia.android.worker.func.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.broadcast.NetStateReceiver;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.service.GeTui_IntentService;
import com.zenrolia.android.worker.func.service.GeTui_PushService;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;

public class MainActivity extends TabActivity implements HttpResponseListener{

	/**
	 * Set in onCreate before any code that reads it, such as load_ht and checkUpdate, so those
	 * callers depend on onCreate having run.
	 */
	public static MainActivity instance;

	/**
	 * Static so that reset() can switch tabs from any screen; it stays null until initTab runs.
	 */
	static TabHost tabHost;
	private int beforetab = 0;
	private LocatingRequestor locatingRequestor;
	private Handler handler;
	private String custom;
	private TextView textview;

	public static String DEFAULT_CITY;

	private AppUpdate appUpdate = null;
	private NetStateReceiver networkBroadcast;

	private Baomu51ApplicationCustomer applicationCustomer;

	private PushAgent mPushAgent;
	
	private Session session1;
	private Map<String, Object> my_data_info;
	/**
	 * Serves both as the index that mkSearchEmployerQueryStringMap reads and as the message code
	 * that handler_aunt_info checks.
	 */
	private final int SHIFUOHETONG = 1;
	
	private Dialog callphone_Dialog;
	private ImageView img_mslq;
	private ImageView img_bxy;
	
	private Dialog hetong_Dialog;
	private Button btn_mslq;
	private Button btn_wbxy;
	
	private ACache mCache;
	private Dialog permAlertDialog;
	
	private String welcomeyouhuiquandialog;

	long exitTime = 0;
	private String Tag = "MainActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in this order: the application list and instance, then the Handler and
		// cache, then the dialogs, tabs, receiver and posted work. Later steps use earlier ones,
		// for example the receiver needs autoGalleryHandler and load_ht needs instance.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);

		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(this);
		MainActivity.instance = this;

		handler = new Handler();
		mCache=ACache.get(this);
		
		/* 注册友盟推送 */
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
		
		//检测权限
		Log.d("PERMISSION", "开始检测权限");
		try {
			// The prompt shows only when the cache has no completion marker; a
			// FileNotFoundException from the cache is treated the same as a missing marker.
			if (mCache.get("PERM_ALERT_COMPLETED")==null) {
				initPermAlertParams();
			}
		} catch (FileNotFoundException e) {
			initPermAlertParams();
		}
		
		initTab();

		// 初始化网络监听
		networkBroadcast = new NetStateReceiver(autoGalleryHandler);

		registerNetworkReceiver();

		locatingRequestor = new BMapLocationRequestor(this);
		// Posting to the main-thread handler defers the location request until onCreate has
		// returned.
		handler.post(new Runnable() {

			@Override
			public void run() {

				submitMyLocation();
			}
		});
		
		String updateTag = (String)new ClientContext().getOverallcache().get("versionUpdate");

		System.out.println("mainactivity=====updateTag==oncreate====>"+updateTag);
		/*
		 * 自动更新versionUpdate
		 */
		if(updateTag==null&&new ClientContext().getOverallcache("cancelUpdate")==null){
			checkUpdate();
			System.out.println("mainactivity=======oncreate==checkUpdate==>");
		}
		
		System.out.println("mainactivity=======oncreate====>");
		
		welcomeyouhuiquandialog = getIntent().getStringExtra("welcomeyouhuiquandialog");
		
		System.out.println("mainactivity===welcomeyouhuiquandialog===??=>"+welcomeyouhuiquandialog);
		
		// When the welcome extra is present, only a log line is written. Otherwise the contract
		// query runs only for a session whose customer has a non-null id.
		if(welcomeyouhuiquandialog!=null){
			System.out.println("第一次打开应用弹出优惠券弹框======》");
		}else{
			System.out.println("不是第一次打开应用，不用弹出优惠券弹框====但是判断用户是否有合同，有合同弹出其他提示框==》");
			session1 = Baomu51ApplicationCustomer.getInstance().getSession();
			if(session1!=null){
				if(session1.getUserCustomer()!=null){
					if(session1.getUserCustomer().getId()!=null){
						//判断是否签署过合同的方法
						load_ht();
						System.out.println("用户id不为空的情况===load_ht===》");
					}else{
						System.out.println("用户id为空的情况===什么都不做===》==》");	
					}
				}else{
					System.out.println("用户id为空的情况===什么都不做===》==》");	
				}
				
			}else{
				System.out.println("用户id为空的情况===什么都不做===》==》");
			}
		}
		
	}
	
	//检测权限 是否开启
	private boolean checkPhoneStatePermOpened() {
		// Returns false only if reading the device id throws SecurityException; any other outcome
		// counts as the permission being granted.
		TelephonyManager tm = (TelephonyManager) this.getSystemService( Context.TELEPHONY_SERVICE );
		try {
			tm.getDeviceId();
		} catch( SecurityException e ) {
			return false;
		}
		return true;
	}
	
	//检测权限前加载权限提示弹框
	private void initPermAlertParams(){
		// The marker is written before the dialog shows, so the prompt appears at most once per
		// cache even if the user never taps it.
		mCache.put("PERM_ALERT_COMPLETED","已提示");
		permAlertDialog=new Dialog(this,R.style.FullActivity);
		WindowManager.LayoutParams params = this.getWindow().getAttributes(); 
		params.width =WindowManager.LayoutParams.MATCH_PARENT; 
		params.height = WindowManager.LayoutParams.MATCH_PARENT; 
		permAlertDialog.getWindow().setAttributes(params); 
		
		ImageView imageView = getPermAlertImageView();
		permAlertDialog.setContentView(imageView);
		permAlertDialog.show();
		
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				permAlertDialog.dismiss();
				// Runtime requests exist only from API 23 onward; on older versions a tap just
				// dismisses the dialog. The eight permissions go out in one request with code 120.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					requestPermissions(new String[]{
							Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.ACCESS_NETWORK_STATE,
							Manifest.permission.CAMERA,Manifest.permission.ACCESS_WIFI_STATE,
							Manifest.permission.CALL_PHONE,Manifest.permission.CHANGE_WIFI_STATE,
							Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},120);
				}
			}
			
		});
	}
	
	private ImageView getPermAlertImageView() {
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The drawable is decoded from the stream before the stream is closed. A failed close is
		// only logged, and the decoded drawable is still used.
		InputStream inputStream = getResources().openRawResource(R.drawable.perm_alert);
		Drawable drawable = BitmapDrawable.createFromStream(inputStream, null);
		try {
			inputStream.close();
		} catch (IOException e) {
			Log.e("zenrolia", "perm alert stream close error", e);
		}
		imageView.setImageDrawable(drawable);
		return imageView;
	}
	
 /**
  * 创建一个线程，查询该用户是否签过合同
  */
private synchronized void  load_ht(){
	// The synchronized lock covers only creating and starting the thread, not the request it
	// makes.
	new Thread(new Runnable() {
		@Override
		public void run() {
			QueryResult result;
			try {
				result = JsonLoader.getLoader("http://api.nanny-app.example/wcfyonghu/appdatacustomer.svc/i_g_panduankehuhetong",
						mkSearchEmployerQueryStringMap(SHIFUOHETONG),  MainActivity.instance)
						.transform1(QueryResultTransformer.getInstance());
				System.out.println("result===获取该用户是否签过合同===>"
						+ result);
				// A null result or an empty data list takes the failure branch, which only logs on
				// the main thread.
				if (result != null && !result.getDataInfo().isEmpty()) {
					MainActivity.instance.runInMainThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("获取该用户是否签过合同===成功=====》");
							//解析数据
							my_data_info = result.getDataInfo().get(0);//得到合同标记
							System.out.println("my_data_info=====获取该用户是否签过合同===成功====>"+String.valueOf(my_data_info));
							
							handler_aunt_info.sendEmptyMessage(SHIFUOHETONG);
						}
					});

				} else {
					MainActivity.instance.runInMainThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("获取该用户是否签过合同===失败=====》");
						}
					});
					
				}
			} catch (IOException e) {
				// On IOException a network-error toast is shown and any open progress dialog is
				// closed, both on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {

						NetWorkUtil
								.showNetworkErrorToast(MainActivity.instance);
						ProcessDialogUtils.closeProgressDilog();

					}
				});
			}

		}
	}).start();

}
/**
 * 获取合同标记入参
 * @return
 */
private Map<String, String> mkSearchEmployerQueryStringMap(int index) {
	Map<String, Object> data = new HashMap<String, Object>();

	// kehu_id is the customer id when the session, its customer and the id are all non-null, and
	// an empty string otherwise. Any index other than SHIFUOHETONG sends an empty data map.
	if (index == SHIFUOHETONG) {
		session1 = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session1 != null) {
			if (session1.getUserCustomer() != null) {
				if (session1.getUserCustomer().getId() != null) {
					data.put("kehu_id", session1.getUserCustomer().getId());
					System.out.println("获取合同===传参===用户id===》"+session1.getUserCustomer().getId());
				}else{
					data.put("kehu_id", "");
					System.out.println("获取合同===传参===没有用户id==传默认==》");
				}
			}else{
				data.put("kehu_id", "");
				System.out.println("获取合同===传参===没有用户id==传默认==》");
			}
		}else{
			data.put("kehu_id", "");
			System.out.println("获取合同===传参===没有用户id==传默认==》");
		}
	}

	return mkQueryStringMap(data);
}
//是否打开gps 为true打开
public final static boolean gPSIsOPen(Context context) {

    LocationManager alm = (LocationManager) context .getSystemService(Context.LOCATION_SERVICE);

    boolean gps = alm
            .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    boolean net = alm
            .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    // Returns true when either the GPS or the network provider is enabled, so network-only
    // location also counts as on.
    if (gps || net) {
        System.out.println("gps开启=========》");
        return true;
    } else {
    	System.out.println("gps关闭=========》");
        return false;
    }
}
	/**
	 * 底部标签
	 */
	private void initTab() {
		tabHost = this.getTabHost();

		// The tab id is the loop index as a string ("0" to "3"), which onTabChanged parses back.
		// The loop runs over cls, so res needs at least as many entries as cls.
		Class[] cls = { HomeActivity.class, OrderActivity.class,
				MyDataActivityFragmentManage.class,
				WuYouZhiFu_Activity.class
				};

		int[] res = { R.drawable.action_search, R.drawable.action_locate,
				R.drawable.action_training_data, R.drawable.action_more,
				R.drawable.action_nearby };

		for (int i = 0; i < cls.length; i++) {
			Intent intent = new Intent(this, cls[i]);
			View view = LinearLayout.inflate(this, R.layout.mainmenu_tab_item,
					null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.tab_imageview_icon);
			imageView.setImageResource(res[i]);
			
			tabHost.addTab(tabHost.newTabSpec(i + "").setIndicator(view)
					.setContent(intent));
		}

		// 默认选中第一个标签
		tabHost.setCurrentTab(0);

		tabHost.setOnTabChangedListener(ontabchangelistener);

	}
	TabHost.OnTabChangeListener ontabchangelistener = new TabHost.OnTabChangeListener() {

		
		@Override
		public void onTabChanged(String tabId) {

			// Tabs 1 and 2 require a logged-in customer. With no session, no customer or a null
			// id, the host goes back to tab 0 and opens registration with the requested tab index,
			// for example a tap on tab 2 sends tab=2. Tabs 0 and 3 are only recorded in beforetab.
			int tab = Integer.parseInt(tabId);
			System.out.println("tab=======>"+tab);
				session1 = Baomu51ApplicationCustomer.getInstance().getSession();	
				if(tab==1||tab==2){
					// 未登录时跳回首页并进入注册界面
					if(session1!=null){
						if(session1.getUserCustomer()!=null){
							if(session1.getUserCustomer().getId()==null){
					     		reset(0);
					     		Intent intent=new Intent(HomeActivity.homeactivity, RegActivity.class);
					     		intent.putExtra("tab", tab);
					     		startActivity(intent);
							}
						}else{
							reset(0);
				     		Intent intent=new Intent(HomeActivity.homeactivity, RegActivity.class);
				     		intent.putExtra("tab", tab);
				     		startActivity(intent);
						}
					}else{
						reset(0);
			     		Intent intent=new Intent(HomeActivity.homeactivity, RegActivity.class);
			     		intent.putExtra("tab", tab);
			     		startActivity(intent);
					}
				}else{
					beforetab = tab;
				}
			
		}
	};
	
	 /**
	  * Does nothing before initTab has set tabHost. Switching fires onTabChanged, so reset(1) or
	  * reset(2) can still send a logged-out user to registration.
	  */
	 public static void reset(int CURRENT_TAB) {
		if (tabHost!=null) {
			tabHost.setCurrentTab(CURRENT_TAB);
		}
	}

	private void submitMyLocation() {
		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint point) {
				if (LogUtil.isDebug()) {
					LogUtil.debug("zenrolia", "Located : "
							+ point.getLongitude() + "/" + point.getLatitude());
				}
				System.out.println("个人位置==MainActivity=》"
						+ point.getLongitude() + "/" + point.getLatitude());
				final Map<String, Object> dynamicData= new HashMap<String, Object>();
				
				Session session=Baomu51ApplicationCustomer.getInstance().getSession();
				// id is the customer id parsed to an Integer, or 0 when the session has no
				// customer id. With no session at all, id is left out of the request.
				if(session!=null){
					if(session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
						dynamicData.put("id", Integer.valueOf(session.getUserCustomer().getId())); //id
					}else{
						dynamicData.put("id", 0); //默认
					}
				}
				
				dynamicData.put("jingdu", point.getLongitude()); //经度
				dynamicData.put("weidu", point.getLatitude()); //纬度	
				
				// 返回的DEFAULT_CITY
				DEFAULT_CITY = point.getCity();
				System.out.println("MainActivity.DEFAULT_CITY========>"+MainActivity.DEFAULT_CITY);
				// An empty city leaves the session unchanged. Otherwise it becomes the session's
				// Baidu city, and the last city is overwritten and saved only when one is already
				// set.
				if (!Util.isEmpty(MainActivity.DEFAULT_CITY)) {
					if(session!=null&&DEFAULT_CITY!=null){
						session.setBaiduCity(DEFAULT_CITY);
						System.out.println("session不等于空====setbaiducity====>");
					}
					if(session!=null&&session.getLastCity()!=null){
						System.out.println("session不等于空====session.getLastCity()====>"+session.getLastCity());
						session.setLastCity(DEFAULT_CITY);
						Baomu51ApplicationCustomer.getInstance().saveSessioncity();
					}
					Baomu51ApplicationCustomer.getInstance().setSession(session);
				}
				// Cancelling after the first fix means each submitMyLocation call submits at most
				// one position.
				locatingRequestor.cancelLocating();
				// 提交位置信息
				final Runnable submitInfo = new Runnable() {
					@Override
					public void run() {
						RespProtocol protocol;

						try {
							protocol = JsonLoader
									.getLoader(
											getString(R.string.submit_my_location_service),
											mkQueryStringMap(dynamicData),
											MainActivity.this).transform(
											RespTransformer.getInstance());
							// Only a non-null protocol with a non-zero status is logged as an
							// error; a null protocol takes the success branch.
							if (protocol != null
									&& protocol.getStatus() != 0) {
								
								System.out.println("MainActivity==提交位置信息错误==>"+protocol.getMessage());
							}else {
								
								if (LogUtil.isDebug()) {
									LogUtil.debug("zenrolia", "提交位置信息成功！");
								}

								System.out.println("MainActivity==提交位置信息成功！==>");
							}
						} catch (IOException e) {
							Log.e("zenrolia", e.getMessage(), e);
							handler.post(new Runnable() {

								@Override
								public void run() {
									NetWorkUtil
											.showNetworkErrorToast(MainActivity.instance);
								}
							});
							System.out.println("MainActivity====IOException");
						}

					}
				};
				new Thread(submitInfo).start();
					
			}

			@Override
			public void locatingError() {
				System.out.println("MainActivity====locatingError");
				Toast.makeText(MainActivity.this, "定位出错了！！！请检查是否开启定位服务！！！！！！！！！！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// locatingRequestor is rebuilt here when it is null, so onStart does not depend on
		// onCreate having made it.
		if (locatingRequestor == null) {
			locatingRequestor = new BMapLocationRequestor(this);
		}
		
		// Runs on every start, so a pending push value can move the user to a tab each time the
		// screen becomes visible.
		initUmengPush();
		
		System.out.println("mainactivity====onStart=====>");
	}

	
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {

		// Every request shares these fixed envelope values. Only reqId, a fresh random UUID, and
		// reqTime, the current time in milliseconds, change per call.
		ReqProtocol queryProtocol = new ReqProtocol();
		queryProtocol.setVersion("0.1");
		queryProtocol.setSign("sign");
		queryProtocol.setDataType("json");
		queryProtocol.setToken("2");
		queryProtocol.setClientId("00000000");
		queryProtocol.setApiKey("apiKey");

		String reqID = UUID.randomUUID().toString();

		queryProtocol.setReqId(reqID);
		queryProtocol.setReqTime(new Date().getTime());

		if (data != null) {
			String jsonString = null;
			// If encoding fails, the error is logged and the data field is set to null rather than
			// the request being aborted.
			try {

				jsonString = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			queryProtocol.setData(jsonString);
		}

		return queryProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String message) {
		// Status callbacks are only logged, and only when the application is in debug mode.
		if (Baomu51ApplicationCustomer.getInstance().isDebug()) {
			Log.d("IO_DEBUG", "statusCode = " + statusCode);
			Log.d("IO_DEBUG", message);
		}
	}

	@Override
	protected void onDestroy() {

		Log.e("ggggg", "destroy");
		// Location updates and the network receiver are released before super.onDestroy;
		// unregistering relies on the receiver registered in onCreate.
		stopLocating();
		unRegisterNetworkReceiver();
		this.appUpdate = null;

		super.onDestroy();

	}

	public void stopLocating() {
		locatingRequestor.cancelLocating();
	}

	public void runInMainThread(Runnable action) {
		// handler was created on the main thread in onCreate, so posted actions run there; calling
		// this before onCreate would fail on the null handler.
		handler.post(action);
	}

	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			@Override
			public void run() {
				final Toast toast = Toast.makeText(MainActivity.this,
						getString(R.string.nearby_splash_error),
						Toast.LENGTH_LONG);
				// The standard toast view is replaced by a black TextView with app_net_error text,
				// shown 140 pixels above the bottom. The progress dialog is also closed.
				toast.setGravity(Gravity.BOTTOM, 0, 140);
				TextView tView = new TextView(getApplicationContext());
				tView.setBackgroundColor(0xff000000);
				tView.setPadding(10, 10, 10, 10);
				tView.setText(getString(R.string.app_net_error));
				tView.setTextColor(getResources().getColor(R.color.app_background));
				toast.setView(tView);
				toast.show();
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	private void checkUpdate() {
		
		// Runs only with a network connection, and checks the cancelUpdate marker again before
		// starting the asynchronous update.
		if (NetUtil.checkNet(this)) {
			appUpdate = new AppUpdate(MainActivity.instance,
					MainActivity.instance, handler);
			if(new ClientContext().getOverallcache("cancelUpdate")==null){
				appUpdate.startUpdateAsy("MainActivity");
				System.out.println("checkUpdate==========>");
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so that analytics sessions open and close
		// with the screen.
		MobclickAgent.onResume(this);
		
		PushManager.getInstance().initialize(this.getApplicationContext(), GeTui_PushService.class);
		
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTui_IntentService.class);
		System.out.println("mainactivity====onresume=====>");
		
		Session session1 = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session1!=null&&session1.getUserCustomer()!=null){
			if(session1.getUserCustomer().getId()!=null){
				// The user id is sent to GrowingIO only when the session has a customer with a
				// non-null id.
				GrowingIO.getInstance().setCS1("user_id", session1.getUserCustomer().getId());
				System.out.println("主界面===onResume===GrowingIO统计用户属性用户id===不为空默认是登录中的传user_id====》"+session1.getUserCustomer().getId());
			}else{
				System.out.println("主界面===onResume===GrowingIO统计用户属性用户id===为空不用传user_id====》");
			}
		}else{
			System.out.println("主界面===onResume===GrowingIO统计用户属性用户id===为空不用传user_id====》");
		}
		
	}
	
	private void ShowAlertDialog() {
		callphone_Dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is set, so the view lookups below find
		// views in the inflated layout.
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		callphone_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.shouci_youhuiquan_dialog);
		//点击立即领取进行注册
		img_mslq = (ImageView) callphone_Dialog.findViewById(R.id.img_mslq);
		img_bxy = (ImageView) callphone_Dialog.findViewById(R.id.img_bxy);
	
		//不需要了
		img_bxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		//立即领取
		img_mslq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				//进行注册
				Intent intent=new Intent(HomeActivity.homeactivity, RegActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void ShowHeTongAlertDialog() {
		hetong_Dialog = new AlertDialog.Builder(instance).create();
		hetong_Dialog.show();
		Window window = hetong_Dialog.getWindow();
		hetong_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.shouye_hetong_dialog);
	
		btn_mslq = (Button) hetong_Dialog.findViewById(R.id.btn_ht_fagongzi);
		btn_wbxy = (Button) hetong_Dialog.findViewById(R.id.btn_ht_pinglu);
	
		btn_wbxy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissHeTongDialogMethod();
				//跳转到签合同界面
				Intent intent = new Intent(instance, MyDataCompactActivity.class);
		        startActivity(intent);
			}
		});
		// Both buttons dismiss the dialog and open MyDataCompactActivity.
		btn_mslq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissHeTongDialogMethod();
				//跳转到签合同界面
				Intent intent = new Intent(instance, MyDataCompactActivity.class);
		        startActivity(intent);
			}
		});
	}
	
	
private Handler handler_aunt_info = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		
			if(msg.what==SHIFUOHETONG){
				System.out.println("case1:======my_data_info==>"+String.valueOf(my_data_info));
				//得到合同标记判断是否签过合同
				Double hetong = (Double)my_data_info.get("HETONG");
				System.out.println("hetong======??===>"+hetong);
				if(hetong!=null){
					int inthetong = (int)hetong.doubleValue();
					System.out.println("inthetong======???======>"+inthetong);
					if(inthetong!=1){
						System.out.println("得到的合同标记不为1======不用弹出对话框=====》");
					}
				}
			}
		}
};

private Handler autoGalleryHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Reacts only to message 4 from NetStateReceiver, and only while an update download
			// has not finished: it interrupts the download and shows the retry dialog.
			case 4:
				if (appUpdate != null && !appUpdate.downloadOver) {
					appUpdate.interruptDownload();
					appUpdate.retryDialogShow();
					System.out.println("mainactivity=======autoGalleryHandler====>");
				}
		}
	}
};
	
	private void dismissDialogMethod() {
		// Guarded on null and isShowing, so calling it when the dialog was never created or is
		// already closed does nothing.
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}
	private void dismissHeTongDialogMethod() {
		if (hetong_Dialog != null && hetong_Dialog.isShowing()) {
			hetong_Dialog.dismiss();
		}
	}

	public void initUmengPush() {
		System.out.println("mainactivity====initUmengPush=====>");
		
		String custom = Baomu51ApplicationCustomer.getInstance().getUmengPush();
		System.out.println("custom====??==>"+custom);
		if (custom != null) {
			System.out.println("mainactivity====custom===>" + custom);
			// Only the first segment before ';' is read: "3" switches to tab 2, "0" to tab 0 and
			// "2" to tab 1. For example "3;x" ends on tab 2, and any other value leaves the tab
			// unchanged.
			if (custom != null && !"".equals(custom)) {
				String customs [] = custom.split(";");
				if("3".equals(customs[0])){
					MainActivity.reset(2);
					System.out.println("得到的customs是3====相等就把位置设置到我的模块==mainactivity====》");
				}else if("0".equals(customs[0])){
					MainActivity.reset(0);
					System.out.println("得到的customs是0====相等就把位置设置到首页模块==mainactivity====》");
				}else if("2".equals(customs[0])){
					MainActivity.reset(1);
					System.out.println("得到的customs是2====相等就把位置设置到订单模块==mainactivity====》");
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		// Listens for connectivity broadcasts until onDestroy unregisters the receiver.
		registerReceiver(networkBroadcast, intentFilter);
	}

	private void unRegisterNetworkReceiver() {
		unregisterReceiver(networkBroadcast);
	}

}
