/*
 * Shows the order details passed in by the launching Intent and lets the user call or text the
 * phone number from that Intent. The user picks one of three rating radio buttons, types a comment
 * and posts the evaluation to a remote service. onCreate reads the extras, and initUI binds the
 * views and listeners. The submit click checks the comment before submityouradvise builds the
 * request on a background thread and posts each result back through handler. The radio listener
 * stores the chosen button in rb and its label in xzpj. mkSearchEmployerQueryStringMap later turns
 * that label into a PINGFEN of 1, 2 or 3.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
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

public class PingJiaActivity extends Activity implements OnClickListener,
		HttpResponseListener, TextWatcher {
	/**
	 * Set in onCreate and never cleared in this class, so it holds the last created instance. The
	 * worker thread passes it to JsonLoader as the listener, and the success dialog uses it as
	 * context and to finish the screen.
	 */
	public static PingJiaActivity pingjiaactivity; // 当前Activity实例
	/**
	 * Created on the main thread in onCreate, so Runnables posted from the submit thread run on
	 * the UI thread, where views may be touched.
	 */
	private Handler handler; // Handler
	private RelativeLayout all_tab_title_back_layout;// 返回
	private TextView title_text;// 标题

	/**
	 * Copied from Intent extras in onCreate and shown as-is; shouji also forms the tel: and smsto:
	 * URIs.
	 */
	private String id, type, fwsc, time, fwje, shouji;
	private TextView pj_ddbh, pj_fwlx, pj_fwsc, pj_fwsj, pj_fwje, editext_sy;

	private LinearLayout pj_phone, pj_sms;
	private RadioGroup pj_radioGroup;
	private int radioButtonId;
	private RadioButton radio_hp, radio_zp, radio_cp;// 好评差评
	/**
	 * Null until the radio selection first changes, so any read of it must come after a check that
	 * xzpj is set.
	 */
	private RadioButton rb;// 选择的评价程度
	private Button btn_pjtj;
	private EditText edittext_pj;
	/**
	 * Label of the selected radio button; null means no selection was made, which is submitted as
	 * PINGFEN 1.
	 */
	private String xzpj;// 提交保存数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even though the screen has a
		// comment EditText.
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.setContentView(R.layout.activity_pingjia);
		PushAgent.getInstance(this).onAppStart();
		// 订单详情保单编号
		id = getIntent().getStringExtra("id");

		// 服务类型
		type = getIntent().getStringExtra("types");
		Log.e("PingJiaActivity====>type", type);

		// 服务时长
		fwsc = getIntent().getStringExtra("fwsc");
		Log.e("PingJiaActivity====>fwsc", fwsc);

		// 服务时间
		time = getIntent().getStringExtra("times");
		Log.e("PingJiaActivity====>time", time);

		// 服务金额
		fwje = getIntent().getStringExtra("fwje");
		Log.e("PingJiaActivity====>fwje", fwje);

		// 获取手机号码
		shouji = getIntent().getStringExtra("shouji");
		Log.e("PingJiaActivity====>shouji", shouji);

		// Must be assigned before any submit, since the background request and the dialog read
		// this static field.
		pingjiaactivity = this;
		this.handler = new Handler();
		this.initUI();

	}

	private TextView toast_error, dl_dl;
	private ProgressBar dl_progressBar;

	/*
	 * 初始化
	 */
	private void initUI() {
		// The error banner and the progress bar with its label are shown while submitting and
		// hidden again on every outcome.
		toast_error = (TextView) findViewById(R.id.toast_error);
		dl_progressBar = (ProgressBar) findViewById(R.id.pj_progressBar);
		dl_dl = (TextView) findViewById(R.id.pj_z);

		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.zhifutitlexq));
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);

		pj_ddbh = (TextView) findViewById(R.id.pj_ddbh);
		pj_ddbh.setText(id);

		pj_fwlx = (TextView) findViewById(R.id.pj_fwlx);
		pj_fwlx.setText(type);

		pj_fwsc = (TextView) findViewById(R.id.pj_fwsc);
		pj_fwsc.setText(fwsc);

		pj_fwsj = (TextView) findViewById(R.id.pj_fwsj);
		pj_fwsj.setText(time);

		pj_fwje = (TextView) findViewById(R.id.pj_fwje);
		pj_fwje.setText(fwje);

		pj_phone = (LinearLayout) findViewById(R.id.pj_phone);
		pj_phone.setOnClickListener(this);

		pj_sms = (LinearLayout) findViewById(R.id.pj_sms);
		pj_sms.setOnClickListener(this);

		pj_radioGroup = (RadioGroup) findViewById(R.id.pj_radioGroup);

		// 通过RadioGroup的内容改变的监听事件获取选择的RadioButton的内容
		pj_radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Log.e("onCheckedChanged==========>", "onCheckedChanged");
						// 获取选中的RadioButton
						radioButtonId = group.getCheckedRadioButtonId();
						System.out.println("radioButtonId======>"
								+ radioButtonId);
						// 通过选中的RadioButton的ID获取到RadioButton对象
						rb = ((RadioButton) findViewById(radioButtonId));
						System.out.println("选择了：" + rb.getText());
						// Set in the same callback as rb, so a non-null xzpj tells
						// mkSearchEmployerQueryStringMap that rb can be read.
						xzpj = rb.getText().toString();

						Log.e("选择了：", xzpj);
					}
				});

		btn_pjtj = (Button) findViewById(R.id.btn_pjtj);
		btn_pjtj.setOnClickListener(this);

		edittext_pj = (EditText) findViewById(R.id.edittext_pj);
		// The activity itself is the TextWatcher and updates the remaining-characters counter in
		// editext_sy.
		edittext_pj.addTextChangedListener(this);

		editext_sy = (TextView) findViewById(R.id.editext_sy);

	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id: the back row finishes, the phone and SMS rows hand shouji to the
		// system dialer or SMS app, and the submit button checks the comment before sending.
		switch (view.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.pj_phone:
			// 用intent启动拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ shouji));
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			startActivity(intent);
			break;
		case R.id.pj_sms:
			// 发短信:调用系统发送短信
			Uri smsToUri = Uri.parse("smsto:" + shouji);
			Intent intent2 = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(intent2);
			break;
		case R.id.btn_pjtj:
			// The comment must be non-empty per Util.isEmpty and at least 10 characters long; for
			// example, a 9-character entry shows the minimum-length message and sends nothing.
			if (!Util.isEmpty(edittext_pj.getText().toString())) {

				if (edittext_pj.getText().toString().length() >= 10) {

					submityouradvise();
				} else {
					toastError("请输入至少10个字符");

					// Hides the progress display in case it is still visible; the button state is
					// left as it was.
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

	/**
	 * Required by HttpResponseListener and empty here; the submit thread alone drives the progress
	 * display and button state.
	 */
	@Override
	public void onStatus(int status, String message) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause so Umeng analytics can measure the time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/*
	 * 评价提交数据
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// All five detail scores are sent as 0, and only PINGFEN varies with the selection. No
		// selection, or a label matching none of the three strings, gives 1; the second and third
		// labels give 2 and 3. Called on the submit worker thread.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("NEIRONG", edittext_pj.getText().toString());
		params.put("JINENG", 0);
		params.put("ZHILIANG", 0);
		params.put("TAIDU", 0);
		params.put("ZERENXIN", 0);
		params.put("RENPIN", 0);
		// xzpj is checked first because rb stays null until the radio listener fires.
		if (xzpj == null) {
			params.put("PINGFEN", 1);
			System.out.println("传参==默认===总体评价====好评===》");
		} else if (rb.getText().toString().equals("好评")) {
			params.put("PINGFEN", 1);
			System.out.println("传参===总体评价====好评===》");
		} else if (rb.getText().toString().equals("中评")) {
			params.put("PINGFEN", 2);
			System.out.println("传参==总体评价====中评===》");
		} else if (rb.getText().toString().equals("差评")) {
			params.put("PINGFEN", 3);
			System.out.println("传参===总体评价====差评===》");
		} else {
			params.put("PINGFEN", 1);
			System.out.println("传参==默认===总体评价====好评===》");
		}
		return mkQueryStringMap(params);
	}

	/**
	 * Wraps the parameter map in a ReqProtocol envelope with fixed version, sign, token, client
	 * and key values, a fresh random request id and the current time in milliseconds. It then
	 * flattens the envelope with toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		if (params != null) {
			String param = null;
			try {
				// The parameters become a JSON string stored as the envelope's data; if encoding
				// fails, the error is logged and data is set to null rather than stopping the
				// request.
				param = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
			} catch (IOException e) {
				Log.e("housekeeping", "query string data encode error", e);
			}
			req.setData(param);
		}
		return req.toRequestMap();
	}

	/**
	 * Lets other code run work on the UI thread through the handler created in onCreate.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	public void submityouradvise() {

		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
		// Hides the soft keyboard before the progress display takes over the screen.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// The network call runs off the main thread, and each of its outcomes posts back through
		// handler before touching any view.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_xiaoshigongpingjia",
									mkSearchEmployerQueryStringMap(),
									pingjiaactivity).transform(
									RespTransformer.getInstance());
					// Any status other than 1 counts as failure: the server message is shown and
					// the button is made clickable again so the user can retry.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);

								btn_pjtj.setText("提交");
								btn_pjtj.setClickable(true);

							}
						});
					} else {
						// Status 1 marks success. The button turns into a non-clickable submitted
						// state, and the share dialog opens only when the message equals the
						// expected completion text.
						handler.post(new Runnable() {
							public void run() {
								String message = respProtocol.getMessage();

								Log.e("pingjiaactivity=====message========>",
										message.toString());
								if (message.equals("评价完成")) {
									ShowAlertDialog();
								}

								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);

								btn_pjtj.setText("已提交");
								btn_pjtj.setClickable(false);

							}
						});
					}
				} catch (Exception e) {
					// Network or parsing errors land here. The UI is reset as for a failed status,
					// but a generic network toast replaces the server message.
					Log.e("housekeeping", "request appointment service error!", e);

					handler.post(new Runnable() {
						public void run() {
							dl_progressBar.setVisibility(View.GONE);
							dl_dl.setVisibility(View.GONE);

							btn_pjtj.setText("提交");
							btn_pjtj.setClickable(true);
							NetWorkUtil.showNetworkErrorToast(pingjiaactivity);
						}

					});
				}
			}
		});
		// The button is disabled on the main thread before the request starts, so it cannot be
		// pressed again while the request is in flight.
		btn_pjtj.setClickable(false);
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);

		// The label is blanked while waiting; each outcome sets a new label.
		btn_pjtj.setText("  ");
		btn_pjtj.setBackgroundResource(R.drawable.dcbg);

		thread.start();
	}

	/*
	 * 输入框输入字符监听事件
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Updates only up to 200 characters: 35 characters show 165 remaining, and past 200 the
		// last value shown stays.
		if (s.length() <= 200) {
			editext_sy.setText("还可以输入" + (200 - s.length()) + "字");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/*
	 * 信息提交失败--提示信息弹出和执行
	 */
	public void toastError(String msg) {
		// Shows msg in the inline banner and hides it after 2000 ms. The new Handler binds to the
		// calling thread's looper, so every caller here runs on the UI thread.
		toast_error.setText(msg);
		toast_error.setVisibility(View.VISIBLE);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/*
	 * 评价成功弹出Dialog
	 */
	private Dialog callphone_Dialog;
	private TextView lxkf_qx, lxkf_share;

	private void ShowAlertDialog() {
		// The dialog is shown first and its window content is then replaced with the custom
		// success layout.
		callphone_Dialog = new AlertDialog.Builder(pingjiaactivity).create();
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		// Touches outside do not close the dialog, so the user must choose one of its two actions.
		callphone_Dialog.setCanceledOnTouchOutside(false);
		// 设置窗口的内容页面
		window.setContentView(R.layout.pingjiachenggong_share_dialog);

		lxkf_qx = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_share = (TextView) callphone_Dialog
				.findViewById(R.id.morelxkf_boda);

		lxkf_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog, finishes this screen and calls MainActivity.reset with
				// 1.
				dismissDialogMethod();
				pingjiaactivity.finish();
				MainActivity.reset(1);

			}
		});

		lxkf_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				// Share closes the dialog and opens OpenShare with an extra naming this screen as
				// the source; this activity stays open.
				Intent intent = new Intent();
				intent.setClass(pingjiaactivity, OpenShare.class);
				intent.putExtra("pingjiaactivity", "pingjiaactivity");
				startActivity(intent);
			}
		});

	}

	private void dismissDialogMethod() {

		// The checks let this run when the dialog was never created or is already closed.
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();

		}

	}

}
