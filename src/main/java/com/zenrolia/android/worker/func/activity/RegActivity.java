/*
 * Runs a phone-number login screen that uses an SMS verification code. Typing a valid 11-character
 * number enables the code button. That button makes a two-step request: huoqujiekou fetches the
 * URL of the code-sending endpoint into dongtaijiekou, then hqyzmhandler triggers PostYanZhengMa,
 * which posts the number there and starts a 60-second countdown in threadui. The login button runs
 * requestLoginService on a worker thread, which saves the returned session; the screen then either
 * opens a profile screen or resets MainActivity and finishes. Network calls run on new threads,
 * and every view update is posted back through handler, so handler must exist before any click.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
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
import com.zenrolia.android.worker.func.service.GeTui_IntentService;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as the click listener for every tappable view on the screen; the HttpResponseListener
 * callback onStatus is left empty.
 */
public class RegActivity extends Activity implements OnClickListener, HttpResponseListener {

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private EditText reg_login_phone_edittext, reg_login_pass_edittext;
	private ImageView reg_login_phone_img, reg_login_pass_img,
			reg_login_phone_edit_img;
	private Button reg_login_getpass_button, reg_login_login_button;
	/**
	 * Set in onCreate to the current instance, and used as the Context inside anonymous listeners
	 * and worker-thread Runnables.
	 */
	public static RegActivity regactivity;
	/**
	 * Created in onCreate on the main thread. Worker threads post all view changes through it, and
	 * it also drives the countdown ticks.
	 */
	private Handler handler;
	private boolean isLoading = false;
	/**
	 * URL of the code-sending endpoint, returned as the data of the first request. PostYanZhengMa
	 * posts to it, so it must be set before YANZHENGMA is sent.
	 */
	private String dongtaijiekou;
	private TextView reg_login_other_login_text,reg_login_other_privacy_text;
	/**
	 * POSTYANZHENGMA and LOGIN choose the payload in mkSearchEmployerQueryStringMap, while
	 * YANZHENGMA is a Message.what for hqyzmhandler, so the values 0 and 1 never clash.
	 */
	private final int POSTYANZHENGMA = 1;
	private final int LOGIN = 2;
	private final int YANZHENGMA = 0;
	/**
	 * Taken from the "tab" intent extra (default 0) and forwarded to the next screens and to
	 * MainActivity.reset after login.
	 */
	private int tab = 0 ;
	private static final String TAG = "RegActivity";
	/**
	 * Filled by getChannelName from the manifest meta-data; when it stays null, login sends an
	 * empty string instead.
	 */
	private static String channelName;
	/**
	 * Kept as a field so the dialog's own cancel button can dismiss it.
	 */
	private Dialog privacyDialog = null;
	/**
	 * Seconds left in the resend countdown. PostYanZhengMa sets it to 60, and each threadui tick
	 * decrements it.
	 */
	private int second;
	// 验证码倒计时，每秒执行一次
	private Thread threadui = new Thread() {
		@Override
		public void run() {
			second--;
			if (second > 0) {

				System.out
						.println("threadui=========second > 0=====>");

				reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
				reg_login_getpass_button.setText("(" + second + "秒)"
						+ "发送");
				reg_login_getpass_button.setTextColor(getResources()
						.getColor(R.color.no_login_text));
				reg_login_getpass_button.setEnabled(false);

				// Reschedules itself for the next second; the chain ends once second reaches 0.
				handler.postDelayed(this, 1000);
			} else {
				System.out
						.println("threadui=====else====second < 0=====>");

				// Re-enables the button only if the field still holds 11 characters; otherwise the
				// phone text watcher decides its state on the next edit.
				if (reg_login_phone_edittext.getText().length() == 11) {

					System.out
							.println("threadui=========== 等于11===>");
					reg_login_getpass_button.setText("获取验证码");
					reg_login_getpass_button.setEnabled(true);
					reg_login_getpass_button
							.setTextColor(getResources().getColor(
									R.color.main_title_bar_text_color));
					reg_login_getpass_button
							.setBackgroundResource(R.drawable.all_button);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// regactivity and handler are assigned before initui, because the listeners it installs
		// use both.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reglogin);
		PushAgent.getInstance(this).onAppStart();
		regactivity = this;
		handler = new Handler();
		tab = getIntent().getIntExtra("tab", 0);

		initui();
		//查询渠道  友盟渠道名称
		getChannelName(regactivity);
	}

	/**
	 * Binds the views and installs listeners. The phone watcher controls the get-code button, and
	 * the code watcher controls the login button.
	 */
	private void initui() {

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.teg_login_title));
		reg_login_phone_img = (ImageView) findViewById(R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView) findViewById(R.id.reg_login_pass_img);
		reg_login_phone_edittext = (EditText) findViewById(R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) findViewById(R.id.reg_login_pass_edittext);
		reg_login_phone_edit_img = (ImageView) findViewById(R.id.reg_login_phone_edit_img);
		reg_login_getpass_button = (Button) findViewById(R.id.reg_login_getpass_button);
		reg_login_login_button = (Button) findViewById(R.id.reg_login_login_button);
		reg_login_other_login_text = (TextView) findViewById(R.id.reg_login_other_login_text);
		reg_login_other_privacy_text = (TextView) findViewById(R.id.reg_login_other_privacy_text);
		zc_progressBar = (ProgressBar) findViewById(R.id.zc_progressBar);
		dl_dlz = (TextView) findViewById(R.id.dl_dlz);
		error_tv = (TextView) findViewById(R.id.toast_error);

		reg_login_getpass_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);
		reg_login_other_login_text.setOnClickListener(this);
		reg_login_other_privacy_text.setOnClickListener(this);

		// Both focus listeners call the same method, which recomputes the icons of both fields
		// together.
		reg_login_phone_edittext.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				ChangeBeforeEditTextImg();
			}
		});

		reg_login_pass_edittext.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				ChangeBeforeEditTextImg();
			}
		});

		// At exactly 11 characters, the first block enables the get-code button if
		// Util.isPhoneNumber accepts the number; otherwise it shows an error and disables the
		// button. The second block then disables the button for any other non-zero length, for
		// example 10 or 12 characters, leaving the 11-character result untouched. An empty field
		// also hides the clear icon.
		reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Log.e("gggggggg", "onTextChanged");
				if (s.length() == 11) {
					if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
							.toString())) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.all_button);
						reg_login_getpass_button
								.setTextColor(regactivity
										.getResources()
										.getColor(
												R.color.main_title_bar_text_color));
					} else {
						toastError("您输入的手机号格式不正确");
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.dcbg);
						reg_login_getpass_button
								.setTextColor(regactivity.getResources()
										.getColor(R.color.no_login_text));
					}
				}
				if (s.length() >= 1) {
					if (s.length() > 11 || s.length() < 11) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.dcbg);
						reg_login_getpass_button.setTextColor(regactivity
								.getResources().getColor(R.color.no_login_text));
					}
				} else {
					reg_login_phone_edit_img.setVisibility(View.GONE);
					reg_login_getpass_button.setEnabled(false);
					reg_login_getpass_button
							.setBackgroundResource(R.drawable.dcbg);
					reg_login_getpass_button.setTextColor(regactivity
							.getResources().getColor(R.color.no_login_text));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				Log.e("gggggggg", "beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {

				Log.e("gggggggg", "afterTextChanged");
			}
		});

		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// A code of 1 to 11 characters, for example 6 digits, enables the login button; an
				// empty field or 12 or more characters disables it.
				if (s.length() > 0) {
					if (s.length() < 12) {
						reg_login_login_button.setEnabled(true);
						reg_login_login_button
								.setBackgroundResource(R.drawable.all_button);
						reg_login_login_button
								.setTextColor(regactivity
										.getResources()
										.getColor(
												R.color.main_title_bar_text_color));
					} else {
						reg_login_login_button.setEnabled(false);
						reg_login_login_button
								.setBackgroundResource(R.drawable.dcbg);
						reg_login_login_button
								.setTextColor(regactivity
										.getResources()
										.getColor(
												R.color.no_login_text));
					}
				} else {
					reg_login_login_button.setEnabled(false);
					reg_login_login_button
							.setBackgroundResource(R.drawable.dcbg);
					reg_login_login_button.setTextColor(regactivity
							.getResources().getColor(R.color.no_login_text));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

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
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; paired with the onPause call below.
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
		case R.id.reg_login_getpass_button:

			MobclickAgent.onEvent(this, "RegActivityhuoquyanzhengma");

			if (reg_login_phone_edittext.getText().toString() != null) {

				if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
						.toString())) {

					// Disabled before the request so repeated taps cannot start parallel requests.
					// The failure paths in huoqujiekou and PostYanZhengMa turn it back on.
					reg_login_getpass_button.setEnabled(false);
					huoqujiekou();

				} else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);

				}

			}

			break;

		// Login needs a valid phone number and a non-empty code; each failure shows its own
		// message and restores the button label.
		case R.id.reg_login_login_button:

			MobclickAgent.onEvent(this, "yanzhengmadenglu");
			if (reg_login_phone_edittext.getText().toString() != null) {

				if (Util.isPhoneNumber(reg_login_phone_edittext.getText()
						.toString())) {
					if (!Util.isEmpty(reg_login_pass_edittext.getText()
							.toString())) {
						Log.d("LOGIN","开始登录");
						startLogin();
					} else {
						toastError("您输入的验证码为空");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlz.setVisibility(View.GONE);
					}

				} else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);

				}

			}

			break;
		case R.id.reg_login_phone_edit_img:

			// Clearing the text fires the phone watcher with length 0, which hides this icon and
			// disables the get-code button.
			reg_login_phone_edittext.setText("");

			break;

		case R.id.reg_login_other_login_text:

			// Opens Reg_User_Activity and passes on the same tab value.
			Intent intent = new Intent(regactivity, Reg_User_Activity.class);
			intent.putExtra("tab", tab);
			startActivity(intent);
			break;

		case R.id.reg_login_other_privacy_text:
			// Builds the privacy dialog: the inflated layout supplies the title, a WebView with
			// the policy page, and a cancel button.
			View privacyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.privacy, null);
			TextView tv_title = (TextView)privacyView.findViewById(R.id.tv_title);
			tv_title.setText("隐私政策");
			WebView tv_content = (WebView)privacyView.findViewById(R.id.tv_content) ;
			tv_content.loadUrl("https://m.app.example/explain/yinsizhengce.html");
			Button bncancle = (Button) privacyView.findViewById(R.id.tv_cancle);
			bncancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(privacyDialog != null){
						privacyDialog.dismiss();
					}
				}
			});
			privacyDialog = new AlertDialog.Builder(this)
					.setView(privacyView)
					.show();
			// The window size is changed after show(), stretching the dialog to full screen. The
			// transparent background lets the inflated layout provide all visuals.
			WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			privacyDialog.getWindow().setAttributes(params);
			privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			break;
		case R.id.all_tab_title_back_layout:
			// The title-bar back only finishes; the hardware back key in onKeyDown also resets
			// MainActivity to tab 0.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 读取assets中的文件
	 */
	public String initAssets(String assetsName) {

		String jsonString = null;

		InputStream inputStream = null;
		try {
			inputStream = this.getAssets().open(assetsName);
			jsonString = getString(inputStream);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return jsonString;
	}

	/**
	 * Joins every line and adds "\n" after each, so "a\r\nb" becomes "a\nb\n" and an empty stream
	 * gives "". If reading fails partway, the text read so far is returned.
	 */
	public static String getString(InputStream inputStream) {

		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		BufferedReader reader = new BufferedReader(inputStreamReader);

		StringBuffer sb = new StringBuffer("");
		String line;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Step one of sending a code. It posts an envelope whose data is empty to a fixed endpoint.
	 * Only status 1 with the message "操作成功" and non-null data stores the returned URL and sends
	 * YANZHENGMA. Status other than 1, or an IOException, re-enables the button. Status 1 with
	 * another message or null data does nothing further.
	 */
	public void huoqujiekou() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					System.out.println("try============>");

					String _url = "https://www.app.example/wcfyonghu/appdatacustomer.svc/i_p_yzmjkmc";

					Map<String, String> map = mkSearchEmployerQueryStringMapHuoQuJiKou();

					// Blocking network call, which is why this method runs on its own thread.
					final RespProtocol respProtocol = JsonLoader

							.postJsonLoader(_url, map, regactivity)
							.transform(RespTransformer.getInstance());

					System.out.println("respProtocol=========>" + respProtocol);

					if (respProtocol.getStatus() != 1) {

						handler.post(new Runnable() {

							@Override
							public void run() {

								System.out
										.println("获取接口后缀失败===========》");
								reg_login_getpass_button.setEnabled(true);
							}
						});
						return;
					}

					if (respProtocol.getStatus() == 1) {

						handler.post(new Runnable() {

							@Override
							public void run() {

								System.out
										.println("获取接口后缀成功===========》");

								String message = respProtocol.getMessage();

								System.out
										.println("获取接口后缀成功后返回的message=========》"
												+ message);

								if (message.equals("操作成功")) {

									System.out
											.println("message是操作成功===========》");

									// Written on the main thread before the message is sent, so
									// PostYanZhengMa, triggered from that message, sees the value.
									dongtaijiekou = respProtocol.getData();

									System.out
											.println("动态的获取验证码的接口=====》"
													+ dongtaijiekou);

									if (dongtaijiekou != null) {

										System.out
												.println("dongtaijiekou不为空======在去真正的获取验证码==》");

										hqyzmhandler
												.sendEmptyMessage(YANZHENGMA);
									}

								}

							}
						});
					}

				} catch (IOException ex) {
					Log.e("51baomu", "request appointment service error!", ex);
					System.out.println("catch============>");
					System.out.println("Exception======>" + ex.toString());

					handler.post(new Runnable() {

						@Override
						public void run() {

							NetWorkUtil.showNetworkErrorToast(regactivity);
							reg_login_getpass_button.setEnabled(true);

						}
					});

				}

			}
		}).start();

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there; only
	 * YANZHENGMA is acted on.
	 */
	private Handler hqyzmhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case YANZHENGMA:
				PostYanZhengMa();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Step two of sending a code: it posts the phone number (POSTYANZHENGMA payload) to
	 * dongtaijiekou. On failure, it shows the server's message and re-enables the button. On
	 * status 1 with "操作成功", it shows "发送成功" and starts the countdown. The synchronized keyword
	 * only covers starting the thread, not the request.
	 */
	private synchronized void PostYanZhengMa() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					System.out
							.println("try=======PostYanZhengMa=====>");

					Map<String, String> map = mkSearchEmployerQueryStringMap(POSTYANZHENGMA);

					final RespProtocol respProtocol = JsonLoader

							.postJsonLoader(dongtaijiekou, map, regactivity)
							.transform(RespTransformer.getInstance());

					System.out.println("respProtocol=========>" + respProtocol);

					if (respProtocol.getStatus() != 1) {

						handler.post(new Runnable() {

							@Override
							public void run() {

								System.out
										.println("获取接口失败========PostYanZhengMa===》");
								reg_login_getpass_button.setEnabled(true);

								toastError(respProtocol.getMessage());
								zc_progressBar.setVisibility(View.GONE);
								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("登录");

							}
						});
						return;
					}

					if (respProtocol.getStatus() == 1) {

						handler.post(new Runnable() {

							@Override
							public void run() {

								System.out
										.println("获取接口成功=====PostYanZhengMa======》");

								String message = respProtocol.getMessage();

								System.out
										.println("获取接口成功后返回的message======PostYanZhengMa===》"
												+ message);

								if (message.equals("操作成功")) {

									toastError("发送成功");

									// The first tick comes one second later and displays 59.
									second = 60;

									handler.postDelayed(threadui, 1000);

								}

							}
						});
					}

				} catch (IOException ex) {

					System.out.println("Exception===PostYanZhengMa===>"
							+ ex.toString());

					handler.post(new Runnable() {

						@Override
						public void run() {

							NetWorkUtil.showNetworkErrorToast(regactivity);
							reg_login_getpass_button.setEnabled(true);

						}
					});

				} finally {

					// Runs on every outcome, including success and network errors.
					isLoading = false;

				}

			}
		}).start();

	}

	/**
	 * Hides the keyboard, then starts the login request on a worker thread. The lines after
	 * start() run at once on the main thread, showing the progress bar and blanking the button
	 * before any reply arrives. requestLoginService posts its own error UI and returns false, so
	 * the worker just stops then. Any exception posts a generic busy message.
	 */
	private void startLogin() {

        Log.d(TAG,"startLogin: 开始登录");

		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					boolean success = requestLoginService();
					if (!success) {
						return;
					}

					handler.post(new Runnable() {

						@Override
						public void run() {
							// Intent_set is written by requestLoginService on this worker before
							// this Runnable is posted. "1" opens After_Login_UerInfoActivity;
							// otherwise tab 1 or 2 resets MainActivity to that tab. Either way
							// this screen finishes.
							if(Intent_set.equals("1")){
								Intent i = new Intent(regactivity,After_Login_UerInfoActivity.class);
								i.putExtra("tab", tab);
								startActivity(i);
							}else{
								if(tab == 1 || tab == 2){
									MainActivity.reset(tab);
								}
							}

							finish();
						}
					});
				} catch (Exception e) {
					Log.e("LOGIN", "登录异常：", e);

					handler.post(new Runnable() {
						@Override
						public void run() {

							toastError("系统繁忙，请稍后重试！");
							zc_progressBar.setVisibility(View.GONE);
							dl_dlz.setVisibility(View.GONE);
							reg_login_login_button.setText("登录");

						}
					});
				}
			}
		}).start();
		zc_progressBar.setVisibility(View.VISIBLE);
		dl_dlz.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		reg_login_login_button.setBackgroundResource(R.drawable.dcbg);
	}

	/**
	 * Holds the login result's getShifouzhuce value; startLogin compares it with "1" to pick the
	 * next screen.
	 */
	private String Intent_set;
	
	/**
	 * Runs on the worker thread and returns true only after saving a session. A null result posts
	 * a busy message. A status other than 1 posts the server's message and restores the login
	 * button's look. Both failures return false.
	 */
	private boolean requestLoginService() throws IOException {
		String url = "https://www.app.example/wcfyonghu/appdatacustomer.svc/i_p_denglukuaisukehuduan";
		Map<String, String> map = mkSearchEmployerQueryStringMap(LOGIN);
		final LoginTransformer.LoginResult loginResult = JsonLoader

				.postJsonLoader(url, map, this)
				.transform(LoginTransformer.getInstance());

		if (loginResult != null) {
			if (loginResult.getStatus() != 1) {
				handler.post(new Runnable() {
                    @Override
                    public void run() {
						toastError(loginResult.getMessage());
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						reg_login_login_button.setBackgroundResource(R.drawable.all_button);
						reg_login_login_button.setTextColor(regactivity.getResources().getColor(R.color.main_title_bar_text_color));
                    }
                });
				return false;
			}

			Baomu51ApplicationCustomer application = Baomu51ApplicationCustomer
					.getInstance();
			Session session = application.getSession();
			// The city in the current session is carried into the new session, defaulting to "北京"
			// when there is no session or no city.
			String cityName = "北京";
			if(session != null && session.getBaiduCity() != null){
				cityName = session.getBaiduCity();
			}

			Intent_set = loginResult.getShifouzhuce();
			
			System.out.println("Intent_set====>" + Intent_set);

			  Session loginSession = loginResult.getSession();

			  System.out.println("loginResult.getSession()====>"+loginResult.getSession());

			// The server-built session replaces the stored one, so the city is copied in before
			// SessionService.saveSession.
			loginSession.setBaiduCity(cityName);
			SessionService.saveSession(loginSession);

			return true;
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				toastError("系统繁忙，请稍后重试！");
				zc_progressBar.setVisibility(View.GONE);
				dl_dlz.setVisibility(View.GONE);
				reg_login_login_button.setText("登录");
				reg_login_login_button.setBackgroundResource(R.drawable.all_button);
			}
		});
		return false;
	}

	/**
	 * Builds the JSON payload for one request type. POSTYANZHENGMA sends the phone number and
	 * shenfenleixing "-1". LOGIN also sends the code, the device IP, the app version, the push
	 * registration ids and the channel. Any other value leaves the map empty. The payload is then
	 * wrapped in the request envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(final int what) {
		Map<String, Object> sp = new HashMap<String, Object>();

		switch (what) {

		case POSTYANZHENGMA:
			sp.put("shoujihao", reg_login_phone_edittext.getText().toString());
			sp.put("shenfenleixing", "-1");
			break;
		case LOGIN:
			String version = Baomu51ApplicationCustomer.getInstance()
					.getVersionName();

			System.out.println("version==========>"+version);

			// Registration id from the push library, sent as youmenhao.
			String youmenghao = UmengRegistrar.getRegistrationId(this);
			// May be null when no non-loopback address is found; the null is put into the payload
			// as is.
			String ip = getIp();
			sp.put("shoujihao", reg_login_phone_edittext.getText().toString());
			sp.put("yanzhengma", reg_login_pass_edittext.getText().toString());
			sp.put("ip", ip);
			sp.put("guanggaozuid","0");
			sp.put("laiyuan", "无忧保姆安卓");
			sp.put("leixing", "1");
			sp.put("banbenhao", version);
			sp.put("youmenhao",youmenghao);
			sp.put("shebeihao", "00000000");
			// 推送id
			sp.put("client_id", GeTui_IntentService.client_id);
			System.out.println("传参====个推 client_id========》"+GeTui_IntentService.client_id);

			// A missing channel is sent as an empty string rather than left out.
			if(channelName != null){
				sp.put("youmengqudao", channelName);
				System.out.println("传参====渠道名称========》"+channelName);
			}else {
				sp.put("youmengqudao", "");
				System.out.println("传参====渠道名称=====默认chuan'kong===》");
			}



			break;

		}

		return mkQueryStringMap(sp);
	}

	/**
	 * Wraps a payload in the request envelope: fixed protocol fields, a random UUID as reqId so
	 * each request gets its own id, and the current time in milliseconds. The payload is
	 * serialised to JSON with the shared ObjectMapper; if that throws, data is set to null. A null
	 * map leaves data unset.
	 */
	private Map<String, String> mkQueryStringMap(
			final Map<String, Object> sp) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0"); // 该参数设置为1.0
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (sp != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(sp);
			} catch (IOException ex) {
				Log.e("zenrolia", "query string data encode error", ex);
			}
			
			reqProtocol.setData(data);
		}
		
		return reqProtocol.toRequestMap();
	}

	/**
	 * 获取接口后缀 参数
	 */

	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {

		Map<String, Object> sp = new HashMap<String, Object>();

		return mkQueryStringMapHuoQuJieKou(sp);

	}

	/**
	 * Same envelope as mkQueryStringMap, except that sign carries the package name instead of "1".
	 */
	private Map<String, String> mkQueryStringMapHuoQuJieKou(final Map<String, Object> sp) {

		ReqProtocol reqProtocol = new ReqProtocol();

		reqProtocol.setVersion("1.0"); // 该参数设置为1.0

		reqProtocol.setSign("com.zenrolia.android");

		reqProtocol.setDataType("json");

		reqProtocol.setToken("2");

		reqProtocol.setClientId("00000000");

		reqProtocol.setApiKey("1");

		reqProtocol.setReqId(UUID.randomUUID().toString());

		reqProtocol.setReqTime(new Date().getTime());

		if (sp != null) {

			String data = null;

			try {

				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(sp);

			} catch (IOException ex) {

				Log.e("zenrolia", "query string data encode error", ex);

			}


			reqProtocol.setData(data);

		}

		return reqProtocol.toRequestMap();

	}

	@Override
	public void onStatus(int status, String dec) {
	}

	/**
	 * When the phone field has focus, its icon is highlighted and the clear icon shown; when it
	 * does not, the icon is highlighted only if the number has 11 characters. The code field works
	 * the same way with its own icons. Its block runs second, so focusing the code field hides the
	 * clear icon.
	 */
	public void ChangeBeforeEditTextImg() {
		if (reg_login_phone_edittext.hasFocus() == true) {
			reg_login_phone_img.setImageDrawable(regactivity.getResources()
					.getDrawable(R.drawable.zc_sj_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);

		} else {
			if (reg_login_phone_edittext.getText().length() == 11) {
				reg_login_phone_img.setImageDrawable(regactivity
						.getResources().getDrawable(R.drawable.zc_sj_l));
			} else {
				reg_login_phone_img.setImageDrawable(regactivity
						.getResources().getDrawable(R.drawable.zc_sj));
			}

		}

		if (reg_login_pass_edittext.hasFocus() == true) {
			reg_login_pass_img.setImageDrawable(regactivity.getResources()
					.getDrawable(R.drawable.zc_yzm_l));

			reg_login_phone_edit_img.setVisibility(View.GONE);

		} else {
			if (reg_login_pass_edittext.getText().length() == 11) {
				reg_login_pass_img.setImageDrawable(regactivity.getResources()
						.getDrawable(R.drawable.zc_yzm_l));
			} else {
				reg_login_pass_img.setImageDrawable(regactivity.getResources()
						.getDrawable(R.drawable.zc_yzm));
			}

		}

	}

	/**
	 * Safe to call from any thread because it posts through handler. It shows a centred long toast
	 * whose view is a plain TextView, then re-enables the get-code button.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(regactivity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(regactivity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(tv);
				toast.show();

				reg_login_getpass_button.setEnabled(true);
			}
		});
	}

	// 错误提示
	private TextView error_tv;
	/**
	 * Progress bar and "logging in" label, shown together during login and hidden on every failure
	 * path.
	 */
	private ProgressBar zc_progressBar;
	private TextView dl_dlz;

	/**
	 * Must be called on the main thread, since new Handler() binds to the caller's looper. Each
	 * call schedules its own hide after 2000 ms, so with calls at 0 ms and 1500 ms the banner
	 * disappears at 2000 ms.
	 */
	public void toastError(String str) {

		error_tv.setText(str);
		error_tv.setVisibility(View.VISIBLE);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Queues the runnable on handler, so it runs on the main thread after the current message.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Returns the first non-loopback address in interface enumeration order, IPv4 or IPv6. It
	 * returns null on a SocketException or when every address is loopback.
	 */
	public String getIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			// Resets MainActivity to tab 0 and finishes; super still receives the key afterwards.
			MainActivity.reset(0);
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the UMENG_CHANNEL string from the application's manifest meta-data, caches it in
	 * channelName and returns it. The field is cleared first, so a missing entry or a
	 * NameNotFoundException leaves null rather than an earlier value. A null context returns null
	 * and leaves the field unchanged.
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
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		System.out.println("channelName=============>"+channelName);

		return channelName;
	}
}
