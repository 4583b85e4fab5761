/*
 * Shows one order's details from a JSON map passed in the launching Intent's "employer" extra, and
 * routes the action button to payment or to booking again. onCreate runs initUI, which parses the
 * map into string fields and fills the views; it then, only for a logged-in customer, starts
 * LoadPjList. That method fetches the order's evaluation on a worker thread, posts the result back
 * through the main-thread handler, and lets handler_aunt_info draw the comment text and rating
 * icon. onClick reuses the parsed fields to build Intents for payment, dialing and SMS.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as its own click listener for the back bar, action button, phone and SMS rows; the HTTP
 * status callback is left empty.
 */
public class OrderItemZhiFUActivity  extends Activity implements View.OnClickListener, HttpResponseListener {
	/**
	 * Static reference set in onCreate; the loader thread uses it as the listener and as the
	 * target for posting back to the main thread.
	 */
	public static OrderItemZhiFUActivity orderitemzhifuactivity;
	private String id;
	private String time;
	private String type;
	private String state;
	/**
	 * Starts as "" so the later split and equals calls still work when the map has no ZONGJIA
	 * entry.
	 */
	private String zongjia = "";
	private String city;
	private String quyu;
	private String dizhi;
	private String fwsc = "";
	private String xiadantime;
	private TextView tv_py;
	private ImageView img_pjstate;
	private Button btn_orderitmezf;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView orderitem_ddbh;
	private TextView orderitem_fwlx;
	private TextView orderitem_fwsc;
	private TextView orderitem_fwsj;
	private TextView orderitem_fwje;
	private TextView orderitem_zfstate;
	private LinearLayout phone, order_sms, pj_state;
	private TextView orderitem_wmxyn;
	private TextView orderitem_wmxyndfk;
	private TextView tv_fwsj;
	private TextView tv_fwsc;
	private TextView orderitem_xs;
	private String dsje;
    private String bz;
    private String gz;
    private TextView tv_gzje;
    private TextView orderitem_gzje;
    private TextView tv_dsje;
    private TextView orderitem_dsje;
    private TextView tv_bz;
    private TextView orderitem_bz;
    private String leixing;
    private String sPhone;
	/**
	 * Created in onCreate on the main thread, so runInMainThread posts Runnables to the UI thread.
	 */
	private Handler handler;
	private QueryCondition queryCondition;
	private Map<String, Object> tbmap;
	/**
	 * Written by the loader thread, then read in the posted Runnable and in handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result;
	private String yue = "";
	private Session session;
    private String sf_ye;//是否可以用余额支付
    private String sf_yhq;//是否可以用优惠券支付
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderitemzhifu);
		PushAgent.getInstance(this).onAppStart();
		orderitemzhifuactivity = this;
		// The handler must exist before LoadPjList starts, because the worker thread posts through
		// it.
		handler = new Handler();
		initUI();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The request body needs the customer id, so loading is skipped unless the session has a
		// user with an id.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
			queryCondition.resetPageInfo();
			LoadPjList();
		}
	}

	/**
	 * Extracts the order fields from the Intent JSON, then binds views and sets their visibility
	 * by state, type and leixing. A parse failure is only printed, so the fields stay at their
	 * defaults and the views still bind.
	 */
	private void initUI() {
		String string = getIntent().getStringExtra("employer");
		try {
			// Jackson decodes JSON numbers with a fraction as Double, which is why the numeric
			// fields below are cast to Double.
			Map<String , Object> map = SingletonHolder.OBJECT_MAPPER.readValue(string, Map.class);
			id = (String) map.get("DINGDANHAO");
			time = (String) map.get("FUWUSHIJIAN");
			type = (String) map.get("XUYAOLEIXING");
			city = (String) map.get("FUWUCHENGSHI");
			quyu = (String) map.get("FUWUSHIQU");
			dizhi = (String) map.get("FUWUJUTIDIZHI");
			xiadantime = (String) map.get("XIADANSHIJIAN");
			state = (String) map.get("DINGDANZHUANGTAI");
			leixing = (String) map.get("LEIXING");
			System.out.println("总类型======leixing=======》" + leixing);
			Double gongzi = ((Double) map.get("GONGZI"));
			// A missing wage becomes "0", and intValue drops the fraction, so 150.8 gives "150";
			// "0" later hides the wage row.
			gz = gongzi == null ? "0" : String.valueOf(gongzi.intValue());//并把double转成Stirng
			System.out.println("======gz=======》" + gz);
			Double dsje1 = ((Double) map.get("DASHANGJINE"));
			dsje = dsje1 == null ? "0" : String.valueOf(dsje1.intValue());//并把double转成Stirng
			System.out.println("======dsje=======》" + dsje);
			bz = (String) map.get("BEIZHU");
			System.out.println("======bz=======》" + bz);
            // toString on a Double keeps ".0", so the split on the next line trims it: 2.0 gives
            // "2.0", then "2".
            if(map != null && map.get("FUWUSHICHANG")!=null){
				fwsc = map.get("FUWUSHICHANG").toString();
			}
			fwsc = fwsc != null?fwsc.split("[.]")[0]:"";
			// DecimalFormat("0") prints the whole number without the scientific notation
			// Double.toString would use, so 1.5E3 becomes "1500". A missing value becomes "无",
			// which then goes into the tel: and smsto: URIs.
			sPhone = ((Double) map.get("LIANXIRENSHOUJIHAO")) == null ? "无" : new DecimalFormat("0").format((Double) map.get("LIANXIRENSHOUJIHAO"));
			if(map != null && map.get("ZONGJIA")!=null){
				zongjia = map.get("ZONGJIA").toString();
			}
			// The split keeps only the integer part of the total, so 0.0 becomes "0". That matters
			// because onClick picks the payment screen by comparing zongjia with "0".
			zongjia = zongjia != null?zongjia.split("[.]")[0]:"";
			System.out.println("zongjia=====??===?"+zongjia);
			if(map != null && map.get("YUE") != null){
				yue = map.get("YUE").toString();
			}
			// The balance is cut the same way before being passed to the scan-payment screen.
			yue = yue != null?yue.split("[.]")[0]:"";
			System.out.println("yue===========???==>"+yue);
            sf_ye = (String) map.get("SHIFOU_YUEZHIFU");
           	System.out.println("sf_ye==========是否能用余额支付========》" + sf_ye);
			sf_yhq = (String) map.get("SHIFOU_YOUHUIQUAN");
           	System.out.println("sf_yhq==========是否能用优惠券支付========》" + sf_yhq);
		} catch (IOException e) {
			e.printStackTrace();
		}
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.dingdanxiangqing));
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(OrderItemZhiFUActivity.this);
		btn_orderitmezf = (Button)findViewById(R.id.btn_orderitmezf);
		btn_orderitmezf.setOnClickListener(OrderItemZhiFUActivity.this);
		orderitem_ddbh = (TextView)findViewById(R.id.orderitem_ddbh);
		orderitem_ddbh.setText(id);
		orderitem_fwlx = (TextView)findViewById(R.id.orderitem_fwlx);
		orderitem_fwlx.setText(type);
		orderitem_fwsc = (TextView)findViewById(R.id.orderitem_fwsc);
		// For the type "护工" the duration is shown in days; for every other type it is shown in
		// hours.
		if(type != null && type.equals("护工")){
			orderitem_fwsc.setText(fwsc+"天");
		}else{
			orderitem_fwsc.setText(fwsc+"小时" );
		}
		orderitem_fwsj = (TextView)findViewById(R.id.orderitem_fwsj);
		orderitem_fwsj.setText(time);
		orderitem_fwje = (TextView)findViewById(R.id.orderitem_fwje);
		orderitem_fwje.setText(zongjia);
		orderitem_zfstate = (TextView)findViewById(R.id.orderitem_zfstate);
		if(state != null)
		orderitem_zfstate.setText(state);
		tv_fwsc = (TextView)findViewById(R.id.tv_fwsc);
		orderitem_xs = (TextView)findViewById(R.id.orderitem_xs);
		phone = (LinearLayout)findViewById(R.id.phone);
		phone.setOnClickListener(OrderItemZhiFUActivity.this);
		order_sms = (LinearLayout)findViewById(R.id.order_sms);
		order_sms.setOnClickListener(OrderItemZhiFUActivity.this);
		orderitem_wmxyn = (TextView)findViewById(R.id.orderitem_wmxyn);
		orderitem_wmxyndfk = (TextView)findViewById(R.id.orderitem_wmxyndfk);
		tv_fwsj = (TextView) findViewById(R.id.tv_fwsj);
		tv_dsje = (TextView) findViewById(R.id.tv_dsje);
		orderitem_dsje = (TextView) findViewById(R.id.orderitem_dsje);
		tv_gzje = (TextView) findViewById(R.id.tv_gzje);
		orderitem_gzje = (TextView) findViewById(R.id.orderitem_gzje);
		tv_bz = (TextView) findViewById(R.id.tv_bz);
		orderitem_bz = (TextView) findViewById(R.id.orderitem_bz);
		// The button stays active for "待支付". For "已支付" on the two rebookable types it becomes
		// "再来一单". Otherwise it is removed from the layout.
		if(state != null && state.equals("待支付")){
			btn_orderitmezf.setClickable(true);
		}else if(state != null && state.equals("已支付") && (type.equals("临时小时工") || type.equals("护工"))){
			btn_orderitmezf.setClickable(true);
			btn_orderitmezf.setText("再来一单");
		}else{
			btn_orderitmezf.setVisibility(View.GONE);
		}
		pj_state = (LinearLayout)findViewById(R.id.pj_state);
		img_pjstate = (ImageView)findViewById(R.id.img_pjstate);
		tv_py = (TextView)findViewById(R.id.tv_py);
		// Rows for the evaluation and the dissatisfaction reason appear only for evaluated orders;
		// the evaluation text and icon are filled later by handler_aunt_info.
		if(state != null && state.equals("已评价")){
			pj_state.setVisibility(View.VISIBLE);
			tv_py.setVisibility(View.VISIBLE);
			orderitem_wmxyn.setVisibility(View.VISIBLE);//未满意原因
			orderitem_wmxyndfk.setVisibility(View.VISIBLE);//未满意原因dialog中的退款字样
		}
		if(state != null && state.equals("已完成")){
			orderitem_wmxyn.setVisibility(View.VISIBLE);//未满意原因
			orderitem_wmxyndfk.setVisibility(View.VISIBLE);//未满意原因dialog中的退款字样
		}
		// A zero duration hides the label, the unit and the value.
		if(fwsc.equals("0")){
			tv_fwsc.setVisibility(View.GONE);
			orderitem_xs.setVisibility(View.GONE);
			orderitem_fwsc.setVisibility(View.GONE);
		}
		if ("临时小时工".equals(type)) {
			tv_fwsj.setText("服务时间 :");
		}
		// Wage payment orders relabel the time row and show wage, note and tip rows only when
		// those values are non-zero or present.
		if ("发工资".equals(leixing)) {
			tv_fwsj.setText("支付时间 :");
			if (!gz.equals("0")) {
				tv_gzje.setVisibility(View.VISIBLE);
				orderitem_gzje.setVisibility(View.VISIBLE);
				orderitem_gzje.setText(gz + "元");
				System.out.println("gz不为空====可见====>");
			}else {
				System.out.println("gz为空====不可见====>");
			}
			if (bz != null) {
				tv_bz.setVisibility(View.VISIBLE);
				orderitem_bz.setVisibility(View.VISIBLE);
				orderitem_bz.setText(bz);
				System.out.println("bz不为空====可见====>");
			}else {
				System.out.println("bz为空====不可见====>");
			}
			if (!dsje.equals("0")) {
				tv_dsje.setVisibility(View.VISIBLE);
				orderitem_dsje.setVisibility(View.VISIBLE);
				orderitem_dsje.setText(dsje + "元");
				System.out.println("dsje不为空====可见====>");
			}else {
				System.out.println("dsje为空====不可见====>");
			}
		}
	}

	@Override
	public void onStatus(int statusCode, String p) {
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each listener registered in initUI has a case here.
		switch(v.getId()){
			case R.id.all_tab_title_back_layout:
				OrderItemZhiFUActivity.this.finish();
				break;
			case R.id.btn_orderitmezf://支付按钮
				MobclickAgent.onEvent(OrderItemZhiFUActivity.this, "dingdan_xiangqinglijizhifu");
				// The branches split on total and state: a non-zero pending total opens
				// ZhiFuActivity, a zero pending total opens SaoMiaoZhiFuActivity, and a paid order
				// of either rebookable type opens the matching booking screen.
				if(!zongjia.equals("0") && state.equals("待支付")){//总价!=0时的支付
					Intent intent_items_zhifu = new Intent(OrderItemZhiFUActivity.this ,ZhiFuActivity.class);
					intent_items_zhifu.putExtra("dingdanhao" ,id);
					intent_items_zhifu.putExtra("type" ,type);
					intent_items_zhifu.putExtra("jinr" ,zongjia);
					// Builds the full address by joining city, district and street with no
					// separator.
					String xiangxidizhi = city + quyu + dizhi;
					System.out.println("xiangxidizhi===intnet==>" + xiangxidizhi);
					intent_items_zhifu.putExtra("xiangxidizhi" ,xiangxidizhi);
					intent_items_zhifu.putExtra("time" ,time);
					// These marker extras carry their own key as the value, and the payment screen
					// reads them as flags.
					intent_items_zhifu.putExtra("orderlistview_weituozhifu" ,"orderlistview_weituozhifu");
					intent_items_zhifu.putExtra("zaixianjiaofei", "zaixianjiaofei");
					if(type.equals("增值服务费")){
						System.out.println("orderlistview=====>type======类型=========》"+type);
						intent_items_zhifu.putExtra("weituozhifu_sussess3" ,"weituozhifu_sussess3");
					}
					if (leixing.equals("会员套餐")) {
						intent_items_zhifu.putExtra("huiYuan_Adapter", "huiYuan_Adapter");
						System.out.println("==点击了订单详情界面去支付====huiYuan_Adapter===》");
					}else if (leixing.equals("客户充值")) {
						intent_items_zhifu.putExtra("kehuchongzhi", "kehuchongzhi");
						System.out.println("==点击了订单详情界面去支付====kehuchongzhi===》");
					}
					// The coupon flag is sent only when sf_yhq is exactly "是" or "否"; any other
					// value sends neither extra.
					if("是".equals(sf_yhq)){
						System.out.println("可以用优惠券支付===========》");
						intent_items_zhifu.putExtra("shifouyhqzhifu_yes" ,sf_yhq);
					}else if("否".equals(sf_yhq)){
						System.out.println("不可以用优惠券支付===========》");
						intent_items_zhifu.putExtra("shifouyhqzhifu_no" ,sf_yhq);
					}
					startActivity(intent_items_zhifu);
				}else if(zongjia.equals("0") && state.equals("待支付")){//总价==0时的支付（扫描支付）
					Intent intent = new Intent(OrderItemZhiFUActivity.this ,SaoMiaoZhiFuActivity.class);
					intent.putExtra("ddhid" ,id);
					intent.putExtra("type" ,type);
					intent.putExtra("yue", yue);
					intent.putExtra("order_daizhifu" ,"order_daizhifu");
                    // The balance flags follow the same rule: only "是" or "否" produces an extra.
                    if ("是".equals(sf_ye)) {
						System.out.println("可以用余额支付===========》");
						intent.putExtra("shifouyuezhifu_yes", "shifouyuezhifu_yes");
					}else if("否".equals(sf_ye)) {
						System.out.println("不可以用余额支付===========》");
						intent.putExtra("shifouyuezhifu_no", "shifouyuezhifu_no");
					}
					if("是".equals(sf_yhq)){
						System.out.println("可以用优惠券支付===========》");
						intent.putExtra("shifouyhqzhifu_yes" ,sf_yhq);
					}else if("否".equals(sf_yhq)){
						System.out.println("不可以用优惠券支付===========》");
						intent.putExtra("shifouyhqzhifu_no" ,sf_yhq);
					}
					startActivity(intent);
				}else if(!zongjia.equals("0") && state.equals("已支付") && type.equals("临时小时工")){//再来一单
					startActivity(new Intent(orderitemzhifuactivity ,Appointment_Hour_WorkerActivity.class));
				}else if(!zongjia.equals("0") && state.equals("已支付") && type.equals("护工")){//再来一单
					startActivity(new Intent(orderitemzhifuactivity ,Appointment_YuYue_HuGongActivity.class));
				}
				// The detail screen closes after every click on the action button, even when no
				// branch started an Activity.
				finish();
				break;
			case R.id.phone://打接联系人手机号电话
				MobclickAgent.onEvent(OrderItemZhiFUActivity.this, "dingdan_xiangqingdianhua");
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL ,Uri.parse("tel:" + sPhone));//匹配一个拨打电话的Activity
				startActivity(intent);
				break;
			case R.id.order_sms://给联系人发短信
				MobclickAgent.onEvent(OrderItemZhiFUActivity.this, "dingdan_xiangqingduanxin");
				// The smsto: URI with ACTION_SENDTO opens a messaging app addressed to the
				// contact.
				Uri uri = Uri.parse("smsto:" + sPhone);
				Intent it = new Intent(Intent.ACTION_SENDTO ,uri);
				startActivity(it);
				break;
			default:
				                            break;
		}
	}
	/**
	 * Runs the request on a new thread so the network call stays off the UI thread. Results go
	 * back through runInMainThread, because views may only be touched on the main thread.
	 */
	private synchronized void LoadPjList() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The JsonLoader result is converted by QueryResultTransformer into a
					// QueryResult whose getDataInfo list holds one map per row.
					result = JsonLoader.getLoader(
							"http://www.homehelp.example/wcfyonghu/appdatacustomer.svc/i_g_wodexiaoshigongpingjia",
							mkSearchEmployerQueryStringMap(),
							orderitemzhifuactivity).transform(
							QueryResultTransformer.getInstance());
					// A null result or an empty list only logs; the evaluation views keep their
					// layout defaults.
					if (result == null || result.getDataInfo() == null
							|| result.getDataInfo().isEmpty()) {
						orderitemzhifuactivity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								System.out.println("为空");
							}
						});
					} else {
						orderitemzhifuactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// Only the first row is used, since the request is filtered by
								// this order number.
								tbmap = result.getDataInfo().get(0);//获取返回的是点击的这条item的这个评价结果
								handler_aunt_info.sendEmptyMessage(2);
							}
						});
					}
				} catch (IOException e) {
					// An IOException only logs, so the screen shows no evaluation and gives no
					// further feedback.
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url),
							e);
				}
			}
		});
		t.start();
	}

	/**
	 * Created when the Activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread. Message 2 renders tbmap.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Reads the page count from the stored result and only logs when it is zero.
				if (result.getPageInfo().getPageCount() == 0) {
					System.out.println("handler_aunt_info====kong======>handler_aunt_info");
				}
				break;
			case 2://评价内容
				System.out.println("handler_aunt_info====buweikong======>handler_aunt_info");
				if(tbmap != null){
					String py = (String) tbmap.get("NEIRONG");
					System.out.println("内容====》"+py);
					tv_py.setText(py);
					// PINGFEN arrives as a number, so its string form such as "1.0" is cut to "1"
					// before the comparisons below. Any value other than 1, 2 or 3 leaves the icon
					// unchanged.
					String pf = tbmap != null && tbmap.get("PINGFEN")!=null ? tbmap.get("PINGFEN").toString() : "";
					pf = pf != null ? pf.split("[.]")[0] : "";
					System.out.println("评分====》"+pf);
					if(pf.equals("1")){
						//1好评，2中评，3差评
						img_pjstate.setImageDrawable(getResources().getDrawable(R.drawable.goodlv));
					}
					else if(pf.equals("2")){
						img_pjstate.setImageDrawable(getResources().getDrawable(R.drawable.sosolv));
					}
					else if(pf.equals("3")){
						img_pjstate.setImageDrawable(getResources().getDrawable(R.drawable.badlv));
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Queues r on the handler created in onCreate; it runs after the current main-thread work
	 * finishes.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}
	/**
	 * Builds the evaluation query for this order. The customer id is read from the session again
	 * here, which onCreate has already checked before LoadPjList is called.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		// The same value 10 is sent as both currentPage and pageSize.
		Integer PageNumber = 10;//当前页加载的集合数量
		data.put("currentPage", PageNumber);
		data.put("pageSize", PageNumber);
		data.put("dingdanbianhao", id);
		data.put("id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
		data.put("zhuangtai", "");
		return mkQueryStringMap(data);
	}

	/**
	 * Wraps the data in a ReqProtocol envelope with fixed version, sign, token, client and key
	 * fields, a random UUID request id and the current time in milliseconds, then flattens it with
	 * toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol p = new ReqProtocol();
		p.setVersion("1.0");
		p.setSign("1");
		p.setDataType("json");
		p.setToken("2");
		p.setClientId("00000000");
		p.setApiKey("1");
		p.setReqId(UUID.randomUUID().toString());
		p.setReqTime(new Date().getTime());
		// If JSON encoding fails, the error is logged and data is set to null, so the request
		// still goes out.
		if (data != null) {
			String dataString = null;
			try {
				dataString = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("homehelp",
						"query string data encode error", e);
			}
			p.setData(dataString);
		}
		return p.toRequestMap();
	}
	
	/**
	 * The analytics session starts and stops in onResume and onPause, which track the time this
	 * screen is visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(OrderItemZhiFUActivity.this);//友盟统计
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(OrderItemZhiFUActivity.this);
	}
}
