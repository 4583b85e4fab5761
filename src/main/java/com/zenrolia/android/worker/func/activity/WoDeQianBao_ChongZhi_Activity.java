/*
 * Wallet top-up. onCreate fetches the available top-up tiers in the background and fills the grid,
 * and tapping a tier records it in xuanzhong. Confirm checks the login, the tiers and a chosen
 * payment radio, then xiaDan places an order for the selected tier and, once the order id is back,
 * pays via WeChat or Alipay. Network work runs on new threads and posts results to handler on the
 * main thread. Every decided payment outcome goes through jieGuo to the top-up result screens,
 * which use the static reference to close this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.ChongZhi_FanXian_GridView_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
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
 * 钱包充值（充值返现）：选一档充值，用支付宝或微信支付，再转到充值结果界面。
 * 只有支付方答复已支付才进成功界面。
 */
public class WoDeQianBao_ChongZhi_Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpResponseListener {

	/** 结果界面用它关闭本界面 */
	public static WoDeQianBao_ChongZhi_Activity woDeQianBao_ChongZhi_Activity;

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private GridView czfx_gridview;
	private RadioGroup czfx_fangshi;
	private Button czfx_queren;
	private ChongZhi_FanXian_GridView_Adapter adapter;

	/** 充值档位和选中的位置 */
	private List<Map<String, Object>> list;
	/**
	 * Defaults to the first tier, so confirming without tapping a tier tops up the first one.
	 */
	private int xuanzhong = 0;
	/** 下单得到的订单号和充值金额 */
	private String dingdanhao, jine;
	/**
	 * Created on the main thread, so posted Runnables can update views.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_pay_chongzhi);
		PushAgent.getInstance(this).onAppStart();
		woDeQianBao_ChongZhi_Activity = this;
		handler = new Handler();

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("充值返现");
		czfx_gridview = (GridView) findViewById(R.id.czfx_gridview);
		// Starts with no data; the grid fills only after loadDangWei succeeds.
		adapter = new ChongZhi_FanXian_GridView_Adapter(this, null);
		czfx_gridview.setAdapter(adapter);
		czfx_gridview.setOnItemClickListener(this);
		czfx_fangshi = (RadioGroup) findViewById(R.id.czfx_fangshi);
		czfx_queren = (Button) findViewById(R.id.czfx_queren);
		czfx_queren.setOnClickListener(this);

		loadDangWei();
	}

	/** 取充值档位 */
	private void loadDangWei() {
		ProcessListDialogUtils.showProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("leixing", "客户充值");
				try {
					final QueryResult result = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_chuzhiliebiao",
							mkQueryStringMap(params), woDeQianBao_ChongZhi_Activity).transform(QueryResultTransformer.getInstance());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// An empty or missing result leaves list null, and confirm then shows
							// "没有可选的充值金额".
							if (result != null && result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
								list = result.getDataInfo();
								adapter.update(list);
							}
						}
					});
				} catch (IOException e) {
					// A network failure only shows a toast, and list stays as it was.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(woDeQianBao_ChongZhi_Activity);
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		xuanzhong = position;
		// The adapter marks the chosen tier, and notifyDataSetChanged redraws the grid.
		adapter.setSeclection(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.czfx_queren:
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			// When not logged in, registration opens and no order is placed.
			if (session == null || session.getUserCustomer() == null || session.getUserCustomer().getId() == null) {
				startActivity(new Intent(this, RegActivity.class));
			} else if (list == null || list.isEmpty()) {
				Toast.makeText(this, "没有可选的充值金额", Toast.LENGTH_SHORT).show();
			} else if (czfx_fangshi.getCheckedRadioButtonId() == -1) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			} else {
				xiaDan(session.getUserCustomer().getId());
			}
			break;
		}
	}

	/** 按选中的档位下充值订单，拿到订单号后支付 */
	private void xiaDan(final String yonghuId) {
		// xuanzhong indexes the list loaded by loadDangWei, which onClick has already checked is
		// non-empty.
		Map<String, Object> dangwei = list.get(xuanzhong);
		final String mingcheng = (String) dangwei.get("MINGCHENG");
		// The face value may come back as a decimal such as "500.0". Keeping the part before the
		// dot gives "500", which is sent as the amount and shown on the result screen.
		jine = String.valueOf(dangwei.get("MIANZHI")).split("[.]")[0];
		ProcessListDialogUtils.showProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("mingcheng", mingcheng);
				params.put("zhifujine", jine);
				params.put("xiadanlaiyuan", "无忧保姆安卓");
				params.put("yonghu_id", yonghuId);
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
							mkQueryStringMap(params), woDeQianBao_ChongZhi_Activity).transform(RespTransformer.getInstance());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Only status 1 with at least one row is an order; otherwise the
							// server message, if there is one, is shown.
							if (respProtocol.getStatus() == 1 && respProtocol.getDataResult() != null
									&& respProtocol.getDataResult().getDataInfo() != null
									&& !respProtocol.getDataResult().getDataInfo().isEmpty()) {
								Map<String, Object> map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
								// Uses the same dot split as the amount, so "12345.0" becomes
								// "12345".
								dingdanhao = String.valueOf(map.get("ID")).split("[.]")[0];
								// The radio is read again here, on the main thread, after the
								// order returns; any choice other than the WeChat radio pays with
								// Alipay.
								if (czfx_fangshi.getCheckedRadioButtonId() == R.id.czfx_weixin) {
									weiXin();
								} else {
									zhiFuBao(mingcheng);
								}
							} else if (respProtocol.getMessage() != null) {
								Toast.makeText(woDeQianBao_ChongZhi_Activity, respProtocol.getMessage(), Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil.showNetworkErrorToast(woDeQianBao_ChongZhi_Activity);
						}
					});
				}
			}
		}).start();
	}

	/** 支付宝支付：在后台线程调起，答复 resultStatus 9000 才算已支付 */
	private void zhiFuBao(String mingcheng) {
		ProcessListDialogUtils.showProcessDialog(this);
		// The total fee is the tier amount, such as "500", quoted like the order number and the
		// name.
		final String orderInfo = "out_trade_no=\"" + dingdanhao + "\"&subject=\"" + mingcheng + "\"&total_fee=\"" + jine + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay waits for the Alipay flow to finish, so it runs off the main thread.
				final String result = new PayTask(woDeQianBao_ChongZhi_Activity).pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						ProcessListDialogUtils.closeProgressDilog();
						// Only a reply containing resultStatus={9000} is treated as paid; null or
						// any other status opens the failure screen.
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
		req.prepayId = dingdanhao;
		// Only a request that cannot be handed to WeChat opens the failure screen here; a request
		// that was sent waits for WeChat's callback.
		if (!api.sendReq(req)) {
			jieGuo(false);
		}
	}

	/** 充值结果界面：带上来源标记 woDeQianBao_ChongZhi_Activity 和金额 */
	private void jieGuo(boolean paid) {
		Intent intent = new Intent(this, paid ? ChongZhiFanXian_ZhiFuSussess_Activity.class : ChongZhiFanXian_ZhiFuFailure_Activity.class);
		// The caller's marker is passed on, for example "woDeQianBao_ChongZhi_Activitythree" from
		// the payment screen's top-up link. It is null when the screen was started without one.
		intent.putExtra("woDeQianBao_ChongZhi_Activity", getIntent().getStringExtra("woDeQianBao_ChongZhi_Activity"));
		intent.putExtra("jine", jine);
		startActivity(intent);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> datas) {
		// Same envelope as the payment screen: fixed header values, a random request id, the
		// current time, and the parameters encoded as JSON.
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
			// On an encoding failure the error is logged and the map is still returned.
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

	/**
	 * Loader status callbacks are ignored; results are read from the returned objects in the
	 * posted Runnables.
	 */
	@Override
	public void onStatus(int status, String msg) {
	}
}
