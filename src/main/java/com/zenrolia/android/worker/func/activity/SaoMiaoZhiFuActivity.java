/*
 * Takes a payment amount and pays it by balance, Alipay or WeChat Pay, then opens a result screen.
 * onCreate reads the extras that decide the flow. The confirm button opens FaGongZi_Popupwindow,
 * whose fangshiListener records the method in fangshi and then either places an order first (when
 * no ddhid came in, as for wages) or pays at once. Each network or Alipay call runs on a new
 * thread and posts back through handler to close the progress dialog and update the UI. Every
 * decided outcome ends in jieGuo, and mianzhi from the coupon screen lowers the amount charged.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.weixinpay.ConstantsWx;
import com.zenrolia.android.worker.func.widget.FaGongZi_Popupwindow;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 输入金额支付：平台使用费、预付保姆工资、保险费、待支付订单（带订单号 ddhid），
 * 或给保姆发工资（带保姆编号 dizhis，先下单）。支付方式在 FaGongZi_Popupwindow 里选：余额、支付宝、微信。
 * 只有支付方答复已支付才进成功界面。
 */
public class SaoMiaoZhiFuActivity extends Activity implements View.OnClickListener, HttpResponseListener {

	/** 结果界面用它关闭本界面 */
	public static SaoMiaoZhiFuActivity saomiaozhifuactivity;

	/**
	 * Request code for the coupon picker. Only onActivityResult compares against it, so it is
	 * never tested against fangshi.
	 */
	private static final int YOUHUIQUAN = 1;
	/**
	 * Values of fangshi. The initial value 0 matches none of them, so zhiFu does nothing until a
	 * method has been chosen.
	 */
	private static final int ZHIFUBAO = 1;
	private static final int WEIXIN = 2;
	private static final int YUEZHIFU = 3;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, smzf_type, smzf_youhuiquan, smzf_yue, smzf_chongzhi;
	private EditText smzf_jine;
	private LinearLayout smzf_youhuiquan_layout;
	private Button smzf_queren;
	private FaGongZi_Popupwindow popupwindow;

	/** 订单号（发工资时下单后才有）、款项名称、余额、保姆编号、合同编号 */
	private String ddhid, type, yue, dizhis, htiId;
	/** 选中的优惠券面值和编号，"0"为不用优惠券 */
	private String mianzhi = "0", youhuijuanid = "0";
	/**
	 * Payment method picked in the popup. It is set before xiaDan or zhiFu runs, and jieGuo reads
	 * it again to pick the failure screen.
	 */
	private int fangshi;
	/**
	 * Created on the main thread, so Runnables posted from worker threads run there and may touch
	 * views.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_pay_saomiao);
		PushAgent.getInstance(this).onAppStart();
		saomiaozhifuactivity = this;
		handler = new Handler();

		Intent intent = getIntent();
		ddhid = intent.getStringExtra("ddhid");
		type = intent.getStringExtra("type");
		yue = intent.getStringExtra("yue");
		dizhis = intent.getStringExtra("dizhis");
		htiId = intent.getStringExtra("htiId");
		// A wage payment that arrives without a name gets a default one, which is later sent as
		// the order name and shown on the result screen.
		if (dizhis != null && type == null) {
			type = "雇主发工资订单";
		}
		System.out.println("SaoMiaoZhiFuActivity====ddhid=" + ddhid + "==dizhis=" + dizhis + "==type=" + type);
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付");
		smzf_type = (TextView) findViewById(R.id.smzf_type);
		smzf_type.setText(type);

		// 保险费、工资带来金额，其余由用户输入
		smzf_jine = (EditText) findViewById(R.id.smzf_jine);
		// "bx_jine" is checked before "gongzi", so an insurance amount wins if both are present;
		// the field stays editable either way.
		if (getIntent().getStringExtra("bx_jine") != null) {
			smzf_jine.setText(getIntent().getStringExtra("bx_jine"));
		} else if (getIntent().getStringExtra("gongzi") != null) {
			smzf_jine.setText(getIntent().getStringExtra("gongzi"));
		}

		smzf_youhuiquan_layout = (LinearLayout) findViewById(R.id.smzf_youhuiquan_layout);
		smzf_youhuiquan = (TextView) findViewById(R.id.smzf_youhuiquan);
		// The coupon row stays hidden unless the caller allows coupons, and without it mianzhi
		// stays "0".
		if (getIntent().getStringExtra("shifouyhqzhifu_yes") != null) {
			smzf_youhuiquan_layout.setVisibility(View.VISIBLE);
			smzf_youhuiquan_layout.setOnClickListener(this);
		}

		smzf_yue = (TextView) findViewById(R.id.smzf_yue);
		if (yue != null) {
			smzf_yue.setVisibility(View.VISIBLE);
			smzf_yue.setText("可用余额" + yue + "元");
		}

		// 合同页面过来的可以先去充值
		smzf_chongzhi = (TextView) findViewById(R.id.smzf_chongzhi);
		// The top-up link opens the wallet screen with a marker that the wallet passes on to its
		// result screen.
		if (htiId != null || getIntent().getStringExtra("ht_pingtaifuwufei") != null) {
			smzf_chongzhi.setVisibility(View.VISIBLE);
			smzf_chongzhi.setOnClickListener(this);
		}

		smzf_queren = (Button) findViewById(R.id.smzf_queren);
		smzf_queren.setOnClickListener(this);
	}

	/** 输入的金额 */
	private int jine() {
		// Parses the field as a whole number. Empty or non-integer text such as "12.5" or "abc"
		// yields 0, which the confirm button rejects.
		try {
			return Integer.parseInt(smzf_jine.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 输入金额减去优惠券面值，不小于0 */
	private int shiJiJinE() {
		// A coupon value that does not parse counts as no discount.
		int yhq;
		try {
			yhq = Integer.parseInt(mianzhi);
		} catch (NumberFormatException e) {
			yhq = 0;
		}
		// For example, amount 100 with coupon 20 gives 80; with coupon 150 the result is clamped
		// to 0 instead of going negative.
		return Math.max(0, jine() - yhq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.smzf_youhuiquan_layout:
			Intent intent = new Intent(this, XuanZeDiscountCoupon.class);
			intent.putExtra("type", type);
			// The coupon screen gets the raw amount before any coupon, as text such as "100".
			intent.putExtra("yhsr_jine", String.valueOf(jine()));
			if (getIntent().getStringExtra("pingtaifuwufei") != null) {
				intent.putExtra("zf_ptfwf", "zf_ptfwf");
			}
			startActivityForResult(intent, YOUHUIQUAN);
			break;
		case R.id.smzf_chongzhi:
			Intent chongzhi = new Intent(this, WoDeQianBao_ChongZhi_Activity.class);
			chongzhi.putExtra("woDeQianBao_ChongZhi_Activity", "woDeQianBao_ChongZhi_Activitythree");
			startActivity(chongzhi);
			break;
		case R.id.smzf_queren:
			// Zero or an unreadable amount stops here, before any popup or order.
			if (jine() <= 0) {
				Toast.makeText(this, "请输入支付金额", Toast.LENGTH_SHORT).show();
				break;
			}
			// A new popup is built on each confirm, and fangshiListener dismisses it before
			// acting.
			popupwindow = new FaGongZi_Popupwindow(this, fangshiListener);
			popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/** 弹框里选了支付方式：发工资先下单，再支付 */
	private View.OnClickListener fangshiListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup closes before any outcome, including the balance refusal below.
			popupwindow.dismiss();
			switch (v.getId()) {
			case R.id.queren_fu_yue:
				// Callers set "shifouyuezhifu_no" to forbid balance payment; returning here leaves
				// fangshi unchanged and places no order.
				if (getIntent().getStringExtra("shifouyuezhifu_no") != null) {
					Toast.makeText(saomiaozhifuactivity, "该款项不能使用余额支付", Toast.LENGTH_SHORT).show();
					return;
				}
				fangshi = YUEZHIFU;
				break;
			case R.id.queren_fuzhifubao:
				fangshi = ZHIFUBAO;
				break;
			case R.id.queren_fuweixin:
				fangshi = WEIXIN;
				break;
			}
			// ddhid is null only when no order number came in and xiaDan has not yet succeeded.
			// Once xiaDan stores one, a retry pays that order instead of placing another.
			if (ddhid == null) {
				xiaDan();
			} else {
				zhiFu();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the picker without data, or with data lacking "mianzhi", keeps the previous
		// coupon.
		if (requestCode == YOUHUIQUAN && data != null && data.getStringExtra("mianzhi") != null) {
			mianzhi = data.getStringExtra("mianzhi");
			youhuijuanid = data.getStringExtra("youhuijuanid");
			// "0" from the picker means no coupon; any other value is shown as a deduction, for
			// example "-20元".
			smzf_youhuiquan.setText("0".equals(mianzhi) ? "不使用优惠券" : "-" + mianzhi + "元");
		}
	}

	/**
	 * Dispatches on fangshi and relies on ddhid already being set, either from the intent or by
	 * xiaDan.
	 */
	private void zhiFu() {
		if (fangshi == YUEZHIFU) {
			postYueZhiFu();
		} else if (fangshi == ZHIFUBAO) {
			zhiFuBao();
		} else if (fangshi == WEIXIN) {
			weiXin();
		}
	}

	/** 给保姆发工资：先下单拿到订单号 */
	private void xiaDan() {
		final Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a logged-in customer id, the user is sent to registration and no order is
		// placed.
		if (session == null || session.getUserCustomer() == null || session.getUserCustomer().getId() == null) {
			startActivity(new Intent(this, RegActivity.class));
			return;
		}
		// Read on the main thread before the worker starts, since the EditText belongs to the UI
		// thread.
		final int zhifujine = jine();
		ProcessListDialogUtils.showProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("mingcheng", type);
				params.put("zhifujine", zhifujine);
				params.put("xiadanlaiyuan", "无忧保姆安卓");
				params.put("yonghu_id", session.getUserCustomer().getId());
				params.put("xiangguanbianhao", dizhis);
				if (htiId != null) {
					params.put("hetong_id", htiId);
				}
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
							mkQueryStringMap(params), SaoMiaoZhiFuActivity.this).transform(RespTransformer.getInstance());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Only status 1 with at least one data row counts as an order.
							// Anything else shows the server message, if there is one, and leaves
							// ddhid null.
							if (respProtocol.getStatus() == 1 && respProtocol.getDataResult() != null
									&& respProtocol.getDataResult().getDataInfo() != null
									&& !respProtocol.getDataResult().getDataInfo().isEmpty()) {
								Map<String, Object> map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
								// The ID may come back as a decimal such as "12345.0"; splitting
								// at the dot keeps "12345".
								ddhid = String.valueOf(map.get("ID")).split("[.]")[0];
								System.out.println("SaoMiaoZhiFuActivity====发工资订单号===>" + ddhid);
								// Runs on the main thread with fangshi already set by the popup,
								// so the new order is paid with the chosen method.
								zhiFu();
							} else if (respProtocol.getMessage() != null) {
								Toast.makeText(SaoMiaoZhiFuActivity.this, respProtocol.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(SaoMiaoZhiFuActivity.this);
						}
					});
				}
			}
		}).start();
	}

	/** 支付宝支付：在后台线程调起，答复 resultStatus 9000 才算已支付 */
	private void zhiFuBao() {
		ProcessListDialogUtils.showProcessDialog(this);
		// The charged total is the amount after the coupon, for example 80 for 100 minus 20. The
		// order number and name are quoted inside the string.
		final String orderInfo = "out_trade_no=\"" + ddhid + "\"&subject=\"" + type + "\"&total_fee=\"" + shiJiJinE() + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay waits for the Alipay flow to finish, which is why it runs off the
				// main thread.
				final String result = new PayTask(SaoMiaoZhiFuActivity.this).pay(orderInfo, true);
				System.out.println("SaoMiaoZhiFuActivity====支付宝答复===>" + result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						ProcessListDialogUtils.closeProgressDilog();
						// Only a reply containing resultStatus={9000} counts as paid; null,
						// cancellation or any other status takes the failure path.
						jieGuo(result != null && result.contains("resultStatus={9000}"));
					}
				});
			}
		}).start();
	}

	/** 微信支付：请求交不到微信即为未支付；交出后由微信回调答复 */
	private void weiXin() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, ConstantsWx.APP_ID, false);
		api.registerApp(ConstantsWx.APP_ID);
		PayReq req = new PayReq();
		req.appId = ConstantsWx.APP_ID;
		req.partnerId = ConstantsWx.MCH_ID;
		// The order number is passed as the prepay id.
		req.prepayId = ddhid;
		// If the request cannot be handed to WeChat, the failure screen opens at once. Otherwise
		// no result screen opens here, and the answer comes through WeChat's callback.
		if (!api.sendReq(req)) {
			jieGuo(false);
		}
	}

	/** 余额支付：接口答复 status 1 才算已支付 */
	private void postYueZhiFu() {
		// The coupon-adjusted amount is computed on the main thread before the worker starts.
		final int jine = shiJiJinE();
		ProcessListDialogUtils.showProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("id", ddhid);
				datas.put("jine", jine);
				datas.put("zhifufangshi", 3);
				datas.put("zhifupingtai", 2);
				// Holds "0" when no coupon was chosen.
				datas.put("youhuiquanid", youhuijuanid);
				Session session = Baomu51ApplicationCustomer.getInstance().getSession();
				// The user id is added only when a logged-in customer is known; otherwise the
				// request is sent without it.
				if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
					datas.put("yonghu_id", session.getUserCustomer().getId());
				}
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"https://service.example/wcfyonghu/appdatacustomer.svc/i_p_shangcheng_yuezhifu",
							mkQueryStringMap(datas), SaoMiaoZhiFuActivity.this).transform(RespTransformer.getInstance());
					System.out.println("SaoMiaoZhiFuActivity====余额支付===>" + respProtocol.getStatus());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// A status other than 1 shows the server message, if there is one, and
							// still opens the failure screen below; for example, status 0 counts
							// as unpaid.
							if (respProtocol.getStatus() != 1 && respProtocol.getMessage() != null) {
								Toast.makeText(SaoMiaoZhiFuActivity.this, respProtocol.getMessage(), Toast.LENGTH_LONG).show();
							}
							jieGuo(respProtocol.getStatus() == 1);
						}
					});
				} catch (IOException e) {
					// A network error only shows a toast. No result screen opens, and the user
					// stays on this screen.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(SaoMiaoZhiFuActivity.this);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 按来源和支付方式打开结果界面，带上本界面收到的全部 extras（结果界面据此关闭来路的界面）。
	 * 发工资走 ZhiFuSussess/ZhiFuFailure（扫码支付的值 smzf_*），其余走在线缴费的结果界面。
	 */
	private void jieGuo(boolean paid) {
		Intent intent = new Intent();
		// All incoming extras are copied first, so the explicit puts below overwrite any extras
		// with the same key.
		intent.putExtras(getIntent());
		String jine = String.valueOf(shiJiJinE());
		// Wage flags by example: a successful payment without htiId gets "saomiaozhifuactivitycg",
		// a failed WeChat attempt gets "saomiaozhifuactivitywx", and a failed Alipay or balance
		// attempt gets plain "saomiaozhifuactivity". With htiId, each flag starts with
		// "htsaomiaozhifuactivity" instead.
		if (dizhis != null) {
			intent.setClass(this, paid ? ZhiFuSussess_Activity.class : ZhiFuFailure_Activity.class);
			intent.putExtra("smzf_dingdanhao", ddhid);
			intent.putExtra("smzf_type", type);
			intent.putExtra("smzf_jine", jine);
			String flag = htiId != null ? "htsaomiaozhifuactivity" : "saomiaozhifuactivity";
			flag = paid ? flag + "cg" : fangshi == WEIXIN ? flag + "wx" : flag;
			// The flag serves as both key and value.
			intent.putExtra(flag, flag);
		} else if (paid) {
			// Non-wage successes go to the online-payment success screen, with the order number
			// and the coupon-adjusted amount under "jinr".
			intent.setClass(this, ZaiXianJiaoFei_ZhiFuSussess_Activity.class);
			intent.putExtra("dingdanhao", ddhid);
			intent.putExtra("jinr", jine);
		} else if (fangshi == WEIXIN) {
			intent.setClass(this, WxZhiFuFailure_Activity.class);
			intent.putExtra("dingdanhao", ddhid);
			intent.putExtra("saomiaozhifuactivitywx", "saomiaozhifuactivitywx");
		} else {
			intent.setClass(this, ZaiXianJiaoFei_ZhiFuFailure_Activity.class);
			intent.putExtra("dingdanhao", ddhid);
		}
		startActivity(intent);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> datas) {
		// Wraps the parameters in the request envelope: fixed header values, a fresh random
		// request id, the current time in milliseconds, and the parameters as a JSON string in
		// data.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		try {
			reqProtocol.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(datas));
		} catch (IOException e) {
			// If JSON encoding fails, the error is logged and the map is still built, without the
			// data set here.
			Log.e("zenrolia", "query string data encode error", e);
		}
		return reqProtocol.toRequestMap();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another instance may already hold the static slot, so it is cleared only when it still
		// points here.
		if (saomiaozhifuactivity == this) {
			saomiaozhifuactivity = null;
		}
	}

	/**
	 * Status callbacks from the loader are ignored; results are read from the returned
	 * RespProtocol in the posted Runnables.
	 */
	@Override
	public void onStatus(int status, String msg) {
	}
}
