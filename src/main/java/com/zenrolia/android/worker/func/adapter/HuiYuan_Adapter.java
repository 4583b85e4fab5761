/*
 * Shows rows built from maps and turns a tap on a row's taocan_cz button into an order request,
 * then a payment screen. The click listener copies the row's MINGCHENG and whole-number MIANZHI
 * into fields, then calls loadTaoCan if the session has a user id, or opens RegActivity if it does
 * not. loadTaoCan builds the request on the UI thread and posts it from a new thread. It stores
 * the first returned record in the map field and messages the handler. The handler reads that
 * record on the UI thread and starts ZhiFuActivity, or shows a toast on failure.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.HuiYuanActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 会员套餐列表适配器
 * 
 */
public class HuiYuan_Adapter extends BaseAdapter {

	private HuiYuanActivity huiYuanActivity;
	private List<Map<String, Object>> list;
	private ImageLoader asyncImageLoader;
	/**
	 * names and mianzhis hold the row tapped last. The click listener writes them on the UI
	 * thread, and the request builder reads them there before the worker thread starts.
	 */
	private String mianzhis = "";
	private String names;
	/**
	 * Order record from the last successful request; the worker thread in loadTaoCan writes it,
	 * and the handler reads it after message 1. It has no link to the local map in getView.
	 */
	private Map<String, Object> map;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
	 * adapter must be created on the UI thread for startActivity and the Toast to run there.
	 * Message 1 means the map field holds a new record; message 2 means the order failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				System.out.println("case1:==========获取到了套餐的ID等数据====>");

				String type = (String) map.get("MINGCHENG");
				System.out.println("套餐名称：==========》" + type);

				String time = (String) map.get("CREATED_ON");
				System.out.println("套餐时间：==========》" + time);

				String dingdanhao = "";
				String id = "";
				String jine = "";
				String jinr = "";
				if (map != null && map.get("ID") != null) {
					id = map.get("ID").toString();
				}
				if (id != null) {
					// Keeping only the text before the first dot turns a number shown as "2048.0"
					// into "2048"; an empty id stays "" because splitting "" gives one empty
					// element.
					dingdanhao = id.split("[.]")[0];
				}
				System.out.println("套餐id======》" + dingdanhao);

				if (map.get("JINE") != null) {
					jine = map.get("JINE").toString();
				}
				if (jine != null) {
					jinr = jine.split("[.]")[0];
				}
				System.out.println("套餐金额：=========》" + jinr);

				// dingdanhao and jinr are always strings here, so payment opens only when the
				// record has both MINGCHENG and CREATED_ON.
				if (type != null && time != null && dingdanhao != null
						&& jinr != null) {
					Intent intent = new Intent(huiYuanActivity,
							ZhiFuActivity.class);

					intent.putExtra("type", type);
					intent.putExtra("time", time);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("jinr", jinr);
					intent.putExtra("huiYuan_Adapter", "huiYuan_Adapter");

					huiYuanActivity.startActivity(intent);
				}
			} else if (msg.what == 2) {
				Toast.makeText(huiYuanActivity, "下单失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Read once when the adapter is built; the click check uses this reference, while
	 * mkSearchEmployerQueryStringMap asks the application for the session again.
	 */
	private Session session = Baomu51ApplicationCustomer.getInstance()
			.getSession();

	/**
	 * The list is kept by reference, so add and clear change the caller's list directly.
	 */
	public HuiYuan_Adapter(HuiYuanActivity huiYuanActivity,
			List<Map<String, Object>> list) {
		super();
		this.huiYuanActivity = huiYuanActivity;

		asyncImageLoader = ImageLoader.getInstance(huiYuanActivity);
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list == null ? 0 : this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each map's hashCode, so two rows with equal contents get the same id.
		return this.list == null ? 0 : this.list.isEmpty() ? 0
				: this.list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HuiYuan_Holder holder = null;

		// A row view is inflated only when no recycled one is offered; its holder goes into the
		// view's tag so later binds skip the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(huiYuanActivity).inflate(
					R.layout.huiyuantaocan_item, null);

			holder = new HuiYuan_Holder();
			holder.mianzhi = (TextView) convertView
					.findViewById(R.id.taocan_jine);
			holder.taocan_fanquan = (TextView) convertView
					.findViewById(R.id.taocan_yhq);
			holder.taocan_cz = (TextView) convertView
					.findViewById(R.id.taocan_cz);
			holder.img_name = (ImageView) convertView
					.findViewById(R.id.img_taocan_name);
			convertView.setTag(holder);
		} else {
			holder = (HuiYuan_Holder) convertView.getTag();
		}

		// This local map shadows the field of the same name, which holds server order data
		// instead.
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(holder, map);

		return convertView;
	}

	private void updateViewHolder(final HuiYuan_Holder holder,
			final Map<String, Object> data) {

		String id = "";
		String idss = "";
		String mianzhi = "";

		if (data != null && data.get("ID") != null) {

			id = data.get("ID").toString();
		}
		if (id != null) {
			idss = id.split("[.]")[0];
		}
		System.out.println("id====套餐id========>" + idss);

		String name = (String) data.get("MINGCHENG");
		System.out.println("套餐名称：====》" + name);
		if (data != null && data.get("MIANZHI") != null) {
			mianzhi = data.get("MIANZHI").toString();
		}

		if (mianzhi != null) {
			// Shown without decimals: a MIANZHI of 300.0 appears as "300".
			mianzhi = mianzhi.split("[.]")[0];
		}

		holder.mianzhi.setText(mianzhi);

		String fanquan = (String) data.get("FANQUAN");

		if (fanquan != null) {
			holder.taocan_fanquan.setText(fanquan);
		}
		// The default picture is set before the download is queued, so a recycled view does not
		// keep the previous row's image while loading, and it stays when TUPIAN_URL is absent.
		holder.img_name.setImageResource(R.drawable.vip_moren);

		final String vipurl = (String) data.get("TUPIAN_URL");
		System.out.println("vipurl====>" + vipurl);

		if (vipurl != null) {
			holder.img_name.setTag(vipurl);
			asyncImageLoader.addTask(vipurl, holder.img_name);
		}

		// A new listener is set on every bind so it captures this row's data even when the view
		// was recycled from another position.
		holder.taocan_cz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				names = (String) data.get("MINGCHENG");
				System.out.println("点击充值-----获取到的====名称===》" + names);
				// Reset first so a row without MIANZHI sends an empty amount rather than the
				// previous tap's.
				mianzhis = "";
				if (data != null && data.get("MIANZHI") != null) {
					mianzhis = data.get("MIANZHI").toString();
				}

				mianzhis = (mianzhis != null) ? mianzhis.split("[.]")[0] : "";
				System.out.println("点击充值-----获取到的====面值===》" + mianzhis);

				// An order needs a logged-in user id; without one the tap opens registration and
				// no request is sent.
				if (session != null && session.getUserCustomer() != null
						&& session.getUserCustomer().getId() != null) {

					loadTaoCan();

				} else {

					System.out.println("去登陆====》");
					Intent intent = new Intent(huiYuanActivity,
							RegActivity.class);
					huiYuanActivity.startActivity(intent);
				}
			}
		});

	}

	/**
	 * The query map is built here, before the thread starts, so it holds this tap's values even if
	 * another tap changes the fields during the request.
	 */
	private void loadTaoCan() {
		final Map<String, String> queryMap = mkSearchEmployerQueryStringMap();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"https://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
									queryMap,
									huiYuanActivity)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol====>"
							+ respProtocol.toString());
					switch (respProtocol.getStatus()) {

					// Only status 1 with data goes on to payment. Status 1 without data, or an
					// exception, shows a short notice; any other status ends with just a log entry.
					case 1:
						System.out.println("status==1========成功===》");
						if (respProtocol.getDataResult().getDataInfo() != null
								&& !respProtocol.getDataResult().getDataInfo().isEmpty()) {

							// Only the first record of dataInfo is used. It is stored before
							// message 1 is sent, so the handler finds it when it runs.
							map = respProtocol.getDataResult().getDataInfo()
									.get(0);
							System.out.println("map======??=====>" + map.toString());
							
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}

						break;
					}
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * mianzhis is never null, so zhifujine is always sent, possibly as ""; mingcheng is left out
	 * when the row had no MINGCHENG. This is reached only after the click check found a user id.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> params = new HashMap<String, Object>();

		if (names != null) {
			params.put("mingcheng", names);// 套餐名称：
			System.out.println("传参===名称===>" + names);
		}

		if (mianzhis != null) {

			params.put("zhifujine", mianzhis);// 支付金额：
			System.out.println("传参===面值===>" + mianzhis);
		}

		params.put("xiadanlaiyuan", "无忧保姆安卓");

		Session session = Baomu51ApplicationCustomer.getInstance().getSession();

		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			params.put("yonghu_id", session.getUserCustomer().getId());// 用户ID：
			System.out.println("传参===用户id====>"
					+ session.getUserCustomer().getId());
		}

		return mkQueryStringMap(params);
	}

	/**
	 * Wraps the parameters in a ReqProtocol with fixed header values, a fresh random request id
	 * and the current epoch-millisecond time. If serializing throws, the error is logged, data
	 * stays null, and the request map is still returned.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (params != null) {
			String data = null;
			try {

				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}

			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	public void update(List<Map<String, Object>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends into the current list in place, or adopts the argument when there is none yet.
	 */
	public void add(List<Map<String, Object>> list) {

		if (this.list == null) {
			this.list = list;
		} else {
			this.list.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and empties it, so the caller's list is cleared too.
	 */
	public void clear(List<Map<String, Object>> list) {
		this.list = list;
		this.list.clear();
		this.notifyDataSetChanged();
	}

	public void update() {
		this.notifyDataSetChanged();
	}

	/**
	 * True even for an empty list; only null counts as no data.
	 */
	public boolean hasData() {
		return this.list == null ? false : true;
	}

}
