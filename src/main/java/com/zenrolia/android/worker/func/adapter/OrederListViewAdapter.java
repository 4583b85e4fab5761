/*
 * Binds order records, each a map keyed by upper-case field names, to recycled rows of an
 * OrderActivity list, and handles the actions those rows offer. getView inflates or reuses a row
 * and calls updateViewHolder. updateViewHolder fills the text views, then styles the row and
 * attaches click targets by the status string, then adjusts field visibility by the LEIXING value,
 * which can undo what the status step set. Click handlers open payment, rating or re-order screens
 * with extras taken from the row map. Cancelling runs from a confirm dialog through a background
 * POST to qxhandler, which marks the row cancelled and refreshes the list.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.Appointment_YuYue_HuGongActivity;
import com.zenrolia.android.worker.func.activity.PingJiaActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.OrderActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OrederListViewAdapter extends BaseAdapter {


	private OrderActivity mActivity = null;
	Handler handler_aunt_info = null;
	private List<Map<String, Object>> order_rList;
	private Context context;
	private TextView back_qx,back_qd;
	private Dialog back_Dialog;
	/**
	 * Scratch values shared by all rows: updateViewHolder overwrites id, type, zongjia and state
	 * for whichever row it bound last, and the cancel click sets ddbh for the row whose button was
	 * tapped. They do not belong to any one row.
	 */
	private String ddbh,id, type, zongjia, state;
	/**
	 * Index of the row whose cancel button was tapped last; quxiaoOrder reads it. This is separate
	 * from getView's parameter of the same name, which shadows it there.
	 */
	private int position;

	public OrederListViewAdapter(OrderActivity activity,
			List<Map<String, Object>> order_rList, Handler handler_aunt_info) {
		this.order_rList = order_rList;
		this.mActivity = activity;
		this.handler_aunt_info = handler_aunt_info;
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return order_rList == null ? null : order_rList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Uses the row map's hashCode as the id, so two rows with equal maps share an id. An empty
		// or null list gives 0 without indexing.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList
				.get(arg0).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Order_Info_Holder holder = null;
		// A new row is inflated only when the list has no view to recycle. The holder caches every
		// lookup once, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.order_item, null);
			holder = new Order_Info_Holder();
			holder.order_code = (TextView) convertView
					.findViewById(R.id.code_text);
			holder.order_state = (TextView) convertView
					.findViewById(R.id.order_state);

			holder.order_time_long = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_time_long);
			holder.order_type = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_type);
			holder.order_time = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_time);
			holder.order_price = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_price);
			holder.order_app_time = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_appoint_time);
			holder.qx_order = (TextView) convertView
					.findViewById(R.id.qx_order);

			holder.order_item_xs = (TextView) convertView
					.findViewById(R.id.order_item_xs);
			holder.order_item_fwsc = (TextView) convertView
					.findViewById(R.id.order_item_fwsc);

			holder.order_item_xdsj_layout = (LinearLayout) convertView
					.findViewById(R.id.order_item_xdsj_layout);

			holder.order_item_fwsj = (TextView) convertView
					.findViewById(R.id.order_item_fwsj);

            holder.layout_fwsc = (LinearLayout) convertView
                    .findViewById(R.id.layout_fwsc);

                    holder.layout_dashang =  (LinearLayout) convertView
                    .findViewById(R.id.layout_dashang);

			holder.tv_dsje = (TextView) convertView
					.findViewById(R.id.tv_dsje);

			holder.layout_fwsj = (LinearLayout) convertView
					.findViewById(R.id.layout_fwsj);


			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous item's texts, visibilities and listeners, so
			// updateViewHolder must set each of them again for the new item.
			holder = (Order_Info_Holder) convertView.getTag();
		}
		System.out.println("position" + "=============>" + position);
		updateViewHolder(holder, (Map<String, Object>) getItem(position),position);
		return convertView;
	}

	/**
	 * Fills one row from its map in three stages. Plain fields are set first. Then exactly one
	 * status branch (待支付 split by price, 已支付 split by LEIXING, 已评价, 已取消, 已完成, 支付成功) sets buttons,
	 * colours and listeners. Last, a LEIXING branch hides or shows the time, duration and tip
	 * sections, overriding the status branch. An unknown status skips the second stage entirely.
	 */
	private void updateViewHolder(final Order_Info_Holder holder,
			final Map<String, Object> data,  final int itempos) {

		id = (String) data.get("DINGDANHAO");
		holder.order_code.setText("" + id);

		type = (String) data.get("XUYAOLEIXING");
		System.out.println("type" + "=====updateViewHolder=======???===>" + type);

		if (data != null && data.get("ZONGJIA") != null) {
			zongjia = data.get("ZONGJIA").toString();
		}
		// Keeps only the text before the first dot, e.g. ZONGJIA 128.5 gives "128.5" and then
		// "128". If ZONGJIA is absent, the field keeps the value from the previously bound row,
		// because the assignment above is skipped.
		zongjia = zongjia != null ? zongjia.split("[.]")[0] : "";
		System.out.println("zongjia" + "=======updateViewHolder=====???==>"+ zongjia);

		state = (String) data.get("DINGDANZHUANGTAI");

		if (state != null) {
			holder.order_state.setText(state);
		}

		String ty = (String) data.get("XUYAOLEIXING");
		if (ty != null) {
			holder.order_type.setText(ty);
		}



		// The cast requires ZONGJIA to be a Double or absent. Truncation to int feeds both the
		// price text and the strprice test below. For example, 0.0 gives "0" and 59.9 gives "59".
		Double dprice = (Double) data.get("ZONGJIA");
		//将double类型的值转换成String类型
		System.out.println("price" + "==ZONGJIA==double类型==>" + dprice);
		String strprice = "";
		if (dprice != null) {
			int iprice = (int)(dprice.doubleValue());
			System.out.println("iprice" + "====ZONGJIA==int类型====>" + iprice);

			strprice = String.valueOf(iprice);

			System.out.println("strprice" + "====ZONGJIA==string类型====>" + strprice);
			holder.order_price.setText(strprice);
		}else {
			holder.order_price.setText("0");
			System.out.println("else" + "======0====>");
		}
		String leixing = (String)data.get("LEIXING");
		System.out.println("leixing"+"======??===>"+leixing);
		Double dshangjine = (Double)data.get("DASHANGJINE");
		// A missing DASHANGJINE is shown as 0. strshangjine is compared with "0" later in the 发工资
		// branch.
		int ishangjin = dshangjine != null ? (int)(dshangjine.doubleValue()) : 0;
		String strshangjine = String.valueOf(ishangjin);
		holder.tv_dsje.setText(strshangjine);


		//服务状态
		if (this.state != null && this.state.equals("待支付") && !strprice.equals("0")) {
			holder.qx_order.setVisibility(View.VISIBLE);
			holder.qx_order.setText("取消订单");
			//全圆角只修改色值
			holder.qx_order.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));
			holder.qx_order.setTextColor(mActivity.getResources().getColor(
					R.color.main_title_bar_text_color2));

			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);

			holder.order_item_fwsj.setText("服务时间：");

            //待支付---取消订单
			holder.qx_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "dingdan_quxiaodingdan");
					//弹出一个请您确定是否取消订单的对话框
					//包含有确定的点击按钮

					ShowAlertDialog();
					ddbh = (String) data.get("DINGDANHAO");
					position = itempos;
				}
			});

			holder.order_state.setTextColor(mActivity.getResources()
					.getColor(R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));

			//待支付点击带支付状态传递给支付页面
			holder.order_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "dingdan_daizhifudingdan");
					// Builds the extras for ZhiFuActivity from the same row map that was captured
					// when the row was bound, not from the shared fields, so the tapped row's own
					// values are sent.
					Intent intent = new Intent(mActivity,
							ZhiFuActivity.class);
					String ddhid = (String) data.get("DINGDANHAO");
					intent.putExtra("dingdanhao", ddhid);


					String types = (String) data.get("XUYAOLEIXING");
					System.out.println("types"+"======待支付===>"+types);
					String leixing = (String)data.get("LEIXING");
					System.out.println("leixing"+"======待支付===>"+leixing);

					String fuwuChengshi = (String)data.get("FUWUCHENGSHI");
					String fuwuShiqu = (String)data.get("FUWUSHIQU");
					String fuwuJutidizhi = (String)data.get("FUWUJUTIDIZHI");

					String xiadanshijian = (String)data.get("XIADANSHIJIAN");
					// String concatenation turns any missing address part into the text "null"
					// inside xiangxidizhi.
					String xiangxidizhi = fuwuChengshi+fuwuShiqu+fuwuJutidizhi;
					System.out.println("xiangxidizhi"+"=====>"+xiangxidizhi);


					String zongjiajl = "";
					if (data == null || data.get("ZONGJIA") == null) {
						zongjiajl = "";
					} else {
						zongjiajl = data.get("ZONGJIA").toString();
					}
					//double类型
					//待支付订单的总价
					zongjiajl = zongjiajl != null ? zongjiajl.split("[.]")[0] : "";
					System.out.println("zongjias"+"=====待支付===="+"??"+zongjiajl);


					if (!zongjiajl.equals("")){
						intent.putExtra("jinr", zongjiajl);
					}else {
						intent.putExtra("jinr", "0");
					}

					intent.putExtra("type", types);

					//传地址
					intent.putExtra("xiangxidizhi",xiangxidizhi);
					//传时间
					intent.putExtra("time",xiadanshijian);

					//orderActivity待支付状态的数据
					intent.putExtra("orderlistview_weituozhifu", "orderlistview_weituozhifu");

					// XUYAOLEIXING and LEIXING are checked independently, so one intent can carry
					// the 增值服务费 flag and one LEIXING flag together.
					if ("增值服务费".equals(types)){
						//代替普通的支付界面
						//增值服务费的支付界面
						System.out.println("传给支付界面的类型是否是增值服务"+"====types"+"===》"+types);
						intent.putExtra("weituozhifu_sussess","weituozhifu_sussess");
					}

					if ("在线缴费".equals(leixing)){
						//点击跳转到在线缴费支付界面
						intent.putExtra("zaixianjiaofei","zaixianjiaofei");
					}else if ("会员套餐".equals(leixing)){
						//会员套餐的支付界面
						intent.putExtra("huiYuan_Adapter","huiYuan_Adapter");
						System.out.println("待支付状态"+"=="+"会员套餐"+"=="+"huiYuan_Adapter"+"===》");
					}else if ("客户充值".equals(leixing)){
						//客户充值
						intent.putExtra("kehuchongzhi","kehuchongzhi");
					}else if ("发工资".equals(leixing)){
						intent.putExtra("fagongzi","fagongzi");
					}

					//判断能否用优惠券
					String sf_yhq = (String)data.get("SHIFOU_YOUHUIQUAN");
					System.out.println("sf_yhq"+"=========="+"是否能用优惠券支付========"+"》"+sf_yhq);
					if ("是".equals(sf_yhq)){
						//放入intent里传到支付完成界面
						System.out.println("点击的item的是可以用优惠券支付"+"===========》");
						intent.putExtra("shifouyhqzhifu_yes",sf_yhq);
					}else if ("否".equals(sf_yhq)){
						//不能用优惠券支付的
						System.out.println("点击的item的是不可以用优惠券支付"+"===========》");
						intent.putExtra("shifouyhqzhifu_no",sf_yhq);
					}

					mActivity.startActivity(intent);

				}
			});

		}else if (this.state != null && this.state.equals("待支付") && strprice.equals("0")) {
			// Unpaid orders whose truncated price is 0, for example ZONGJIA 0.4, keep the same
			// cancel button but route payment to SaoMiaoZhiFuActivity with the balance flags
			// instead of ZhiFuActivity.
			holder.qx_order.setVisibility(View.VISIBLE);
			holder.qx_order.setText("取消订单");
			//全圆角只修改色值
			holder.qx_order.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));
			holder.qx_order.setTextColor(mActivity.getResources().getColor(
					R.color.main_title_bar_text_color2));

			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");

			holder.qx_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "dingdan_quxiaodingdan");
					//弹出一个请您确定是否取消订单的对话框
					//包含有确定的点击按钮

					ShowAlertDialog();
					ddbh = (String) data.get("DINGDANHAO");
					position = itempos;
				}

				});

			holder.order_state.setTextColor(mActivity.getResources()
					.getColor(R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));

			holder.order_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "dingdan_daizhifudingdan");
					Intent intent = new Intent(mActivity, SaoMiaoZhiFuActivity.class);
					String ddhid = (String) data.get("DINGDANHAO");

					String types = (String) data.get("XUYAOLEIXING");
					System.out.println("types"+"======待支付===>"+types);

					String yue = "";
					if (data == null || data.get("YUE") == null) {
						yue = "";
					} else {
						yue = data.get("YUE").toString();
					}
					// YUE is cut at the dot like the totals, e.g. 35.5 gives "35". Neither the
					// order number nor the balance gets a fallback, so ddhid can be null.
					String yues = yue != null ? yue.split("[.]")[0] : "";
					System.out.println("yue"+"=====点击的item的余额"+"=======???==>"+yues);

					intent.putExtra("ddhid", ddhid);
					intent.putExtra("type", types);
					intent.putExtra("yue", yues);
					intent.putExtra("order_daizhifu", "order_daizhifu");
					//判断有没有余额
					String sf_ye = (String)data.get("SHIFOU_YUEZHIFU");
					System.out.println("sf_ye"+"=========="+"是否能用余额支付========"+"》"+sf_ye);
					if ("是".equals(sf_ye)){
						//放入intent里传到支付完成界面
						System.out.println("点击的item的是可以用余额支付"+"===========》");
						intent.putExtra("shifouyuezhifu_yes","shifouyuezhifu_yes");
					}else if ("否".equals(sf_ye)){
						//不能用余额支付的
						System.out.println("点击的item的是不可以用余额支付"+"===========》");
						intent.putExtra("shifouyuezhifu_no","shifouyuezhifu_no");
					}

					//判断能否用优惠券
					String sf_yhq = (String)data.get("SHIFOU_YOUHUIQUAN");
					System.out.println("sf_yhq"+"=========="+"是否能用优惠券支付========"+"》"+sf_yhq);
					if ("是".equals(sf_yhq)){
						//放入intent里传到支付完成界面
						System.out.println("点击的item的是可以用优惠券支付"+"===========》");
						intent.putExtra("shifouyhqzhifu_yes",sf_yhq);
					}else if ("否".equals(sf_yhq)){
						//不能用优惠券支付的
						System.out.println("点击的item的是不可以用优惠券支付"+"===========》");
						intent.putExtra("shifouyhqzhifu_no",sf_yhq);
					}

					mActivity.startActivity(intent);
				}
			});

		}else if (this.state != null && this.state.equals("已支付") && "临时小时工".equals(leixing)) {
			// Paid hourly-worker orders turn the action button into a re-order shortcut. It
			// prefills Appointment_Hour_WorkerActivity with this order's address, requirements and
			// glass-cleaning choice, and no payment or analytics event is involved.
			holder.qx_order.setVisibility(View.VISIBLE);
			holder.qx_order.setText("再来一单");
			//全圆角只修改色值
			holder.qx_order.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));
			holder.qx_order.setTextColor(mActivity.getResources().getColor(
					R.color.main_title_bar_text_color2));

			holder.qx_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String fuwuChengshi = (String)data.get("FUWUCHENGSHI");

					String fuwuShiqu = (String)data.get("FUWUSHIQU");

					String fuwuJutidizhi = (String)data.get("FUWUJUTIDIZHI");

					String xiangxidizhi = fuwuChengshi+fuwuShiqu+fuwuJutidizhi;

					System.out.println("详细地址"+"=========》"+xiangxidizhi);

					String fuwuqitayaoqiu = (String)data.get("FUWUQITAYAOQIU");
					System.out.println("服务要求"+"========>"+fuwuqitayaoqiu);

					String shifoucaboli = (String)data.get("SHIFOUCABOLI");
					System.out.println("是否擦玻璃"+"=======>"+shifoucaboli);

					Intent intent = new Intent(mActivity,
							Appointment_Hour_WorkerActivity.class);
					intent.putExtra("order_xiangxidizhi", xiangxidizhi);
					intent.putExtra("city", fuwuChengshi);
					intent.putExtra("quyu", fuwuShiqu);
					intent.putExtra("xiangxidizhi", fuwuJutidizhi);
					intent.putExtra("yaoqiu", fuwuqitayaoqiu);
					intent.putExtra("caboli", shifoucaboli);
					mActivity.startActivity(intent);

				}
			});

			holder.order_state.setTextColor(mActivity.getResources().getColor(
					R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));
			holder.order_state.setClickable(false);

			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");

		}else if (this.state != null && this.state.equals("已支付") && "护工".equals(leixing)) {
			// Paid caregiver orders get the same re-order button, but they open
			// Appointment_YuYue_HuGongActivity and pass CHENGHU and BEIHULIREN instead of the
			// glass-cleaning flag.
			holder.qx_order.setVisibility(View.VISIBLE);
			holder.qx_order.setText("再来一单");
			//全圆角只修改色值
			holder.qx_order.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));
			holder.qx_order.setTextColor(mActivity.getResources().getColor(
					R.color.main_title_bar_text_color2));

			holder.qx_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String fuwuChengshi = (String)data.get("FUWUCHENGSHI");

					String fuwuShiqu = (String)data.get("FUWUSHIQU");

					String fuwuJutidizhi = (String)data.get("FUWUJUTIDIZHI");

					String xiangxidizhi = fuwuChengshi+fuwuShiqu+fuwuJutidizhi;

					System.out.println("详细地址"+"=====护工===="+"》"+xiangxidizhi);

					String fuwuqitayaoqiu = (String)data.get("FUWUQITAYAOQIU");
					System.out.println("服务要求"+"====护工===="+">"+fuwuqitayaoqiu);

					String xingbie = (String)data.get("CHENGHU");
					System.out.println("性别"+"====护工===="+">"+xingbie);

					String name = (String)data.get("BEIHULIREN");
					System.out.println("被护理人姓名"+"====护工===="+">"+name);

					Intent intent = new Intent(mActivity,
							Appointment_YuYue_HuGongActivity.class);
					intent.putExtra("order_xiangxidizhi", xiangxidizhi);
					intent.putExtra("city", fuwuChengshi);
					intent.putExtra("quyu", fuwuShiqu);
					intent.putExtra("xiangxidizhi", fuwuJutidizhi);
					intent.putExtra("yaoqiu", fuwuqitayaoqiu);
					intent.putExtra("orderxingbie", xingbie);
					intent.putExtra("beihuliren_name", name);
					mActivity.startActivity(intent);

				}
			});

			holder.order_state.setTextColor(mActivity.getResources().getColor(
					R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));
			holder.order_state.setClickable(false);

			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");

		}else if (this.state != null && this.state.equals("已支付")) {

			// Any other paid order hides the action button with GONE, so it takes no space. The
			// status text becomes non-clickable, though a listener attached by an earlier bind of
			// this view stays set.
			holder.qx_order.setVisibility(View.GONE);

			holder.order_state.setTextColor(mActivity.getResources()
					.getColor(R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));
			holder.order_state.setClickable(false);

			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");
		}else if (this.state != null && this.state.equals("已评价")) {

			// Rated orders show a disabled 已完成 button in the muted colour, and neither the status
			// nor the button reacts to taps.
			holder.order_state.setTextColor(mActivity.getResources()
					.getColor(R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));
			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");
			holder.qx_order.setVisibility(View.VISIBLE);
			holder.qx_order.setText("已完成");
			holder.qx_order.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));
			holder.qx_order.setTextColor(mActivity.getResources().getColor(
					R.color.search_item_text_look_color));

			holder.order_state.setClickable(false);
			holder.qx_order.setClickable(false);
		}else if (this.state != null && this.state.equals("已取消")) {

			// Cancelled orders use INVISIBLE rather than GONE for the button, so the row keeps its
			// layout width. The status badge switches to the muted colour and shape.
			holder.order_state.setTextColor(mActivity.getResources().getColor(
					R.color.search_item_text_look_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));

			holder.qx_order.setVisibility(View.INVISIBLE);
			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");

			holder.order_state.setClickable(false);

		} else if (this.state != null && this.state.equals("已完成")) {

			// A completed order displays 待评价 in the status view instead of the server status, and
			// that view opens PingJiaActivity. The 已完成 button beside it is made non-clickable.
			holder.qx_order.setTextColor(mActivity.getResources().getColor(
					R.color.search_item_text_look_color));

			holder.qx_order.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_1));

			holder.order_item_xs.setVisibility(View.VISIBLE);
			holder.order_item_fwsc.setVisibility(View.VISIBLE);
			holder.order_time_long.setVisibility(View.VISIBLE);
			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.order_item_fwsj.setText("服务时间：");
			holder.qx_order.setClickable(false);

			//已完成之后生成已完成按钮
			holder.qx_order.setVisibility(View.VISIBLE);
			holder.qx_order.setText("已完成");
			//已完成设置评价
			holder.order_state.setText("待评价");

			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));
			holder.order_state.setTextColor(mActivity.getResources().getColor(
					R.color.cs_color));

			holder.order_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mActivity, "dingdan_daipingjiadingdan");
					Intent intent = new Intent(mActivity, PingJiaActivity.class);
					// Writes the tapped row's number into the shared id field before passing it
					// on. The duration and total are cut at the dot, e.g. FUWUSHICHANG 4.0 gives
					// "4".
					id = (String) data.get("DINGDANHAO");
					intent.putExtra("id", id);
					String types = (String) data.get("XUYAOLEIXING");
					intent.putExtra("types", types);

					String fwsc = "";
					if (data == null || data.get("FUWUSHICHANG") == null) {
						fwsc = "";
					} else {
						fwsc = data.get("FUWUSHICHANG").toString();
					}
					fwsc = fwsc != null ? fwsc.split("[.]")[0] : "";
					System.out.println("评价"+"===服务时长"+"===》"+fwsc);
					intent.putExtra("fwsc", fwsc);

					String fwsj = (String)data.get("FUWUSHIJIAN");
					intent.putExtra("times", fwsj);


					String fwje = "";
					if (data == null || data.get("ZONGJIA") == null) {
						fwje = "";
					} else {
						fwje = data.get("ZONGJIA").toString();
					}
					fwje = fwje != null ? fwje.split("[.]")[0] : "";
					System.out.println("待支付"+"======"+"fwje"+"===="+fwje);
					intent.putExtra("fwje", fwje);

					String phonenum="";
					if (data == null || data.get("LIANXIRENSHOUJIHAO") == null) {
						phonenum = "";
					} else {
						phonenum = data.get("LIANXIRENSHOUJIHAO").toString();
					}
					intent.putExtra("shouji", phonenum);

					mActivity.startActivity(intent);
				}
			});
		}else if(this.state != null && this.state.equals("支付成功"))
		{
			// Only this status hides the service-time block and relabels the time as 支付时间. The
			// LEIXING stage below may change these views again.
			holder.order_state.setTextColor(mActivity.getResources()
					.getColor(R.color.cs_color));
			holder.order_state.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.shape_fillet_full_7));
			holder.order_state.setClickable(false);

			holder.qx_order.setVisibility(View.GONE);
			holder.order_item_xs.setVisibility(View.GONE);
			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);
			holder.order_item_xdsj_layout.setVisibility(View.GONE);
			holder.order_item_fwsj.setText("支付时间：");
		}

		// Runs after the status branch and takes precedence over it. For these three LEIXING
		// values, the time, duration and tip sections are hidden, leaving only the order-time
		// layout. A null LEIXING keeps whatever the status branch set.
		if (leixing!=null && (leixing.equals("会员套餐")||leixing.equals("增值服务费")||leixing.equals("客户充值"))){
			holder.order_item_xs.setVisibility(View.GONE);
			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);
			holder.order_item_fwsj.setText("支付时间：");
			holder.layout_fwsc.setVisibility(View.GONE);
			holder.order_item_xs.setVisibility(View.GONE);

			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);

			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.layout_dashang.setVisibility(View.GONE);
			holder.order_item_fwsj.setVisibility(View.GONE);
			holder.order_time.setVisibility(View.GONE);

		}else if (leixing == null){
		}else if (leixing.equals("在线缴费")&& state!=null && state.equals("已支付")){
			//在线缴费已支付
			holder.order_item_xs.setVisibility(View.GONE);
			// The paid 在线缴费 branch and the unpaid one below end with the same visibilities. Only
			// the label text differs, and that label is itself hidden.
			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);
			holder.order_item_fwsj.setText("支付时间：");
			holder.layout_fwsc.setVisibility(View.GONE);
			holder.order_item_xs.setVisibility(View.GONE);

			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);

			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.layout_dashang.setVisibility(View.GONE);
			holder.order_item_fwsj.setVisibility(View.GONE);
			holder.order_time.setVisibility(View.GONE);

		}else if (leixing.equals("在线缴费")&& state!=null && state.equals("待支付")){
			//在线缴费未支付
			holder.order_item_xs.setVisibility(View.GONE);
			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);
			holder.order_item_fwsj.setText("下单时间：");
			holder.layout_fwsc.setVisibility(View.GONE);
			holder.order_item_xs.setVisibility(View.GONE);

			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);

			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.layout_dashang.setVisibility(View.GONE);
			holder.order_item_fwsj.setVisibility(View.GONE);
			holder.order_time.setVisibility(View.GONE);

		}else if (leixing.equals("发工资")){

			// Both arms of the tip check below hide layout_dashang, so a 发工资 row never shows the
			// tip amount, whatever DASHANGJINE is.
			holder.order_item_xs.setVisibility(View.GONE);
			holder.layout_fwsc.setVisibility(View.GONE);
			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);
			holder.order_item_fwsj.setVisibility(View.GONE);
			holder.order_time.setVisibility(View.GONE);

			if (!strshangjine.equals("0")){
				holder.layout_dashang.setVisibility(View.GONE);
			}else {
				holder.layout_dashang.setVisibility(View.GONE);
			}
		}else if (leixing.equals("在线缴费")){
			// Reached only by 在线缴费 rows whose status is neither 已支付 nor 待支付. These get the same
			// reduced layout as the two branches above.
			holder.order_item_xs.setVisibility(View.GONE);
			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);
			holder.order_item_fwsj.setText("下单时间：");
			holder.layout_fwsc.setVisibility(View.GONE);
			holder.order_item_xs.setVisibility(View.GONE);

			holder.order_item_fwsc.setVisibility(View.GONE);
			holder.order_time_long.setVisibility(View.GONE);

			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			holder.layout_dashang.setVisibility(View.GONE);
			holder.order_item_fwsj.setVisibility(View.GONE);
			holder.order_time.setVisibility(View.GONE);

		} else if (leixing.equals("临时小时工")||leixing.equals("护工")){

			// Service orders show service time, duration and order time again. They also hide the
			// tip layout, since a recycled view may have had any of these in another state.
			holder.order_item_fwsj.setVisibility(View.VISIBLE);
			holder.order_time.setVisibility(View.VISIBLE);
			holder.layout_fwsc.setVisibility(View.VISIBLE);
			holder.layout_dashang.setVisibility(View.GONE);

			holder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
		}

		// The duration unit follows XUYAOLEIXING: 护工 counts days and everything else counts hours,
		// e.g. 8.0 shows "8小时". A missing value leaves the recycled view's old text.
		Double servicetime = (Double) data.get("FUWUSHICHANG");
		if (servicetime != null) {
			int itime = (int)(servicetime.doubleValue());
			if (ty != null && ty.equals("护工") ) {
				holder.order_time_long.setText(itime + "天");
			} else {
				holder.order_time_long.setText(itime + "小时");
			}
		}

		// The service time and order time are only set when present, so a missing value leaves
		// text from the item this view last showed.
		String time = (String) data.get("FUWUSHIJIAN");
		if (time != null) {
			holder.order_time.setText(time);
		}

		String apptime = (String) data.get("XIADANSHIJIAN");
		if (apptime != null) {
			holder.order_app_time.setText(apptime);
		}
	}
	/**
	 * The dialog is shown first so its window exists. Then its content is replaced by the custom
	 * layout and both buttons are looked up in it. A tap outside the dialog closes it without
	 * cancelling the order.
	 */
	private void ShowAlertDialog() {
		back_Dialog = new AlertDialog.Builder(mActivity).create();
		back_Dialog.show();
		Window wd = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		wd.setContentView(R.layout.quxiaooreder_dialog);

		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();

			}
		});

		// Confirm closes the dialog before sending. quxiaoOrder uses the ddbh and position values
		// stored by the cancel click.
		back_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				quxiaoOrder();
			}
		});

	}

	/**
	 * Copies position into pos and builds the query on the calling thread, before the background
	 * thread starts. A later cancel click that overwrites the shared fields therefore cannot
	 * change this request.
	 */
	public void quxiaoOrder() {
		final int pos = position;
		final Map<String, String> queryMap = mkSearchEmployerQueryStringMap();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					int status = JsonLoader
							.postJsonLoader(
									"http://service.example/wcfyonghu/appdatacustomer.svc/i_p_xiaoshigongquxiao",
									queryMap,
									mActivity)
							.transform(RespTransformer.getInstance())
							.getStatus();
					// Only status 1 updates the list; any other status leaves the row unchanged
					// and nothing is reported. The row index travels as arg1 because the handler
					// runs on a different thread from this one.
					switch (status) {
					case 1:
						qxhandler.sendMessage(qxhandler.obtainMessage(0, pos, 0));
						break;

					default:
						break;
					}
				} catch (Exception e) {
					Log.e("51baomu",
							"request appointment service error!", e);
				}
			}
		}).start();

	}

	/**
	 * The cancel request carries a single field, id, set to the order number stored in ddbh by the
	 * last cancel click.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {

		Map<String, Object> payload = new HashMap<String, Object>();

		payload.put("id", ddbh);

		return mkQueryStringMap(payload);
	}

	/**
	 * Wraps a payload in the request envelope. The version, sign, token and key are fixed. Each
	 * call gets a new random request id and the current time in milliseconds, and the client id
	 * comes from the phone's device id.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> payload) {
		ReqProtocol reqp = new ReqProtocol();
		reqp.setVersion("1.0");
		reqp.setSign("1");
		reqp.setDataType("json");
		reqp.setToken("2");
		reqp.setClientId(((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		reqp.setApiKey("1");
		reqp.setReqId(UUID.randomUUID().toString());
		reqp.setReqTime((new Date()).getTime());

		// The payload is serialized to a JSON string and stored as the data field. If
		// serialization fails, the error is logged and data is set to null, so the request is
		// still built.
		if (payload != null) {
			String cla = null;
			try {
				cla = SingletonHolder.OBJECT_MAPPER.writeValueAsString(payload);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqp.setData(cla);
		}

		Map<String, String> qm = reqp.toRequestMap();

		return qm;
	}

	/**
	 * Checks that the dialog exists and is showing, so repeated or early calls do nothing.
	 */
	private void dismissDialogMethod() {
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}

	/**
	 * Replaces the list reference without copying it, so later changes to the caller's list show
	 * up here after the next refresh.
	 */
	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/**
	 * Adopts the caller's list and then empties it, so the caller's own list ends up empty too.
	 * Passing null throws.
	 */
	public void clear(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.order_rList.clear();
		notifyDataSetChanged();
	}

	/**
	 * The first call adopts the given list itself, and later calls append to it. After that,
	 * appending therefore also grows the caller's original list.
	 */
	public void add(List<Map<String, Object>> order_rList) {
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

	/**
	 * True for any non-null list, including an empty one.
	 */
	public boolean hasData() {
		return order_rList == null ? false : true;
	}
	
    // Marks the cancelled order in the list once the server confirmed it
    Handler qxhandler=new Handler(){
    	@Override
    	public void dispatchMessage(Message msg) {
    		// arg1 is the row index captured when the request started. Changing the row map in
    		// place means the next bind shows the 已取消 styling. The handler is bound to the looper
    		// of the thread that constructed the adapter.
    		order_rList.get(msg.arg1).put("DINGDANZHUANGTAI", "已取消");
    		notifyDataSetChanged();
    	}
    };
}
