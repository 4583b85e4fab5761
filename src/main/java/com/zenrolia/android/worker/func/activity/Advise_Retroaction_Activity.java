/*
 * Collects user feedback text and a phone number, validates them, and posts them to the feedback
 * endpoint on a worker thread. initui prefills the phone field from the logged-in session, and a
 * TextWatcher keeps a remaining-characters counter for the 200-character limit. On submit, onClick
 * checks the input and then submityouradvise shows a busy state and starts the request. Results
 * return through handler, created on the main thread in onCreate. On success it shows a dialog
 * that closes the screen after two seconds; on failure it shows an inline error via toastError.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Advise_Retroaction_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener, TextWatcher {
	/**
	 * Holds the current instance so worker-thread code and nested runnables can use it as context
	 * and as the JsonLoader listener.
	 */
	private static Advise_Retroaction_Activity advise_retroaction_activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private EditText more_advise_retroaction_edittext;
	private EditText more_advise_retroaction_phone_edittext;
	private Button more_advise_retroaction_submite;
	private Dialog feedback_Dialog;
	private Handler handler;
	private ProgressBar dl_progressBar;
	private TextView dl_dl;
	private TextView more_advise_retroaction_edittext_textsize;
	private TextView toast_error;
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise_retroaction);
		// 推送
		PushAgent.getInstance(this).onAppStart();
		advise_retroaction_activity = this;
		handler = new Handler();// 接收子线程
		// May be null; initui and the request builder both check it before use.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// 方法体
		initui();
	}

	private void initui() {
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_advise_retroaction));
		more_advise_retroaction_edittext = (EditText) findViewById(R.id.more_advise_retroaction_edittext);
		more_advise_retroaction_edittext_textsize = (TextView) findViewById(R.id.more_advise_retroaction_edittext_textsize);
		more_advise_retroaction_phone_edittext = (EditText) findViewById(R.id.more_advise_retroaction_phone_edittext);
		more_advise_retroaction_submite = (Button) findViewById(R.id.more_advise_retroaction_submite);
		dl_progressBar = (ProgressBar) findViewById(R.id.dl_progressBar);// 等待dialog
		dl_dl = (TextView) findViewById(R.id.dl_dl);// 菊花
		// 设置手机号默认为登录手机号
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			// The prefill needs a session, a user and a user id, and takes the phone from the
			// user's profile only when it is non-empty.
			if (session != null && !Util.isEmpty(session.getUserCustomer().getProfile().getShoujihao())) {
				more_advise_retroaction_phone_edittext.setText(session.getUserCustomer().getProfile().getShoujihao());
			}
		}
		// 提交监听
		more_advise_retroaction_edittext.addTextChangedListener(this);
		more_advise_retroaction_submite.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		case R.id.more_advise_retroaction_submite:
			MobclickAgent.onEvent(this, "shezhi_tijiaoyijianfankui");
			// Checks run in order: non-empty after trimming, then at least 10 characters counted
			// on the untrimmed text, then a valid phone number. For example, "abc" with seven
			// trailing spaces passes the first two. Each failure shows its message and keeps the
			// spinner hidden.
			if (!Util.isEmpty(more_advise_retroaction_edittext.getText().toString().trim())) {
				int length = more_advise_retroaction_edittext.getText().toString().length();
				if (length >= 10) {
					if (Util.isPhoneNumber(more_advise_retroaction_phone_edittext.getText().toString())) {
						submityouradvise();
					} else {
						toastError("您输入的手机号格式不正确");
						dl_progressBar.setVisibility(View.GONE);
						dl_dl.setVisibility(View.GONE);
					}
				} else {
					toastError("请输入至少10个字符");
					dl_progressBar.setVisibility(View.GONE);
					dl_dl.setVisibility(View.GONE);
				}
			} else {
				toastError("请输入您的意见");
				dl_progressBar.setVisibility(View.GONE);
				dl_dl.setVisibility(View.GONE);
			}
			break;
		}
	}

	// 显示还可以输入的字数，上限200字
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Above 200 characters the label is not updated and keeps its last value; for example, 150
		// typed characters show "还可以输入50字".
		if (s.length() <= 200)
			more_advise_retroaction_edittext_textsize.setText("还可以输入"
					+ (200 - s.length()) + "字");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,

	int after) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds the feedback payload from a source tag, the user id, the text, the phone and an empty
	 * email field.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("laiyuan", "示例应用安卓");// 来源 安卓
		// When a user id is present it is sent only if Util.isEmpty reports it non-empty, so an
		// empty id leaves yonghu_id out. With no session, user or id, the number 0 is sent
		// instead.
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			if (session != null && !Util.isEmpty(session.getUserCustomer().getId())) {
				data.put("yonghu_id", session.getUserCustomer().getId());
			}
		} else {
			data.put("yonghu_id", 0);
		}
		data.put("neirong", more_advise_retroaction_edittext.getText().toString());// 用户输入的意见
		data.put("shoujihao", more_advise_retroaction_phone_edittext.getText().toString());// 用户输入的手机号
		data.put("youxiang", "");// 邮箱
		return mkQueryStringMap(data);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");// 版本号。
		req.setSign("1");// TODO签名sign
		req.setDataType("json");// dataType。
		req.setToken("2");// TODO 登录用户token
		req.setClientId("00000000");// TODO 客户端标识
		req.setApiKey("1");// TODO后期分配apikey
		// 随机数。
		req.setReqId(UUID.randomUUID().toString());
		// 时间戳
		req.setReqTime((new Date()).getTime());
		// 数据
		if (data != null) {
			// If JSON encoding fails, the error is logged, data is set to null and the request
			// still goes out.
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("appservice", "query string data encode error", e);
			}
			req.setData(jsonData);
		}
		return req.toRequestMap();
	}

	/**
	 * @描述 onstatus的回调
	 */
	@Override
	public void onStatus(int status, String msg) {
	}

	/**
	 * @描述 连网络失败的提示的弹出
	 */
	public void showNetworkErrorToast() {
		// Posted through handler so it can be called from the worker thread; the toast shows a
		// custom centred TextView tinted with the app's dark background color.
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(advise_retroaction_activity, getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				int color = advise_retroaction_activity.getResources().getColor(R.color.app_dark_background);
				v.setTextColor(color);
				toast.setView(v);
				toast.show();
			}
		});
	}

	/**
	 * @描述 把任务放到主线程中去执行
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * 提交用户的意见反馈，在子线程中联网，成功后显示对话框
	 */
	public void submityouradvise() {
		// Hides the keyboard using the focused view's window token before the busy state is shown.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs off the main thread because the loader performs network I/O, with this
					// activity passed as the listener.
					JsonLoader jl = JsonLoader.postJsonLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_yonghufankui",
							mkSearchEmployerQueryStringMap(), advise_retroaction_activity);
					final RespProtocol respProtocol = jl.transform(RespTransformer.getInstance());
					if (respProtocol == null) {
						// A missing parse result becomes an IOException, so it takes the same path
						// as a network failure.
						throw new IOException("response could not be parsed");
					}
					// Status 1 means success; any other status shows the server's message inline.
					if (respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Log.e("message========>", respProtocol.getMessage().toString());
								feedback_Dialog = new AlertDialog.Builder(advise_retroaction_activity).create();
								feedback_Dialog.show();
								Window window = feedback_Dialog.getWindow();
								feedback_Dialog.setCanceledOnTouchOutside(true);
								// The custom layout is set after show(), since the AlertDialog
								// installs its own content when first shown and would replace an
								// earlier one.
								window.setContentView(R.layout.feedback_dialog);
								((Button) findViewById(R.id.more_advise_retroaction_submite))
										.setBackgroundColor(advise_retroaction_activity.getResources().getColor(
												R.color.search_item_text_unlook_color));
								((Button) findViewById(R.id.more_advise_retroaction_submite)).setText("提交");
								// Created inside a main-thread runnable, so the delayed close also
								// runs on the main thread. After two seconds it dismisses the
								// dialog, finishes the screen and calls MainActivity.reset(3).
								Handler h = new Handler();
								h.postDelayed(new Runnable() {
									@Override
									public void run() {
										feedback_Dialog.dismiss();
										advise_retroaction_activity.finish();
										MainActivity.reset(3);
									}
								}, 2 * 1000);
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								more_advise_retroaction_edittext.setText("");
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
							}
						});
					}
				} catch (IOException e) {
					// Only IOException is caught here; network and parse failures clear the
					// spinner and show the shared network error toast.
					Log.e("appservice", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							dl_progressBar.setVisibility(View.GONE);
							dl_dl.setVisibility(View.GONE);
							NetWorkUtil.showNetworkErrorToast(advise_retroaction_activity);
						}
					});
				}
			}
		});
		// The busy look (tinted blank button plus spinner) is set on the main thread before the
		// worker starts, so the request's callbacks always find it already shown.
		Button button = (Button) findViewById(R.id.more_advise_retroaction_submite);
		button.setBackgroundColor(advise_retroaction_activity.getResources().getColor(R.color.search_item_text_look_color));
		button.setText("  ");
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);
		mThread.start();
	}
	/**
	 * 显示错误提示，2秒后隐藏
	 */
	public void toastError(String message) {
		// Creates its Handler on the calling thread, so it needs a thread with a Looper; every
		// caller in this class runs on the main thread. A new message shows at once, and each call
		// schedules its own two-second hide.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2 * 1000);
	}
}
