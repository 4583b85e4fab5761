/*
 * Screen for adding an address: the user picks a city and then a region from list dialogs, types a
 * detailed address and saves it to the server. onCreate builds the views and seeds list_small_ares
 * with the regions of the first city in InnerData.CITY_LIST. Picking a city replaces that list and
 * presets the region text, and the region dialog then offers the replaced list. Saving checks the
 * three fields, then postDiZhi sends a request built by mkSearchEmployerQueryStringMap and
 * mkQueryStringMap on a background thread. It posts UI updates back through handler and finishes
 * the screen on status 1; errors appear inline through toastError.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 添加地址
 * 
 */
public class TianJiaDiZhi_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	private ProgressBar yy_progressBars;
	private Handler handler;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout;
	private EditText ed_xiangxidizhi;
	private TextView tv_city;
	private RelativeLayout tianjiacity_layout;
	private TextView tv_quyu;
	private RelativeLayout tianjiaquyu_layout;
	private Button btn_baocuidizhi;
	private TextView toast_error;
	private Session session;
	/**
	 * Holds this activity so anonymous listeners and runnables can pass it as a Context or call
	 * finish on it.
	 */
	private TianJiaDiZhi_Activity tianJiaDiZhi_Activity;
	private TextView yy_z;
	/**
	 * CITY and ARE are the selector values that onClick passes to Dialog_City_and_Shop.
	 */
	private final int CITY = 1;
	private final int ARE = 2;
	/**
	 * Regions of the currently chosen city. inintCityData and a city selection replace the whole
	 * list, and the region dialog and its click handler read it.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianjiadizhi);
		tianJiaDiZhi_Activity = this;

		// Created on the main thread, so runnables posted to it from the worker thread in
		// postDiZhi run on the UI thread.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initUi();
		inintCityData();
	}

	/**
	 * 初始化城市对应地区数据
	 */
	private void inintCityData() {
		// The first city's code is the default key into CITY_REGION_MAP, so the region dialog
		// works before any city is chosen; tv_city is not filled here, so saving still needs an
		// explicit city choice.
		String currentCityCode = InnerData.CITY_LIST.get(0).getCode();
		System.out.println("初始化=====currentCityCode===》" + currentCityCode);
		list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
	}

	/**
	 * 初始化Ui
	 */
	private void initUi() {
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.tianjiadizhi));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);

		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tianJiaDiZhi_Activity.finish();
			}
		});

		toast_error = (TextView) findViewById(R.id.toast_error);
		yy_progressBars = (ProgressBar) this
				.findViewById(R.id.yy_progressBars);
		yy_z = (TextView) this.findViewById(R.id.yy_z);

		tianjiacity_layout = (RelativeLayout) findViewById(R.id.tianjiacity_layout);// 添加城市
		tianjiacity_layout.setOnClickListener(this);

		tianjiaquyu_layout = (RelativeLayout) findViewById(R.id.tianjiaquyu_layout);// 添加区域
		tianjiaquyu_layout.setOnClickListener(this);

		ed_xiangxidizhi = (EditText) findViewById(R.id.ed_xiangxidizhi);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_quyu = (TextView) findViewById(R.id.tv_quyu);

		btn_baocuidizhi = (Button) findViewById(R.id.btn_baocuidizhi);
		btn_baocuidizhi.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_baocuidizhi:// 保存地址
			// Checks run in the order city, region, detailed address and report only the first
			// empty one; only the detailed address is trimmed before the check.
			if (!Util.isEmpty(tv_city.getText().toString())) {
				if (!Util.isEmpty(tv_quyu.getText().toString())) {
					if (!Util
							.isEmpty(ed_xiangxidizhi.getText().toString()
									.trim())) {// 判断详细地址
						postDiZhi();

					} else {
						System.out.println("请输入详细的小区地址");
						toastError("请输入详细的小区地址");

						// Only this branch resets the progress indicator and the button text.
						yy_progressBars.setVisibility(View.GONE);
						yy_z.setVisibility(View.GONE);
						btn_baocuidizhi.setText("保存地址");
					}
				} else {
					System.out.println("请选择区域");
					toastError("请选择区域");
				}
			} else {
				System.out.println("请选择城市");
				toastError("请选择城市");
			}
			break;
		case R.id.tianjiacity_layout:// 添加城市
		{
			System.out.println("点击了添加城市======》");
			Dialog_City_and_Shop(CITY);
		}
			break;
		case R.id.tianjiaquyu_layout:// 添加区域
		{
			System.out.println("点击了添加区域======》");
			Dialog_City_and_Shop(ARE);
		}
			break;
		}

	}

	/**
	 * 发送添加地址请求
	 */
	private void postDiZhi() {
		// Disabled before the thread starts so repeated taps cannot launch parallel requests; it
		// is re-enabled only on the failure paths.
		btn_baocuidizhi.setClickable(false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				System.out.println("run===========>");
				try {
					// Blocking network call made off the main thread; the raw response is
					// converted to a RespProtocol by the shared RespTransformer.
					RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://www.api-server.example/wcfyonghu/appdatacustomer.svc/i_p_wodedizhixinzeng",
									mkSearchEmployerQueryStringMap(),
									tianJiaDiZhi_Activity).transform(
									RespTransformer.getInstance());
					// Status 1 is treated as success; any other status shows the server's message
					// inline and lets the user retry.
					if (respProtocol.getStatus() == 1) {

						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("postDiZhi==========成功===========》");
								// Shows the progress state briefly before finish closes the
								// screen.
								btn_baocuidizhi.setClickable(false);
								yy_progressBars.setVisibility(View.VISIBLE);
								yy_z.setVisibility(View.VISIBLE);
								btn_baocuidizhi.setText("");
								btn_baocuidizhi
										.setBackgroundResource(R.drawable.dcbg);
								tianJiaDiZhi_Activity.finish();

							}
						});
					}

					else {
						handler.post(new Runnable() {
							@Override
							public void run() {

								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								btn_baocuidizhi.setText("保存地址");
								btn_baocuidizhi.setClickable(true);
								toastError(respProtocol.getMessage());
								System.out.println("postDiZhi===！=1 ====失败==》");
							}
						});

					}
				} catch (IOException e) {

					// On an I/O failure the outer runnable restores the button first; the inner
					// post runs afterwards and shows the network error toast and closes the shared
					// progress dialog.
					handler.post(new Runnable() {
						@Override
						public void run() {
							handler.post(new Runnable() {
								@Override
								public void run() {
									NetWorkUtil
											.showNetworkErrorToast(tianJiaDiZhi_Activity);
									ProcessListDialogUtils.closeProgressDilog();
								}
							});
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							btn_baocuidizhi.setText("保存地址");
							btn_baocuidizhi.setClickable(true);
						}
					});

				}
			}

		}).start();
	}

	/**
	 * 添加地址需要传递的参数
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Keys sent are yonghu_id, chengshi, suozaiqu and dizhi; yonghu_id is included only when
		// the session customer has a non-null id, and city and region go as the displayed text.
		Map<String, Object> dataObj = new HashMap<String, Object>();
		if (session.getUserCustomer().getId() != null) {
			dataObj.put("yonghu_id", session.getUserCustomer().getId());
			System.out.println("传参=====yonghu_id=====》"
					+ session.getUserCustomer().getId().toString());
		}
		dataObj.put("chengshi", tv_city.getText().toString());
		dataObj.put("suozaiqu", tv_quyu.getText().toString());
		dataObj.put("dizhi", ed_xiangxidizhi.getText().toString().trim());
		return mkQueryStringMap(dataObj);
	}

	/**
	 * 把添加地址需要的参数 转换成 键值对
	 * 
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataObj) {
		// Wraps the data in a request envelope with fixed protocol fields, a fresh random UUID as
		// request id and the current time in milliseconds.
		ReqProtocol protocol = new ReqProtocol();
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime(new Date().getTime());
		if (dataObj != null) {
			String dataStr = null;
			// Data is serialized to JSON with the shared ObjectMapper; if that throws, the error
			// is logged and data is set to null.
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataObj);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(dataStr);
		}
		return protocol.toRequestMap();
	}

	/**
	 * 城市 区域选择
	 * 
	 * @param CITY_OR_AREA
	 */
	public void Dialog_City_and_Shop(final int CITY_OR_AREA) {
		// A dialog opens only when its list is non-empty. For CITY with no cities nothing happens,
		// and for ARE with no regions the region text is set to a single space.
		switch (CITY_OR_AREA) {
		case CITY: {
			if (InnerData.CITY_LIST != null && InnerData.CITY_LIST.size() > 0) {
				City_ListViewAdapter adapter = new City_ListViewAdapter(
						tianJiaDiZhi_Activity, InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(
						tianJiaDiZhi_Activity, R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView listView = (ListView) citys_dialog
						.findViewById(R.id.citys_and_shops_listview);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A city selection also resets the region: for example, picking a city
						// whose map entry has regions A and B sets the region text to A, while a
						// missing or empty entry sets it to a space.
						tv_city.setText(InnerData.CITY_LIST.get(position)
								.getValue());
						String currentCityCode = InnerData.CITY_LIST.get(
								position).getCode();
						list_small_ares = InnerData.CITY_REGION_MAP
								.get(currentCityCode);
						if (list_small_ares != null
								&& list_small_ares.size() > 0) {
							tv_quyu.setText(list_small_ares.get(0).getValue());
						} else {
							tv_quyu.setText(" ");
						}
						citys_dialog.dismiss();
					}
				});
			}
		}
			break;
		case ARE: {

			if (list_small_ares != null && list_small_ares.size() > 0) {
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
						tianJiaDiZhi_Activity, list_small_ares);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(
						tianJiaDiZhi_Activity, R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView listView = (ListView) shops_dialog
						.findViewById(R.id.citys_and_shops_listview);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Indexes list_small_ares at click time; the list is only replaced by a
						// city selection, so it still matches the adapter while this dialog is
						// open.
						tv_quyu.setText(list_small_ares.get(position)
								.getValue());
						shops_dialog.dismiss();
					}
				});
			} else {
				tv_quyu.setText(" ");
				System.out.println("else============>");
			}
		}
			break;
		}

	}

	// 友盟
	public void onResume() {
		// onResume and onPause report to the analytics agent in pairs so it can track time on this
		// screen.
		super.onResume();
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);
	}

	// 友盟
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStatus(int status, String response) {

	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Touches views, so it must be called on the main thread. Each call schedules its own hide
	 * after 2000 ms on a Handler bound to the calling thread.
	 */
	public void toastError(String text) {
		toast_error.setText(text);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Posts through handler, so it may be called from any thread; it shows a centered long toast
	 * with a custom text view and closes the shared progress dialog.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(tianJiaDiZhi_Activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(tianJiaDiZhi_Activity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(v);
				toast.show();

				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

}
