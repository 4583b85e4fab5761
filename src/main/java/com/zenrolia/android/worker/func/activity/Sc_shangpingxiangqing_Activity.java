/*
 * Shows a product detail screen built from a JSON map passed in the launching intent, then loads
 * the product's picture list from a server in the background. onCreate parses the intent extra
 * into fields, fills the header image and text views, wires click handlers and starts load_tupian.
 * The loader thread builds request parameters through mkSearchEmployerQueryStringMap and
 * mkQueryStringMap. On a non-empty result it hands the list to the main thread, where
 * handler_aunt_info attaches an adapter and sizes the list view to fit its rows. Clicks close the
 * screen, open the dialer, or go to order confirmation when a user is logged in and to
 * registration otherwise.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Sc_Xq_TuPian_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Sc_shangpingxiangqing_Activity extends Activity implements HttpResponseListener, View.OnClickListener {
	/**
	 * Static reference to the running instance, set in onCreate and used as the context and click
	 * listener throughout; it equals this once onCreate has run.
	 */
	public static Sc_shangpingxiangqing_Activity sc_shangpingxiangqing_Activity = null;

	private QueryCondition queryCondition;
	private QueryResult<Map<String, Object>> result;
	private Session session;
	private List<Map<String, Object>> tp_map_list;

	private Sc_Xq_TuPian_Adapter xq_TuPian_Adapter;

	private RelativeLayout all_tab_title_back_layout;// 返回按钮
	private TextView title_text;

	
	private ImageLoader asyncImageLoader;
	/**
	 * Created in onCreate on the main thread, so every runnable posted through runInMainThread
	 * runs on the UI thread.
	 */
	private Handler handler;

	private LinearLayout sc_xq_kf;
	private LinearLayout sc_xq_ljyy;

	private ImageView sc_xq_img1;
	private TextView sc_xq_miaoshu1;
	private TextView sc_xq_miaoshu2;
	private TextView sc_xq_miaoshu3;

	private TextView sc_xq_zq_miaoshu;
	private TextView sc_xq_zq_neirong;
	private TextView sc_xq_jine;

	private ListView sc_xq_tupian_listview;

	private String id;
	private String name;
	private String img_url;
	private String img_url_liebiao;
	private String miaoshu1;
	private String miaoshu2;
	private String miaoshu3;
	private String miaoshuzq;
	private String miaoshuzq_nr;
	private String jine;
	private String sc_YouJiShuCai_Activity;
	private String phone;

	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();

	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sc_shangpingxiangqing);

		PushAgent.getInstance(this).onAppStart();
		sc_shangpingxiangqing_Activity = this;
		// Must be created before load_tupian starts, because the worker thread posts its results
		// through this handler.
		handler = new Handler();
		asyncImageLoader = ImageLoader.getInstance(this);

		// 接收传递上 的参数
		String employerJson = getIntent().getStringExtra("employer");
		System.out.println("employerJson==============>" + employerJson);
		
		sc_YouJiShuCai_Activity = getIntent().getStringExtra("sc_YouJiShuCai_Activity");
		System.out.println("sc_YouJiShuCai_Activity========??======>" + sc_YouJiShuCai_Activity);

		// Without the extra, every field stays null and the views below keep their layout
		// defaults, with "详情" as the title and the default banner image.
		if (employerJson != null) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> employer = (Map<String, Object>) SingletonHolder.OBJECT_MAPPER.readValue(
						employerJson, Map.class);

				// The parsed map yields ID as a Double, so it is cut to an int before being turned
				// into text; for example 42.0 becomes 42 and then "42", which is the value sent as
				// shangpin_id.
				Double double_id = (Double) employer.get("ID");
				System.out.println("double_id==??==>" + double_id);
				int int_id = double_id.intValue();
				System.out.println("int_id==??==>" + int_id);
				this.id = String.valueOf(int_id);
				System.out.println("id============>" + id);

				name = (String) employer.get("MINGCHENG");
				System.out.println("name============>" + name);

				img_url = (String) employer.get("TUPIAN_URL_XQ");
				System.out.println("img_url============>" + img_url);
				
				img_url_liebiao = (String) employer.get("TUPIAN_URL");
				System.out.println("img_url_liebiao============>" + img_url_liebiao);
			
				miaoshu1 = (String) employer.get("MIAOSHU_XIANGMU1");
				System.out.println("miaoshu1============>" + miaoshu1);

				miaoshu2 = (String) employer.get("MIAOSHU_NEIRONG1");
				System.out.println("miaoshu2============>" + miaoshu2);

				miaoshu3 = (String) employer.get("MIAOSHU_NEIRONG2");
				System.out.println("miaoshu3============>" + miaoshu3);

				// The amount is stored as its plain text, so 99.9 is shown as "99.9" and 12.0 as "12".
				Double double_jine = (Double) employer.get("MIANZHI");
				jine = BigDecimal.valueOf(double_jine).stripTrailingZeros().toPlainString();
				System.out.println("jine=====>" + jine);

				miaoshuzq = (String) employer.get("MIAOSHU_XIANGMU2");
				System.out.println("miaoshuzq============>" + miaoshuzq);

				miaoshuzq_nr = (String) employer.get("MIAOSHU_NEIRONG2");
				System.out.println("miaoshuzq_nr============>" + miaoshuzq_nr);
								
				phone = (String) employer.get("LIANXIFANGSHI");
				System.out.println("phone============>" + phone);
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Each view below is filled only when its field is non-null, so a missing key leaves the
		// layout's own text in place.
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// 标题
		title_text = (TextView) findViewById(R.id.title_text);
		if (name != null) {
			title_text.setText(name);
		} else {
			title_text.setText("详情");
		}

		// 图片
		sc_xq_img1 = (ImageView) findViewById(R.id.sc_xq_img1);
		// Both a null and an empty URL fall back to the bundled default banner instead of starting
		// an image load.
		if (img_url != null && !img_url.equals("")) {
			sc_xq_img1.setTag(img_url);
			asyncImageLoader.addTask(img_url, sc_xq_img1);
		} else {
			sc_xq_img1.setImageResource(R.drawable.morenbanner);
		}

		// 描述1
		sc_xq_miaoshu1 = (TextView) findViewById(R.id.sc_xq_miaoshu1);
		if (miaoshu1 != null) {
			sc_xq_miaoshu1.setText(miaoshu1);
		}

		// 描述2
		sc_xq_miaoshu2 = (TextView) findViewById(R.id.sc_xq_miaoshu2);
		if (miaoshu2 != null) {
			sc_xq_miaoshu2.setText(miaoshu2);
		}

		// 描述3
		sc_xq_miaoshu3 = (TextView) findViewById(R.id.sc_xq_miaoshu3);
		if (miaoshu3 != null) {
			sc_xq_miaoshu3.setText(miaoshu3);
		}

		// 金额
		sc_xq_jine = (TextView) findViewById(R.id.sc_xq_jine);
		if (jine != null) {
			sc_xq_jine.setText(jine);
		}

		// 详情描述
		sc_xq_zq_miaoshu = (TextView) findViewById(R.id.sc_xq_zq_miaoshu);
		if (miaoshuzq != null) {
			sc_xq_zq_miaoshu.setText(miaoshuzq);
		}

		// 详情内容
		sc_xq_zq_neirong = (TextView) findViewById(R.id.sc_xq_zq_neirong);
		if (miaoshuzq_nr != null) {
			sc_xq_zq_neirong.setText(miaoshuzq_nr);
		}

		sc_xq_tupian_listview = (ListView) findViewById(R.id.sc_img_listview);

		sc_xq_kf = (LinearLayout) findViewById(R.id.sc_xq_kf);
		sc_xq_ljyy = (LinearLayout) findViewById(R.id.sc_xq_ljyy);

		

		sc_xq_kf.setOnClickListener(sc_shangpingxiangqing_Activity);
		sc_xq_ljyy.setOnClickListener(sc_shangpingxiangqing_Activity);

		all_tab_title_back_layout.setOnClickListener(this);

		// Runs last so that id is already parsed when the request parameters are built.
		load_tupian();

	}

	// 获取图片
	private synchronized void load_tupian() {
		// 开启线程，获取网络数据
		new Thread(new Runnable() {

			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("http://www.homecare-service.example/wcfyonghu/appdatacustomer.svc/i_g_shangpinxiangqing",
									mkSearchEmployerQueryStringMap(1),
									sc_shangpingxiangqing_Activity)
							.transform1(QueryResultTransformer.getInstance());
					// A null result or an empty data list only logs a message, so the picture list
					// simply stays empty.
					if (result != null && !result.getDataInfo().isEmpty()) {
						// 获取成功 ，handler 通知ui进行更新
						runInMainThread(new Runnable() {
							public void run() {
								System.out.println("获取图片成功===========》");
								// Assigned on the main thread before the message is sent, so
								// handleMessage sees the new list when it runs later on the same
								// thread.
								tp_map_list = result.getDataInfo();

								System.out.println("tp_map_list=======>"
										+ tp_map_list);
								handler_aunt_info
										.sendEmptyMessage(TUPIAN);
							}
						});
					} else {
						runInMainThread(new Runnable() {
							public void run() {

								System.out.println("获取图片失败=========》");
								
							}
						});

					}
				} catch (IOException e) {
					// On a network failure the user sees the shared error toast, and any open
					// progress dialog is closed.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(sc_shangpingxiangqing_Activity);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Message code that handler_aunt_info checks to know a picture list is ready.
	 */
	final private int TUPIAN = 1;

//  向服务器传参
	private Map<String, String> mkSearchEmployerQueryStringMap(int case_id) {
		final Map<String, Object> query = new HashMap<String, Object>();
		// Only case 1 adds a parameter; any other value sends an empty data map.
		if (case_id == 1) {
			query.put("shangpin_id", id);
			System.out.println("传参=========获取图片==shangpin_id====》" + id);
			
		} 
	
		return mkQueryStringMap(query);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// Wraps the data in a request envelope with fixed protocol fields plus a new UUID request
		// id and the current time in milliseconds, so each call gets a distinct id.
		final ReqProtocol reqProtcol = new ReqProtocol();
		reqProtcol.setVersion("0.1");
		reqProtcol.setSign("sign");
		reqProtcol.setDataType("json");
		reqProtcol.setToken("2");
		reqProtcol.setClientId("00000000");
		reqProtcol.setApiKey("apiKey");

		reqProtcol.setReqId(UUID.randomUUID().toString());
		reqProtcol.setReqTime(new Date().getTime());

		if (data != null) {
			String dataStr = null;
			// If serialisation fails, the error is logged and the envelope's data is set to null
			// instead of aborting the request.
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtcol.setData(dataStr);
		}
		return reqProtcol.toRequestMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng统计
		MobclickAgent.onPause(this);
	}

	/**
	 * Builds a centred long toast whose view is a plain TextView in the dark background colour,
	 * and closes the progress dialog; it is posted to the main thread, so it can be called from a
	 * worker thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(sc_shangpingxiangqing_Activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(sc_shangpingxiangqing_Activity.getResources()
						.getColor(R.color.app_dark_background));// 字体颜色
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	/**
	 * Created when the activity object is constructed, which happens on the main thread, so its
	 * messages are handled on the UI thread.
	 */
	private Handler handler_aunt_info = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == TUPIAN) {
				System.out.println("case:ZIXUN======获取图片===>");
				// Guards against a null or empty list, so no adapter is set when the server
				// returned nothing.
				if (tp_map_list != null && tp_map_list.size() > 0) {

					System.out.println("不为空=======获取图片=======》");

					xq_TuPian_Adapter = new Sc_Xq_TuPian_Adapter(sc_shangpingxiangqing_Activity,
							tp_map_list);
					sc_xq_tupian_listview.setAdapter(xq_TuPian_Adapter);

					setListViewHeightBasedOnChildren(sc_xq_tupian_listview);

				}
			}
		}
	};
	/**
	 * Makes the list view tall enough to show every row at once, so it never needs to scroll on
	 * its own. It measures each row from the adapter and adds one divider height per row plus 5
	 * pixels; for example 3 rows of 100 px with 2 px dividers give 300 + 6 + 5 = 311.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listViewItem = listAdapter.getView(i, null, listView);
			// Zero is an unspecified measure spec, so each row reports the height it wants with no
			// limit from a parent.
			listViewItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listViewItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount()));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = params.height + 5;
		listView.setLayoutParams(params);
	}

	/**
	 * Status callbacks from the loader are ignored on this screen.
	 */
	@Override
	public void onStatus(int code, String msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			this.sc_shangpingxiangqing_Activity.finish();
			break;
			
		case R.id.sc_xq_kf:
			if(phone!=null){
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
				startActivity(intent);
			}else{
				Toast.makeText(this.sc_shangpingxiangqing_Activity, "暂无客服电话", Toast.LENGTH_SHORT).show();
				
			}
			break;

		case R.id.sc_xq_ljyy:
			// 判断是否登录

			session = Baomu51ApplicationCustomer.getInstance().getSession();
			// The user counts as logged in only when the session, its customer, and the customer
			// id are all non-null.
			if (session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null) {

				Intent intent = new Intent(this.sc_shangpingxiangqing_Activity,
						Sc_QueRenOrder_Activity.class);
				intent.putExtra("name", name);
				// The order screen gets the list image URL, not the detail image, along with the
				// name, the amount text, and the source extra passed on unchanged from this
				// screen's intent.
				intent.putExtra("img_url", img_url_liebiao);
				intent.putExtra("jine", jine);
				intent.putExtra("sc_YouJiShuCai_Activity", sc_YouJiShuCai_Activity);
				startActivity(intent);
			} else {
				Intent intent = new Intent(
						this.sc_shangpingxiangqing_Activity, RegActivity.class);
				startActivity(intent);
			}
			break;

		}

	}
}
