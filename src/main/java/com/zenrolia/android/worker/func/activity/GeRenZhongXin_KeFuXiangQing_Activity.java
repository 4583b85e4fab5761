/*
 * Shows the profile of one customer-service staff member whose id arrives as the Intent extra
 * "kf_id", together with up to four honour photos and a paged list of customer evaluations.
 * onCreate starts two worker threads, one for the details and one for the photos. Each thread
 * hands its result to the main thread through runInMainThread, and handler_aunt_info then updates
 * the views for each message code. The evaluation list is requested only after the details have
 * been shown, and onRefresh and onLoadMore fetch it again using the page index kept in
 * queryCondition. Tapping the phone row opens a dial prompt, and the left title opens the rating
 * screen with the fetched fields.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.JinQi_HaoPingKF_PingJiaJiLu_Adapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.ParseJsonUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.android.worker.func.widget.XListView.IXListViewListener;
import com.zenrolia.android.worker.zhengjianzhao.MyListAdapter;
import com.zenrolia.android.worker.zhengjianzhao.MyMessage;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 *         业务：进入客服详情功能，获得传过来的kf_id
 * 
 *         1.查询客服详情
 * 
 *         2.查询客服荣誉照
 * 
 *         3.查询客服处理过的客户评价记录XListView
 */
public class GeRenZhongXin_KeFuXiangQing_Activity extends Activity implements OnClickListener, HttpResponseListener, IXListViewListener {
	/**
	 * Set in onCreate; the worker threads, posted runnables, adapters and loaders all reach the
	 * activity and its Context through this field.
	 */
	public static GeRenZhongXin_KeFuXiangQing_Activity genZhongXin_KeFuXiangQing_Activity;
	/**
	 * These codes serve both as message codes for handler_aunt_info and as request types for
	 * mkSearchEmployerQueryStringMap, so each value must stay distinct from ZHENGJIANZHAO.
	 */
	private final int KEFUXIANGQING = 1;
	private final int KEFUPINGJIAJILU = 2;
	private TextView fw_dsgz, fw_dsay, hpl;

	private ImageLoader asyncImageLoader;
	private Handler handler;
	private QueryCondition queryCondition;
	private String kf_id;// 客服id
	private TextView title_left, title_text;// title左侧，title中间
	private RelativeLayout all_tab_title_back_layout;// title返回键
	private QueryResult<Map<String, Object>> result;
	/**
	 * Written on the main thread just before the KEFUXIANGQING message is sent, so the handler
	 * always reads the latest detail record.
	 */
	private Map<String, Object> my_data_info;// 从服务器获取的基本数据信息，如头像，姓名，手机号，等等
	private JinQi_HaoPingKF_PingJiaJiLu_Adapter pingjiajilu_Adapter;
	private XListView jq_hpkf_pjjl_xlistview;
	/**
	 * Replaced by a new dialog each time ShowAlertDialog runs; dismissDialogMethod closes
	 * whichever one is current.
	 */
	private Dialog callphone_Dialog;
	private TextView lxkf_bd, lxkf_qx, umeng_update_content;

	private ImageView jq_hpkfxq_hand;

	private ImageView img_zwzhaopian;
	private TextView aunt_deatail_work_experience_no_zhaopian_text;

	private LinearLayout aunt_deatail_ckgd_zhaopian;
	private MyListAdapter mAdapter;
	private ListView aunt_zhengjianzhao_listview;
	private String name;
	private TextView grzx_hpkfxq_name, grzx_hpkfxq_mendian;
	private String sPhone;// 手机号
	private String mendian;
	private TextView jq_hpkfxq_phone, error_tv;
	private RelativeLayout layout_pjkf_phone;

	/**
	 * The order here matters: the static instance and the handler are set before any load starts,
	 * because the worker threads post through them, and the paging state is reset before any
	 * request reads the page index.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenzhongxin_kefuxiangqing_activity);
		genZhongXin_KeFuXiangQing_Activity = this;
		asyncImageLoader = ImageLoader.getInstance(this);
		handler = new Handler();

		kf_id = getIntent().getStringExtra("kf_id");
		System.out.println("kf_id========>" + kf_id);

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// 返回
		all_tab_title_back_layout.setOnClickListener(this);
		// 中间
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("所属门店");
		// 左侧
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText("评价客服");
		title_left.setVisibility(View.VISIBLE);
		jq_hpkfxq_hand = (ImageView) findViewById(R.id.jq_hpkfxq_hand);

		grzx_hpkfxq_name = (TextView) findViewById(R.id.hpkfxq_name);
		grzx_hpkfxq_mendian = (TextView) findViewById(R.id.hpkfxq_mendian);
		jq_hpkfxq_phone = (TextView) findViewById(R.id.hpkfxq_phone);
		fw_dsgz = (TextView) findViewById(R.id.fw_dsgz);
		fw_dsay = (TextView) findViewById(R.id.fw_dsay);
		hpl = (TextView) findViewById(R.id.hpl);

		// Resetting the page info puts the page index at 0, which the list code reads as the first
		// page or a refresh, the case where old rows are cleared.
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		queryCondition.resetPageInfo();

		img_zwsu = (ImageView) findViewById(R.id.img_appint_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_appint_zwsu);

		
		jq_hpkf_pjjl_xlistview = (XListView) findViewById(R.id.jq_hpkf_pingjiajilu_xlistview);
		jq_hpkf_pjjl_xlistview.setHeaderDividersEnabled(false);
		jq_hpkf_pjjl_xlistview.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView receives a full page of 10 rows.
		jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
		jq_hpkf_pjjl_xlistview.setPullRefreshEnable(true);
		jq_hpkf_pjjl_xlistview.setXListViewListener(this);
		// pingjiajilu_list is created by its field initializer, which runs before onCreate, so the
		// adapter gets a non-null list that later loads fill in place.
		pingjiajilu_Adapter = new JinQi_HaoPingKF_PingJiaJiLu_Adapter(
				genZhongXin_KeFuXiangQing_Activity, pingjiajilu_list);
		jq_hpkf_pjjl_xlistview.setAdapter(pingjiajilu_Adapter);

		img_zwzhaopian = (ImageView) findViewById(R.id.img_zwzhaopian);

		aunt_deatail_work_experience_no_zhaopian_text = (TextView) findViewById(R.id.aunt_deatail_work_experience_no_zhaopian_text);

		aunt_zhengjianzhao_listview = (ListView) findViewById(R.id.aunt_zhengjianzhao_listview);
		// No adapter is attached yet, so this call returns at its null check; the height is
		// measured again in MyTask.onPostExecute once an adapter exists.
		setListViewHeightBasedOnChildren(aunt_zhengjianzhao_listview);
		aunt_zhengjianzhao_listview.setClickable(true);
		aunt_deatail_ckgd_zhaopian = (LinearLayout) findViewById(R.id.aunt_deatail_ckgd_zhaopian);
		aunt_deatail_ckgd_zhaopian
				.setOnClickListener(genZhongXin_KeFuXiangQing_Activity);

		error_tv = (TextView) findViewById(R.id.toast_error);

		// Without an id nothing is fetched, and the evaluation list stays empty as well, because
		// only the detail result and onRefresh start that load.
		if (kf_id != null) {
			load_kfxiangqing();// 获取客服详细信息

			load_zhaopian();// 客服荣誉照
		}
		layout_pjkf_phone = (RelativeLayout) findViewById(R.id.layout_pjkf_phone);
		layout_pjkf_phone.setOnClickListener(this);
		// 评价客服
		title_left.setOnClickListener(this);

	}

	/**
	 * Holds the photo records from the last successful photo load; jsonString holds the JSON array
	 * text, built from at most four of them, that MyTask parses.
	 */
	private List<Map<String, Object>> aunt_deatail_zhengjianzhao_map_list;
	private String jsonString;

	/**
	 * 客服荣誉照
	 */
	private final int ZHENGJIANZHAO = 3;

	/**
	 * Runs the request on a new thread and applies the result on the main thread; synchronized
	 * covers only the thread start, not the request.
	 */
	private synchronized void load_zhaopian() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_huoqukefutupian",
									mkSearchEmployerQueryStringMap(ZHENGJIANZHAO),
									genZhongXin_KeFuXiangQing_Activity)
							.transform(QueryResultTransformer.getInstance());
					System.out.println("result===荣誉照===>" + result);
					// A null result or an empty data list only prints a log line, so the no-photo
					// placeholder from the layout stays visible.
					if (result != null && !result.getDataInfo().isEmpty()) {
						genZhongXin_KeFuXiangQing_Activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										System.out
												.println("获取成功===客服荣誉照===========》");
										aunt_deatail_zhengjianzhao_map_list = result
												.getDataInfo();
										System.out
												.println("aunt_deatail_zhengjianzhao_map_list.size=====>"
														+ aunt_deatail_zhengjianzhao_map_list
																.size());
										int size = aunt_deatail_zhengjianzhao_map_list
												.size();
										System.out.println("size========>"
												+ size);
										JSONObject object = null;
										List<String> cache = new ArrayList<String>();

										/*
										 * 最多取4张照片
										 */
										if (size == 1) {
											for (int i = 0; i < 1; i++) {
												object = new JSONObject(
														aunt_deatail_zhengjianzhao_map_list
																.get(i));
												cache.add(object.toString());
												System.out
														.println("1张照片=============》");
											}
										} else if (size == 2) {
											for (int i = 0; i < 2; i++) {
												object = new JSONObject(
														aunt_deatail_zhengjianzhao_map_list
																.get(i));
												cache.add(object.toString());
												System.out
														.println("2张照片=============》");
											}
										} else if (size == 3) {
											for (int i = 0; i < 3; i++) {
												object = new JSONObject(
														aunt_deatail_zhengjianzhao_map_list
																.get(i));
												cache.add(object.toString());
												System.out
														.println("3张照片=============》");
											}
										} else if (size == 4) {
											for (int i = 0; i < 4; i++) {
												object = new JSONObject(
														aunt_deatail_zhengjianzhao_map_list
																.get(i));
												cache.add(object.toString());
												System.out
														.println("4张照片=============》");
											}
										} else {// 大于4
											for (int i = 0; i < 4; i++) {
												object = new JSONObject(
														aunt_deatail_zhengjianzhao_map_list
																.get(i));
												cache.add(object.toString());
												System.out
														.println("大于4张照片=============》");
											}

											aunt_deatail_ckgd_zhaopian
													.setClickable(true);
											aunt_deatail_ckgd_zhaopian
													.setVisibility(View.VISIBLE);

										}
										// List.toString joins the entries with ", " inside
										// brackets, so two records give text shaped like [{...},
										// {...}], which is a JSON array for ParseJsonUtils.
										jsonString = cache.toString();
										System.out.println("jsonString======>"
												+ jsonString);
										System.out
												.println("cache.size=======>"
														+ cache.size());
										// This already runs on the main thread; sending a message
										// defers the view update to a later turn of the message
										// loop.
										handler_aunt_info
												.sendEmptyMessage(ZHENGJIANZHAO);
									}
								});
					} else {
						genZhongXin_KeFuXiangQing_Activity
								.runInMainThread(new Runnable() {
									public void run() {
										System.out
												.println("没有获取到客服荣誉照===========》");
									}
								});

					}

				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url), e);
					// The toast must be shown from the main thread, so the worker thread posts it
					// instead of calling it directly.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(genZhongXin_KeFuXiangQing_Activity);
						}
					});
				}
			}
		}).start();// 获取客服荣誉照
	}

	private List<Map<String, Object>> pingjiajilu_list = new ArrayList<Map<String, Object>>();
	private String touxiangurl;
	private ImageView img_zwsu;
	private TextView tv_zwsu;

	/**
	 * 客服详细信息
	 */
	private synchronized void load_kfxiangqing() {
		// The progress dialog opens before the thread starts and is closed in each of the three
		// outcomes handled below: data received, empty result, and IOException.
		ProcessListDialogUtils
				.showProcessDialog(genZhongXin_KeFuXiangQing_Activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_kefuxiangqing",
									mkSearchEmployerQueryStringMap(KEFUXIANGQING),
									genZhongXin_KeFuXiangQing_Activity)
							.transform1(QueryResultTransformer.getInstance());
					System.out.println("result======>" + result);
					if (result != null && !result.getDataInfo().isEmpty()) {
						genZhongXin_KeFuXiangQing_Activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// Only the first record is used as the detail data.
										my_data_info = result.getDataInfo()
												.get(0);
										handler_aunt_info
												.sendEmptyMessage(KEFUXIANGQING);
										ProcessListDialogUtils
												.closeProgressDilog();
									}
								});
					} else {
						genZhongXin_KeFuXiangQing_Activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
										ProcessListDialogUtils
												.closeProgressDilog();
									}
								});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url), e);
					handler.post(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							NetWorkUtil
									.showNetworkErrorToast(genZhongXin_KeFuXiangQing_Activity);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 客服评价记录
	 */
	private synchronized void LoadKeFuPingJiaJiLu() {
		// The page index is read when this thread builds its parameters, so onRefresh and
		// onLoadMore must update queryCondition before calling this method.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Kept in a local result for this request, which the posted runnable reads
					// when it runs on the main thread.
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_kefushoudaokehupingjialiebiao",
									mkSearchEmployerQueryStringMap(KEFUPINGJIAJILU),
									genZhongXin_KeFuXiangQing_Activity)
							.transform(QueryResultTransformer.getInstance());
					System.out.println("result====获取客服评价记录==>"
							+ String.valueOf(result));

					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						System.out
								.println("LoadKeFuPingJiaJiLu===填充列表==获取到客服评价记录===>");
						genZhongXin_KeFuXiangQing_Activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										// On page index 0 (first load or refresh) the earlier rows
										// are cleared before the new page is appended, so a
										// refresh never shows duplicates.
										if (GeRenZhongXin_KeFuXiangQing_Activity.this.queryCondition
												.getPageInfo().getPageIndex() == 0
												&& pingjiajilu_list.size() > 0
												&& pingjiajilu_list != null) {
											pingjiajilu_list.clear();
										}
										updateListView(result);
									}
								});
					} else {
						genZhongXin_KeFuXiangQing_Activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
										// Only an empty first page clears the list and shows the
										// empty state. For any empty page the refresh and load
										// indicators are stopped.
										if (queryCondition.getPageInfo()
												.getPageIndex() == 0) {// 第一页空
											if (pingjiajilu_list.size() > 0
													&& pingjiajilu_list != null) {
												pingjiajilu_list.clear();
											}
											pingjiajilu_Adapter
													.notifyDataSetChanged();
											// This message shows the empty-state image and text
											// and turns off both pull gestures.
											handler_aunt_info
													.sendEmptyMessage(KEFUPINGJIAJILU);
										}
										myOnLoad();

									}
								});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url), e);
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil
									.showNetworkErrorToast(genZhongXin_KeFuXiangQing_Activity);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Created during field initialization on the main thread, so every message runs on the main
	 * thread, where the views may be touched.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case KEFUXIANGQING:
				System.out.println("case1:====得到了客服详细信息==my_data_info==>"
						+ String.valueOf(my_data_info));
				// These casts require the parsed values to be String or Double; a value of any
				// other type throws ClassCastException on the main thread.
				touxiangurl = (String) my_data_info.get("TOUXIANG_URL");
				System.out.println("touxiangurl=========>" + touxiangurl);
				if (touxiangurl != null) {
					jq_hpkfxq_hand.setTag(touxiangurl);
					asyncImageLoader.addTask(touxiangurl, jq_hpkfxq_hand);
				} else {// 设置默认的图片
					jq_hpkfxq_hand.setImageResource(R.drawable.touxiang);
				}

				name = (String) my_data_info.get("XINGMING");
				System.out.println("name=====???==XINGMING=>" + name);
				if (name != null) {
					grzx_hpkfxq_name.setText(name);
				}
				// 好评率
				String haoPingLv = (String) my_data_info.get("HAOPINGLV");
				if (haoPingLv != null) {
					hpl.setText(haoPingLv);
				}
				mendian = (String) my_data_info.get("MENDIAN");
				System.out.println("mendian===???===MENDIAN==>" + mendian);
				if (mendian != null) {
					grzx_hpkfxq_mendian.setText(mendian);
				}

				Double doublegz = (Double) my_data_info.get("FUWUKEHUSHULIANG");
				// FUWUKEHUSHULIANG 服务客户数量
				if (doublegz != null) {
					System.out.println("doublegz===========>" + doublegz);
					// The cast truncates toward zero, so 12.0 becomes "12" and 12.7 also becomes
					// "12".
					String strgz = String.valueOf((int) doublegz.doubleValue());
					System.out.println("strgz======>" + strgz);
					fw_dsgz.setText(strgz);
				}

				Double doubleay = (Double) my_data_info.get("FUWUAYISHULIANG");
				// FUWUAYISHULIANG 服务阿姨数量
				if (doubleay != null) {
					String strayi = String
							.valueOf((int) doubleay.doubleValue());
					fw_dsay.setText(strayi);
				}

				// SHOUJIHAO 手机号
				Double haoXinXi = (Double) my_data_info.get("SHOUJIHAO");
				// The pattern "0" prints the whole number without grouping or an exponent;
				// 12345678901.0 gives "12345678901". A missing value gives a single space.
				sPhone = (haoXinXi == null) ? " " : new DecimalFormat("0")
						.format(haoXinXi);
				System.out.println("sPhone========>" + sPhone);
				if (sPhone != null) {
					jq_hpkfxq_phone.setText(sPhone);

				}

				// The first page of evaluations is requested only after the details have been
				// applied, so both loads never begin together.
				LoadKeFuPingJiaJiLu();// 获取评价记录
				break;

			case KEFUPINGJIAJILU:
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
				jq_hpkf_pjjl_xlistview.setPullRefreshEnable(false);
				jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);


				break;
			// 客服荣誉照
			case ZHENGJIANZHAO:
				System.out
						.println("handler_aunt_info=====case:ZHENGJIANZHAO========>");
				if (aunt_deatail_zhengjianzhao_map_list.size() > 0
						&& aunt_deatail_zhengjianzhao_map_list != null) {
					System.out.println("size===>"
							+ aunt_deatail_zhengjianzhao_map_list.size());
					System.out.println("aunt_deatail_zhengjianzhao_map_list===>"
							+ String.valueOf(aunt_deatail_zhengjianzhao_map_list));
					MyTask mTask = new MyTask();
					mTask.execute();

					aunt_zhengjianzhao_listview.setVisibility(View.VISIBLE);
					img_zwzhaopian.setVisibility(View.GONE);
					aunt_deatail_work_experience_no_zhaopian_text
							.setVisibility(View.GONE);

				}

			}
		};
	};

	/**
	 * 按请求类型组装请求参数
	 * 
	 * @param Type
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int Type) {
		// Collects the parameters for one request type and wraps them in the protocol envelope.
		// For example, page index 2 gives currentPage 2, pageSize 10 and kefu_id; an unknown type
		// sends an empty map.
		Map<String, Object> data = new HashMap<String, Object>();

		switch (Type) {
		case KEFUXIANGQING:// 获取客服详细信息
			if (kf_id != null) {
				data.put("kefu_id", kf_id);
				System.out.println("传参====获取客服详细信息===kf_id====》" + kf_id);
			}
			break;

		case KEFUPINGJIAJILU: // 获取客服评价记录
			if (queryCondition.getPageInfo() != null) {
				data.put("currentPage", queryCondition.getPageInfo()
						.getPageIndex());
				// This fixed page size of 10 matches the size check in updateListView that decides
				// whether another page may exist.
				data.put("pageSize", 10);
				System.out.println("queryCondition.getPageInfo() != null=========>");
			} else {
				data.put("currentPage", 0);
				data.put("pageSize", 10);
				System.out.println("queryCondition.getPageInfo() != null======else===>");
			}
			data.put("kefu_id", kf_id);
			System.out.println("获取客服评价记录传参===========kf_id==》" + kf_id);
			break;

		case ZHENGJIANZHAO:
			data.put("kefu_id", kf_id);
			System.out.println("传参=====证件照======kf_id======》" + kf_id);

			break;
		default:
			break;
		}
		return mkQueryStringMap(data);
	}

	/**
	 * Fills fixed protocol fields, plus a new random request id and the current time in
	 * milliseconds on every call. It serializes the parameters to JSON with the shared mapper; if
	 * encoding fails, the error is logged and the data field is set to null.
	 */
	private Map<String, String> mkQueryStringMap(
			Map<String, Object> queryStringParams) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());

		if (queryStringParams != null) {
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryStringParams);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(jsonData);
		}

		return reqProtocol.toRequestMap();

	}

	/**
	 * Builds a centred toast whose view is a plain TextView carrying the network-error string,
	 * posted so that it shows on the main thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(
						genZhongXin_KeFuXiangQing_Activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(genZhongXin_KeFuXiangQing_Activity
						.getResources().getColor(R.color.app_dark_background));
				toast.setView(v);
				toast.show();
			}
		});
	}

	/**
	 * Posts to the handler created in onCreate, so it works only after onCreate has run.
	 */
	public void runInMainThread(Runnable action) {
		handler.post(action);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			genZhongXin_KeFuXiangQing_Activity.finish();
			break;
		case R.id.layout_pjkf_phone:
			// The number is read from the displayed text, so the dial prompt uses whatever the
			// detail load last wrote there.
			if (!Util.isEmpty(jq_hpkfxq_phone.getText().toString())) {
				ShowAlertDialog();
			} else {
				Toast.makeText(genZhongXin_KeFuXiangQing_Activity, "客服手机号为空",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// 评价客服
		case R.id.title_left:
			System.out.println("点击了评价客服========》");
			if (kf_id != null) {
				// These extras come from the detail load; if it has not finished yet, the name,
				// store, phone and avatar extras are null.
				Intent intent = new Intent(
						genZhongXin_KeFuXiangQing_Activity,
						MyPingJiaKeFu_Activity.class);
				intent.putExtra("kf_name", name);
				intent.putExtra("kf_mendian", mendian);
				intent.putExtra("kf_phone", sPhone);
				intent.putExtra("kf_handurl", touxiangurl);
				intent.putExtra("strkfid", kf_id);

				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 弹出是否拨打客服电话的提示框
	 */
	private void ShowAlertDialog() {
		// The dialog is shown first, and then the window content is replaced with the custom
		// layout; the buttons are looked up from that layout afterwards.
		callphone_Dialog = new AlertDialog.Builder(
				genZhongXin_KeFuXiangQing_Activity).create();
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		// 设置点击对话框以外的地方也可取消
		callphone_Dialog.setCanceledOnTouchOutside(true);
		// 设置对话框布局
		window.setContentView(R.layout.more_lxkf_dialog);
		umeng_update_content = (TextView) callphone_Dialog
				.findViewById(R.id.umeng_update_content);
		lxkf_qx = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_boda);

		umeng_update_content.setText("是否拨打客服电话");
		lxkf_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		lxkf_bd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();

				// ACTION_DIAL opens the dialer with the number filled in and places no call
				// itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:"
								+ jq_hpkfxq_phone.getText().toString()));
				startActivity(intent);

			}
		});
	}

	// 取消按钮
	private void dismissDialogMethod() {
		// The guard makes repeated or late dismiss calls do nothing.
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	/**
	 * 刷新列表
	 */
	@Override
	public void onRefresh() {
		// Both the page index and currentPage go back to 0, so the next result clears the list and
		// onLoadMore counts pages from the start again.
		queryCondition.resetPageInfo();
		currentPage = 0;
		jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
		LoadKeFuPingJiaJiLu();

	}

	/**
	 * 加载列表
	 */
	@Override
	public void onLoadMore() {

		// currentPage tracks the last page requested, and updateListView moves the index forward
		// only after a full page. After a first page of 10 rows the index is 1 while currentPage
		// is 0, so page 1 is loaded; if that page is short, the index stays 1 and a further pull
		// only stops the indicator.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadKeFuPingJiaJiLu();
		} else {
			myOnLoad();
		}

	}

	private int currentPage = 0;

	/**
	 * Appends the new rows. On the first page it also refreshes the adapter's list and stops the
	 * indicators; on later pages it only notifies the adapter. Ten rows enable load-more and
	 * advance the page index, while 7 rows disable it.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {

		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			pingjiajilu_list.addAll(result.getDataInfo());
		} else {
			jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);
			myOnLoad();
		}
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			if (queryCondition.getPageInfo().getPageIndex() == 0) { // 首次加载 或者 刷新
				pingjiajilu_Adapter.notifyDataSetChanged();
				pingjiajilu_Adapter.update(pingjiajilu_list);
				myOnLoad();
			} else {
				pingjiajilu_Adapter.notifyDataSetChanged();
			}
			if (result.getDataInfo().size() < 10) {
				jq_hpkf_pjjl_xlistview.setPullLoadEnable(false);// 设置底部加载VIew 不可加载更多
			} else {
				jq_hpkf_pjjl_xlistview.setPullLoadEnable(true);
				queryCondition.getPageInfo().nextPage();
			}
		}
	}

	/**
	 * Stops both pull indicators and sets the refresh label to the current time of day, formatted
	 * for the device locale.
	 */
	private void myOnLoad() {
		jq_hpkf_pjjl_xlistview.stopRefresh();
		jq_hpkf_pjjl_xlistview.stopLoadMore();
		String refreshTime = DateUtils.formatDateTime(
				genZhongXin_KeFuXiangQing_Activity,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME);
		jq_hpkf_pjjl_xlistview.setRefreshTime(refreshTime);
	}

	/**
	 * 按子项高度设置ListView的完整高度
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the layout height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 means MeasureSpec.UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider is counted for each row, and 5 pixels are added at the end; 3 rows of 100 px
		// with 2 px dividers give 300 + 6 + 5 = 311.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount()));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height += 5;// 加长5个像素
		listView.setLayoutParams(params);

	}

	/**
	 * 解析荣誉照数据并填充列表
	 */
	class MyTask extends AsyncTask<Void, Void, MyMessage> {

		/**
		 * Parses jsonString off the main thread, then builds the photo adapter from the parsed
		 * list and sizes the list view to fit all rows.
		 */
		@Override
		protected MyMessage doInBackground(Void... params) {
			MyMessage msg = ParseJsonUtils.getMessage(jsonString);
			if (msg != null) {
				System.out.println("msg != null===========" + msg.toString());
			}
			return msg;
		}

		@Override
		protected void onPostExecute(MyMessage result) {
			mAdapter = new MyListAdapter(GeRenZhongXin_KeFuXiangQing_Activity.this,
					result.list);
			aunt_zhengjianzhao_listview.setAdapter(mAdapter);
			setListViewHeightBasedOnChildren(aunt_zhengjianzhao_listview);

		}
	}

	/**
	 * Required by HttpResponseListener; status callbacks are ignored here.
	 */
	@Override
	public void onStatus(int updateStatus, String version) {

	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
	 * that has one; the label hides after 2000 ms.
	 */
	public void toastError(String str) {
		error_tv.setText(str);
		error_tv.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

}
