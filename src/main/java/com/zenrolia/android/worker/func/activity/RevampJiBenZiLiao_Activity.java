/*
 * Shows a form where a signed-in customer edits name, salutation and home address, and sends the
 * changes to the server. onCreate binds the views and starts load_my_info, whose worker thread
 * fetches the profile and hands the first record to handler_aunt_info, which fills the fields on
 * the main thread. Tapping submit starts another worker thread that posts the form built by
 * mkSearchEmployerQueryStringMap. Results come back through the handler created in onCreate:
 * failures restore the button, and success shows a dialog and closes the screen after 1.5 seconds.
 * The static instance field is how worker threads and callbacks reach this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

//用户修改基本自料界面
public class RevampJiBenZiLiao_Activity extends Activity implements OnClickListener , HttpResponseListener{

	/**
	 * Points at the latest created instance and is set in onCreate; click handlers, worker threads
	 * and posted runnables use it for resources, dialogs and finish().
	 */
	public static RevampJiBenZiLiao_Activity revampjibenziliao_activity = null;
	// 页面头部
	private TextView title_text;
	private EditText revamap_name; // 姓名
	private EditText revamap_dl_name; // 用户名
	private EditText revamap_phone; // 手机
	private Button revamap_woman; // 女士称呼
	private Button revamap_men; // 先生称呼
	private EditText revamap_jtdz; // 家庭地址
	private Button btn_revamap_jbzl; // 提交基本资料按钮
	private RelativeLayout all_tab_title_back_layout;

	// 其他属性
	private Session session;
	/**
	 * First record returned by the profile query. It is assigned on the main thread just before
	 * message 1 is sent, so handleMessage always reads the fresh record.
	 */
	private Map<String, Object> my_data_info;
	/**
	 * Salutation loaded from the server. When no salutation button was tapped, submit uses it to
	 * pick which button text is sent.
	 */
	private String sex;
	/**
	 * Is 0 until a button is tapped, then 1 for the woman button and 2 for the men button. A
	 * nonzero value overrides the loaded salutation on submit.
	 */
	private int xingbie; // 显示点击性别
	private String jiatingdizhi; // 家庭地址

	private String name;
	private String sPhone;

	/**
	 * Created on the main thread in onCreate, so runnables that worker threads post here run on
	 * the UI thread.
	 */
	private Handler handler;

	private TextView toast_error;
	private ProgressBar dl_progressBar;
	private TextView dl_dl;

	private Dialog back_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_revamapjibenziliao);
		// Must be assigned before load_my_info starts, because that thread reaches the activity
		// through this static field.
		revampjibenziliao_activity = this;
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Must exist before load_my_info runs, since its error path and runInMainThread post to
		// this handler.
		handler = new Handler();
		System.out.println("oncreate==========>");

		this.inintUI();
		// Runs after inintUI because the loaded data is written into the views bound there.
		this.load_my_info();
	}

	// 界面控件初始化
	private void inintUI() {

		toast_error = (TextView) findViewById(R.id.toast_error);

		dl_progressBar = (ProgressBar) findViewById(R.id.dl_progressBar);
		dl_dl = (TextView) findViewById(R.id.dl_dl);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaijibenziliaotitle));

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);

		revamap_dl_name = (EditText) findViewById(R.id.revamap_dl_name);

		revamap_phone = (EditText) findViewById(R.id.revamap_phone);

		revamap_name = (EditText) findViewById(R.id.revamap_name);

		revamap_jtdz = (EditText) findViewById(R.id.revamap_jtdz);

		revamap_woman = (Button) findViewById(R.id.revamap_woman);
		revamap_woman.setOnClickListener(this);
		revamap_men = (Button) findViewById(R.id.revamap_men);
		revamap_men.setOnClickListener(this);

		btn_revamap_jbzl = (Button) findViewById(R.id.btn_revamap_jbzl);
		btn_revamap_jbzl.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Single dispatcher for the back area, both salutation buttons and submit, all registered
		// in inintUI.
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout: // 主界面返回按钮
			revampjibenziliao_activity.finish();
			break;
		case R.id.revamap_woman: // 女士称呼按钮
			// Records the choice first, then resets both buttons and highlights only the tapped
			// one, so exactly one looks selected.
			xingbie = 1;
			ChangeBg_and_Co_Sex();
			revamap_woman.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.buttongreen));
			revamap_woman.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
			break;
		case R.id.revamap_men: // 先生称呼按钮
			xingbie = 2;
			ChangeBg_and_Co_Sex();
			revamap_men.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.buttongreen));
			revamap_men.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
			break;
		case R.id.btn_revamap_jbzl: // 提交基本资料按钮
			this.submitjbzl();
			break;
		}

	}

	// 提交完成基本资料按钮
	public void submitjbzl() {
		((Button) findViewById(R.id.btn_revamap_jbzl)).setBackgroundColor(revampjibenziliao_activity.getResources().getColor(R.color.search_item_text_look_color));
		((Button) findViewById(R.id.btn_revamap_jbzl)).setText("  ");
		// Blanks and greys the submit button and shows the spinner until the posted result
		// restores or replaces them.
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);
		// Network I/O runs off the main thread. Every view change afterwards goes through
		// handler.post.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// / 提交信息
					final RespProtocol respProtocol = JsonLoader.postJsonLoader("http://api.homehelp.example/wcfyonghu/appdatacustomer.svc/i_p_xiugaiziliao", mkSearchEmployerQueryStringMap(), revampjibenziliao_activity)
							.transform(RespTransformer.getInstance());
					// Any status other than 1 shows the server message and puts the button back to
					// its normal "提交" look so the user can retry.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								btn_revamap_jbzl.setEnabled(true);
								btn_revamap_jbzl.setBackgroundResource(R.drawable.all_button);
								btn_revamap_jbzl.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
								btn_revamap_jbzl.setText("提交");

							}
						});
						// Stops here so the success branch below cannot also run.
						return;
					}
					if (respProtocol.getStatus() == 1) {// 成功

						handler.post(new Runnable() {
							@Override
							public void run() {
								// Skips the dialog if the screen was closed while the request was
								// running.
								if (isFinishing()) return;
								Log.e("message========>", respProtocol.getMessage().toString());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								((Button) findViewById(R.id.btn_revamap_jbzl)).setBackgroundColor(revampjibenziliao_activity.getResources().getColor(R.color.before_text_viewbg));
								((Button) findViewById(R.id.btn_revamap_jbzl)).setText("保存");

								// The dialog is shown before its window content is replaced with
								// the custom layout, because the window is taken from the dialog
								// once it is showing.
								back_Dialog = new AlertDialog.Builder(revampjibenziliao_activity).create();
								back_Dialog.show();
								Window window = back_Dialog.getWindow();
								back_Dialog.setCanceledOnTouchOutside(true);
								// 设置布局
								window.setContentView(R.layout.revamp_jbzl_back_dialog);

								// Closes the screen 1500 ms after the confirmation appears.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										revampjibenziliao_activity.finish();
									}
								}, 1500);
							}
						});
					}
				} catch (Exception e) {
					// Any exception, whether I/O or parsing, is logged and turns into the same
					// button reset plus the shared network error toast.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							dl_progressBar.setVisibility(View.GONE);
							dl_dl.setVisibility(View.GONE);
							btn_revamap_jbzl.setEnabled(true);
							btn_revamap_jbzl.setBackgroundResource(R.drawable.all_button);
							btn_revamap_jbzl.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
							btn_revamap_jbzl.setText("提交");
							NetWorkUtil.showNetworkErrorToast(revampjibenziliao_activity);
						}
					});

				}

			}
		}).start();

	}

	// /提交完善基本资料参数
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Builds the submit payload. Keys are id, xingming, chenghu and jiatingdizhi, read from
		// the views at the moment of submit.
		final Map<String, Object> data = new HashMap<String, Object>();

		// If the session has a user id, it is sent only when Util.isEmpty rejects it as empty.
		// Without a session, user or id, 0 is sent instead.
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			if (session != null && !Util.isEmpty(session.getUserCustomer().getId())) {
				data.put("id", session.getUserCustomer().getId());
				System.out.println("传参===用户id===>" + session.getUserCustomer().getId());
			}
		} else {
			data.put("id", 0);
			System.out.println("没有得到用户id");
		}

		// 姓名
		data.put("xingming", revamap_name.getText().toString());
		System.out.println("传参==姓名===》" + revamap_name.getText().toString());
		// 称呼
		if (xingbie == 1) {
			data.put("chenghu", revamap_woman.getText().toString());
			System.out.println("传参==称呼===1===》" + revamap_woman.getText().toString());
		} else if (xingbie == 2) {
			data.put("chenghu", revamap_men.getText().toString());
			System.out.println("传参==称呼===2===》" + revamap_men.getText().toString());
		} else {
			if (sex != null && (sex.equals("女士") || sex.equals("小姐"))) {
				data.put("chenghu", revamap_woman.getText().toString());
				System.out.println("传参=========女士=======》");
			} else if (sex != null && (sex.equals("先生"))) {
				data.put("chenghu", revamap_men.getText().toString());
				System.out.println("传参=========先生=======》");
			} else {
				System.out.println("传参======在首次登陆界面没选择性别===默认传女士=======》");
				data.put("chenghu", revamap_woman.getText().toString());
			}
		}
		// 地址
		data.put("jiatingdizhi", revamap_jtdz.getText().toString());
		System.out.println("传参==家庭地址==》" + revamap_jtdz.getText().toString());

		return mkQueryStringMap(data);

	}

	/**
	 * Wraps the payload in the fixed request envelope. Each call gets a fresh random reqId and the
	 * current epoch millis as reqTime.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (data != null) {
			String temp = null;
			try {
				// Serializes the map to a JSON string. If that fails, the error is logged and data
				// is set to null.
				temp = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException ex) {
				Log.e("zenrolia", "query string data encode error", ex);
			}

			reqProtocol.setData(temp);
		}
		return reqProtocol.toRequestMap();
	}

	// /改变称呼背景和字体颜色
	private void ChangeBg_and_Co_Sex() {
		// Puts both salutation buttons into the unselected look. Callers then highlight one of
		// them.
		revamap_woman.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.dcbg));
		revamap_woman.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.no_login_text));
		revamap_men.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.dcbg));
		revamap_men.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.no_login_text));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the analytics session; paired with the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("onresume=========>");
	}

	/**
	 * Loads the current profile with a GET request keyed by yonghuid. An empty result leaves the
	 * form untouched. Otherwise the first record is stored and the fields are filled.
	 */
	private synchronized void load_my_info() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult result = JsonLoader.getLoader("http://api.homehelp.example/wcfyonghu/appdatacustomer.svc/mycenter", mkSearchEmployerQueryStringMapdata(), revampjibenziliao_activity)
							.transform(QueryResultTransformer.getInstance());

					if (result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						// An empty or missing dataInfo posts a no-op, so the fields keep their
						// layout defaults.
						RevampJiBenZiLiao_Activity.revampjibenziliao_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						RevampJiBenZiLiao_Activity.revampjibenziliao_activity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Stored on the main thread, and the message is queued after it,
								// so handleMessage never sees a stale record.
								my_data_info = result.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(1);
							}
						});
					}
				} catch (IOException e) {
					// Only IOException is caught here. In that case the network error toast is
					// shown and no fields are filled.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(revampjibenziliao_activity);
						}
					});
				} finally {
				}
			}
		}).start();
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so its no-argument constructor
	 * binds it to the main looper.
	 */
	private Handler handler_aunt_info = new Handler() {
		// 这个方法是在主线程触发的,所以可以更新界面
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The phone value is read as a Double. DecimalFormat("0") prints it with no
				// fraction or grouping, so 12345678901.0 becomes "12345678901". A missing value
				// becomes a single space.
				Double dou = (Double) my_data_info.get("SHOUJIHAO");	
				sPhone = (dou == null) ? " " : new DecimalFormat("0").format(dou);
				// sPhone cannot be null at this point, so both the phone and login-name fields
				// always receive it.
				if (sPhone != null) {
					revamap_phone.setText(sPhone);
				}
				if (sPhone != null) {
					revamap_dl_name.setText(sPhone);
				}
				name = (String) my_data_info.get("XINGMING"); // 姓名
				if (name != null) {
					revamap_name.setText(name);
				}
				sex = (String) my_data_info.get("CHENGHU"); // 性别
				System.out.println("性别：" + sex);
				// "女士" and "小姐" highlight the woman button and "先生" highlights the men button. Any
				// other value, including null, falls back to the woman button, matching the
				// default used on submit.
				if (sex != null && sex.equals("女士")) {
					revamap_woman.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.buttongreen));
					revamap_woman.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
					revamap_men.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.dcbg));
					revamap_men.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.no_login_text));
				} else if (sex != null && sex.equals("小姐")) {
					revamap_woman.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.buttongreen));
					revamap_woman.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
					revamap_men.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.dcbg));
					revamap_men.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.no_login_text));
				} else if (sex != null && sex.equals("先生")) {
					revamap_men.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.buttongreen));
					revamap_men.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
					revamap_woman.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.dcbg));
					revamap_woman.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.no_login_text));
				} else {
					revamap_woman.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.buttongreen));
					revamap_woman.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.main_title_bar_text_color));
					revamap_men.setBackgroundDrawable(revampjibenziliao_activity.getResources().getDrawable(R.drawable.dcbg));
					revamap_men.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.no_login_text));
				}
				// The address is shown only if present; otherwise the field keeps its current
				// text.
				jiatingdizhi = (String) my_data_info.get("JIATINGDIZHI"); // 家庭地址
				System.out.println("家庭地址："+jiatingdizhi);
				if (jiatingdizhi != null) {
					revamap_jtdz.setText(jiatingdizhi);
				}
				Log.e("case1", "case1");
			}
		}
	};

	/**
	 * Reads the session fresh rather than using the field. yonghuid is added only when the user id
	 * is non-null, otherwise an empty map is serialized.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapdata() {
		final Map<String, Object> data = new HashMap<String, Object>();
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			data.put("yonghuid", session.getUserCustomer().getId()); // 用户id
		}
		return mkQueryStringMapdata(data);
	}

	/**
	 * Same envelope as mkQueryStringMap, with a new reqId and reqTime on every call.
	 */
	private Map<String, String> mkQueryStringMapdata(Map<String, Object> data) {
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (data != null) {
			String temp = null;
			try {
				temp = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException ex) {
				Log.e("zenrolia", "query string data encode error", ex);
			}
			reqProtocol.setData(temp);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Shows a centered, long-duration toast with a custom TextView. It posts through
	 * runInMainThread, so worker threads may call it.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(revampjibenziliao_activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(RevampJiBenZiLiao_Activity.this.getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(revampjibenziliao_activity.getResources().getColor(R.color.app_dark_background));
				toast.setView(v);
				toast.show();
			}
		});
	}

	/**
	 * Depends on handler, which is null until onCreate runs.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	// 错误信息提示
	public void toastError(String error) {
		// Must be called on the main thread. The message shows for 2000 ms, and a later call
		// replaces the text, while each call schedules its own hide.
		toast_error.setText(error);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Callback required by HttpResponseListener; status updates are ignored here.
	 */
	@Override
	public void onStatus(int stat, String message) {
	}
}
