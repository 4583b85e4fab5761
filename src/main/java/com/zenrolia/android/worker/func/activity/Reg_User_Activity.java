/*
 * Login screen that signs a user in with a phone number and password. Text and focus listeners
 * keep the field icons, clear buttons and login button state in step with what is typed. A button
 * press checks the phone format and that the password is non-empty, then startLogin shows a
 * loading state and runs requestLoginService on a background thread. That method builds a
 * JSON-wrapped request, posts it, and on status 0 saves the returned session with a city attached.
 * Every view change from that thread goes back through the main-thread handler. A static
 * self-reference and a static channel name are shared with other code.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.GeTui_IntentService;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 登录Activity
 */
public class Reg_User_Activity extends Activity implements View.OnClickListener, HttpResponseListener {

	private RelativeLayout all_tab_title_back_layout;

	private TextView title_text;

	/**
	 * Static pointer to the live instance, set in onCreate and cleared in onDestroy. The text
	 * watchers and the forgot-password intent use it as their Context.
	 */
	public static Reg_User_Activity reguseractivity;// 自己

	private ImageView reg_login_phone_img, reg_login_pass_img;

	private EditText reg_login_phone_edittext, reg_login_pass_edittext;

	/**
	 * Clear buttons: clicking one empties its field, which re-runs that field's text watcher.
	 */
	private ImageView reg_login_phone_edit_img, reg_login_pass_edit_img;

	private Button reg_login_login_button;

	private TextView dl_dlzs;
	/**
	 * The progress bar and dl_dlzs are shown together while a login is running and hidden again on
	 * every failure path.
	 */
	private ProgressBar dl_progressBar;// 登录提示

	/**
	 * Created in onCreate, so it is bound to the main thread's Looper. The login thread posts all
	 * its UI work through it.
	 */
	private Handler handler;// 主线程(UI线程)Handler

	private Session session;

	/**
	 * Inline error label shown by toastError and hidden again after 2 seconds.
	 */
	private TextView error_tv;// 错误信息

	private TextView tv_wjmm;
	/**
	 * Intent extra. Only whether it is null is checked after a successful login.
	 */
	private String XiuGaiMiMa_Activity;

	private boolean isLoading = false;
	/**
	 * Intent extra, default 0. Only the values 1 and 2 are forwarded to MainActivity.reset after
	 * login.
	 */
	private int tab = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reglogin);
		
		PushAgent.getInstance(Reg_User_Activity.this).onAppStart();
		
		reguseractivity = Reg_User_Activity.this;

		/** 主线程(UI线程)Handler */
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		// Views must be bound before anything touches them; initui also attaches all listeners.
		initui();

		// 获取值
		Intent intent = getIntent();
		tab = intent.getIntExtra("tab", 0);
		XiuGaiMiMa_Activity = getIntent().getStringExtra("XiuGaiMiMa_Activity");
		System.out.println("XiuGaiMiMa_Activity=======从个人中心修改密码过来的======>" + XiuGaiMiMa_Activity);
		
		// Fills the static channelName that the login request sends, re-read on every creation.
		channelName = getChannelName(reguseractivity);

	}

	private void initui() {
		// 头部 返回＋标签
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.teg_uset_login_title));

		reg_login_phone_img = (ImageView) this.findViewById(R.id.reg_login_phone_img);//手机图标
		reg_login_pass_img = (ImageView) this.findViewById(R.id.reg_login_pass_img);//密码

		//输入
		reg_login_phone_edittext = (EditText) findViewById(R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) findViewById(R.id.reg_login_pass_edittext);
		
		reg_login_phone_edit_img = (ImageView) this.findViewById(R.id.reg_login_phone_edit_img);
		reg_login_pass_edit_img = (ImageView) this.findViewById(R.id.reg_login_pass_edit_img);

		reg_login_login_button = (Button) findViewById(R.id.reg_login_login_button);

		dl_progressBar = (ProgressBar) this.findViewById(R.id.zc_progressBars);
		dl_dlzs = (TextView) this.findViewById(R.id.dl_dlzs);
		error_tv = (TextView) this.findViewById(R.id.toast_error);

		tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);

		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_pass_edit_img.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);
		tv_wjmm.setOnClickListener(this);

		// Both fields call the same method, so the icons of both are recomputed whenever focus
		// moves between them.
		reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});

		reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});

		reg_login_phone_edittext.addTextChangedListener(new android.text.TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The format is checked only at exactly 11 characters. An invalid number shows an
				// error and clears any loading state.
				if (s.length() == 11) {
					if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {// 判断手机格式
						reg_login_phone_edit_img.setVisibility(View.GONE);
					} else {
						toastError("您输入的手机号格式不正确");
						dl_progressBar.setVisibility(View.GONE);
						dl_dlzs.setVisibility(View.GONE);
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setText("登录");
					}
				}
				// Any non-empty length other than 11 shows the clear button. For example, 10 or 12
				// characters show it, a valid 11 hides it, and empty hides it.
				if (s.length() >= 1) {
					if (s.length() > 11 || s.length() < 11) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
					}
				} else {
					reg_login_phone_edit_img.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		reg_login_pass_edittext.addTextChangedListener(new android.text.TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is enabled only at 6 or more characters. For example, "abcde" (5)
				// keeps it disabled with the dimmed style, and an empty field also hides the clear
				// button.
				if (s.length() > 0) {
					if (s.length() >= 6) {
						reg_login_pass_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setEnabled(true);
						reg_login_login_button.setBackgroundResource(R.drawable.all_button);
						reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(R.color.main_title_bar_text_color));	
					} else {
						reg_login_pass_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setEnabled(false);
						reg_login_login_button.setBackgroundResource(R.drawable.dcbg);
						reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(R.color.no_login_text));	
					}
				} else {
					reg_login_pass_edit_img.setVisibility(View.GONE);
					reg_login_login_button.setEnabled(false);
					reg_login_login_button.setBackgroundResource(R.drawable.dcbg);
					reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(R.color.no_login_text));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	
	}

	/*********************************************** 上面是用户界面 *****************************************/

	// 登录接口请求参数
	private Map<String, String> mkSearchEmployerQueryStringMap() {

		// Values are Objects so that mkQueryStringMap can serialize the whole map to JSON in one
		// step.
		Map<String, Object> map = new HashMap<String, Object>();

		String appVersion = Baomu51ApplicationCustomer.getInstance().getVersionName(); // 软件版本

		// Push registration id, read at request time; it is sent as "youmenhao".
		String youmenghao = UmengRegistrar.getRegistrationId(Reg_User_Activity.this);
		String ip = getIp();

		map.put("shoujihao", reg_login_phone_edittext.getText().toString()); // 手机号
		map.put("mima", reg_login_pass_edittext.getText().toString());
		map.put("ip", ip);
		map.put("banbenhao", appVersion);
		map.put("youmenhao", youmenghao);
		System.out.println("传参====device_token========》" + youmenghao);

		// A null channel is replaced by "", so the key is always present in the request.
		if (channelName != null) {
			map.put("youmengqudao", channelName); // 渠道名称
			System.out.println("传参====渠道名称========》" + channelName);
		} else {
			map.put("youmengqudao", ""); // 渠道名称
			System.out.println("传参====渠道名称=====默认chuan'kong'j===》");
		}

		// 设备号
		String shebeihao = null;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		shebeihao = tm.getDeviceId();

		map.put("shebeihao", shebeihao);
		System.out.println("传参====shebeihao========》" + shebeihao);

		// Static client id kept by the push service, read as is at the moment the request is
		// built.
		map.put("client_id", GeTui_IntentService.client_id);
		System.out.println("传参====个推 client_id========》" + GeTui_IntentService.client_id);
		
		return mkQueryStringMap(map);
	}

	/**
	 * Wraps the business map in a request envelope: the fixed protocol fields, a random UUID
	 * request id and the current time in epoch milliseconds. If JSON encoding throws, the error is
	 * only logged and data is sent as null.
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
		// A null map leaves the data field unset.
		if (map != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static only if it still points here, so destroying an older instance does not
		// drop a newer one.
		if (reguseractivity == this) {
			reguseractivity = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session analytics; paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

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
		case R.id.tv_wjmm:
			Intent intent = new Intent(reguseractivity, ZhaoHuiMiMa_Activity.class);
			startActivity(intent);

			break;
		case R.id.reg_login_login_button:
			// The analytics event is logged before validation, so presses that fail validation are
			// counted too.
			MobclickAgent.onEvent(this, "zhanghaodenglu");

			// 登录检测逻辑
			if (reg_login_phone_edittext.getText().toString() != null) {// 用户名不为空
				// Checks run in order: the phone format first, then an empty password. Only the
				// first failing check shows its message.
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {// 手机格式
					if (!Util.isEmpty(reg_login_pass_edittext.getText().toString())) {// 密码不为空
						startLogin();
					} else {
						toastError("您输入的密码为空");
						dl_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlzs.setVisibility(View.GONE);

					}
				} else {
					toastError("您输入的手机号格式不正确");
					dl_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlzs.setVisibility(View.GONE);

				}
			}

			break;
		case R.id.reg_login_phone_edit_img:
			// Setting "" triggers the text watcher, which hides this clear button; for the
			// password field it also disables the login button.
			reg_login_phone_edittext.setText("");

			break;

		case R.id.reg_login_pass_edit_img:
			reg_login_pass_edittext.setText("");

			break;

		}
	}

	// 请求数据并存入session
	private boolean requestLoginService() throws IOException {

		// Runs on the background thread and blocks on the network. The response is turned into a
		// LoginResult by LoginTransformer, and an IOException propagates to the catch in
		// startLogin.
		final LoginTransformer.LoginResult loginResult = JsonLoader.postJsonLoader("https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan", mkSearchEmployerQueryStringMap(), Reg_User_Activity.this)
				.transform1(LoginTransformer.getInstance());
		if (loginResult != null) {
			System.out.println("status========>" + loginResult.getStatus());
		}
		// A null result shows the network error text, while a non-zero status shows the server's
		// message. The result is final so the posted Runnable can read it.
		if (loginResult == null || loginResult.getStatus() != 0) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					toastError(loginResult != null ? loginResult.getMessage() : getString(R.string.app_net_error));
					dl_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					reg_login_login_button.setBackgroundResource(R.drawable.all_button);
					reg_login_login_button.setTextColor(Reg_User_Activity.this.getResources().getColor(R.color.main_title_bar_text_color));
					dl_dlzs.setVisibility(View.GONE);

				}
			});

			return false;
		}

		String baiduCity = null;

		// Takes the city from the session already held by the application, defaulting to 北京, and
		// copies it into the new session so logging in keeps it.
		Session sess = Baomu51ApplicationCustomer.getInstance().getSession();
		if (sess != null && sess.getBaiduCity() != null) {
			baiduCity = sess.getBaiduCity();
			System.out.println("baiduCity====>" + baiduCity);
		} else {
			System.out.println("else====baiduCity = 北京=====");
			baiduCity = "北京"; // 默认北京
		}

		Session session = loginResult.getSession();
		session.setBaiduCity(baiduCity);

		// 保存登录信息
		SessionService.saveSession(session);

		// True tells startLogin to close this screen on the main thread.
		return true;
	}

	// 改变输入框前的图标
	public void ChangeBeforeEditTextImg() {

		// A focused field gets the highlighted icon and its clear button. On blur, the phone field
		// keeps the highlight only at exactly 11 characters; otherwise it reverts to the plain
		// icon.
		if (reg_login_phone_edittext.hasFocus()) {// 手机编辑框获取焦点
			reg_login_phone_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_yhm_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else {// 失去焦点后
			if (reg_login_phone_edittext.getText().length() == 11) {// 判断输入长度是否为11位
				reg_login_phone_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_yhm_l));
				reg_login_phone_edit_img.setVisibility(View.GONE);
			} else {
				reg_login_phone_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_yhm));
				reg_login_phone_edit_img.setVisibility(View.GONE);
			}
		}
		if (reg_login_pass_edittext.hasFocus()) {// 密码编辑框获取焦点
			reg_login_pass_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_mm_l));
			reg_login_pass_edit_img.setVisibility(View.VISIBLE);
		} else {// 失去焦点后
			if (reg_login_pass_edittext.getText().length() == 11) {// 判断输入长度是否为11位
				reg_login_pass_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_mm_l));

			} else {
				reg_login_pass_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_mm));
				reg_login_pass_edit_img.setVisibility(View.GONE);
			}
		}

	}

	// 开启线程登录
	private void startLogin() {
		System.out.println("startLogin============??==>");
		// Hides the keyboard before the loading state is shown.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏键盘
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// The network call runs here, off the main thread. Success and failure each post their UI
		// work back through the handler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (requestLoginService()) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Both branches finish this screen and may reset MainActivity.
								// Only when the extra is absent is RegActivity's static instance
								// finished as well.
								if (XiuGaiMiMa_Activity != null) {
									// 设置为需要退出的activity
									Reg_User_Activity.this.finish();
									
									// For example, a tab of 1 is passed to MainActivity.reset(1),
									// while a tab of 0 skips the reset.
									if (tab ==1 || tab ==2) {
										MainActivity.reset(tab);
									}
									
									
								} else {
									// 设置为需要退出的activity
									Reg_User_Activity.this.finish();
									
									if (tab ==1 || tab ==2) {
										MainActivity.reset(tab);
									}
									
									RegActivity.regactivity.finish();
								}

							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							dl_progressBar.setVisibility(View.GONE);
							dl_dlzs.setVisibility(View.GONE);

							reg_login_login_button.setText("登录");
							reg_login_login_button.setBackgroundResource(R.drawable.all_button);
							reg_login_login_button.setTextColor(Reg_User_Activity.this.getResources().getColor(R.color.main_title_bar_text_color));

						}
					});
				}
			}
		});
		// The loading state is set on the main thread before the thread starts, so any failure
		// posted later always overrides it.
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dlzs.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		reg_login_login_button.setBackgroundResource(R.drawable.dcbg);
		thread.start();
	}

	// 网络错误提示
	public void showNetworkErrorToast() {
		// Centered long toast with a custom TextView in place of the default view.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(Reg_User_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(Reg_User_Activity.this.getResources().getColor(R.color.app_dark_background));
				toast.setView(textView);
				toast.show();
			}
		});
	}

	// 错误信息
	public void toastError(String msg) {
		error_tv.setText(msg);
		error_tv.setVisibility(View.VISIBLE);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);

	}

	// 在主线程执行
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Required by HttpResponseListener; nothing is done with the status here.
	 */
	@Override
	public void onStatus(int statusCode, String response) {
		
	}

	// :::::::::获取手机ip
	public String getIp() {
		// Returns the first non-loopback address found, scanning interfaces and their addresses in
		// enumeration order. This may be IPv6. It returns null when there is none or when listing
		// interfaces throws SocketException.
		String ip = null;

		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {

				NetworkInterface networkInterface = en.nextElement();

				for (Enumeration<InetAddress> ipdizhi = networkInterface.getInetAddresses(); ipdizhi.hasMoreElements();) {
					InetAddress inetAddress = ipdizhi.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("zenrolia", ex.toString());
		}
		return ip;

	}

	// :::::::::获取渠道名称===友盟统计
	private static String channelName = null; // 渠道名称

	/**
	 * A null context returns null and leaves the static unchanged. Otherwise the static is reset
	 * to null and then filled from the UMENG_CHANNEL manifest metadata. It stays null when there
	 * is no metadata or the package lookup fails.
	 */
	public static String getChannelName(Context ctx) {
		if (ctx == null) {
			return null;
		}
		channelName = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("channelName=============>" + channelName);
		return channelName;
	}

}
