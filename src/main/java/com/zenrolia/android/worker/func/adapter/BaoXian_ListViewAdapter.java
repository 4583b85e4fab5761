/*
 * Shows insurance products in a list and lets the user either open a product's description page or
 * place an order for it. getView inflates or reuses a row, and updateViewHolder fills it and wires
 * two click handlers. The info icon starts BaoXianShuoMing_Activity with the item's link and name.
 * The buy button stores the item's name and whole-number amount in fields and calls loadXinXi,
 * which builds the request on the calling thread, posts it from a new thread, and hands the
 * outcome to handler_aunt_info through the fields map and message. On success the handler starts
 * SaoMiaoZhiFuActivity with the order data; on failure it shows a one-button dialog.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.BaoXianShuoMing_Activity;
import com.zenrolia.android.worker.func.activity.BaoXian_Activity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 保险列表的 Adapter，把数据和布局连接起来
 */
public class BaoXian_ListViewAdapter extends BaseAdapter {
	/**
	 * The activity used to inflate rows, start the next screens and own the failure dialog.
	 */
	private BaoXian_Activity mActivity;
	/**
	 * Backing rows; may be null, which the count and item methods treat as an empty list.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;
	private Dialog mendian_Dialog;
	private TextView queding;
	/**
	 * First entry of the order response's data, written by the worker thread before XIADANXINXI is
	 * sent and then read by the handler.
	 */
	private Map<String, Object> map;
	/**
	 * Serves both as the parameter-set selector for mkSearchEmployerQueryStringMap and as the
	 * handler's success message code.
	 */
	private final int XIADANXINXI = 0x001;// 获取下单信息
	private final int SHOWTOAST = 0x002;// 显示下单失败对话框
	/**
	 * Server message from a failed order; the handler only logs it.
	 */
	private String message;
	/**
	 * Name and amount of the last product whose buy button was tapped; the click handler sets them
	 * just before loadXinXi, which reads them through mkSearchEmployerQueryStringMap.
	 */
	private String mingcheng;
	private String zhifujine;
	/**
	 * Passed through unchanged to the payment screen as an extra.
	 */
	private String baoxianactivity;

	public BaoXian_ListViewAdapter(BaoXian_Activity activity,
			List<Map<String, Object>> app_list, String baoxianactivity) {
		this.app_list = app_list;
		this.mActivity = activity;
		this.baoxianactivity = baoxianactivity;
	}

	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int i) {
		return app_list == null ? null : app_list.get(i);

	}

	@Override
	public long getItemId(int position) {
		// The id comes from the row map's hashCode, so rows with equal contents share an id; it is
		// 0 when the list is null or empty.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position)
				.hashCode();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		My_ChuZhiCa_Holder my_ChuZhiCa_Holder = null;
		// A null view means nothing to recycle, so the row is inflated and its child views are
		// cached in a holder stored as the tag; recycled rows skip findViewById.
		if (view == null) {
			view = LayoutInflater.from(mActivity).inflate(
					R.layout.baoxian_item, null);
			my_ChuZhiCa_Holder = new My_ChuZhiCa_Holder();
			my_ChuZhiCa_Holder.bx_name = (TextView) view
					.findViewById(R.id.bx_name);
			my_ChuZhiCa_Holder.bx_fei = (TextView) view
					.findViewById(R.id.bx_fei);
			my_ChuZhiCa_Holder.img_bxsm = (ImageView) view
					.findViewById(R.id.img_bxsm);
			my_ChuZhiCa_Holder.btn_bxgm = (Button) view
					.findViewById(R.id.btn_bxgm);
			my_ChuZhiCa_Holder.cp_type = (TextView) view
					.findViewById(R.id.cp_type);
			my_ChuZhiCa_Holder.bx_age = (TextView) view
					.findViewById(R.id.bx_age);
			view.setTag(my_ChuZhiCa_Holder);
		} else {
			my_ChuZhiCa_Holder = (My_ChuZhiCa_Holder) view.getTag();
		}
		final Map<String, Object> data = (Map<String, Object>) getItem(i);
		updateViewHolder(my_ChuZhiCa_Holder, data);
		return view;
	}

	private void updateViewHolder(My_ChuZhiCa_Holder my_ChuZhiCa_Holder,
			final Map<String, Object> data) {
		String name = (String) data.get("MINGCHENG");// 名称
		my_ChuZhiCa_Holder.bx_name.setText(name);
		Double dou_money = (Double) data.get("ZHIFUJINE");
		// The amount arrives as a Double; adding 0 and casting truncates toward zero, so 199.9
		// displays as 199.
		int iint = (int) (dou_money + 0);
		final String jine = String.valueOf(iint);
		my_ChuZhiCa_Holder.bx_fei.setText(jine);// 费用
		String yijiMingcheng = (String) data.get("YIJIMINGCHENG");// 一级名称
		// Category and start-date text are set only when present; otherwise the view keeps
		// whatever text it already had.
		if (yijiMingcheng != null) {
			my_ChuZhiCa_Holder.cp_type.setText(yijiMingcheng);
		}
		String fanquanriqi = (String) data.get("FANQUAN");
		if (fanquanriqi != null) {
			my_ChuZhiCa_Holder.bx_age.setText(fanquanriqi);
		}

		// Listeners are reattached on every bind so that each closure captures this row's data
		// rather than that of an earlier row that used the same view.
		my_ChuZhiCa_Holder.img_bxsm
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						System.out.println("点击了说明==========》");
						String shuomingLianjie = (String) data
								.get("LIANJIEDIZHI");
						System.out
								.println("获取说明连接地址======》" + shuomingLianjie);
						String name = (String) data.get("MINGCHENG");
						System.out.println("名称======》" + name);
						Intent intent = new Intent(mActivity,
								BaoXianShuoMing_Activity.class);
						intent.putExtra("sm_lianjie", shuomingLianjie);
						intent.putExtra("name", name);
						mActivity.startActivity(intent);
					}
				});

		my_ChuZhiCa_Holder.btn_bxgm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						System.out.println("点击了立即购买=========》");
						// Kept in fields rather than passed along, because
						// mkSearchEmployerQueryStringMap reads them when loadXinXi builds the
						// request.
						mingcheng = (String) data.get("MINGCHENG");
						System.out.println("mingcheng===点击了立即购买====>"
								+ mingcheng);
						Double dou_money = (Double) data.get("ZHIFUJINE");
						int iint = (int) (dou_money + 0);
						zhifujine = String.valueOf(iint);// 取整
						System.out.println("zhifujine====点击了立即购买===>"
								+ zhifujine);
						// String.valueOf of an int always returns text, so only a missing name
						// skips the request.
						if (mingcheng != null && zhifujine != null) {
							loadXinXi();
						}
					}
				});
	}

	private void loadXinXi() {
		final Map<String, String> params;
		// Parameters are built before the worker starts; if that fails, the dialog is shown and no
		// request is sent.
		try {
			params = mkSearchEmployerQueryStringMap(XIADANXINXI);
		} catch (Exception e) {
			Log.e("demoapp", "request appointment service error!", e);
			ShowAlertDialog();
			return;
		}
		// The network call runs on a separate thread, and results go back through
		// handler_aunt_info so that the activity and dialog are touched on the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String url_quick_login = "https://www.demoapp.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan";
					// 提交下单请求
					RespProtocol respProtocol = JsonLoader.postJsonLoader(url_quick_login,
							params, mActivity)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol===loadXinXi===>"
							+ respProtocol.toString());
					// Status 1 means success, and only the first entry of the returned data list
					// is kept; when data info is null, no message is sent and nothing changes on
					// screen.
					if (respProtocol.getStatus() == 1) {// 返回数据，正确情况
						System.out.println("status==1========成功===》");
						// 获取下单信息
						if (respProtocol.getDataResult().getDataInfo() != null) {
							map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo()
									.get(0);
							System.out.println("map======??=====>"
									+ map.toString());
							handler_aunt_info.sendEmptyMessage(XIADANXINXI);
						}
					} else {// 返回数据，失败情况
						System.out.println("下单操作==========不为1的情况都是下单失败====》");
						// Any status other than 1 is treated as a failed order.
						message = respProtocol.getMessage();
						handler_aunt_info.sendEmptyMessage(SHOWTOAST);
					}
				} catch (Exception e) {
					// Any exception, such as a network or parse error, ends in the same dialog as
					// a failed status.
					Log.e("demoapp", "request appointment service error!", e);
					handler_aunt_info.sendEmptyMessage(SHOWTOAST);
				}
			}
		}).start();
	}

	/**
	 * Created with no looper argument, so it handles messages on the looper of the thread that
	 * constructs the adapter.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case XIADANXINXI:
				// 开启扫一扫界面下单，传递订单id
				String mingcheng = (String) map.get("MINGCHENG");
				System.out.println("名称：======case XIADANXINXI:====》"
						+ mingcheng);
				String id = "";// 空串

				// 下单信息
				if (map != null && map.get("ID") != null) {
					id = map.get("ID").toString();
				}
				// Drops any decimal part of the id, so an id read as "1024.0" becomes "1024".
				if (id != null) {
					String toiLet[] = id.split("[.]");
					id = toiLet[0];
				}
				System.out.println("id===case XIADANXINXI:===》" + id);
				Double dou_money = (Double) map.get("JINE");
				// JINE and YUE are truncated in the same way as the list amount, so 50.8 becomes
				// 50.
				int iint = (int) (dou_money + 0);
				String jine = String.valueOf(iint);// 取整
				 System.out.println("金额===case XIADANXINXI:===》" + jine);
				Double dou_yue = (Double) map.get("YUE");
				int iint_yue = (int) (dou_yue + 0);
				String yue = String.valueOf(iint_yue);// 取整
				System.out.println("yue=====余额===>" + yue);
				String shifouyouhuiquan = (String) map.get("SHIFOU_YOUHUIQUAN");
				System.out.println("是否优惠券==??==>" + shifouyouhuiquan);
				if (mingcheng != null && id != null && jine != null) {

					Intent intent = new Intent(mActivity,
							SaoMiaoZhiFuActivity.class);
					intent.putExtra("type", mingcheng);// 类型
					intent.putExtra("ddhid", id);// 订单号
					intent.putExtra("bx_jine", jine);
					intent.putExtra("yue", yue);
					intent.putExtra("baoxianactivity", baoxianactivity);
					// Only the exact values 是 and 否 add a coupon extra, each under its own key;
					// any other value adds neither.
					if ("是".equals(shifouyouhuiquan)) {// 如果可以用优惠券？是，
						System.out.println("可以用优惠券支付===========》");
						intent.putExtra("shifouyhqzhifu_yes", shifouyouhuiquan);
					} else if ("否".equals(shifouyouhuiquan)) {
						System.out.println("不可以用优惠券支付===========》");
						intent.putExtra("shifouyhqzhifu_no", shifouyouhuiquan);
					}
					mActivity.startActivity(intent);
				}
				break;

			case SHOWTOAST:
				System.out.println("case:SHOWTOASTTOAST======>" + message);
				// The dialog uses a fixed layout and does not show the server message.
				ShowAlertDialog();
				break;
			}
		}
	};

	/*
	 * 下单请求参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int order_info) {
		// Only the XIADANXINXI code fills the map; any other code yields a request whose data is
		// an empty JSON object.
		Map<String, Object> params = new HashMap<String, Object>();
		if (order_info == XIADANXINXI) {
			System.out.println("＝＝传参＝获取下单信息====>");
			params.put("mingcheng", mingcheng);
			System.out.println("传参===名称===>" + mingcheng);
			params.put("zhifujine", zhifujine);
			System.out.println("传参===金额==zhifujine=>" + zhifujine);
			params.put("xiadanlaiyuan", "无忧保姆安卓");
			final Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			// The user id is added only when the session's customer id is not empty.
			if (!Util.isEmpty(session.getUserCustomer().getId())) {
				params.put("yonghu_id", session.getUserCustomer().getId());
				System.out.println("传参===用户id====>"
						+ session.getUserCustomer().getId());
			}
		}
		return mkQueryStringMap(params);

	}

	/**
	 * Wraps the parameters in the request envelope: fixed protocol fields, a random UUID request
	 * id, and the current time in milliseconds, with the parameters serialized to JSON as the data
	 * field.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> p) {
		final ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");// 是否使用签名
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime(new Date().getTime());
		if (p != null) {
			String dataVal = null;
			try {
				// If serialization fails, the error is logged and the data field is set to null
				// instead of aborting the request.
				dataVal = SingletonHolder.OBJECT_MAPPER.writeValueAsString(p);
			} catch (IOException e) {
				Log.e("demoapp", "query string data encode error", e);
			}
			protocol.setData(dataVal);
		}
		return protocol.toRequestMap();
	}

	private void ShowAlertDialog() {
		// The dialog is shown before setContentView is called on its window; the OK view is then
		// looked up from that layout and dismisses the dialog.
		mendian_Dialog = new AlertDialog.Builder(mActivity).create();// 创建对话框
		mendian_Dialog.show(); // 显示对话框
		Window window = mendian_Dialog.getWindow(); // 得到对话框
		mendian_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.mendianqianhetong_dialog);// 设置窗口布局
		queding = (TextView) mendian_Dialog.findViewById(R.id.mendian_ok);
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialogMethod();
			}

		});

	}// ShowAlertDialog方法结束

	private void dismissDialogMethod() {
		// Skips a dialog that was never created or is no longer showing.
		if (mendian_Dialog != null && mendian_Dialog.isShowing()) {
			mendian_Dialog.dismiss();
		}
	}

	/**
	 * Adopts the given list and then empties it, so the caller's list is cleared too.
	 */
	public void clear(List<Map<String, Object>> appInfoList) {
		this.app_list = appInfoList;
		this.app_list.clear();
		notifyDataSetChanged();
	}

	public void update(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list already held, which changes the list the caller handed in earlier;
	 * when none is held, the new list is adopted outright.
	 */
	public void add(List<Map<String, Object>> appInfoList) {
		if (this.app_list == null) {
			this.app_list = appInfoList;
		} else {
			this.app_list.addAll(appInfoList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Also true for a list that is held but empty.
	 */
	public boolean hasData() {
		return this.app_list != null;
	}
}
