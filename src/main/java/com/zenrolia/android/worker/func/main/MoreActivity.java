/*
 * Runs the settings screen. Each row and button gets a click listener that opens another activity,
 * shows a dialog, starts an update check or changes a notification switch. The switch's state is
 * kept on a server. onResume starts load_open_button on a worker thread, which builds a request
 * through mkSearchEmployerQueryStringMap and mkQueryStringMap, fetches the state and posts back
 * through runInMainThread. That stores resutlmap and sends message 2 to autoGalleryHandler, which
 * sets the toggle. Tapping the toggle sends its new state through load_set_button. The static
 * moreactivity field serves as the Context and as the target the worker threads post back to.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.AboutUsActivity;
import com.zenrolia.android.worker.func.activity.Advise_Retroaction_Activity;
import com.zenrolia.android.worker.func.activity.AttentionWXActivity;
import com.zenrolia.android.worker.func.activity.ConnUsActivity;
import com.zenrolia.android.worker.func.activity.OpenShare;
import com.zenrolia.android.worker.func.activity.ShuoMing_ChangJianWenTi_H5_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.appupade.GetConfig;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.broadcast.NetStateReceiver;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ClearHuanCun_Dialog;
import com.zenrolia.android.worker.func.dialog.NewVisonDialog;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;

/**
 * 
 *         类描述：  更多的界面
 *
 */
public class MoreActivity extends Activity implements View.OnClickListener,HttpResponseListener {

	/**
	 * Set in onCreate to the instance being created. Intents, dialogs and AppUpdate use it as
	 * their Context, and the worker threads call runInMainThread on it.
	 */
	public static MoreActivity moreactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ToggleButton more_work_hour_notification_set;
	private LinearLayout more_advise_retroaction_layout;
	private LinearLayout more_version_updating_layout;
	private LinearLayout more_about_us_layout;
	private LinearLayout more_attention_wx_layout;
	private LinearLayout more_conn_us_layout;
	
	private LinearLayout more_lxkf_layout;//联系客服
	private LinearLayout more_share_layout;//分享给好友
	private LinearLayout more_cjwt_layout;//常见问题
	private LinearLayout more_qchc_layout;//清除缓存
	
	private Button more_out_login;//退出登录
	private ImageLoader asyncImageLoader;
	private Baomu51ApplicationCustomer applicationCustomer;
	/**
	 * Created in onCreate on the main thread. runInMainThread posts through it, and AppUpdate is
	 * handed it.
	 */
	private Handler handler;
	private TextView more_update_tv;
	private TextView more_update_old;
	
	//----------------退出登录LoginOutDialog()----------------//
		private Dialog back_Dialog;
		private TextView back_qx;
		private TextView back_qd;
		
		//----------------联系客服() 对话框----------------//
		private TextView lxkf_qx;
		private TextView lxkf_bd;
		private ClearHuanCun_Dialog clearhuancun_dialog;
		
		private Dialog huancun_Dialog;//缓存为空时的提示对话框
		private ACache mCache;//清除缓存
		/**
		 * Filled in onResume from ACache.getTotalCacheSize and shown in tv_hcsize. The clear-cache
		 * row compares it against "0KB" to choose between the clearing screen and the empty-cache
		 * notice.
		 */
		private String str_hcsize;
		
		private TextView tv_hcsize;
		
		//-----------请求服务器数据--------------------//
		private final int huoqu_button=1;//获取开关状态
		/**
		 * Order code that builds a write request, adding the switch type and, for type 1, its
		 * state.
		 */
		private final int shezhi_button=2;//设置开关状态
		/**
		 * Chooses which switch a write request names: 1 sends "kaiguan1" plus the toggle state,
		 * while 2 and 3 send only the type name. onClick is the only place that sets it, always to
		 * 1.
		 */
		private int button_seting;/////设置开关的监听===工时通知===指定人员提醒
		
		
		
		//-----------处理返回数据--------------------//
		private Map<String, Object> resutlmap;
		
//----------------客户端升级----------------//
private NetStateReceiver networkBroadcast;
		/**
		 * Rebuilt by checkUpdate and isShowXd and cleared in onDestroy. Message 4 checks it for
		 * null before use.
		 */
		private AppUpdate appUpdate=null;
	
		/**
		 * Copied from the static AppUpdate.newVerCode right after startUpdateAsy is called. It
		 * holds whatever value that field had at that moment, which can be null.
		 */
		String newVersion;
		String oldVersion;
		private GetConfig getConfig;
		long exitTime=0;
		//处理开关状态和下载中断的消息====Handler
		private Handler autoGalleryHandler = new Handler() {  
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					////判断设置开关的状态
					////如果是true--开
					if ((int) (double) ((Double) resutlmap.get("KAIGUAN1"))==1) {
						more_work_hour_notification_set.setChecked(true);
					}
					////如果是false--关
					else if ((int) (double) ((Double) resutlmap.get("KAIGUAN1"))==0) {
						more_work_hour_notification_set.setChecked(false);
					}
					
					int kaiguan2 = (int) (double) ((Double) resutlmap.get("KAIGUAN2"));
					int kaiguan3 = (int) (double) ((Double) resutlmap.get("KAIGUAN3"));
					break;
				// Acts only while a download exists and has not finished: it stops the download
				// and offers a retry dialog.
				case 4:
					if (appUpdate!=null&&!appUpdate.downloadOver) {
						//中断下载
						appUpdate.interruptDownload();
						appUpdate.retryDialogShow();
					}
					break;
				default:
					break;
				}
			}
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		/**
		 * 友盟--推送
		 */
		PushAgent.getInstance(this).onAppStart();
		
		// Must be set before initui, which passes moreactivity to GetConfig and AppUpdate.
		moreactivity=this;
		
		asyncImageLoader = ImageLoader.getInstance(this);  
		
		applicationCustomer = ((Baomu51ApplicationCustomer) getApplication());
		// Registers this screen in the application's activity list.
		applicationCustomer.addActivity(this);////////将这个Activity放入队列
		
		handler = new Handler();
		// The receiver gets autoGalleryHandler so it can send messages such as 4. It is registered
		// after initui here and unregistered in onDestroy.
		networkBroadcast = new NetStateReceiver(autoGalleryHandler);
		initui();
		registerNetworkReceiver();
		
	}
	
	/**
	 * 
	 * 方法描述：初始化控件
	 */
	private void initui() {
		more_update_tv = (TextView) findViewById(R.id.more_update_tv);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("设置");

		more_work_hour_notification_set = (ToggleButton) findViewById(R.id.more_work_hour_notification_set);//开启/关闭
		more_advise_retroaction_layout = (LinearLayout) findViewById(R.id.more_advise_retroaction_layout);//意见反馈
		more_version_updating_layout = (LinearLayout) findViewById(R.id.more_version_updating_layout);//版本更新
		more_about_us_layout = (LinearLayout) findViewById(R.id.more_about_us_layout);//关于我们
		more_attention_wx_layout = (LinearLayout) findViewById(R.id.more_attention_wx_layout);//关注微信
		more_conn_us_layout = (LinearLayout) findViewById(R.id.more_conn_us_layout);//联系我们
		more_out_login = (Button) findViewById(R.id.more_out_login);//退出登录
		more_update_old = (TextView) findViewById(R.id.more_update_old);//----判断版本号
		more_advise_retroaction_layout.setOnClickListener(this);
		more_version_updating_layout.setOnClickListener(this);
		more_about_us_layout.setOnClickListener(this);
		more_attention_wx_layout.setOnClickListener(this);
		more_conn_us_layout.setOnClickListener(this);
		more_out_login.setOnClickListener(this);
		more_work_hour_notification_set.setOnClickListener(this);
		
		/**
		 * 四个新的---
		 */
		//联系客服
		more_lxkf_layout = (LinearLayout) findViewById(R.id.more_lxkf_layout);
		more_lxkf_layout.setOnClickListener(this);
		//分享给好友
		more_share_layout = (LinearLayout) findViewById(R.id.more_share_layout);
		more_share_layout.setOnClickListener(this);
		//常见问题
		more_cjwt_layout = (LinearLayout) findViewById(R.id.more_cjwt_layout);
		more_cjwt_layout.setOnClickListener(this);
		//清除缓存
		more_qchc_layout = (LinearLayout) findViewById(R.id.more_qchc_layout);
		more_qchc_layout.setOnClickListener(this);

		
		// Read before isShowXd and showHd because showHd calls equals on it.
		oldVersion=GetConfig.getVerName(moreactivity);
		Log.e("oldVersion-----------", "oldVersion"+oldVersion);
		
		//----判断版本号
		isShowXd();
		showHd();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout://返回
			finish();
			break;
			
		case R.id.more_advise_retroaction_layout://意见反馈
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_yijianfankui");//设置---意见反馈
			intent = new Intent(moreactivity, Advise_Retroaction_Activity.class);
			startActivity(intent);
			break;
			
		case R.id.more_version_updating_layout://版本更新
			// Sets both Constants fields before either branch. A cached "versionUpdate" entry or a
			// "cancelUpdate" entry shows NewVisonDialog; otherwise checkUpdate runs.
			Constants.UPDATE=0;
			Constants.gengxin="gengduo";
			String upj = (String) new ClientContext().getOverallcache().get(
					"versionUpdate");
			if (upj != null || new ClientContext().getOverallcache("cancelUpdate")!=null) {
				Log.e("已经是最新版本！", "已经是最新版本！");
				NewVisonDialog dialog=new NewVisonDialog(moreactivity, R.style.ImageloadingDialogStyle);
				dialog.show();
				
			}else {
				checkUpdate();
				Log.e("moreactivity===checkUpdate()==>", "moreactivity===checkUpdate()==>");
			}
			
			break;
			
		case R.id.more_about_us_layout://关于我们
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_guanyuwomen");//设置---关于我们
			intent = new Intent(moreactivity, AboutUsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.more_attention_wx_layout://关注微信
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_guanzhuweixin");//设置---关注微信
			intent = new Intent(moreactivity, AttentionWXActivity.class);
			startActivity(intent);
			break;
			
		case R.id.more_conn_us_layout://联系我们
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_lianxiwomen");//设置---联系我们
			intent = new Intent(moreactivity, ConnUsActivity.class);
			startActivity(intent);
			break;
			
		case R.id.more_out_login://退出登录
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_tuichudenglu");//设置--退出登录
			LoginOutDialog();
			break;
			
		case R.id.more_work_hour_notification_set://///设置开关的监听===工时通知===指定人员提醒
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_yuyuetongzhi");//设置---工时通知
			// The toggle has already flipped its checked state when onClick runs, and the worker
			// thread builds the request from button_seting and isChecked. Setting it to 1 first
			// makes the request carry the new state.
			button_seting=1;
			load_set_button();
			break;
		
		case R.id.more_lxkf_layout://联系客服
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_lianxikefu");//设置---联系客服
			ShowAlertDialog();
			break;
			
		case R.id.more_share_layout://分享给好友
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_fenxianggeihaoyou");//设置--分享给好友
			Intent intent2 = new Intent();
			intent2.setClass(this, OpenShare.class);
			startActivity(intent2);
			break;
		case R.id.more_cjwt_layout://常见问题
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_changjianwenti");//设置---常见问题
			
			/**
			 * 根据H5加载
			 */
			intent = new Intent(moreactivity, ShuoMing_ChangJianWenTi_H5_Activity.class);
			intent.putExtra("url", "http://m.housekeeping.example/bmshuoming/changjianwenti.html");
			intent.putExtra("name", "常见问题");
			startActivity(intent);
			break;
		case R.id.more_qchc_layout://清除缓存
			MobclickAgent.onEvent(MoreActivity.this, "shezhi_qingchuhuancun");//设置---清除缓存
			// The size is compared as text. "0KB" or null shows the two-second notice, while a
			// value such as "3.5MB" opens ClearHuanCun_Dialog with the size passed as the "hcsize"
			// extra.
			if (str_hcsize != null && !str_hcsize.equals("0KB")) {
				System.out.println("str_hcsize==???"+str_hcsize);
				Intent intent1 =new Intent();
				intent1.setClass(moreactivity, ClearHuanCun_Dialog.class);
				intent1.putExtra("hcsize", str_hcsize);
				System.out.println("intnet====hcsize===>"+str_hcsize);
				startActivity(intent1);//启动
			}else {
				// The custom layout goes onto the window after show(). A new Handler on the main
				// thread dismisses the dialog 2*1000 = 2000 ms later.
				huancun_Dialog=new AlertDialog.Builder(moreactivity).create();
				huancun_Dialog.show();
				Window window=huancun_Dialog.getWindow();
				huancun_Dialog.setCanceledOnTouchOutside(true);
				window.setContentView(R.layout.clear_hc_dialog);
				
				//2秒自动关闭dialog
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						huancun_Dialog.dismiss();
					}
				}, 2*1000);
			}
			break;
			
		}
	}
	
	/**
	 * 退出登录对话框消失方法
	 */
	private void dismissDialogMethod() {
			// back_Dialog is shared by the contact dialog and the logout dialog, so this dismisses
			// whichever of them was created last.
			if (back_Dialog!=null && back_Dialog.isShowing()) {
				back_Dialog.dismiss();
			}
	}
	
	
	/**
	 * 
	 * 方法:联系客服
	 */
	private void ShowAlertDialog() {
		// Reuses back_Dialog, so both buttons here close it through dismissDialogMethod. The two
		// buttons are looked up on the dialog only after the window's content is set.
		back_Dialog=new AlertDialog.Builder(moreactivity).create();
		back_Dialog.show();
		Window window=back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);
		lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);
				lxkf_qx.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismissDialogMethod();
					}
				});
				
				lxkf_bd.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismissDialogMethod();
						// ACTION_DIAL opens the dialer with the number filled in; the user still
						// has to place the call.
						Intent intent=new Intent("android.intent.action.DIAL",Uri.parse("tel:"+"4000000000"));
						startActivity(intent);
					}
				});
		 
	 }

	
	/**
	 * 
	 * 方法描述：设置退出登录弹出的对话框
	 */
	private void LoginOutDialog() {
		back_Dialog=new AlertDialog.Builder(moreactivity).create();
		back_Dialog.show();
		Window window=back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.back_dialog);
		back_qx = (TextView) back_Dialog.findViewById(R.id.back_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.back_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				
			}
		});
		back_qd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//设置growingIO 默认的用户的id
				GrowingIO.getInstance().setCS1("user_id", "");
				System.out.println("退出======GrowingIO统计用户属性用户id==user_id传“ ”====》");
				
				Baomu51ApplicationCustomer.getInstance().deleteSession();
				dismissDialogMethod();
				more_work_hour_notification_set.setEnabled(false);
				MoreActivity.this.finish();
				MainActivity.reset(0);
			}
		});
		
	}
	
	@Override
	public void onStatus(int statusCode, String data) {
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 友盟---统计
		 */
		MobclickAgent.onResume(this);
		// 清理缓存
		mCache = ACache.get(this);
		
		//获取缓存大小
		try {
			str_hcsize =ACache.getTotalCacheSize(moreactivity);
			System.out.println("moreactivity====>缓存大小===》"+str_hcsize.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		tv_hcsize = (TextView) findViewById(R.id.hc_size);
		if (str_hcsize!=null) {
			tv_hcsize.setText(str_hcsize);
		}else {
			tv_hcsize.setText("");
		}
		
		// Fetches the switch state only when the session, its user and the user id are all
		// present, because mkSearchEmployerQueryStringMap reads that id without checks. Logged-out
		// users get a disabled toggle and no logout button.
		Session session=Baomu51ApplicationCustomer.getInstance().getSession();
		if(session!=null && session.getUserCustomer()!=null && session.getUserCustomer().getId()!=null){//登录
			more_out_login.setVisibility(View.VISIBLE);
			more_work_hour_notification_set.setEnabled(true);
			load_open_button();
		}else{
			more_work_hour_notification_set.setEnabled(false);
			more_out_login.setVisibility(View.GONE);
		}
		
	}
	
	
	@Override
	public void onPause() {
	    super.onPause();
	    /**
		 * 友盟---统计
		 */
	    MobclickAgent.onPause(this);
	}
	
	// 检查升级
	private void checkUpdate() {
		// Without network it shows a long toast (duration 1). With network it starts the async
		// update check only when no "cancelUpdate" entry is cached.
		if (NetUtil.checkNet(this)) {
			
			    appUpdate=new AppUpdate(moreactivity, moreactivity, handler);
				if ( new ClientContext().getOverallcache("cancelUpdate")==null) {
					 appUpdate.startUpdateAsy("MainActivity");
					
				}
			
		}else {
			Toast.makeText(moreactivity, "网络断开", 1).show();

		}
	}
	
	// 检查是否有新的版本号
	private void isShowXd() {
		//如果有网络链接
		if (NetUtil.checkNet(this)) {
			appUpdate = new AppUpdate(moreactivity, moreactivity, handler);
			//如果查询到有最新版本===显示红点===否则不显示
			if ( new ClientContext().getOverallcache("cancelUpdate")==null) {
			 appUpdate.startUpdateAsy("MainActivity");
			 newVersion=AppUpdate.newVerCode;
			 System.out.println("服务器版本号==========》"+newVersion);
			}
		}
	}

	// 显示红点
	private void showHd() {
		//如果此app===新版本号==旧版本号===(新版本和旧版本相等)---隐藏红点
		if (oldVersion.equals(newVersion)) {
			more_update_old.setVisibility(View.INVISIBLE);
		}else {
			//如果新版本===没有查询到服务器上的版本号===那么就隐藏

			if (newVersion==null) {
				more_update_old.setVisibility(View.INVISIBLE);
				more_update_tv.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * Listens for connectivity changes. It is paired with unRegisterNetworkReceiver in onDestroy,
	 * so every create is matched by one unregister.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkBroadcast, filter);
	}
	private void unRegisterNetworkReceiver() {
		unregisterReceiver(networkBroadcast);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the updater so a late message 4 finds it null, then unregisters the receiver
		// registered in onCreate.
		appUpdate=null;
		unRegisterNetworkReceiver();
	}


	
	/**
	 * 放置到UI线程运行
	 * 
	 * @param runnable
	 */
	public void runInMainThread(Runnable runnable) {
		// Worker threads call this through moreactivity. The runnable runs on the main thread
		// because handler was created there in onCreate.
		handler.post(runnable);
	}
	
	
	/**
	 * 
	 * 根据查询条件，创建用于查询的条件map
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int order) {
		// Both known orders put the user id. Order 2 with button_seting 1 and the toggle checked
		// yields {id, leixing: "kaiguan1", kaiguan: 1}. Any other order leaves qm empty before
		// wrapping.
		Map<String, Object> qm = new HashMap<String, Object>();
		switch (order) {
		case huoqu_button:
			qm.put("id", Baomu51ApplicationCustomer.getInstance().getSession()

					.getUserCustomer().getId());
			break;
		case shezhi_button:
			Log.e("aaaaaaaa", "11111");
			qm.put("id", Baomu51ApplicationCustomer.getInstance().getSession()

					.getUserCustomer().getId());
			
			if (button_seting==1) {
				Log.e("aaaaaaaa", "222222");
				qm.put("leixing", "kaiguan1");
				int kaiguan1 = 0;
				//如果===开关===开启状态
				if (more_work_hour_notification_set.isChecked()) {
					kaiguan1 = 1;
					//如果===开关===关闭状态
				}else {
					kaiguan1 = 0;
				}
				Log.e("aaaaaaaa", "kuaiguan1"+kaiguan1);
				qm.put("kaiguan", kaiguan1);
				
			}else if (button_seting==2) {
				Log.e("aaaaaaaa", "3333333");
				qm.put("leixing", "kaiguan2");
				
			}else if (button_seting==3) {
				Log.e("aaaaaaaa", "444444");
				qm.put("leixing", "kaiguan3");
			}
			
			break;

		default:
			break;
		}
		
		return mkQueryStringMap(qm);
	}
	
	
	/**
	 * 统一处理，生成请求参数map
	 * 
	 * @param qm
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> qm) {
		// Wraps the query in a ReqProtocol envelope with fixed fields, a fresh random request id
		// and the current time in milliseconds. The query map is serialised to a JSON string as
		// the data field.
		ReqProtocol rp = new ReqProtocol();
		rp.setVersion("1.0");
		rp.setSign("1");
		rp.setDataType("json");
		rp.setToken("2");
		rp.setClientId("00000000");
		rp.setApiKey("1");
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime((new Date()).getTime());

		if (qm != null) {
			String reqData = null;
			try {
				reqData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(qm);
			} catch (IOException e) {
				// If serialisation throws, reqData stays null and the envelope is still built and
				// returned with null data.
				Log.e("zenrolia", "query string data encode error", e);
			}
			rp.setData(reqData);
		}

		return rp.toRequestMap();
	}
	
	/**
	 * 
	 * 方法描述：联网获取开关的状态
	 */
	private synchronized void load_open_button() {
		new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							final String url="http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_kaiguanzhuangtai";
							/**
							 * 在子线程中完成数据读取
							 */
							final QueryResult queryResult = JsonLoader.getLoader(

									url, mkSearchEmployerQueryStringMap(huoqu_button), moreactivity)

									.transform(QueryResultTransformer.getInstance());

							// Only the first element of the data list is used; it is cast to a map
							// and handed to the main thread.
							if (queryResult != null&& !queryResult.getDataInfo().isEmpty()) {
								moreactivity.runInMainThread(new Runnable() {

											@Override
											public void run() {
												resutlmap=(Map<String, Object>) queryResult.getDataInfo().get(0);
												autoGalleryHandler.sendEmptyMessage(2);
											}

										});

							} else {
								// An empty or null result posts an empty runnable, so the toggle
								// keeps its current state.
								moreactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
									}
								});
							}
						} catch (IOException e) {
							Log.e("IO_EXCEPTION","loading http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",

							e);
						}
					}
				}
		).start();
	}
	
	/**
	 * 
	 * 方法描述：联网上传开关的状态
	 */
	private synchronized void load_set_button() {
		// The request is built on the worker thread, so it reads the toggle state and
		// button_seting at the moment the thread runs.
		new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							final String url_set_button="http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_kaiguangtongzhi";
							// Status 1 and any other status both post an empty runnable, so the
							// server's answer does not change the screen. An IOException is only
							// logged.
							if (JsonLoader.postJsonLoader(url_set_button, 
									mkSearchEmployerQueryStringMap(shezhi_button), moreactivity)
									.transform(RespTransformer.getInstance()).getStatus() != 1) {
								moreactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
									}
								}
								);

							} else {
								moreactivity.runInMainThread(new Runnable() {
									@Override
									public void run() {
									}
								}
								);
							}
						} catch (IOException e) {
							Log.e("IO_EXCEPTION",
									"loading http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",

							e);
						}
					}
				}
		).start();
	}
}
