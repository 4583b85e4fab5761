/*
 * Takes the order number, item name and amount from the launching intent, shows them with the
 * optional order time and address, and lets the user pick a coupon and one of three payment
 * methods. The charged amount is recomputed by shiJiJinE from jinr and the chosen coupon each time
 * it is needed, so the label, the Alipay order string and the balance request agree. Balance and
 * Alipay payments run on background threads and post back through handler. Each finished attempt,
 * and a WeChat request that cannot be sent, ends in jieGuo, which picks the result screen from the
 * intent's extras and the method used.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.zhifubao.ExternalFragment;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.weixinpay.ConstantsWx;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 订单支付：显示要付的款项（订单号、名称、金额），用余额、支付宝或微信支付，再转到支付结果界面。
 * 只有支付方答复已支付（余额支付接口 status 1，支付宝 resultStatus 9000）才进成功界面。
 */
public class ZhiFuActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener {

	/** 结果界面用它关闭本界面 */
	public static ZhiFuActivity zhifuactivity;

	/**
	 * Request code for the coupon picker, checked in onActivityResult; the next three are the
	 * method codes jieGuo uses to choose the result screen and its flag extra.
	 */
	private static final int YOUHUIQUAN = 1;
	private static final int ZHIFUBAO = 1;
	private static final int WEIXIN = 2;
	private static final int YUEZHIFU = 3;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, zf_xinxi, zf_youhuiquan, zf_sjzf;
	private LinearLayout zf_youhuiquan_layout;
	private RadioGroup zf_fangshi;
	private Button zf_queren;

	/** 订单号、款项名称、订单金额 */
	private String dingdanhao, type, jinr;
	/** 选中的优惠券面值和编号，"0"为不用优惠券 */
	private String mianzhi = "0", youhuijuanid = "0";
	/** 余额支付后接口答复的账户余额 */
	private String yue;
	/**
	 * Created on the main thread in onCreate; the payment threads post through it because views,
	 * toasts and activity starts must run there.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_pay_zhifu);
		PushAgent.getInstance(this).onAppStart();
		// Set before any payment starts; the payment threads use it as their Context and Activity.
		zhifuactivity = this;
		handler = new Handler();

		Intent intent = getIntent();
		dingdanhao = intent.getStringExtra("dingdanhao");
		type = intent.getStringExtra("type");
		jinr = intent.getStringExtra("jinr");
		System.out.println("ZhiFuActivity====dingdanhao=" + dingdanhao + "==type=" + type + "==jinr=" + jinr);
		initui();
	}

	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付");

		// 款项名称和金额由 ExternalFragment 按本界面的 intent 显示
		getSupportFragmentManager().beginTransaction().add(R.id.zf_external, new ExternalFragment()).commit();

		// Time and address are optional extras, and each adds its own line only when present, e.g.
		// "订单号：A1\n下单时间：T" when there is no address.
		String time = getIntent().getStringExtra("time");
		String xiangxidizhi = getIntent().getStringExtra("xiangxidizhi");
		StringBuilder xinxi = new StringBuilder("订单号：" + dingdanhao);
		if (time != null) {
			xinxi.append("\n下单时间：").append(time);
		}
		if (xiangxidizhi != null) {
			xinxi.append("\n服务地址：").append(xiangxidizhi);
		}
		zf_xinxi = (TextView) findViewById(R.id.zf_xinxi);
		zf_xinxi.setText(xinxi);

		// 只有可以用优惠券的款项才显示选优惠券
		zf_youhuiquan_layout = (LinearLayout) findViewById(R.id.zf_youhuiquan_layout);
		zf_youhuiquan = (TextView) findViewById(R.id.zf_youhuiquan);
		// Any value of this extra, even an empty one, turns the coupon row on; without it the row
		// gets no click listener.
		if (getIntent().getStringExtra("shifouyhqzhifu_yes") != null) {
			zf_youhuiquan_layout.setVisibility(View.VISIBLE);
			zf_youhuiquan_layout.setOnClickListener(this);
			String keyong = getIntent().getStringExtra("keyongyouhuiquan");
			// A count such as "3" shows "3张可用"; a missing or empty count leaves the layout's text.
			if (keyong != null && !keyong.equals("")) {
				zf_youhuiquan.setText(keyong + "张可用");
			}
		}

		zf_sjzf = (TextView) findViewById(R.id.zf_sjzf);
		// No coupon is chosen yet (mianzhi is "0"), so this first shows the full order amount.
		zf_sjzf.setText("实付金额：" + shiJiJinE() + "元");
		zf_fangshi = (RadioGroup) findViewById(R.id.zf_fangshi);
		zf_queren = (Button) findViewById(R.id.zf_queren);
		zf_queren.setOnClickListener(this);
	}

	/** 订单金额减去优惠券面值，不小于0 */
	private int shiJiJinE() {
		// Example: jinr "100" with mianzhi "20" gives 80, while a 150 coupon on the same order
		// gives 0 rather than -50.
		return Math.max(0, toInt(jinr) - toInt(mianzhi));
	}

	/**
	 * Anything Integer.parseInt rejects counts as 0, including null and decimals such as "99.5".
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.zf_youhuiquan_layout:
			// The picker gets the item type and the full order amount, not the discounted one.
			Intent intent = new Intent(this, XuanZeDiscountCoupon.class);
			intent.putExtra("type", type);
			intent.putExtra("yhsr_jine", jinr);
			startActivityForResult(intent, YOUHUIQUAN);
			break;
		case R.id.zf_queren:
			// With no button checked the id is -1, which matches none of the three and falls
			// through to the toast.
			int checked = zf_fangshi.getCheckedRadioButtonId();
			if (checked == R.id.zf_yue) {
				postYueZhiFu();
			} else if (checked == R.id.zf_zhifubao) {
				zhiFuBao();
			} else if (checked == R.id.zf_weixin) {
				weiXin();
			} else {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 选优惠券界面回传面值和编号 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the picker without data, or an answer without mianzhi, keeps the current
		// coupon and amount.
		if (requestCode == YOUHUIQUAN && data != null && data.getStringExtra("mianzhi") != null) {
			mianzhi = data.getStringExtra("mianzhi");
			youhuijuanid = data.getStringExtra("youhuijuanid");
			// Example: mianzhi "0" shows "不使用优惠券", while "20" shows "-20元" and the paid amount
			// drops by 20.
			zf_youhuiquan.setText("0".equals(mianzhi) ? "不使用优惠券" : "-" + mianzhi + "元");
			zf_sjzf.setText("实付金额：" + shiJiJinE() + "元");
		}
	}

	/** 支付宝支付：在后台线程调起，答复 resultStatus 9000 才算已支付 */
	private void zhiFuBao() {
		ProcessListDialogUtils.showProcessDialog(this);
		// Quoted key=value pairs joined by &, e.g. out_trade_no="A1"&subject="T"&total_fee="80",
		// where the fee is the amount after the coupon.
		final String orderInfo = "out_trade_no=\"" + dingdanhao + "\"&subject=\"" + type + "\"&total_fee=\"" + shiJiJinE() + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the Alipay flow ends, which is why it runs off the main
				// thread.
				final String result = new PayTask(zhifuactivity).pay(orderInfo, true);
				System.out.println("ZhiFuActivity====支付宝答复===>" + result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						ProcessListDialogUtils.closeProgressDilog();
						// A null answer or any status other than 9000 goes to the failure screen
						// for Alipay.
						jieGuo(result != null && result.contains("resultStatus={9000}"), ZHIFUBAO);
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
		req.prepayId = dingdanhao;
		// When sendReq returns true, nothing more happens in this method.
		if (!api.sendReq(req)) {
			jieGuo(false, WEIXIN);
		}
	}

	/** 余额支付：接口答复 status 1 才算已支付 */
	private void postYueZhiFu() {
		ProcessListDialogUtils.showProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The call blocks on the network, and RespTransformer turns the reply into a
					// RespProtocol. An IOException skips jieGuo, so the user stays on this screen
					// with a network-error toast and can try again.
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"https://service.example/wcfyonghu/appdatacustomer.svc/i_p_shangcheng_yuezhifu",
							mkYueZhiFuMap(), zhifuactivity).transform(RespTransformer.getInstance());
					System.out.println("ZhiFuActivity====余额支付===>" + respProtocol.getStatus());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Only status 1 counts as paid. On success the balance is taken from
							// the YUE field of the first data row, if there is one; on failure the
							// server message, if any, is shown before the failure screen opens.
							boolean paid = respProtocol.getStatus() == 1;
							if (paid && respProtocol.getDataResult() != null) {
								List list = respProtocol.getDataResult().getDataInfo();
								if (list != null && !list.isEmpty() && ((Map<String, Object>) list.get(0)).get("YUE") != null) {
									// Keeps only the whole part of the balance: "123.45" becomes
									// "123", and "80" stays "80".
									yue = ((Map<String, Object>) list.get(0)).get("YUE").toString().split("[.]")[0];
								}
							} else if (!paid && respProtocol.getMessage() != null) {
								Toast.makeText(zhifuactivity, respProtocol.getMessage(), Toast.LENGTH_LONG).show();
							}
							jieGuo(paid, YUEZHIFU);
						}
					});
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(zhifuactivity);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 按来源和支付方式打开结果界面，带上本界面收到的全部 extras（结果界面据此关闭来路的界面）。
	 */
	private void jieGuo(boolean paid, int fangshi) {
		// The checks run in order: the member-package flag wins whether the payment succeeded or
		// not, then the commission flags on success, then Alipay success, then any other success,
		// then failure.
		Intent intent = new Intent();
		// Copies every extra this screen received, so the result screen sees the same flags and
		// order data.
		intent.putExtras(getIntent());
		if (getIntent().getStringExtra("huiYuan_Adapter") != null) {
			// 会员套餐
			intent.setClass(this, paid ? HuiYuanTaoChan_ZhiFuSussess_Activity.class : HuiYuanTaoChan_ZhiFuFailure_Activity.class);
			// yue is null unless a balance payment succeeded and its reply carried YUE.
			intent.putExtra("yue", yue);
		} else if (paid && (getIntent().getStringExtra("weituozhifu_sussess") != null
				|| getIntent().getStringExtra("weituozhifu_sussess2") != null
				|| getIntent().getStringExtra("weituozhifu_sussess3") != null)) {
			// 委托调查、增值服务费
			intent.setClass(this, WeiTuo_ZhiFuSussess_Activity.class);
		} else if (paid && fangshi == ZHIFUBAO) {
			intent.setClass(this, ZhiFuBao_ZhiFuSussess_Activity.class);
		} else if (paid) {
			intent.setClass(this, ZhiFuSussess_Activity.class);
			// Reached by a success that is neither Alipay, member package nor commission; in this
			// class only a balance payment gets here.
			intent.putExtra("yuezhifufangshi", "yuezhifufangshi");
		} else {
			intent.setClass(this, ZhiFuFailure_Activity.class);
			// The failure flag depends on the method: balance gives "yuezhifufangshi", WeChat
			// "zhifuactivitywx", Alipay "zhifuactivity". The extra's key and value are the same
			// string.
			String flag = fangshi == YUEZHIFU ? "yuezhifufangshi" : fangshi == WEIXIN ? "zhifuactivitywx" : "zhifuactivity";
			intent.putExtra(flag, flag);
		}
		startActivity(intent);
	}

	private Map<String, String> mkYueZhiFuMap() {
		Map<String, Object> datas = new HashMap<String, Object>();
		// Fields for the balance call: order id, amount after the coupon, the fixed codes 3 and 2
		// for zhifufangshi and zhifupingtai, and the coupon id ("0" when none is chosen).
		datas.put("id", dingdanhao);
		datas.put("jine", shiJiJinE());
		datas.put("zhifufangshi", 3);
		datas.put("zhifupingtai", 2);
		datas.put("youhuiquanid", youhuijuanid);
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The user id is sent only when the session has a customer with an id; otherwise the field
		// is left out.
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			datas.put("yonghu_id", session.getUserCustomer().getId());
		}
		return mkQueryStringMap(datas);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> datas) {
		// Wraps the fields in the request envelope: fixed header values, a fresh random request
		// id, the current time in milliseconds, and the fields JSON-encoded by the shared
		// ObjectMapper as data.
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
			Log.e("zenrolia", "query string data encode error", e);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Required by HttpResponseListener; the balance reply is read from the returned RespProtocol
	 * instead, so nothing is done here.
	 */
	@Override
	public void onStatus(int status, String msg) {
	}
}
