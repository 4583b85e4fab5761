/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, types a
 * new password twice and submits, and the screen then logs in with the new password and closes
 * itself and the registration screens. Getting a code takes two chained requests. The first
 * returns an endpoint address in its data, which is stored in dongtaijiekou, and a message to
 * hqyzmhandler then triggers the real send to that address. Network calls run on new background
 * threads, and their UI updates are posted back through handler or hqyzmhandler, both created on
 * the main thread. Request bodies are built from the text fields as they stand when each request
 * is made.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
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
 * Also serves as the HttpResponseListener passed to the login call, while the other calls pass the
 * static zhaoHuiMiMa_Activity, which points at the same instance once onCreate has run.
 */
public class ZhaoHuiMiMa_Activity extends Activity implements View.OnClickListener , HttpResponseListener{
	private static  final String TAG = "zhaoHuiMiMa_Activity";

	private RelativeLayout all_tab_title_back_layout; // 标题栏返回按钮
	private TextView title_text; // 头部显示的文字
	// 改变图片的集合
	private ImageView reg_login_phone_img, reg_login_pass_img, newpassword_img,
			newpassword_imgtwo, reg_login_phone_edit_img, newpassword_close_img,
			newpassword_close_imgtwo;

	private EditText reg_login_phone_edittext, reg_login_pass_edittext,
			newpassword_edittext, newpassword_edittexttwo; // 手机号、验证码、新密码、确认新密码

	private Button reg_login_getpass_button, reg_login_login_button; // 获取验证码按钮；提交按钮
	private ProgressBar zc_progressBar;
	private TextView dl_dlz;
	/**
	 * Reset to false in the finally block of every code-sending request, whether it succeeded or
	 * failed.
	 */
	private boolean isLoading = false;
	/**
	 * Set in onCreate before the listeners are installed, because listeners and background
	 * runnables read resources and pass a Context through this reference.
	 */
	public static ZhaoHuiMiMa_Activity zhaoHuiMiMa_Activity = null;
	private Handler handler;
	/**
	 * POSTYANZHENGMA, LOGIN and TIJIAO select which payload mkSearchEmployerQueryStringMap builds;
	 * TIJIAO also serves as a message code for hqyzmhandler.
	 */
	private final int POSTYANZHENGMA = 1; // 获取短信验证码
	private final int LOGIN =2; //重新输入密码后，调登录接口
	private final int TIJIAO = 3; //重新输入密码后，直接提交密码的接口
	/**
	 * Read from the "tab" intent extra, defaulting to 0, and passed to MainActivity.reset after a
	 * successful login.
	 */
	private int tab = 0;// 登录成功后 MainActivity 要切换到的页签

	/**
	 * Set to 60 after a code is sent successfully, then decremented once per run of threadui.
	 */
	private int second; // 验证码的时间
	/**
	 * Message code that makes hqyzmhandler send the SMS request; its value 0 does not clash with
	 * TIJIAO's 3.
	 */
	private final int YANZHENGMA = 0; // 获取短信验证码的消息

	private TextView error_tv;

	private String Intent_set;

	/**
	 * Endpoint address taken from the data of the first code request; PostYanZhengMa posts to this
	 * address.
	 */
	private String dongtaijiekou;

	// 获取验证码按钮的倒计时
	private Thread threadui = new Thread() {
		@Override
		public void run() {
			// This object is never started as a thread; it is posted to handler as a Runnable, so
			// each run happens on the main thread and reschedules itself. Trace: after a
			// successful send second is 60, the first run one second later shows 59, and runs
			// repeat each second until the decrement reaches 0.
			second--;
			if (second > 0) {
				reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg); // 设置按钮背景
				reg_login_getpass_button.setText("(" + second + "秒)发送");
				reg_login_getpass_button.setTextColor(getResources().getColor(
						R.color.no_login_text)); // 设置字体颜色
				reg_login_getpass_button.setEnabled(false);
				handler.postDelayed(this, 1000);
			} else if (reg_login_phone_edittext.getText().length() == 11) {
				reg_login_getpass_button.setText("获取验证码");
				reg_login_getpass_button.setEnabled(true);
				reg_login_getpass_button.setTextColor(getResources().getColor(
						R.color.main_title_bar_text_color)); // 设置字体颜色
				reg_login_getpass_button.setBackgroundResource(R.drawable.all_button); // 设置按钮背景
			}
		}
	};
	/**
	 * Filled by getChannelName during onCreate and read when the login payload is built.
	 */
	private static String channelName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaohuimima);
		// 友盟推送：统计应用启动
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Records the app start with the push agent before any view is set up.
		mPushAgent.onAppStart();
		zhaoHuiMiMa_Activity = this;
		handler = new Handler();

		Intent i = this.getIntent();
		// A missing extra yields 0.
		tab = i.getIntExtra("tab",0);
		initui();
		// Called for its side effect of storing the channel into channelName; the returned value
		// is not kept here.
		getChannelName(this);
	}

	/**
	 * Binds every view, routes all clicks to onClick, and installs focus listeners and text
	 * watchers that keep the icons and the get-code button in step with the fields.
	 */
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText("找回密码");

		// 改变图片集合
		reg_login_phone_img = (ImageView) this
				.findViewById(R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView) this
				.findViewById(R.id.reg_login_pass_img);
		newpassword_img = (ImageView) this.findViewById(R.id.newpassword_img);
		newpassword_imgtwo = (ImageView) this
				.findViewById(R.id.newpassword_imgtwo);

		reg_login_phone_edittext = (EditText) this
				.findViewById(R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) this
				.findViewById(R.id.reg_login_pass_edittext);
		newpassword_edittext = (EditText) this
				.findViewById(R.id.newpassword_edittext);
		newpassword_edittexttwo = (EditText) this
				.findViewById(R.id.newpassword_edittexttwo);

		reg_login_phone_edit_img = (ImageView) this
				.findViewById(R.id.reg_login_phone_edit_img);
		newpassword_close_img = (ImageView) this
				.findViewById(R.id.newpassword_close_img);
		newpassword_close_imgtwo = (ImageView) this
				.findViewById(R.id.newpassword_close_imgtwo);

		reg_login_getpass_button = (Button) this
				.findViewById(R.id.reg_login_getpass_button);
		reg_login_login_button = (Button) this
				.findViewById(R.id.reg_login_login_button);
		zc_progressBar = (ProgressBar) findViewById(R.id.zc_progressBar);
		dl_dlz = (TextView) findViewById(R.id.dl_dlz);

		error_tv = (TextView) this.findViewById(R.id.toast_error);

		// 点击事件
		reg_login_getpass_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		newpassword_close_img.setOnClickListener(this);
		newpassword_close_imgtwo.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);

		// 焦点改变事件
		reg_login_phone_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						// Each focus change refreshes the icons of all four fields, not just this
						// one.
						ChangeBeforeEditTextImg();
					}
				});

		reg_login_pass_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						ChangeBeforeEditTextImg();
					}
				});

		newpassword_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						ChangeBeforeEditTextImg();
					}
				});

		newpassword_edittexttwo
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						ChangeBeforeEditTextImg();
					}

				});

		// 手机号文本框改变事件
		reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence str, int start, int before,
					int count) {
				Log.e("gggggggg", "onTextChanged");

				// Trace: at exactly 11 characters the number is checked; a valid number enables
				// the get-code button, and an invalid one shows the format error and disables it.
				if (str.length() == 11) {
					if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
							.toString())) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.all_button); // 设置按钮背景
						reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity
								.getResources().getColor(
										R.color.main_title_bar_text_color)); // 设置字体颜色
					} else {
						toastError("您输入的手机号格式不正确");
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
					
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.dcbg); // 设置按钮背景
						reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity
								.getResources()
								.getColor(R.color.no_login_text)); // 设置字体颜色
					}
				}

				if (str.length() >= 1) {

					// Any non-empty length other than 11 disables the button, so typing a 12th
					// digit turns it off again.
					if (str.length() > 11 || str.length() < 11) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.dcbg); // 设置按钮背景
						reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity
								.getResources()
								.getColor(R.color.no_login_text)); // 设置字体颜色
					}
				} else { // 删除全部后重新输入
					// An empty field also hides the clear icon.
					reg_login_phone_edit_img.setVisibility(View.GONE);
					
					reg_login_getpass_button.setEnabled(false);
					reg_login_getpass_button
							.setBackgroundResource(R.drawable.dcbg); // 设置按钮背景
					reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity
							.getResources().getColor(R.color.no_login_text)); // 设置字体颜色
				}

			}

			@Override
			public void beforeTextChanged(CharSequence str, int start, int count,
					int after) {
				Log.e("gggggggg", "beforeTextChanged");

			}

			@Override
			public void afterTextChanged(Editable editable) {
				Log.e("gggggggg", "afterTextChanged");
			}

		});

		// 验证码文本框改变事件
		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence str, int start, int before,
					int count) {
				int length = str.length();

			}

			@Override
			public void beforeTextChanged(CharSequence str, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// 新密码文本框改变事件
		newpassword_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence str, int start, int before,
					int count) {

				// Both branches show the clear icon, so any non-empty text shows it whatever its
				// length; only empty text hides it.
				if (str.length() > 0) {

					if (str.length() >= 6) {
						newpassword_close_img.setVisibility(View.VISIBLE);
					} else {
						newpassword_close_img.setVisibility(View.VISIBLE);
					}
				} else {
					newpassword_close_img.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence str, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// 再次输入新密码文本框改变事件
		newpassword_edittexttwo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence str, int start, int before,
					int count) {

				// Same rule as the first password field: the icon shows for any non-empty text and
				// hides only when the field is empty.
				if (str.length() > 0) {
					if (str.length() >= 6) {
						newpassword_close_imgtwo.setVisibility(View.VISIBLE);
					} else {
						newpassword_close_imgtwo.setVisibility(View.VISIBLE);
					}
				} else {
					newpassword_close_imgtwo.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence str, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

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
		// Drops any pending countdown run so it cannot touch the views after the activity is
		// destroyed.
		handler.removeCallbacks(threadui);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opens and closes the analytics session in step with onResume and onPause.
		MobclickAgent.onResume(this);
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
		case R.id.newpassword_close_img: // 对应的关闭按钮事件
			newpassword_edittext.setText("");
			break;

		case R.id.newpassword_close_imgtwo: // 对应的关闭按钮事件
			newpassword_edittexttwo.setText("");
			break;

		case R.id.reg_login_getpass_button: // 获取验证码按钮点击事件
			MobclickAgent.onEvent(this, "zhaoHuiMiMa_Activityhuoquyanzhengma");
			if (reg_login_phone_edittext.getText().toString() != null) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
						.toString())) {
					// The button is disabled to block repeat requests; it is enabled again on a
					// failed lookup status or when the countdown ends.
					reg_login_getpass_button.setEnabled(false);
					huoqujiekou();

				} else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("提交");
					dl_dlz.setVisibility(View.GONE);
				}
			}

			break;

		case R.id.reg_login_login_button: // 提交重新输入的密码
			MobclickAgent.onEvent(this, "yanzhengmadenglu");
			// Checks run in a fixed order: phone not empty, phone format, code, new password,
			// confirmation, then equality. The first failure shows its message and resets the
			// progress UI.
			if (!Util.isEmpty(reg_login_phone_edittext.getText().toString())) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
						.toString())) {
					
					if (!Util.isEmpty(reg_login_pass_edittext.getText()
							.toString())) {
						
						if (!Util.isEmpty(newpassword_edittext.getText()
								.toString())) {
							
							if (!Util.isEmpty(newpassword_edittexttwo.getText()
									.toString())) {
								
								// Exact, case-sensitive comparison; for example "abc123" and
								// "abc124" fail and show the mismatch message.
								if (newpassword_edittext.getText().toString()
										.equals(newpassword_edittexttwo.getText().toString())) {					
									
									submitPassword(); // 调用提交密码接口
								}else {
									toastError("两次输入密码不一致！");
									zc_progressBar.setVisibility(View.GONE);
									reg_login_login_button.setText("提交");
									dl_dlz.setVisibility(View.GONE);
								}
							} else {
								toastError("您再次输入的新密码为空");
								zc_progressBar.setVisibility(View.GONE);
								reg_login_login_button.setText("提交");
								dl_dlz.setVisibility(View.GONE);
							}

						} else {
							toastError("您输入的新密码为空");
							zc_progressBar.setVisibility(View.GONE);
							reg_login_login_button.setText("提交");
							dl_dlz.setVisibility(View.GONE);
						}

					} else {
						toastError("您输入的验证码为空");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("提交");
						dl_dlz.setVisibility(View.GONE);
					}

				} else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("提交");
					dl_dlz.setVisibility(View.GONE);
				}
			} else {
				toastError("您输入的手机号为空");
				zc_progressBar.setVisibility(View.GONE);
				reg_login_login_button.setText("提交");
				dl_dlz.setVisibility(View.GONE);
			}

			break;

		case R.id.reg_login_phone_edit_img: // 对应的关闭按钮事件
			reg_login_phone_edittext.setText("");
			break;

		}

	}
	// 先获取动态的验证码接口地址，成功后再去获取验证码
	public void huoqujiekou() {
		// Runs the endpoint lookup off the main thread; every UI change below is posted back to
		// handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					System.out.println("try============>");
					// The request carries an empty payload inside the envelope built by
					// mkQueryStringMapHuoQuJieKou.
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://www.housekeeping-service.example/wcfyonghu/appdatacustomer.svc/i_p_yzmjkmc",
									mkSearchEmployerQueryStringMapHuoQuJiKou(),
									zhaoHuiMiMa_Activity)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					// Any status other than 1 shows the server message and enables the get-code
					// button again.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								System.out.println("获取接口后缀失败===========》");
								toastError(respProtocol.getMessage());
								reg_login_getpass_button.setEnabled(true);
							}
						});
						return;
					}
					if (respProtocol.getStatus()==1) {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								System.out.println("获取接口后缀成功===========》");
								String message = respProtocol.getMessage();
								System.out.println("获取接口后缀成功后返回的message=========》"+message);
								// Continues only if the message matches this exact text and the
								// data is not null; otherwise nothing more happens.
								if (message.equals("操作成功")) {
									System.out.println("message是操作成功===========》");
									dongtaijiekou = respProtocol.getData();
									System.out.println("动态的获取验证码的接口=====》"+dongtaijiekou);
									if (dongtaijiekou !=null) {
										System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
										
										// Hands off to hqyzmhandler, which starts PostYanZhengMa.
										hqyzmhandler.sendEmptyMessage(YANZHENGMA);
									}
								}
							}
						});
					}
				}catch (Exception e) {
					// Any exception only logs and shows a generic retry message.
					Log.e("51baomu", "request appointment service error!", e);
					System.out.println("catch============>");
					System.out.println("Exception======>"+e.toString());
					handler.post(new Runnable() {

						@Override
						public void run() {
							toastError("异常，请稍后重试！");
						}
					});

				}
			}
		}).start();
	}
	/**
	 * 发送短信，获取验证码
	 */
	private synchronized void PostYanZhengMa() {
		// The lock is held only while the thread is created and started, not while the request
		// runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					// Posts the phone number and fixed type values to the address saved by
					// huoqujiekou.
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									dongtaijiekou,
									mkSearchEmployerQueryStringMap(POSTYANZHENGMA),
									zhaoHuiMiMa_Activity)
							.transform(RespTransformer.getInstance());

					System.out.println("respProtocol=========>"+respProtocol);
					if (respProtocol.getStatus()!= 1) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								System.out.println("获取接口失败========PostYanZhengMa===》");
								// A failed status shows the server message and resets the progress
								// indicator and the submit label.
								toastError(respProtocol.getMessage());
								zc_progressBar.setVisibility(View.GONE);
								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("提交");
							}
						});
						return;
					}

					if (respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								System.out.println("获取接口成功=====PostYanZhengMa======》");
								String message = respProtocol.getMessage();
								System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
								// On the exact success message, the countdown starts at 60, with
								// its first run one second later.
								if (message.equals("操作成功")) {
									toastError("发送成功");// 提示信息
									second = 60; // 设置60秒可重新获取验证码
									handler.postDelayed(threadui, 1000);
								}
							}
						});
						
					}

				} catch (IOException e) {
					// Only IOException is caught here, and it shows the shared network error
					// toast.
					System.out.println("Exception===PostYanZhengMa===>"+e.toString());
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(zhaoHuiMiMa_Activity);
						}
					});
				} finally {

					isLoading = false;
				}
			}
		}).start();
	}
	/**
	 * 重新输入密码点击提交按钮调用的接口
	 */
	public void submitPassword() {
		// Sends the phone number, the confirmation field's password and the code. Status 1 leads
		// to a TIJIAO message and then startLogin; any other status shows the server message.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"https://www.housekeeping-service.example/wcfyonghu/appdatacustomer.svc/i_p_xiugaimima",
									mkSearchEmployerQueryStringMap(TIJIAO),
									zhaoHuiMiMa_Activity)
							.transform1(RespTransformer.getInstance());

					if (respProtocol.getStatus()!= 1) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								toastError(respProtocol.getMessage());
							}
						});
						return;
					}

					handler.post(new Runnable() {
						@Override
						public void run() {
							System.out.println("成功=======submitPassword===>");
							// Sent from the main thread so that startLogin runs there.
							hqyzmhandler.sendEmptyMessage(TIJIAO);
						}
					});
				} catch (Exception e) {
					// Any exception shows a generic busy message, and no login follows.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {

						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Created with the no-argument constructor while the activity is built, so it handles messages
	 * on the main thread. YANZHENGMA starts the SMS send and TIJIAO starts the login.
	 */
	private Handler hqyzmhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YANZHENGMA: // 调用动态接口获取验证码

				PostYanZhengMa();

				break;

			case TIJIAO: // 新密码提交成功后登录
				
				startLogin();
				System.out.println("TIJIAO=== 提交成功后，登陆");
				break;
			}

		}
	};
	/**
	 * 根据焦点和输入内容切换各输入框的图标
	 */
	public void ChangeBeforeEditTextImg() {
		// An icon is highlighted when its field has focus, or when the field has no focus but its
		// content meets a length rule: exactly 11 for the phone, at least 6 for the code and for
		// each password.
		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_img.setImageDrawable(zhaoHuiMiMa_Activity
					.getResources().getDrawable(R.drawable.zc_sj_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else {
			if (reg_login_phone_edittext.getText().length() == 11) {
				reg_login_phone_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_sj_l));
			} else {
				reg_login_phone_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_sj));
			}
		}		
		
		if (reg_login_pass_edittext.hasFocus()) {
			reg_login_pass_img.setImageDrawable(zhaoHuiMiMa_Activity
					.getResources().getDrawable(R.drawable.zc_yzm_l));
			// Giving focus to the code field hides the phone field's clear icon.
			reg_login_phone_edit_img.setVisibility(View.GONE);
		} else {
			if (reg_login_pass_edittext.getText().length() >= 6) {
				reg_login_pass_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_yzm_l));
			} else {
				reg_login_pass_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_yzm));
			}
		}
		
		if (newpassword_edittext.hasFocus()) {
			newpassword_img.setImageDrawable(zhaoHuiMiMa_Activity.getResources()
					.getDrawable(R.drawable.zc_mm_l));

			newpassword_close_img.setVisibility(View.VISIBLE);
		} else {
			if (newpassword_edittext.getText().length() >= 6) {
				newpassword_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm_l));
			} else {
				newpassword_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm));
			}
		}
		
		if (newpassword_edittexttwo.hasFocus()) {
			newpassword_imgtwo.setImageDrawable(zhaoHuiMiMa_Activity
					.getResources().getDrawable(R.drawable.zc_mm_l));

			newpassword_close_imgtwo.setVisibility(View.VISIBLE);
		} else {
			if (newpassword_edittexttwo.getText().length() >= 6) {
				newpassword_imgtwo.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm_l));
			} else {
				newpassword_imgtwo.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm));
			}
		}
		
	}

	public void showNetworkErrorToast() {
		// Builds a centered long toast with a plain TextView. It is posted through handler, so it
		// can be called from any thread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(zhaoHuiMiMa_Activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView text = new TextView(getApplicationContext());
				text.setText(getString(R.string.app_net_error));
				text.setTextColor(zhaoHuiMiMa_Activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(text);
				toast.show();
			}
		});
	}
	public void toastError(String message) {
		// new Handler() binds to the calling thread's looper, so this must run on a looper thread;
		// every call shown here runs on the main thread. Each call schedules its own hide after
		// 2000 ms, so a message shown at 1.5 s is hidden by the earlier call at 2 s.
		error_tv.setText(message);
		error_tv.setVisibility(View.VISIBLE);
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

	public void runInMainThread(Runnable runnable) {
		// Posts to the main-thread handler created in onCreate.
		handler.post(runnable);
	}
	private void startLogin() {
		// Hides the keyboard using the window token of the view that has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// requestLoginService runs the network call on this worker thread and posts
					// its own error UI when it returns false.
					if (requestLoginService()) {
						handler.post(new Runnable() {
							public void run() {
								finish();
								// Closes this screen and the registration screens through their
								// static instance references.
								Reg_User_Activity.reguseractivity.finish();
								RegActivity.regactivity.finish();
								System.out.println("tab===startLogin==>"+tab);
								// MainActivity is reset only for tabs 0, 1 and 2.
								if (tab == 1||tab == 2||tab==0) {
									MainActivity.reset(tab);
								}
							}
						});
					}
				} catch (Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							zc_progressBar.setVisibility(View.GONE);
							dl_dlz.setVisibility(View.GONE);
							reg_login_login_button.setText("提交");
						}
					});
				}
			}
		}).start();
		// These lines run right after the thread starts. The worker's failure paths set the views
		// back.
		zc_progressBar.setVisibility(View.VISIBLE);
		dl_dlz.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
	}

	private boolean requestLoginService() throws IOException {
		// Logs in with the confirmation field's password, which equals the first field once the
		// submit checks have passed.
		final LoginTransformer.LoginResult loginResult = JsonLoader
				.postJsonLoader(
						"https://www.housekeeping-service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan",
						mkSearchEmployerQueryStringMap(LOGIN), this).transform1(LoginTransformer.getInstance());
		if (loginResult != null) {
			System.out.println("status========>"+loginResult.getStatus());
		}
		// The login call signals success with status 0, unlike the other calls here, which expect
		// 1. A null result is treated as a failure.
		if (loginResult == null || loginResult.getStatus() != 0) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					toastError(loginResult != null ? loginResult.getMessage() : "系统繁忙，请稍后重试！");
					zc_progressBar.setVisibility(View.GONE);
					dl_dlz.setVisibility(View.GONE);
					reg_login_login_button.setText("提交");
				}
			});
			return false;
		} else {
			// Keeps the city from the current session and falls back to a fixed default when there
			// is no session or it has no city.
			String baiduCity;
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getBaiduCity() != null) {
				baiduCity = session.getBaiduCity();
				System.out.println("baiduCity====>"+baiduCity);
			} else {
				System.out.println("else====baiduCity = 北京=====");
				baiduCity = "北京";

			}
			// The session from the login result is saved with that city and becomes the stored
			// session.
			Session s = loginResult.getSession();
			s.setBaiduCity(baiduCity);
			SessionService.saveSession(s);
			return true;
		}
	}
	/**
	 * Builds the payload for the selected request type from the current field contents. An
	 * unrecognized type leaves the map empty, and the empty map is still wrapped and sent.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
		Map<String, Object> queryMap = new HashMap<String, Object>();
		switch (type) {
		case POSTYANZHENGMA:
			queryMap.put("shoujihao", reg_login_phone_edittext.getText()
					.toString());
			queryMap.put("shenfenleixing", "-1");
			queryMap.put("leixing", "1");
			break;
			
		case TIJIAO:
			
			queryMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
			// TIJIAO takes the new password from the confirmation field.
			queryMap.put("xinmima", newpassword_edittexttwo.getText().toString());
			queryMap.put("yanzhengma", reg_login_pass_edittext.getText().toString());
			break;
		case LOGIN:
			String ver = Baomu51ApplicationCustomer.getInstance().getVersionName();
			String registrationId = UmengRegistrar.getRegistrationId(this);
			// The result can be null when no address is found, and it is put into the map as is.
			String ip=getIp();
			queryMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
			queryMap.put("mima", newpassword_edittexttwo.getText().toString());
			queryMap.put("ip", ip);
			queryMap.put("banbenhao", ver);
			queryMap.put("youmenhao", registrationId);
			// When no channel was found, an empty string is sent instead of null.
			if (channelName !=null) {
				queryMap.put("youmengqudao", channelName);
				System.out.println("传参====渠道名称========》"+channelName);
			}else {
				queryMap.put("youmengqudao", "");
				System.out.println("传参====渠道名称=====默认chuan'kong'j===》");
			}
			TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The device ID comes from TelephonyManager on each login.
			String imei = phoneManager.getDeviceId();
			queryMap.put("shebeihao", imei);
			break;
		}

		return mkQueryStringMap(queryMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> requestData) {
		// Wraps the payload in an envelope with fixed field values, a new random request ID and
		// the current time in epoch milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (requestData != null) {
			String data = null;
			// If serialization throws, data stays null and the request is still built and sent.
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(requestData);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * The endpoint lookup sends an empty payload.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
		Map<String, Object> queryMap = new HashMap<String, Object>();

		return mkQueryStringMapHuoQuJieKou(queryMap);

	}

	private Map<String, String> mkQueryStringMapHuoQuJieKou(
			Map<String, Object> requestData) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		// Identical to mkQueryStringMap except for this sign value, which carries the package name
		// string.
		reqProtocol.setSign("com.zenrolia.android");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (requestData != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(requestData);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6. It
	 * returns null when no such address exists or a SocketException occurs.
	 */
	public String getIp() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("zenrolia", ex.toString());
		}
		return null;
	}
	@Override
	public void onStatus(int status, String text) {


	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
				// Back resets MainActivity to tab 0 before closing this screen.
				case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
				MainActivity.reset(0);
				finish();
				break;
				}
				// The event is still passed to the superclass after the back handling.
				return super.onKeyDown(keyCode, event);
				}
	/**
	 * Reads the channel from the application's manifest meta-data, stores it in the static
	 * channelName and returns it. The result is null when the key is absent or the package lookup
	 * fails.
	 */
	public static String getChannelName(Context ctx){
		  if (ctx == null) {
		    return null;
		   }
		  // Cleared first so that a failed lookup does not keep a value from an earlier call.
		  channelName = null;
		  PackageManager packageManager = null;
		  ApplicationInfo applicationInfo = null;
		  try {
		    packageManager = ctx.getPackageManager();
		    if (packageManager != null) {
		      applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA); 
		      if (applicationInfo != null) {
		        if (applicationInfo.metaData != null) {  
		          // A missing key leaves channelName null, and the login payload then sends an
		          // empty string for it.
		          channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
		        }
		      }
		    }
		  } catch (PackageManager.NameNotFoundException e) {
			  e.printStackTrace();
		 }
		  System.out.println("channelName=============>"+channelName);
		   return channelName;
		  }
}
