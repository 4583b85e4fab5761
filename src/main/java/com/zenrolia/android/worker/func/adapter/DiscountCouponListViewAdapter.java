/*
 * Shows a list of discount coupons, one map per row, and colours each row by its face value.
 * Tapping a row either opens another screen or, for one coupon name, fetches order data before
 * opening the payment screen. That fetch runs on a new thread. It posts to the endpoint with a
 * request envelope built by mkSearchEmployerQueryStringMap and mkQueryStringMap. It stores the
 * first returned row in the shared map field, then signals handler_aunt_info. The handler reads
 * that field and builds the payment Intent, so the field must be set before the message is sent.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 优惠券
 * */
public class DiscountCouponListViewAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list, not a copy, and may be null; getCount then reports 0 and getItem
	 * returns null.
	 */
	private List<Map<String, Object>> order_rList;
	private Context context;

	// 主线程Handler
	private Handler handler;
	private Session session;

	public DiscountCouponListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.context = context;
		// Bound to the thread that builds the adapter, so the background fetch can post its
		// network-error toast back there.
		handler = new Handler();
		// Supplies the logged-in customer whose id is added to the order request.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	/** 设置数据个数 */
	@Override
	public int getCount() {
		return this.order_rList == null ? 0 : this.order_rList.size();
	}

	/** 获取对应的数据 */
	@Override
	public Object getItem(int position) {
		return this.order_rList == null ? null : this.order_rList
				.get(position);
	}

	/** 获取数据ID */
	@Override
	public long getItemId(int position) {
		// The id is the row map's hashCode, so two rows with equal contents get the same id; an
		// empty list returns 0 without reading.
		return (this.order_rList == null || this.order_rList.isEmpty()) ? 0
				: this.order_rList.get(position).hashCode();
	}

	/** 设置显示内容 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Discountcoupon_Info_Holder holder;

		// A view is inflated and its children looked up only when no recycled row is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discountcoupon_item, null);
			holder = new Discountcoupon_Info_Holder();

			holder.yhj_miaoshu = (TextView) convertView
					.findViewById(R.id.yhq_miaoshu);// 优惠券-描述
			holder.yhj_endtime = (TextView) convertView
					.findViewById(R.id.yhj_endtime);// 优惠券-有效期
			holder.yhq_bianhao = (TextView) convertView
					.findViewById(R.id.yhq_bianhao);// 优惠券-编号
			holder.yhj_mianzhi = (TextView) convertView
					.findViewById(R.id.yhq_mianzhi); // 优惠券-面值
			holder.tv_yhq_manzu = (TextView) convertView
					.findViewById(R.id.tv_yhq_manzu);// 优惠券-满***使用

			holder.tv_yhq_zt = (TextView) convertView
					.findViewById(R.id.tv_yhq_zt);// 优惠券-使用状态

			holder.yhq_yuan = (TextView) convertView.findViewById(R.id.yhq_yuan);

			holder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.layout3);// 优惠券-使用状态-背景色
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.background); // 优惠券全部item--背景色

			holder.tv_yhq_dj = (TextView) convertView
					.findViewById(R.id.tv_yhq_dj);// 优惠券-单价

			// Keeping the holder in the tag lets a recycled row skip findViewById on later binds.
			convertView.setTag(holder);

		} else {
			holder = (Discountcoupon_Info_Holder) convertView.getTag();

		}
		// Every field, colour and click listener is set again on each bind, because a recycled row
		// still carries the previous coupon's state.
		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		return convertView;

	}

	/**
	 * Serves both as the request tag for mkSearchEmployerQueryStringMap and as the Message.what
	 * that handler_aunt_info checks.
	 */
	private final int XIADANXINXI = 0x1;
	/**
	 * First row of the order response, written on the worker thread and read later by
	 * handler_aunt_info.
	 */
	private Map<String, Object> map;

	private void updateViewHolder(Discountcoupon_Info_Holder holder,
			final Map<String, Object> data) {

		// data must not be null here, since toString is called before any of the null checks
		// below.
		Log.e("data", "data" + data.toString());
		String yhj_miaoshu = (String) data.get("MIAOSHU");// 优惠券描述
		holder.yhj_miaoshu.setText(yhj_miaoshu);

		String mingcheng = data != null && data.get("MINGCHENG") != null ? data
				.get("MINGCHENG").toString() : "";
		String youxiaoqi = data != null && data.get("YOUXIAOQI") != null ? data
				.get("YOUXIAOQI").toString() : "";// 优惠券有效期
		holder.yhj_endtime.setText(youxiaoqi);

		// ID must be a Double or absent, or the cast throws; for example 1234.0 is formatted with
		// pattern "0" into "1234", and a missing id shows a blank.
		Double id = (Double) data.get("ID");// 优惠券编号

		String bianhao;

		if (id == null) {
			bianhao = " ";
		} else {
			bianhao = new DecimalFormat("0").format(id);
		}
		System.out.println("bianhao============<" + bianhao);
		String shuliang = data != null && data.get("SHULIANG") != null ? data
				.get("SHULIANG").toString() : "";// 数量
		if (shuliang != null) {
			// Splitting on a literal dot drops the fraction, so "3.0" becomes "3" and is shown as
			// "3张" for a 抵用券 row.
			shuliang = shuliang.split("[.]")[0];
		}
		if (mingcheng.equals("抵用券")) {
			holder.yhq_bianhao.setText(shuliang + "张");
		} else {
			holder.yhq_bianhao.setText("编号：" + bianhao);
		}
		// -----面值----------
		String mianzhi = data != null && data.get("MIANZHI") != null ? data
				.get("MIANZHI").toString() : "";
		if (mianzhi != null) {
			// A value such as "50.0" becomes "50", and that exact text chooses the colour branch
			// below.
			mianzhi = mianzhi.split("[.]")[0];
		}

		holder.yhj_mianzhi.setText(mianzhi);
		// The Chinese comma prefixes MIAOSHU2; the else branch clears the text so a recycled row
		// does not keep the old value.
		if (data != null && data.get("MIAOSHU2") != null) {
			String miaoshu2 = data.get("MIAOSHU2").toString();
			holder.tv_yhq_dj.setText("，" + miaoshu2);
		} else {
			holder.tv_yhq_dj.setText("");
		}

		// -----判断面值-设置颜色----------
		if (mianzhi.equals("50")) {
			// Exact string matches pick the colours for 50, 100, 200, 300 and 20; any other value,
			// such as "150" or a missing one, falls to the orange branch.
			System.out.println("使用状态==mianzhi=50===蓝色=>" + mianzhi);
			holder.layout3.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.shape_fillet_full_yhq_wsy_blue));
			holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.blue));
			holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.blue));
		} else if (mianzhi.equals("100")) {
			System.out.println("使用状态==mianzhi=100==红色==>" + mianzhi);
			holder.layout3.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.shape_fillet_full_yhq_wsy_red));
			holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.hongse));
			holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.hongse));
		} else if (mianzhi.equals("200")) {
			System.out.println("使用状态==mianzhi=200==绿色==>" + mianzhi);
			holder.layout3.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.shape_fillet_full_yhq_wsy_green));
			holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.title_color));
			holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.title_color));
		} else if (mianzhi.equals("300")) {
			System.out.println("使用状态==mianzhi=300==紫色==>" + mianzhi);
			holder.layout3.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.shape_fillet_full_yhq_wsy_zise));
			holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.zise));
			holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.zise));
		} else if (mianzhi.equals("20")) {
			System.out.println("使用状态==mianzhi=20==浅绿色==>" + mianzhi);
			holder.layout3.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.shape_fillet_full_yhq_wsy_ql));
			holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.xsg_yhq_ql));
			holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.xsg_yhq_ql));
		} else {
			System.out.println("使用状态==mianzhi=其他面值的。用==橙色==>" + mianzhi);
			holder.layout3
					.setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.shape_fillet_full_yhq_wsy_chengse));
			holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.xsg_yhq_cs));
			holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.xsg_yhq_cs));
		}
		// ---点击整个item---立即使用--
		holder.background.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read again at click time. 无忧家政优惠券 starts the order lookup, 临时小时工优惠券
				// and 抵用券 each open their own screen, and any other name does nothing.
				String mingcheng2 = data != null
						&& data.get("MINGCHENG") != null ? data.get("MINGCHENG")
						.toString() : "";
				System.out
						.println("点击了立即使用======点击区域为全部item====mingcheng2===="
								+ mingcheng2);

				if (mingcheng2.equals("无忧家政优惠券")) {

					// Returns at once; the payment screen opens later, only if the request
					// succeeds.
					loadXinXi();

				} else if (mingcheng2.equals("临时小时工优惠券")) {

					context.startActivity(new Intent(context,
							Appointment_Hour_WorkerActivity.class));

				} else if (mingcheng2.equals("抵用券")) {
					context.startActivity(new Intent(context,
							MyDataCompactActivity.class));
				}

			}
		});

		String manjianjine = data != null && data.get("MANJIANJINE") != null ? data
				.get("MANJIANJINE").toString() : "";
		if (manjianjine != null) {
			manjianjine = manjianjine.split("[.]")[0];
		}
		// A missing minimum shows nothing. INVISIBLE keeps the label's space in the layout; a
		// value such as "100.0" shows as "满100元可用".
		if (!manjianjine.equals("")) {
			holder.tv_yhq_manzu.setText("满" + manjianjine + "元可用");
			holder.tv_yhq_manzu.setVisibility(View.VISIBLE);
		} else {
			holder.tv_yhq_manzu.setVisibility(View.INVISIBLE);
		}

		// DANGQIANZHUANGTAI must be present and a String, or equals throws. 未使用 is replaced by the
		// 立即使用 prompt, and any other status is shown as it is.
		String zt = (String) data.get("DANGQIANZHUANGTAI");// 当前状态
		System.out.println("使用状态=??=zt==>" + zt);
		if (zt.equals("未使用")) {
			holder.tv_yhq_zt.setText("立即使用");
		} else {
			holder.tv_yhq_zt.setText(zt);
		}

	}

	/** handler 用于挂载返回信息 */
	private Handler handler_aunt_info = new Handler() {
		// Created during construction, so it runs on that thread's looper and reads the map field
		// stored by loadXinXi.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String sf_yhq="";//是否优惠券使用
			String sf_ye="";//是否用余额支付
			if (msg.what == XIADANXINXI) {
				System.out.println("case2:=============>");
				String mingcheng = (String) map.get("MINGCHENG");
				System.out.println("名称：=======???===》" + mingcheng);
				
				
				// The ID is used as the order number, so "5678.0" is sent on as ddhid "5678".
				String id = map != null && map.get("ID") != null ? map.get("ID").toString() : "";
				if(id!=null) {// 订单号
					 id=id.split("[.]")[0];
				}
				System.out.println("id==???==XIADANXINXI:==》" + id);
				// YUE must be present as a Double; the int cast truncates, so 12.9 becomes "12".
				String yue= String.valueOf( (int)((Double)map.get("YUE")).doubleValue());
				System.out.println("yue====???=余额===>"+yue);
				
				sf_yhq = (String) map.get("SHIFOU_YOUHUIQUAN");//是否可以使用优惠券，接收
				System.out.println("是否优惠券==?????==>"+sf_yhq);
				sf_ye = (String) map.get("SHIFOU_YUEZHIFU");//是否可以用余额支付，接收
				System.out.println("sf_ye==========是否能用余额支付========》"+sf_ye);
				if (mingcheng != null && id!=null) {
					Intent intent = new Intent();
					intent.setClass(context, SaoMiaoZhiFuActivity.class);
					intent.putExtra("type", mingcheng);// 套餐名称
					intent.putExtra("ddhid", id);// 获得下单信息时下的订单号
					intent.putExtra("yue", yue);//余额
					
					//平台使用费
					intent.putExtra("pingtaifuwufei", "pingtaifuwufei3");
					
					// A flag adds its marker extra only when it is 是 or 否; any other value adds
					// neither key.
					if("是".equals(sf_ye)) {
						System.out.println("可以用余额支付===========》");
						intent.putExtra("shifouyuezhifu_yes", "shifouyuezhifu_yes");
					}else if("否".equals(sf_ye)) {
						System.out.println("不可以用余额支付===========》");
						intent.putExtra("shifouyuezhifu_no", "shifouyuezhifu_no");
					}
					
					//------------是否优惠券支付--------------
					if("是".equals(sf_yhq)) {
						System.out.println("可以用优惠券支付======???=====》");
						intent.putExtra("shifouyhqzhifu_yes",sf_yhq );	
					}
					else if("否".equals(sf_yhq)) {
						System.out.println("不可以用优惠券支付======???=====》");
						intent.putExtra("shifouyhqzhifu_no",sf_yhq );	
					}
					
					// Runs only when both the name and the order number are non-null.
					context.startActivity(intent);
				}
			}
		}

	};

	/** 获取下单信息 */
	private void loadXinXi() {

		// The network call cannot run on the main thread. context must implement
		// HttpResponseListener, or the cast throws a ClassCastException.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"https://www.homeservice.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
									mkSearchEmployerQueryStringMap(XIADANXINXI),
									(HttpResponseListener) context)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol===loadXinXi===>"
							+ respProtocol.toString());
					// If the status is not 1 or no data comes back, no message is sent and the tap
					// has no visible effect.
					if (respProtocol.getStatus() == 1) {
						System.out.println("status==1========成功===》");

						if (respProtocol.getDataResult().getDataInfo() != null
								&& !respProtocol.getDataResult().getDataInfo().isEmpty()) {

							// Stored before sendEmptyMessage, so the handler finds the row already
							// in place.
							map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
							System.out.println("map======??=====>"
									+ map.toString());
							handler_aunt_info.sendEmptyMessage(XIADANXINXI);
						}
					}
				} catch (IOException e) {
					// Only IOException is caught; the toast is posted through handler so it shows
					// on the adapter's thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(context);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 下单信息请求参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int tag) {
		// The name and a zero amount are fixed values. The user id is added only when the session
		// holds a non-empty one.
		Map map = new HashMap();
		if (tag == XIADANXINXI) {
			System.out.println("＝＝传参＝获取下单信息====>");
			map.put("mingcheng","平台使用费" );//名称，写死
			System.out.println("传参===mingcheng====写死传平台使用费==>");
			map.put("zhifujine", 0);
			System.out.println("传参===面值==默认传0=>");
			String xiadanlaiyuan;
		
			xiadanlaiyuan = "安心家园安卓";

			map.put("xiadanlaiyuan", xiadanlaiyuan);

			if (!Util.isEmpty(session.getUserCustomer().getId())) {
				map.put("yonghu_id", session.getUserCustomer().getId());// 用户ID
				System.out.println("传参===用户id====>"+ session.getUserCustomer().getId());

			}
		}
		return mkQueryStringMap(map);
	}

	// 网络请求参数
	private Map<String, String> mkQueryStringMap(Map<String, Object> paramMap) {
		// Version, sign, token and api key are fixed. The client id is the device id, each request
		// gets a random UUID, and the time is in milliseconds since the epoch.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deivceId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(deivceId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// If JSON encoding fails, the error is logged and the request goes out with null data.
		if (paramMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(paramMap);
			} catch (IOException e) {
				Log.e("homeapp", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/** 清除 数据 */
	public void clear(List<Map<String, Object>> app_list) {
		// Takes the passed list and empties it in place, so the caller's list ends up empty too.
		order_rList = app_list;
		this.order_rList.clear();
		notifyDataSetChanged();
	}

	/** 添加 数据 */
	public void add(List<Map<String, Object>> order_rList) {
		// With no list yet, the passed list is taken as it is; otherwise rows are appended to the
		// current list, which may be the caller's own list.
		if (this.order_rList == null) {
			this.order_rList = order_rList;
		} else {
			this.order_rList.addAll(order_rList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/** 判断是否有数据 */
	public boolean hasData() {
		// Returns true even for an empty list; only a null list counts as having no data.
		return order_rList != null;
	}

}
