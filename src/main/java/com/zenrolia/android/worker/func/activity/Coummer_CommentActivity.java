/*
 * Shows a paged list of reviews for one worker, identified by the "baomu_id" intent extra and
 * filtered by the category chosen in a radio group. Each load runs on a background thread that
 * builds a JSON request from the current QueryCondition page and the category score. The parsed
 * QueryResult is posted back to the main thread through handler, where updateListView replaces or
 * appends adapter rows depending on listDataAdditive. The counter loadSeq lets only the newest
 * request publish its result, so a response that arrives after a category switch is dropped.
 * Scrolling to the end moves to the next page and loads again, and handler_aunt_info shows or
 * hides the empty-state image and text.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Coummer_Commnet_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 查看保姆所有评价
 */
public class Coummer_CommentActivity extends Activity implements View.OnClickListener, HttpResponseListener,
		AbsListView.OnScrollListener {
	private RelativeLayout all_tab_title_back_layout;// 返回
	private TextView title_text; // 标题
	private RadioGroup pj_radioGroup;// 评价分类
	private ListView coummer_comment_listview;// 查看保姆评论listview
	private Coummer_Commnet_ListViewAdapter adapter;// 列表适配器
	/**
	 * Set true when a load starts and false in the worker thread's finally block; onScroll
	 * requests no new page while it is true.
	 */
	private boolean isLoading = false;// 是否正在加载
	/**
	 * Set false when a response has no rows, which stops onScroll from paging until a later
	 * non-empty response sets it true again.
	 */
	private boolean hasMore = true;// 是否还有更多数据
	/**
	 * True only for loads started by scrolling, so updateListView appends; a category switch
	 * resets it so rows are replaced.
	 */
	private boolean listDataAdditive = false;// 是否是追加数据
	private int redundance = -1;// 冗余
	private Coummer_CommentActivity coummer_commentactivity;// 当前类
	private Handler handler;// 创建消息处理器对象;
	private QueryCondition queryCondition;// 查询条件
	private Object lock = new Object(); // ListView滚动监听锁
	private int baomu_id;// 在查看保姆详情传过来的id
	private RadioButton radiobutton;// 单选评论
	private String xzpj;// 选择的评论; 好评；差评；中评
	private int radioButtonId;
	/**
	 * Incremented on every LOADING_COMMENTS call; each posted runnable compares its captured value
	 * with this and returns early if a newer request has started.
	 */
	private int loadSeq;// 最新请求序号
	private ImageView img_plzwsu;// 数据为空的图片
	private TextView tv_plzwsu;// 数据为空的文字

	// 获取评论列表返回值
	QueryResult<Map<String, Object>> result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coummer_comment);
		PushAgent.getInstance(this).onAppStart();
		coummer_commentactivity = Coummer_CommentActivity.this;
		// Defaults to 0 when the extra is missing; sent as baomu_id in every request.
		baomu_id = getIntent().getIntExtra("baomu_id", 0);// 获取保姆ID
		// 查询条件
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		// 实例化控件
		initui();
		// 创建消息处理器对象;
		handler = new Handler();
		// Must follow creation of handler, because the worker thread posts its results through it.
		LOADING_COMMENTS();// 加载评论信息

	}

	/** 实例化控件 */
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);// 返回按钮
		title_text = (TextView) findViewById(R.id.title_text);// 标题
		title_text.setText(getString(R.string.coummer_comment_title_text));// 标题
		coummer_comment_listview = (ListView) findViewById(R.id.coummer_comment_listview);// listview
		img_plzwsu = (ImageView) findViewById(R.id.img_plzwsu);// 数据为空的图片
		tv_plzwsu = (TextView) findViewById(R.id.tv_plzwsu);// 数据为空的文字
		coummer_comment_listview.setOnScrollListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		pj_radioGroup = (RadioGroup) findViewById(R.id.pjfl_radioGroup);// 评论分类
		pj_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButtonId = group.getCheckedRadioButtonId();
				System.out.println("radioButtonId======>" + radioButtonId);
				radiobutton = (RadioButton) findViewById(radioButtonId);
				// The label text drives both the analytics event below and the pingfen value in
				// mkSearchEmployerQueryStringMap, so the two sets of label strings must match.
				xzpj = radiobutton.getText().toString();

				System.out.println("选择了：" + radiobutton.getText());
				if (null != xzpj && xzpj.equals("全部")) {
					MobclickAgent.onEvent(coummer_commentactivity, "ayixiangqing_pingjiaquanbu");
				} else if (null != xzpj && (xzpj.equals("好评"))) {
					MobclickAgent.onEvent(coummer_commentactivity, "ayixiangqing_pingjiahaoping");
				} else if (null != xzpj && (xzpj.equals("中评"))) {
					MobclickAgent.onEvent(coummer_commentactivity, "ayixiangqing_pingjiazhongping");
				} else if (null != xzpj && (xzpj.equals("差评"))) {
					MobclickAgent.onEvent(coummer_commentactivity, "ayixiangqing_pingjiachaping");
				}
				// 清除列表数据
				result.getDataInfo().clear();
				adapter.clear(result.getDataInfo());
				// Clearing the rows, resetting to the default query and turning off appending make
				// the next load fill the list again from the first page.
				queryCondition = QueryCondition.makeDefaultQueryCondition();
				listDataAdditive = false;
				// 加载评论数据
				LOADING_COMMENTS();
			}
		});

	}

	/** 加载评论 */
	private synchronized void LOADING_COMMENTS() {
		// isLoading is set here on the calling thread, before the worker starts, so scroll events
		// that arrive while the request is pending do not start another one.
		isLoading = true;
		// Captured per request so the main-thread runnables can tell whether this response is
		// still the latest one.
		final int seq = ++loadSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs off the main thread; the posted runnables publish this response to the
					// result field only if it belongs to the latest request.
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader(
							"http://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayipingjiajilu",
							mkSearchEmployerQueryStringMap(), coummer_commentactivity).transform(
							QueryResultTransformer.getInstance());

					if (loaded.getDataInfo() != null && !loaded.getDataInfo().isEmpty()) {
						// 有更多数据
						hasMore = true;

						coummer_commentactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								// A newer load has started since this one, so this response is
								// discarded and neither result nor the list changes.
								if (seq != loadSeq) {
									return;
								}
								result = loaded;
								updateListView(loaded);
							}
						});

					} else {

						hasMore = false;
						// An empty response is published only for page zero, which shows the empty
						// state through message 1; an empty later page leaves the existing rows
						// and only clears hasMore.
						if (queryCondition.getPageInfo().getPageIndex() == 0) {
							coummer_commentactivity.runInMainThread(new Runnable() {
								@Override
								public void run() {
									if (seq != loadSeq) {
										return;
									}
									result = loaded;
									updateListView(loaded);
									handler_aunt_info.sendEmptyMessage(1);// 发送消息
								}
							});
						}

					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					// The toast has to be shown on the main thread, so it is posted instead of
					// being shown from the worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(coummer_commentactivity);
						}
					});
				} finally {
					isLoading = false;
					// Both handlers use the main looper, so this message is handled after any
					// runnable posted above; message 2 therefore sees the updated result. On an IO
					// error it sees the previous result.
					handler_aunt_info.sendEmptyMessage(2);// 发送消息
				}
			}
		}).start();
	}

	/**
	 * create query string data for search aunt info
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Business fields of the request: the page index, a fixed page size of 100, the worker id
		// and the category score.
		Map<String, Object> map = new HashMap<String, Object>();

		PageInfo pageInfo = queryCondition.getPageInfo();
		if (pageInfo != null) {
			map.put("currentPage", queryCondition.getPageInfo().getPageIndex());
			map.put("pageSize", 100);
		} else {
			map.put("currentPage", 0);
			map.put("pageSize", 100);
		}
		map.put("baomu_id", baomu_id);
		// Category labels map to pingfen as follows: all is 0, good 1, neutral 2 and bad 3. When
		// no category has been chosen yet, as on the first load, no pingfen key is sent.
		if (xzpj != null && xzpj.equals("全部")) {
			map.put("pingfen", 0);
		} else if (xzpj != null && xzpj.equals("好评")) {
			System.out.println("传参======选择好评==xzpj=》" + xzpj);
			map.put("pingfen", 1);
		} else if (xzpj != null && xzpj.equals("中评")) {
			System.out.println("传参======选择中评==xzpj=》" + xzpj);
			map.put("pingfen", 2);
		} else if (xzpj != null && xzpj.equals("差评")) {
			System.out.println("传参======选择差评==xzpj=》" + xzpj);
			map.put("pingfen", 3);
		} else {
			System.out.println("传参======默认选择全部===》");
			map.put("", 0);
		}
		// 添加查询条件
		return mkQueryStringMap(map);
	}

	/** 创建基本查询map */
	private Map<String, String> mkQueryStringMap(Map<String, Object> map) {
		// Wraps the business JSON in a protocol envelope with fixed header values, a fresh random
		// request id and the current time in milliseconds on each call.
		ReqProtocol protocol = new ReqProtocol();// 创建数据协议对象
		protocol.setVersion("1.0");
		protocol.setSign("1");
		protocol.setDataType("json");
		protocol.setToken("2");
		protocol.setClientId("00000000");
		protocol.setApiKey("1");
		protocol.setReqId(UUID.randomUUID().toString());
		protocol.setReqTime(new Date().getTime());

		// 发送JSON数据,如果data为空，代表只有协议不包含业务
		if (map != null) {
			String jsonText = null;
			try {
				// If serialization fails, jsonText stays null and the envelope is built with null
				// data.
				jsonText = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			protocol.setData(jsonText);
		}

		return protocol.toRequestMap();
	}

	/**
	 * update search aunt info listview
	 * 
	 * @param result
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		// The adapter is created with the first result and reused afterwards, so later loads only
		// add or replace its rows.
		adapter = (Coummer_Commnet_ListViewAdapter) coummer_comment_listview.getAdapter();
		if (adapter == null) {
			adapter = new Coummer_Commnet_ListViewAdapter(coummer_commentactivity, coummer_commentactivity);
			coummer_comment_listview.setAdapter(adapter);
		}
		// 设置查询条件
		queryCondition.setPageInfo(result.getPageInfo());

		// The server's PageInfo was stored in queryCondition just above, so the next
		// scroll-triggered page starts from the index this response returned.
		if (listDataAdditive) {
			adapter.add(result.getDataInfo());
		} else {
			adapter.update(result.getDataInfo());
			// A replaced list scrolls back to the top so a new category starts at its first
			// review.
			coummer_comment_listview.setSelection(0);
		}
	}

	/** 显示网络错误Toast */
	public void showNetworkErrorToast() {
		// Uses a plain TextView as the toast view, centered on screen, so the message gets the
		// app's own text color.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(coummer_commentactivity, getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(coummer_commentactivity.getResources().getColor(R.color.app_dark_background));
				toast.setView(textView);
				toast.show();
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		// Relies on handler created in onCreate, so this is only usable after onCreate has run.
		handler.post(runnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		synchronized (lock) {
			// Pages only when the last row is visible and the last response was not empty.
			if (firstVisibleItem + visibleItemCount != totalItemCount || !hasMore) {
				return;
			}
			// firstVisibleItem > 0 skips lists that fit on one screen. For example, with 5 rows
			// all visible, 0 + 5 == 5, but the first visible index is 0, so no page is requested.
			if (firstVisibleItem > 0 && visibleItemCount > 0 && totalItemCount > 0) {
				// 正在加载，不需要再次检测
				if (!isLoading) {
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						// 调用更多数据
						if (LogUtil.isDebug()) {
							android.util.Log.d("zenrolia", "firstVisibleItem = " + firstVisibleItem
									+ ", visibleItemCount = " + visibleItemCount + ", totalItemCount = "
									+ totalItemCount);
						}
						PageInfo pageInfo = queryCondition.getPageInfo();
						if (pageInfo != null) {
							// Advances to the next page and switches to append mode before the
							// request is sent, so its rows are added below the current ones.
							queryCondition.setPageInfo(pageInfo.nextPage()); // 加载下一页
							listDataAdditive = true; // 设置追加数据
							// The next page is requested through LOADING_COMMENTS.
							queryCondition.fireChagned();
							LOADING_COMMENTS();
						}
					}
				}
			}
			Log.d("zenrolia", "不重复请求：firstVisibleItem = " + firstVisibleItem + ", visibleItemCount = " + visibleItemCount
					+ ", totalItemCount = " + totalItemCount);
			redundance = firstVisibleItem + totalItemCount;// 记录覆盖的总条数
		}
	}

	@Override
	public void onStatus(int status, String message) {

	}

	/** 传递评论信息总条数消息处理 */
	@SuppressLint("HandlerLeak")
	private Handler handler_aunt_info = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes only after an empty page-zero response has been stored in result;
			// message 2 comes after every load attempt, whether it succeeded or failed.
			switch (msg.what) {
			case 1:
				// A page count of 0 means the worker has no reviews in this category, so the
				// empty-state image and text are shown.
				if (result.getPageInfo().getPageCount() == 0) {
					img_plzwsu.setVisibility(View.VISIBLE);
					tv_plzwsu.setVisibility(View.VISIBLE);
				}

				break;
			case 2:
				// 有数据的时候隐藏图片和文字
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					img_plzwsu.setVisibility(View.INVISIBLE);
					tv_plzwsu.setVisibility(View.INVISIBLE);
					// The category group is shown once at least one page exists.
					pj_radioGroup.setVisibility(View.VISIBLE);

				}
				break;
			}
		}
	};
}
