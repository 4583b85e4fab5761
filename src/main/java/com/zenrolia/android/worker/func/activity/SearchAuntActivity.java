/*
 * Runs a search screen that fetches result rows page by page from a remote service and shows them
 * in a pull-to-refresh list. The search can be narrowed by pop-up selectors, a separate sort
 * screen and a right-hand drawer of single-choice filter buttons. Criteria live in two places: a
 * shared QueryCondition, whose change notifications reach onConditionChanged, and string fields
 * holding the text of the chosen drawer buttons. mkSearchEmployerQueryStringMap merges both into
 * one parameter map, and mkQueryStringMap wraps that map as JSON in a request object.
 * loadRemoteEmployers fetches on a worker thread and posts the reply back through a Handler; a
 * serial number lets only the newest request change the list, and onDestroy bumps it so late
 * replies are dropped. Paging advances only when a full page of ten rows arrives.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.SearchEmployerListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.ComplexQuerySelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.seekbarpressure.SeekBarPressure;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//阿姨搜索页面，他往下拉的界面
public class SearchAuntActivity extends Activity implements
		CityConditionSelector.OnCitySelected, QueryCondition.ChangedListener,
		FilterConditionSelector.OnFilterConditionSelectedListener, AreaConditionSelector.OnAreaConditionSelectorListener,
		XListView.IXListViewListener, SortSelector.OnSortSelectedListener, AdapterView.OnItemClickListener,
		InnerData.OnCategoryLoadedListener, HttpResponseListener, View.OnClickListener {

	/**
	 * Assigned in onCreate and used as the Context for dialogs, analytics events, intents, the
	 * adapter and every selector. Each new instance overwrites it, so it holds the most recently
	 * created screen.
	 */
	public static SearchAuntActivity searchauntactivity = null;
	private RelativeLayout all_tab_title_back_layout;//返回
	// 城市选择
	// 城市选择器
	private CityConditionSelector cityConditionSelector;
	//排序
	// 快速排序器
	private SortSelector sortSelector;
	// 全城
	// 所属的分类信息的选择器及筛选条件设置
	private AreaConditionSelector areaConditionSelector;
	// 复杂查询
	// 高级排序器
	private ComplexQuerySelector complexQuerySelector;
	// 筛选
	// 筛选条件选择器
	private FilterConditionSelector filterConditionSelector;
	private RelativeLayout search_title_chose_city_layout;
	private TextView search_title_city_text;
	private ImageView search_chose_img_one, search_chose_img_two,
			search_chose_img_three, search_chose_img_four;
	/**
	 * Five tab layouts open filterConditionSelector with indexes 1 to 5 (birthplace 1, earnings 2,
	 * experience 3, age 4, ability 5). relativelayou_paixu opens the sort screen for a result, and
	 * relativelayou_shaixuan opens the right-hand filter drawer.
	 */
	private RelativeLayout search_chose_birthplace_layout,// 出生地
			search_chose_earnings_layout,// 工资
			search_chose_experience_layout,// 工作经验
			search_chose_age_layout,// 年龄
			search_chose_nengli_layout, relativelayou_paixu,
			relativelayou_shaixuan;
	/**
	 * onFilterConditionSelected writes the chosen value's text into these tab labels. onClick
	 * recolors them so that only the tapped tab looks selected.
	 */
	private TextView search_chonse_nurse_birthplace,// 出生地
			search_chonse_nurse_earnings,// 工资
			search_chonse_nurse_experience,// 工作经验
			search_chonse_nurse_age, search_chonse_nurse_nengli;// 年龄

	/**
	 * Holds the city, area, district, category and tab filter choices plus the paging cursor.
	 * initConditions creates it with this activity as its change listener. Every selector built in
	 * onCategoryLoaded is given this same object, so their edits land where the request is built
	 * from.
	 */
	private QueryCondition queryCondition;
	private PopupWindow popupwindow;

	/**
	 * Page index of the last load-more request. onLoadMore compares it with the condition's page
	 * index to decide whether a new page is due. Every path that restarts the search sets it back
	 * to 0.
	 */
	private int currentPage = 0;
	/**
	 * Static, and reassigned by each onCreate. The rest of this class reaches it only through the
	 * field.
	 */
	static public XListView searchEmployerListView;
	/**
	 * Built in initview over employerList. Rows appear or vanish by changing that list and calling
	 * notifyDataSetChanged.
	 */
	SearchEmployerListViewAdapter adapter;
	/**
	 * Rows from every page loaded so far, each a field map from the server; onItemClick reads a
	 * row's ID from it. A reply for page 0 empties it before appending, and cleanlist empties it
	 * whenever the search restarts.
	 */
	private List<Map<String, Object>> employerList = new ArrayList<>();
	/**
	 * Latest reply accepted by a load callback, assigned only on the main thread, possibly null.
	 * handler_aunt_info reads its page count to decide whether to show or hide the empty hint.
	 */
	private QueryResult<Map<String, Object>> result;
	/**
	 * True from the start of loadRemoteEmployers until its worker thread finishes, whether that
	 * thread succeeds or throws.
	 */
	private boolean isLoading = false;
	/**
	 * Incremented by each load and by onDestroy. A posted reply applies only if the serial it
	 * captured still equals this value, so an older request that finishes late cannot overwrite
	 * newer results. Example: loads 4 and 5 overlap; load 4's reply compares 4 with 5 and returns
	 * without touching the list.
	 */
	private int loadSerial = 0;
	/**
	 * Written on the worker thread: false when a reply has no rows, true when it has any.
	 */
	private boolean hasMore = true;
	private boolean listDataAdditive = false;
	/**
	 * Hosts the right-hand filter drawer. The filter tab opens it, and the drawer's cancel and
	 * confirm areas close it.
	 */
	private DrawerLayout mDrawerLayout = null;
	/**
	 * Content of the drawer. It gets this activity as click listener, and the drawer listener
	 * disables it once the drawer has opened.
	 */
	private LinearLayout right_drawer;
	/**
	 * Education options. Each drawer group below is single-choice: onClick highlights the tapped
	 * button, resets the others in its group, and stores the tapped button's text in the group's
	 * string field. initview pre-highlights each group's _bx button.
	 */
	private Button btn_xl_bx, btn_xl_xx, btn_xl_cz, btn_xl_gz, btn_xl_zz,
			btn_xl_dz, btn_xl_bk;// 学历
	/**
	 * Days-on-duty options. The chosen text is mapped to a zaigangtianshu code from 0 to 5 when
	 * the request is built.
	 */
	private Button btn_zgts_bx, btn_zgts_ynyx, btn_zgts_ydsn, btn_zgts_sdwn,
			btn_zgts_wdsn, btn_zgts_snys;
	/**
	 * Positive-rating options. The chosen text is mapped to a haopinglv code from 0 to 5 when the
	 * request is built.
	 */
	private Button btn_hpl_bx, btn_hpl_lsyx, btn_hpl_lsdqs, btn_hpl_qsdbs,
			btn_hpl_bsdjs, btn_hpl_jsys;// 好评率
	/**
	 * Thirteen constellation options. A matching label is sent as its own text in xingzuo.
	 */
	private Button btn_xz_bx, btn_xz_mj, btn_xz_sp, btn_xz_sy, btn_xz_by,
			btn_xz_jn, btn_xz_sz, btn_xz_jx, btn_xz_shzz, btn_xz_cn, btn_xz_tp,
			btn_xz_tx, btn_xz_sheshou;// 星座
	/**
	 * Thirteen zodiac-animal options. A matching label is sent as its own text in shuxiang.
	 */
	private Button btn_sx_bx, btn_sx_shu, btn_sx_niu, btn_sx_hu, btn_sx_tu,
			btn_sx_long, btn_sx_she, btn_sx_ma, btn_sx_yang, btn_sx_hou,
			btn_sx_ji, btn_sx_gou, btn_sx_zhu;// 属相
	/**
	 * Two-option group, _bx and _you. Tapping one highlights it and resets the other, and its text
	 * goes into pxjl.
	 */
	private Button btn_pxjl_bx, btn_pxjl_you;
	private Button btn_zjz_bx, btn_zjz_you;// 住家不住家
	private Button btn_aybx_bx, btn_aybx_you;
	SeekBarPressure barPressure;
	/**
	 * Salary bounds taken from a result with code 2 in onActivityResult.
	 */
	private String str_max;
	private String str_min;
	/**
	 * Text of the tapped button in its two-option group, null until one is tapped. The request
	 * sends this text only when it equals that group's single accepted literal; anything else goes
	 * as an empty string.
	 */
	private String zjz;// btn_zjz_bx
	private String aybx;// btn_aybx_bx
	/**
	 * Cancel only closes the drawer. Confirm reloads if any drawer field has been set.
	 */
	private RelativeLayout sx_quxiao_layout, sx_queding_layout;// 筛选取消和确定
	/**
	 * Button text chosen in each drawer group, or null if that group was never tapped. Nothing
	 * here sets these back to null, so a choice persists across drawer openings and every later
	 * confirm.
	 */
	private String sxxl, zgts, hpl, xz, sx, pxjl;
	/**
	 * One underline per tab, in the same order as the tab indexes (birthplace one through ability
	 * five). bgchange hides all of them, and onClick then shows the tapped tab's line.
	 */
	private View search_chonse_down_lin_one, search_chonse_down_lin_two,
			search_chonse_down_lin_three, search_chonse_down_lin_four,
			search_chonse_down_lin_five;
	/**
	 * Empty-result image and text. Message 1 to handler_aunt_info shows them when the reply has
	 * zero pages, and message 2 hides them when it has pages.
	 */
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	/**
	 * Created in onCreate on the main thread, so runInMainThread and the worker threads' posts run
	 * on the UI thread in posting order. onDestroy empties its queue.
	 */
	private Handler handler;

	/**
	 * Sort choices returned by the sort screen through onActivityResult. Any non-null one makes
	 * onResume reload, and mkSearchEmployerQueryStringMap turns each into a paixu code.
	 */
	private String px_qwgz;// 期望工资 排序
	private String px_gzjy;// 工作经验 排序
	private String px_hpl;// 好评率 排序
	private String px_zgts;
	private String px_updatetime;// 按照更新时间 排序
	/**
	 * Decides whether loadRemoteEmployers shows the progress dialog itself. It is true for the
	 * first load and again after a drawer confirm, and each accepted reply clears it. Other
	 * triggers either show the dialog before calling or go without one.
	 */
	private boolean load = true;

	// what == 1: no results, show the empty hint; what == 2: results present, hide it
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages come only from loadRemoteEmployers' reply callbacks, after result has been
			// assigned, so the page count read here belongs to that same reply.
			int what = msg.what;
			// Any what other than 1 or 2 is ignored. Each branch also needs a non-null result
			// whose page count fits the message, so a null reply changes nothing here.
			if (what != 1) {
				if (what == 2 && result != null
						&& result.getPageInfo().getPageCount() > 0) {
					// A reply with pages turns pull-to-refresh back on. This undoes message 1 and
					// the network-error path, which both switch it off.
					searchEmployerListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
			} else if (result != null
					&& result.getPageInfo().getPageCount() == 0) {
				// With zero pages both pull gestures are disabled, so the next load has to come
				// from another trigger: a filter, sort, city or area change, a drawer confirm or
				// onResume. The hint stays until a later message 2 arrives with pages.
				searchEmployerListView.setPullRefreshEnable(false);
				searchEmployerListView.setPullLoadEnable(false);
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchaunt);
		// Reports the app start to the push agent. Nothing else in this class reads mPushAgent.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Must be set before initview, which passes searchauntactivity to the adapter constructor;
		// otherwise the adapter would get null on the first screen.
		searchauntactivity = this;
		// Must exist before initConditions, which posts to it at once, and before any load
		// callback.
		handler = new Handler();
		initview();// 初始化界面
		// initConditions only schedules work. The first search runs later, once the posted
		// runnable has called into InnerData and onCategoryLoaded has fired the condition change.
		initConditions();// 初始化搜索条件（启动加载搜索结果）
		// Row taps go to onItemClick, which shifts the position by one for the list header.
		searchEmployerListView.setOnItemClickListener(this);

	}
	/***
	 * 初始化界面
	 */
	private void initview() {

		// Every view is resolved once here and kept in a field, and every later handler uses these
		// fields. The casts assume the layout declares these ids with these view types.
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		search_title_chose_city_layout = (RelativeLayout) findViewById(R.id.search_title_chose_city_layout);
		search_title_city_text = (TextView) findViewById(R.id.search_title_text);
		search_chose_birthplace_layout = (RelativeLayout) findViewById(R.id.search_chose_birthplace_layout);
		search_chose_earnings_layout = (RelativeLayout) findViewById(R.id.search_chose_earnings_layout);
		search_chose_experience_layout = (RelativeLayout) findViewById(R.id.search_chose_experience_layout);
		search_chose_age_layout = (RelativeLayout) findViewById(R.id.search_chose_age_layout);
		search_chose_nengli_layout = (RelativeLayout) findViewById(R.id.search_chose_nengli_layout);

		search_chonse_nurse_birthplace = (TextView) findViewById(R.id.search_chonse_nurse_birthplace);
		search_chonse_nurse_earnings = (TextView) findViewById(R.id.search_chonse_nurse_earnings);
		search_chonse_nurse_experience = (TextView) findViewById(R.id.search_chonse_nurse_experience);
		search_chonse_nurse_age = (TextView) findViewById(R.id.search_chonse_nurse_age);
		search_chonse_nurse_nengli = (TextView) findViewById(R.id.search_chonse_nurse_nengli);
		
		search_chose_img_one = (ImageView) findViewById(R.id.search_chose_img_one);
		search_chose_img_two = (ImageView) findViewById(R.id.search_chose_img_two);
		search_chose_img_three = (ImageView) findViewById(R.id.search_chose_img_three);
		search_chose_img_four = (ImageView) findViewById(R.id.search_chose_img_four);
		
		relativelayou_paixu = (RelativeLayout) findViewById(R.id.relativelayou_paixu);
		// The sort and filter tabs are forced visible and sent to onClick, which opens the sort
		// screen or the drawer.
		relativelayou_paixu.setVisibility(View.VISIBLE);
		relativelayou_paixu.setOnClickListener(this);

		relativelayou_shaixuan = (RelativeLayout) findViewById(R.id.relativelayou_shaixuan);
		relativelayou_shaixuan.setVisibility(View.VISIBLE);
		relativelayou_shaixuan.setOnClickListener(this);

		// The drawer content gets this activity as click listener, but its id has no case in
		// onClick, so a tap on it does nothing there.
		right_drawer = (LinearLayout) findViewById(R.id.right_drawer);
		right_drawer.setOnClickListener(this);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Of the four callbacks only onDrawerOpened acts, by disabling right_drawer. Nothing in
		// this class enables it again.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				right_drawer.setEnabled(false);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});

		// Drawer cancel and confirm areas, both handled in onClick's first switch.
		sx_quxiao_layout = (RelativeLayout) findViewById(R.id.sx_quxiao_layout);
		sx_quxiao_layout.setOnClickListener(this);
		sx_queding_layout = (RelativeLayout) findViewById(R.id.sx_queding_layout);
		sx_queding_layout.setOnClickListener(this);

		// Each group's _bx button starts styled as selected (app_background text on buttongreen2)
		// while its string field stays null until a tap. The request treats a null field like an
		// unmatched label.
		btn_xl_bx = (Button) findViewById(R.id.btn_xl_bx);
		btn_xl_bx.setTextColor(getResources().getColor(R.color.app_background));
		btn_xl_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_xl_bx.setOnClickListener(this);
		btn_xl_xx = (Button) findViewById(R.id.btn_xl_xx);
		btn_xl_xx.setOnClickListener(this);
		btn_xl_cz = (Button) findViewById(R.id.btn_xl_cz);
		btn_xl_cz.setOnClickListener(this);
		btn_xl_gz = (Button) findViewById(R.id.btn_xl_gz);
		btn_xl_gz.setOnClickListener(this);
		btn_xl_zz = (Button) findViewById(R.id.btn_xl_zz);
		btn_xl_zz.setOnClickListener(this);
		btn_xl_dz = (Button) findViewById(R.id.btn_xl_dz);
		btn_xl_dz.setOnClickListener(this);
		btn_xl_bk = (Button) findViewById(R.id.btn_xl_bk);
		btn_xl_bk.setOnClickListener(this);

		// Same setup for the days-on-duty group: _bx pre-highlighted, and every button sent to
		// onClick.
		btn_zgts_bx = (Button) findViewById(R.id.btn_zgts_bx);
		btn_zgts_bx.setTextColor(getResources().getColor(
				R.color.app_background));
		btn_zgts_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_zgts_bx.setOnClickListener(this);
		btn_zgts_ynyx = (Button) findViewById(R.id.btn_zgts_ynyx);
		btn_zgts_ynyx.setOnClickListener(this);
		btn_zgts_ydsn = (Button) findViewById(R.id.btn_zgts_ydsn);
		btn_zgts_ydsn.setOnClickListener(this);
		btn_zgts_sdwn = (Button) findViewById(R.id.btn_zgts_sdwn);
		btn_zgts_sdwn.setOnClickListener(this);
		btn_zgts_wdsn = (Button) findViewById(R.id.btn_zgts_wdsn);
		btn_zgts_wdsn.setOnClickListener(this);
		btn_zgts_snys = (Button) findViewById(R.id.btn_zgts_snys);
		btn_zgts_snys.setOnClickListener(this);

		// Same setup for the positive-rating group.
		btn_hpl_bx = (Button) findViewById(R.id.btn_hpl_bx);
		btn_hpl_bx.setTextColor(getResources().getColor(R.color.app_background));
		btn_hpl_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_hpl_bx.setOnClickListener(this);
		btn_hpl_lsyx = (Button) findViewById(R.id.btn_hpl_lsyx);
		btn_hpl_lsyx.setOnClickListener(this);
		btn_hpl_lsdqs = (Button) findViewById(R.id.btn_hpl_lsdqs);
		btn_hpl_lsdqs.setOnClickListener(this);
		btn_hpl_qsdbs = (Button) findViewById(R.id.btn_hpl_qsdbs);
		btn_hpl_qsdbs.setOnClickListener(this);
		btn_hpl_bsdjs = (Button) findViewById(R.id.btn_hpl_bsdjs);
		btn_hpl_bsdjs.setOnClickListener(this);
		btn_hpl_jsys = (Button) findViewById(R.id.btn_hpl_jsys);
		btn_hpl_jsys.setOnClickListener(this);

		// Same setup for the thirteen constellation buttons.
		btn_xz_bx = (Button) findViewById(R.id.btn_xz_bx);
		btn_xz_bx.setTextColor(getResources().getColor(R.color.app_background));
		btn_xz_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_xz_bx.setOnClickListener(this);
		btn_xz_mj = (Button) findViewById(R.id.btn_xz_mj);
		btn_xz_mj.setOnClickListener(this);
		btn_xz_sp = (Button) findViewById(R.id.btn_xz_sp);
		btn_xz_sp.setOnClickListener(this);
		btn_xz_sy = (Button) findViewById(R.id.btn_xz_sy);
		btn_xz_sy.setOnClickListener(this);
		btn_xz_by = (Button) findViewById(R.id.btn_xz_by);
		btn_xz_by.setOnClickListener(this);
		btn_xz_jn = (Button) findViewById(R.id.btn_xz_jn);
		btn_xz_jn.setOnClickListener(this);
		btn_xz_sz = (Button) findViewById(R.id.btn_xz_sz);
		btn_xz_sz.setOnClickListener(this);
		btn_xz_jx = (Button) findViewById(R.id.btn_xz_jx);
		btn_xz_jx.setOnClickListener(this);
		btn_xz_shzz = (Button) findViewById(R.id.btn_xz_shzz);
		btn_xz_shzz.setOnClickListener(this);
		btn_xz_cn = (Button) findViewById(R.id.btn_xz_cn);
		btn_xz_cn.setOnClickListener(this);
		btn_xz_tp = (Button) findViewById(R.id.btn_xz_tp);
		btn_xz_tp.setOnClickListener(this);
		btn_xz_tx = (Button) findViewById(R.id.btn_xz_tx);
		btn_xz_tx.setOnClickListener(this);
		btn_xz_sheshou = (Button) findViewById(R.id.btn_xz_sheshou);
		btn_xz_sheshou.setOnClickListener(this);

		// Same setup for the thirteen zodiac-animal buttons.
		btn_sx_bx = (Button) findViewById(R.id.btn_sx_bx);
		btn_sx_bx.setTextColor(getResources().getColor(R.color.app_background));
		btn_sx_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_sx_bx.setOnClickListener(this);
		btn_sx_shu = (Button) findViewById(R.id.btn_sx_shu);
		btn_sx_shu.setOnClickListener(this);
		btn_sx_niu = (Button) findViewById(R.id.btn_sx_niu);
		btn_sx_niu.setOnClickListener(this);
		btn_sx_hu = (Button) findViewById(R.id.btn_sx_hu);
		btn_sx_hu.setOnClickListener(this);
		btn_sx_tu = (Button) findViewById(R.id.btn_sx_tu);
		btn_sx_tu.setOnClickListener(this);
		btn_sx_long = (Button) findViewById(R.id.btn_sx_long);
		btn_sx_long.setOnClickListener(this);
		btn_sx_she = (Button) findViewById(R.id.btn_sx_she);
		btn_sx_she.setOnClickListener(this);
		btn_sx_ma = (Button) findViewById(R.id.btn_sx_ma);
		btn_sx_ma.setOnClickListener(this);
		btn_sx_yang = (Button) findViewById(R.id.btn_sx_yang);
		btn_sx_yang.setOnClickListener(this);
		btn_sx_hou = (Button) findViewById(R.id.btn_sx_hou);
		btn_sx_hou.setOnClickListener(this);
		btn_sx_ji = (Button) findViewById(R.id.btn_sx_ji);
		btn_sx_ji.setOnClickListener(this);
		btn_sx_gou = (Button) findViewById(R.id.btn_sx_gou);
		btn_sx_gou.setOnClickListener(this);
		btn_sx_zhu = (Button) findViewById(R.id.btn_sx_zhu);
		btn_sx_zhu.setOnClickListener(this);

		// The training, photo and insurance groups each have only _bx and _you; _bx starts
		// highlighted.
		btn_pxjl_bx = (Button) findViewById(R.id.btn_pxjl_bx);
		btn_pxjl_bx.setTextColor(getResources()
				.getColor(R.color.app_background));
		btn_pxjl_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_pxjl_bx.setOnClickListener(this);
		btn_pxjl_you = (Button) findViewById(R.id.btn_pxjl_you);
		btn_pxjl_you.setOnClickListener(this);

		btn_zjz_bx = (Button) findViewById(R.id.btn_zjz_bx);
		btn_zjz_bx.setTextColor(getResources().getColor(R.color.app_background));
		btn_zjz_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_zjz_bx.setOnClickListener(this);
		btn_zjz_you = (Button) findViewById(R.id.btn_zjz_you);
		btn_zjz_you.setOnClickListener(this);

		btn_aybx_bx = (Button) findViewById(R.id.btn_aybx_bx);
		btn_aybx_bx
				.setTextColor(getResources().getColor(R.color.app_background));
		btn_aybx_bx.setBackgroundResource(R.drawable.buttongreen2);
		btn_aybx_bx.setOnClickListener(this);
		btn_aybx_you = (Button) findViewById(R.id.btn_aybx_you);
		btn_aybx_you.setOnClickListener(this);

		// The result list. Its header is why onItemClick subtracts one from the position.
		searchEmployerListView = (XListView) findViewById(R.id.searchEmployerListView);

		search_chonse_down_lin_one = findViewById(R.id.search_chonse_down_lin_one);
		search_chonse_down_lin_two = findViewById(R.id.search_chonse_down_lin_two);
		search_chonse_down_lin_three = findViewById(R.id.search_chonse_down_lin_three);
		search_chonse_down_lin_four = findViewById(R.id.search_chonse_down_lin_four);
		search_chonse_down_lin_five = findViewById(R.id.search_chonse_down_lin_five);

		// Empty-result hint views, toggled only by handler_aunt_info.
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);

		// Pull-to-load starts off, and only updateListView turns it on after a full page of ten.
		// Pull-to-refresh starts on and leads to onRefresh.
		searchEmployerListView.setHeaderDividersEnabled(false);
		searchEmployerListView.setFooterDividersEnabled(false);
		searchEmployerListView.setPullLoadEnable(false);
		searchEmployerListView.setPullRefreshEnable(true);
		// This activity receives the list's onRefresh and onLoadMore callbacks.
		searchEmployerListView.setXListViewListener(this);
		// The adapter is built over employerList; later adds and clears are announced with
		// notifyDataSetChanged.
		adapter = new SearchEmployerListViewAdapter(searchauntactivity,
				employerList);
		searchEmployerListView.setAdapter(adapter);

		// Header and tab clicks go to onClick's first switch.
		all_tab_title_back_layout.setOnClickListener(this);
		search_chose_birthplace_layout.setOnClickListener(this);
		search_chose_earnings_layout.setOnClickListener(this);
		search_chose_experience_layout.setOnClickListener(this);
		search_chose_age_layout.setOnClickListener(this);
		search_chose_nengli_layout.setOnClickListener(this);
		search_title_chose_city_layout.setOnClickListener(this);

	}

	/***
	 * 初始化搜索条件（启动加载搜索结果）
	 */
	private void initConditions() {
		// Registers this activity as the category-loaded listener. onDestroy removes it only if it
		// is still the registered one.
		InnerData.onCategoryLoadedListener = this;
		// Each screen gets a fresh default condition with this activity as its change listener, so
		// its change notifications come to onConditionChanged.
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		queryCondition.setChangedListener(this);
		// 延迟加载
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The background thread only posts back to the main thread, so the block below
				// runs after onCreate returns, on the UI thread, where reading the intent and
				// setting view text is allowed.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// 点击查询时的阿姨类别
						String leixing_code = getIntent().getStringExtra(
								"leixing_code");
						// Category code and label come from the launching intent. If the extras
						// are absent, both are null.
						System.out.println("leixing_code======initConditions======>"+leixing_code);
						String leixing_str = getIntent().getStringExtra(
								"leixing_str");
						System.out.println("leixing_str======initConditions======>" + leixing_str);
						// A missing code still yields a non-null Item.
						// mkSearchEmployerQueryStringMap then sends leixing 0, because NO_LIMIT's
						// code is not equal to null and a null code is parsed as "0".
						queryCondition.setLeixing(new QueryCondition.Item(leixing_code,
								leixing_str));
						// Shows the default city from the condition before any search runs.
						search_title_city_text.setText(queryCondition
								.getCity().getValue());
						System.out.println("initConditions===initConditions======设置城市====??=======>" + queryCondition
								.getCity().getValue());
						// The next call is the one the code marks as starting the query load.
						// onCategoryLoaded, registered as the listener above, builds the selectors
						// and fires the first condition change.
						search_title_city_text.setVisibility(View.VISIBLE);
						// 搜索条件（查询加载）
						InnerData.fireCategoryLoaded();
					}
				});
			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session start, paired with the onPause call.
		MobclickAgent.onResume(this);

		// onActivityResult runs before onResume when the sort screen returns, so a chosen sort is
		// loaded here. The px fields are never cleared, so every later resume, for example back
		// from the detail screen, also reloads at the condition's current page index.
		if (px_updatetime !=null || px_hpl !=null || px_zgts != null || px_qwgz != null || px_gzjy != null) {
			System.out.println("这是选择了排序后执行的方法");
			loadRemoteEmployers();
		}

		System.out.println("onresume=========>");
	}

    @Override
    public void onClick(View v) {
        // Two switches run in turn on the same id. The first handles the header, the tabs and the
        // drawer's open, cancel and confirm; the second handles the drawer's option buttons. The
        // two id sets do not overlap, so at most one case acts per click.
        switch (v.getId()) {
            case R.id.all_tab_title_back_layout: {
                // Back closes this screen, and onDestroy then resets shared state.
                finish();
                break;
            }
            //区域选择
            case R.id.search_title_chose_city_layout: {
                // areaConditionSelector is only assigned in onCategoryLoaded, so this tap relies
                // on that callback having run. The selector is given the tapped view and 1.
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_quyu");
                areaConditionSelector.showSelector(v, 1);
                break;
            }

            case R.id.relativelayou_paixu: {// 排序
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_paixu");
                // Request code 1 is not checked on return. onActivityResult branches on the result
                // code instead: 1 for a sort, 2 for salary bounds.
                startActivityForResult(new Intent(searchauntactivity, PaiXu_Dialog_Activity.class),1);
                break;
            }
            case R.id.relativelayou_shaixuan: {// 筛选
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_shaixuan");
                // Opens the filter drawer. Its buttons keep whatever highlight and field values
                // they had from earlier openings.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }
            case R.id.sx_quxiao_layout: {// 筛选关闭
                // Closing without confirming leaves the chosen fields in place, so they are still
                // used by the next confirm.
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            }
            case R.id.sx_queding_layout: {// 筛选完成
                // Confirm with every drawer field still null only closes the drawer. Once any
                // group has been tapped, every later confirm reloads, because the fields are never
                // cleared.
                if (sxxl == null && zgts == null && hpl == null && xz == null && sx == null && pxjl == null && zjz == null && aybx == null) {
                    System.out.println("都等于空======》");
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    break;
                }
                System.out.println("学历=====》" + sxxl);
                System.out.println("在岗天数====》" + zgts);
                System.out.println("好评率=======>" + hpl);
                System.out.println("星座=======>" + xz);
                System.out.println("属相=======>" + sx);
                System.out.println("培训经历=======>" + pxjl);
                System.out.println("证件照=======>" + zjz);
                System.out.println("阿姨保险=======>" + aybx);
                // Confirm with at least one choice set: the flag is reset, cleanlist() runs, the
                // drawer closes, paging goes back to page 0, and then loadRemoteEmployers() starts.
                // cleanlist() runs before the load within this one click.
                load = true;
                cleanlist();
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                currentPage = 0;
                // The reply callbacks empty employerList only when the page index is 0. This reset
                // is what makes the new results replace the old ones instead of appending.
                queryCondition.resetPageInfo();
                loadRemoteEmployers();
                break;

            }
            //下拉页面的跳转所属项目
            //能力
            case R.id.search_chose_nengli_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_nengli");
                // Index 5 asks filterConditionSelector for the ability list. The other tabs pass 3
                // for experience, 2 for earnings, 1 for birthplace and 4 for age.
                filterConditionSelector.showSelector(v, 5);
                // All underlines and label colors are reset before this tab is styled, which
                // leaves exactly one tab highlighted. In the reverse order the reset would wipe
                // out the new highlight.
                bgchange();
                textcorchange();
                search_chonse_nurse_nengli
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_five.setVisibility(View.VISIBLE);
                break;

            }
            //经验
            case R.id.search_chose_experience_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_jingyan");
                // Experience tab: same reset-then-highlight order, with underline three.
                filterConditionSelector.showSelector(v, 3);
                bgchange();
                textcorchange();
                search_chonse_nurse_experience
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_three.setVisibility(View.VISIBLE);
                break;
            }
            //工资
            case R.id.search_chose_earnings_layout: {
                // Earnings tab. The analytics event comes after showSelector here; the order has
                // no effect on the result.
                filterConditionSelector.showSelector(v, 2);
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_gongzi");
                bgchange();
                textcorchange();
                search_chonse_nurse_earnings
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_two.setVisibility(View.VISIBLE);
                break;
            }
            //籍贯
            case R.id.search_chose_birthplace_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_jiguan");
                // Birthplace tab, index 1, underline one.
                filterConditionSelector.showSelector(v, 1);
                bgchange();
                textcorchange();
                search_chonse_nurse_birthplace
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_one.setVisibility(View.VISIBLE);
                break;
            }
            //年龄
            case R.id.search_chose_age_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_age");
                // Age tab, index 4, underline four.
                filterConditionSelector.showSelector(v, 4);
                bgchange();
                textcorchange();
                search_chonse_nurse_age
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_four.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
        /*********************筛选部分*******************************/
        switch (v.getId()) {
            // Zodiac-animal group. The field takes the tapped button's text, which the request
            // builder compares with its fixed literals, and the other twelve buttons get the
            // unselected look (basic_text_color_text_content text on shaixuan_dcbc).
            case R.id.btn_sx_bx:
                sx = btn_sx_bx.getText().toString();
                System.out.println(" 属相 ===>不限==sx==》" + sx);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Every case in this group follows the same steps: store the label, style the tapped
            // button as selected, and reset its twelve siblings.
            case R.id.btn_sx_shu:
                sx = btn_sx_shu.getText().toString();
                System.out.println(" 属相 ===>鼠==sx==》" + sx);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_shu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_niu:
                sx = btn_sx_niu.getText().toString();
                System.out.println("属相===> 牛==sx==》" + sx);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_niu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_hu:
                sx = btn_sx_hu.getText().toString();
                System.out.println("属相===>虎==sx==》" + sx);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_hu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_tu:
                sx = btn_sx_tu.getText().toString();
                System.out.println("属相===> 兔==sx==》" + sx);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_tu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_long:
                sx = btn_sx_long.getText().toString();
                System.out.println("属相===> 龙==sx==》" + sx);
                btn_sx_long.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_long.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_she:
                sx = btn_sx_she.getText().toString();
                System.out.println("属相===> 蛇==sx==》" + sx);
                btn_sx_she.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_she.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_ma:
                sx = btn_sx_ma.getText().toString();
                System.out.println("属相===> 马==sx==》" + sx);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_ma.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_yang:
                sx = btn_sx_yang.getText().toString();
                System.out.println("属相===>  羊==sx==》" + sx);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_yang.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_hou:
                sx = btn_sx_hou.getText().toString();
                System.out.println("属相===>  羊==sx==》" + sx);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_hou.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_ji:
                sx = btn_sx_ji.getText().toString();
                System.out.println("属相===>  鸡==sx==》" + sx);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_ji.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_gou:
                sx = btn_sx_gou.getText().toString();
                System.out.println("属相===>  狗==sx==》" + sx);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_gou.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_sx_zhu:
                sx = btn_sx_zhu.getText().toString();
                System.out.println("属相===>  猪==sx==》" + sx);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_zhu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Education group of seven buttons. The stored text becomes a numeric xueli code (0 or
            // 61 to 66) when the request is built, and an education choice from the pop-up
            // selector overrides it.
            case R.id.btn_xl_bx:
                sxxl = btn_xl_bx.getText().toString();
                System.out.println("学历===="+"不限===sxxl=》" + sxxl);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xl_xx:
                sxxl = btn_xl_xx.getText().toString();
                System.out.println("学历====" + "小学==sxxl==》" + sxxl);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_xx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xl_cz:
                sxxl = btn_xl_cz.getText().toString();
                System.out.println("学历====" + "初中==sxxl==》" + sxxl);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_cz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xl_gz:
                sxxl = btn_xl_gz.getText().toString();
                System.out.println("学历====" + "高中==sxxl==》" + sxxl);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_gz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xl_zz:
                sxxl = btn_xl_zz.getText().toString();
                System.out.println("学历====" + "中专==sxxl==》" + sxxl);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_zz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xl_dz:
                sxxl = btn_xl_dz.getText().toString();
                System.out.println("学历====" + "大专==sxxl==》" + sxxl);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_dz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // The last education option resets the other six. Keep the seven cases in step if a
            // button is added.
            case R.id.btn_xl_bk:
                sxxl = btn_xl_bk.getText().toString();
                System.out.println("学历====" + "本科==sxxl==》" + sxxl);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_bk.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Constellation group of thirteen. The stored text is sent unchanged when it equals
            // one of the twelve accepted literals; otherwise an empty xingzuo is sent.
            case R.id.btn_xz_bx:
                xz = btn_xz_bx.getText().toString();
                System.out.println("星座====不限==xz==》" + xz);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_mj:
                xz = btn_xz_mj.getText().toString();
                System.out.println("星座====摩羯==xz==》" + xz);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_mj.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_sp:
                xz = btn_xz_sp.getText().toString();
                System.out.println("星座====水瓶==xz==》" + xz);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sp.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_sy:
                xz = btn_xz_sy.getText().toString();
                System.out.println("星座====双鱼==xz==》" + xz);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sy.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_by:
                xz = btn_xz_by.getText().toString();
                System.out.println("星座====白羊==xz==》" + xz);
                btn_xz_by.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_by.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_jn:
                xz = btn_xz_jn.getText().toString();
                System.out.println("星座====金牛==xz==》" + xz);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_jn.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_sz:
                xz = btn_xz_sz.getText().toString();
                System.out.println("星座====双子==xz==》" + xz);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_jx:
                xz = btn_xz_jx.getText().toString();
                System.out.println("星座====巨蟹==xz==》" + xz);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_jx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_shzz:
                xz = btn_xz_shzz.getText().toString();
                System.out.println("星座====狮子==xz==》" + xz);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_shzz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_cn:
                xz = btn_xz_cn.getText().toString();
                System.out.println("星座====处女==xz==》" + xz);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_cn.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_tp:
                xz = btn_xz_tp.getText().toString();
                System.out.println("星座====天秤==xz==》" + xz);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_tp.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_tx:
                xz = btn_xz_tx.getText().toString();
                System.out.println("星座====天蝎==xz==》" + xz);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_tx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_xz_sheshou:
                xz = btn_xz_sheshou.getText().toString();
                System.out.println("星座====射手==xz==》" + xz);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sheshou.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Days-on-duty group of six. Only exact matches of the five range literals produce
            // codes 1 to 5.
            case R.id.btn_zgts_bx:
                zgts = btn_zgts_bx.getText().toString();
                System.out.println("在岗天数====不限==zgts==》" + zgts);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_zgts_ynyx:
                zgts = btn_zgts_ynyx.getText().toString();
                System.out.println("在岗天数====一年以下==zgts==》" + zgts);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_zgts_ydsn:
                zgts = btn_zgts_ydsn.getText().toString();
                System.out.println("在岗天数====一年到三年==zgts==》" + zgts);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_zgts_sdwn:
                zgts = btn_zgts_sdwn.getText().toString();
                System.out.println("在岗天数====三年到五年==zgts==》" + zgts);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_zgts_wdsn:
                zgts = btn_zgts_wdsn.getText().toString();
                System.out.println("在岗天数====五年到十年==zgts==》" + zgts);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_zgts_snys:
                zgts = btn_zgts_snys.getText().toString();
                System.out.println("在岗天数====十年以上==zgts==》" + zgts);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_snys.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Positive-rating group of six, mapped to haopinglv 0 to 5 by exact text match.
            case R.id.btn_hpl_bx:
                hpl = btn_hpl_bx.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_hpl_lsyx:
                hpl = btn_hpl_lsyx.getText().toString();
                System.out.println("好评率====60%以下==hpl==》" + hpl);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_hpl_lsdqs:
                hpl = btn_hpl_lsdqs.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_hpl_qsdbs:
                hpl = btn_hpl_qsdbs.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_hpl_bsdjs:
                hpl = btn_hpl_bsdjs.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_hpl_jsys:
                hpl = btn_hpl_jsys.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_jsys.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Photo group. Only the one accepted literal is sent as text; any other value goes as
            // an empty string.
            case R.id.btn_zjz_bx:
                zjz = btn_zjz_bx.getText().toString();
                System.out.println("zjz=====证件照，不限=====>" + zjz);
                btn_zjz_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_zjz_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_zjz_you.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zjz_you.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_zjz_you:
                zjz = btn_zjz_you.getText().toString();
                System.out.println("zjz====证件照，有======>" + zjz);
                btn_zjz_you.setTextColor(getResources().getColor(R.color.app_background));
                btn_zjz_you.setBackgroundResource(R.drawable.buttongreen2);
                btn_zjz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zjz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Training group, same two-state handling, sent as peixunjingli.
            case R.id.btn_pxjl_bx:
                pxjl = btn_pxjl_bx.getText().toString();
                System.out.println("pxjl=====培训经历，不限=====>" + pxjl);
                btn_pxjl_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_pxjl_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_pxjl_you.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_pxjl_you.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_pxjl_you:
                pxjl = btn_pxjl_you.getText().toString();
                System.out.println("pxjl====培训经历，有======>" + pxjl);
                btn_pxjl_you.setTextColor(getResources().getColor(R.color.app_background));
                btn_pxjl_you.setBackgroundResource(R.drawable.buttongreen2);
                btn_pxjl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_pxjl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Insurance group, same two-state handling, sent as baoxian.
            case R.id.btn_aybx_bx:
                aybx = btn_aybx_bx.getText().toString();
                System.out.println("aybx=====保险，不限=====>" + aybx);
                btn_aybx_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_aybx_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_aybx_you.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_aybx_you.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            case R.id.btn_aybx_you:
                aybx = btn_aybx_you.getText().toString();
                System.out.println("aybx====保险，有======>" + aybx);
                btn_aybx_you.setTextColor(getResources().getColor(R.color.app_background));
                btn_aybx_you.setBackgroundResource(R.drawable.buttongreen2);
                btn_aybx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_aybx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
        }
    }

	/** 获得保姆信息数据 */
	private synchronized void loadRemoteEmployers() {
		System.out.println("loadRemoteEmployers");
		// The dialog is shown here only while load is true. onConditionChanged and
		// onActivityResult show it themselves before calling.
		if (load) {
			ProcessListDialogUtils.showProcessDialog(searchauntactivity);
		}
		// No check here refuses a second load while one runs. Overlapping calls are sorted out by
		// loadSerial instead.
		isLoading = true;
		// synchronized makes the increment and the capture one step across callers, but the worker
		// thread runs outside the lock. serial is the token this request's callbacks compare
		// against.
		final int serial = ++loadSerial;

		// Each call starts its own thread. The parameter map is built inside it when the request
		// starts, from the fields and the condition as they are at that moment.
		new Thread(new Runnable() {
			public void run() {
				try {
					// The loader fetches with the built parameters, and the transformer turns the
					// body into a QueryResult of row maps. An IOException from either step jumps
					// to the catch.
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader(
							"http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/listhousemaid",
							mkSearchEmployerQueryStringMap(),
							SearchAuntActivity.this).transform(QueryResultTransformer.getInstance());
					// A null result, null data or an empty page all count as the end of the data.
					// Paging stops, and the list is emptied only for a fresh query (page 0).
					if (loaded == null || loaded.getDataInfo() == null || loaded.getDataInfo().isEmpty()) {
						// A null reply, null data or an empty page all stop paging.
						hasMore = false;
						runInMainThread(new Runnable() {
							public void run() {
								// Replies from superseded requests, or arriving after onDestroy,
								// end here without touching state.
								if (serial != loadSerial) {
									return;
								}
								// result is assigned even when the reply is null.
								// handler_aunt_info then ignores message 1, so a null reply shows
								// no empty hint.
								result = loaded;
								load = false;
								// On a fresh query an empty reply removes the old rows. On a later
								// page they stay, so a load-more that returns nothing keeps the
								// list as it was.
								if (queryCondition.getPageInfo().getPageIndex() == 0
										&& employerList.size() > 0 && employerList != null) {
									employerList.clear();
								}
								// Announces the possible clear to the adapter before the dialog is
								// closed.
								adapter.notifyDataSetChanged();
								ProcessListDialogUtils.closeProgressDilog();
								// Message 1 shows the empty hint only if the reply reports a page
								// count of 0.
								handler_aunt_info.sendEmptyMessage(1);
							}
						});
					} else {
						System.out.println("填充列表==========>");
						// Paging may continue; updateListView decides from the row count whether
						// pull-to-load stays on.
						hasMore = true;
						runInMainThread(new Runnable() {
							public void run() {
								if (serial != loadSerial) {
									return;
								}
								result = loaded;
								// Same page-0 rule as the empty branch. The old rows are dropped
								// just before the new page is appended.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (employerList.size() > 0 && employerList != null) {
										employerList.clear();
									}
								}
								load = false;
								// Sent before the rows are added, but handled later on the same
								// main queue, by which time result is already set.
								handler_aunt_info.sendEmptyMessage(2);
								ProcessListDialogUtils.closeProgressDilog();
								// Appends the rows and advances paging when a full page arrived.
								updateListView(result);
							}
						});
					}
				} catch (IOException e) {
					// Network failure. The main-thread part shows the error toast, closes the
					// dialog and turns off pull-to-refresh; result and employerList are left as
					// they were.
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					handler.post(new Runnable() {

						public void run() {
							// The same serial check applies, so a failure after destroy or after a
							// newer request stays silent.
							if (serial != loadSerial) {
								return;
							}
							NetWorkUtil.showNetworkErrorToast(searchauntactivity);
							ProcessListDialogUtils.closeProgressDilog();
							searchEmployerListView.setPullRefreshEnable(false);
						}

					});
				} finally {
					// Runs on every exit from the worker, including exceptions other than
					// IOException, which still propagate after this line.
					isLoading = false;
				}
			}
		}).start();
	}

	// Builds the request parameters for the aunt search from the current query condition and filter fields.
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Values are kept as Objects so numbers and strings keep their types when mkQueryStringMap
		// serializes the map to JSON.
		Map<String, Object> map = new HashMap<>();
		PageInfo pageInfo = queryCondition.getPageInfo();
		Integer zero = 0;
		// pageSize is fixed at 10, the same threshold updateListView uses to decide whether
		// another page may exist. Without a PageInfo, page 0 is requested.
		if (pageInfo != null) {
			PageInfo currentPageInfo = queryCondition.getPageInfo();
			map.put("currentPage", currentPageInfo.getPageIndex());
			System.out.println("pageInfo.getPageIndex()===>" + currentPageInfo.getPageIndex());
			map.put("pageSize", 10);
		} else {
			map.put("currentPage", zero);
			map.put("pageSize", 10);
		}
		// A city code of "0" adds no chengshi key. A non-numeric code is logged and also left out,
		// so the search then has no city limit.
		if (!"0".equals(queryCondition.getCity().getCode())) {
			String code = queryCondition.getCity().getCode();
			System.out.println("sCode====>" + code);
			try {
				map.put("chengshi", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		System.out.println("\u7c7b\u578b=====getLeixing=\u4f20\u53c2==\u7c7b\u578b====??==>"
				+ (queryCondition.getLeixing() == null ? null : queryCondition.getLeixing().getValue()));
		// Skipped when the category is null or carries NO_LIMIT's code. A null code inside a
		// non-null Item passes the check, because String.equals(null) is false, and is sent as 0.
		if (queryCondition.getLeixing() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getLeixing().getCode())) {
			String code = queryCondition.getLeixing().getCode();
			try {
				map.put("leixing", Integer.parseInt(code == null ? "0" : code));
				System.out.println("leixing======\u4f20\u53c2==sCode======>" + code);
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Same rule for ability, except that a null code reaches Integer.parseInt(null), which
		// throws NumberFormatException; the error is logged and the nengli key is omitted.
		if (queryCondition.getNengli() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getNengli().getCode())) {
			String code = queryCondition.getNengli().getCode();
			try {
				map.put("nengli", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Salary from the earnings tab, sent as gongzi under the same NO_LIMIT and parse rules.
		if (queryCondition.getGongzi() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getGongzi().getCode())) {
			String code = queryCondition.getGongzi().getCode();
			System.out.println("\u4f20\u53c2===\u5de5\u8d44===sCode===\u300b" + code);
			try {
				map.put("gongzi", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Sort order: a later set field overrides an earlier one
		if (px_updatetime != null) {
			// Example: with only px_updatetime set, paixu is 1. With px_hpl and px_gzjy both set,
			// it becomes 15 and then 11. With no sort field set, no paixu key is written at all.
			map.put("paixu", 1);
			System.out.println("\u4f20\u53c2===\u300b\u66f4\u65b0\u65f6\u95f4===\u300b" + px_updatetime);
		}
		if (px_hpl != null) {
			map.put("paixu", 15);
			System.out.println("\u4f20\u53c2===\u300b\u597d\u8bc4\u7387===\u300b" + px_hpl);
		}
		if (px_zgts != null) {
			map.put("paixu", 5);
			System.out.println("\u4f20\u53c2===\u300b\u5728\u5c97\u5929\u6570===\u300b" + px_zgts);
		}
		if (px_qwgz != null) {
			map.put("paixu", 3);
			System.out.println("\u4f20\u53c2===\u300b\u671f\u671b\u5de5\u8d44===\u300b" + px_qwgz);
		}
		if (px_gzjy != null) {
			map.put("paixu", 11);
			System.out.println("\u4f20\u53c2===\u300b\u5de5\u4f5c\u7ecf\u9a8c===\u300b" + px_gzjy);
		}
		// Education level label to server code
		String sxxl = this.sxxl;
		// Matching is exact string equality against the button text. The first literal tested, any
		// unmatched value and null all send xueli 0; the six other literals send 61 to 66 in the
		// order tested, so the sixth literal tested sends 65.
		if (sxxl != null && sxxl.equals("\u4e0d\u9650")) {
			map.put("xueli", zero);
			System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u4e0d\u9650===\u300b" + this.sxxl);
		} else {
			String sxxl1 = this.sxxl;
			if (sxxl1 != null && sxxl1.equals("\u5c0f\u5b66")) {
				map.put("xueli", 61);
				System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u5c0f\u5b66===\u300b" + this.sxxl);
			} else {
				String sxxl2 = this.sxxl;
				if (sxxl2 != null && sxxl2.equals("\u521d\u4e2d")) {
					map.put("xueli", 62);
					System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u521d\u4e2d===\u300b" + this.sxxl);
				} else {
					String sxxl3 = this.sxxl;
					if (sxxl3 != null && sxxl3.equals("\u9ad8\u4e2d")) {
						map.put("xueli", 63);
						System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u9ad8\u4e2d===\u300b" + this.sxxl);
					} else {
						String sxxl4 = this.sxxl;
						if (sxxl4 != null && sxxl4.equals("\u4e2d\u4e13")) {
							map.put("xueli", 64);
							System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u4e2d\u4e13===\u300b" + this.sxxl);
						} else {
							String sxxl5 = this.sxxl;
							if (sxxl5 != null && sxxl5.equals("\u5927\u4e13")) {
								map.put("xueli", 65);
								System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u5927\u4e13===\u300b"
										+ this.sxxl);
							} else {
								String sxxl6 = this.sxxl;
								if (sxxl6 != null && sxxl6.equals("\u672c\u79d1")) {
									map.put("xueli", 66);
									System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u672c\u79d1===\u300b"
											+ this.sxxl);
								} else {
									// Also reached when the group was never tapped, so the default
									// is xueli 0 unless the condition's education overrides it at
									// the end.
									map.put("xueli", zero);
									System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
								}
							}
						}
					}
				}
			}
		}
		// Days on duty label to server code
		String zgts = this.zgts;
		// Five range literals map to 1 through 5 in test order; the first literal, any other text
		// and null send 0. Example: the literal tested third sends zaigangtianshu 2.
		if (zgts != null && zgts.equals("\u4e0d\u9650")) {
			map.put("zaigangtianshu", zero);
			System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b\u4e0d\u9650===\u300b" + this.zgts);
		} else {
			String zgts1 = this.zgts;
			if (zgts1 != null && zgts1.equals("1\u5e74\u4ee5\u4e0b")) {
				System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b\u4e00\u5e74\u4ee5\u4e0b===\u300b"
						+ this.zgts);
				map.put("zaigangtianshu", 1);
			} else {
				String zgts2 = this.zgts;
				if (zgts2 != null && zgts2.equals("1-3\u5e74")) {
					map.put("zaigangtianshu", 2);
					System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b1-3\u5e74===\u300b"
							+ this.zgts);
				} else {
					String zgts3 = this.zgts;
					if (zgts3 != null && zgts3.equals("3-5\u5e74")) {
						map.put("zaigangtianshu", 3);
						System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b3-5\u5e74===\u300b"
								+ this.zgts);
					} else {
						String zgts4 = this.zgts;
						if (zgts4 != null && zgts4.equals("5-10\u5e74")) {
							map.put("zaigangtianshu", 4);
							System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b5-10\u5e74===\u300b"
									+ this.zgts);
						} else {
							String zgts5 = this.zgts;
							if (zgts5 != null && zgts5.equals("10\u5e74\u4ee5\u4e0a")) {
								map.put("zaigangtianshu", 5);
								System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b10\u5e74\u4ee5\u4e0a===\u300b"
										+ this.zgts);
							} else {
								// Untapped or unmatched days-on-duty still sends an explicit 0, so
								// the key is always present.
								map.put("zaigangtianshu", zero);
								System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
							}
						}
					}
				}
			}
		}
		// Positive rating label to server code
		String hpl = this.hpl;
		// Same scheme for haopinglv: the literals tested second to sixth send 1 to 5, and
		// everything else sends 0. Example: the fourth literal sends 3.
		if (hpl != null && hpl.equals("\u4e0d\u9650")) {
			map.put("haopinglv", zero);
			System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b \u4e0d\u9650===\u300b" + this.hpl);
		} else {
			String hpl1 = this.hpl;
			if (hpl1 != null && hpl1.equals("60%\u4ee5\u4e0b")) {
				map.put("haopinglv", 1);
				System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 60%\u4ee5\u4e0b===\u300b" + this.hpl);
			} else {
				String hpl2 = this.hpl;
				if (hpl2 != null && hpl2.equals("60%-70%")) {
					map.put("haopinglv", 2);
					System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 60%--70%===\u300b" + this.hpl);
				} else {
					String hpl3 = this.hpl;
					if (hpl3 != null && hpl3.equals("70%-80%")) {
						map.put("haopinglv", 3);
						System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 70%--80%===\u300b" + this.hpl);
					} else {
						String hpl4 = this.hpl;
						if (hpl4 != null && hpl4.equals("80%-90%")) {
							map.put("haopinglv", 4);
							System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 80%--90%===\u300b"
									+ this.hpl);
						} else {
							String hpl5 = this.hpl;
							if (hpl5 != null && hpl5.equals("90%\u4ee5\u4e0a")) {
								map.put("haopinglv", 5);
								System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 90%\u4ee5\u4e0a===\u300b"
										+ this.hpl);
							} else {
								// Every positive-rating value sends some haopinglv, 0 when nothing
								// matched.
								map.put("haopinglv", zero);
								System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
							}
						}
					}
				}
			}
		}
		// Zodiac sign: only known signs are sent, anything else as empty
		String xz = this.xz;
		// Unlike the numeric groups, a matching constellation is sent as its own text. The first
		// literal, unmatched values and null send an empty string, so xingzuo is always present.
		if (xz != null && xz.equals("\u4e0d\u9650")) {
			map.put("xingzuo", "");
			System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u4e0d\u9650===\u300b" + this.xz);
		} else {
			String xz1 = this.xz;
			if (xz1 != null && xz1.equals("\u6469\u7faf\u5ea7")) {
				map.put("xingzuo", this.xz);
				System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u6469\u7faf===\u300b" + this.xz);
			} else {
				String xz2 = this.xz;
				if (xz2 != null && xz2.equals("\u6c34\u74f6\u5ea7")) {
					map.put("xingzuo", this.xz);
					System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u6c34\u74f6===\u300b" + this.xz);
				} else {
					String xz3 = this.xz;
					if (xz3 != null && xz3.equals("\u53cc\u9c7c\u5ea7")) {
						map.put("xingzuo", this.xz);
						System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u53cc\u9c7c===\u300b" + this.xz);
					} else {
						String xz4 = this.xz;
						if (xz4 != null && xz4.equals("\u767d\u7f8a\u5ea7")) {
							map.put("xingzuo", this.xz);
							System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u767d\u7f8a===\u300b" + this.xz);
						} else {
							String xz5 = this.xz;
							if (xz5 != null && xz5.equals("\u91d1\u725b\u5ea7")) {
								map.put("xingzuo", this.xz);
								System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u91d1\u725b===\u300b"
										+ this.xz);
							} else {
								String xz6 = this.xz;
								if (xz6 != null && xz6.equals("\u53cc\u5b50\u5ea7")) {
									map.put("xingzuo", this.xz);
									System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u53cc\u5b50===\u300b"
											+ this.xz);
								} else {
									String xz7 = this.xz;
									if (xz7 != null && xz7.equals("\u5de8\u87f9\u5ea7")) {
										map.put("xingzuo", this.xz);
										System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5de8\u87f9===\u300b"
												+ this.xz);
									} else {
										String xz8 = this.xz;
										if (xz8 != null && xz8.equals("\u72ee\u5b50\u5ea7")) {
											map.put("xingzuo", this.xz);
											System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u72ee\u5b50===\u300b"
													+ this.xz);
										} else {
											String xz9 = this.xz;
											if (xz9 != null && xz9.equals("\u5904\u5973\u5ea7")) {
												map.put("xingzuo", this.xz);
												System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5904\u5973===\u300b"
														+ this.xz);
											} else {
												String xz10 = this.xz;
												if (xz10 != null && xz10.equals("\u5929\u79e4\u5ea7")) {
													map.put("xingzuo", this.xz);
													System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5929\u79e4===\u300b"
															+ this.xz);
												} else {
													String xz11 = this.xz;
													if (xz11 != null && xz11.equals("\u5929\u874e\u5ea7")) {
														map.put("xingzuo", this.xz);
														System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5929\u874e===\u300b"
																+ this.xz);
													} else {
														String xz12 = this.xz;
														if (xz12 != null && xz12.equals("\u5c04\u624b\u5ea7")) {
															map.put("xingzuo", this.xz);
															System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5c04\u624b===\u300b"
																	+ this.xz);
														} else {
															// Reached for null and for any text outside the
															// twelve accepted literals.
															map.put("xingzuo", "");
															System.out.println("\u4f20\u53c2========\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Chinese zodiac animal: only known animals are sent, anything else as empty
		String sx = this.sx;
		// Same scheme for shuxiang: twelve accepted literals pass through as text, and the first
		// literal or anything else sends an empty string.
		if (sx != null && sx.equals("\u4e0d\u9650")) {
			map.put("shuxiang", "");
			System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u4e0d\u9650===\u300b" + this.sx);
		} else {
			String sx1 = this.sx;
			if (sx1 != null && sx1.equals("\u9f20")) {
				map.put("shuxiang", this.sx);
				System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9f20===\u300b" + this.sx);
			} else {
				String sx2 = this.sx;
				if (sx2 != null && sx2.equals("\u725b")) {
					map.put("shuxiang", this.sx);
					System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u725b===\u300b" + this.sx);
				} else {
					String sx3 = this.sx;
					if (sx3 != null && sx3.equals("\u864e")) {
						map.put("shuxiang", this.sx);
						System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u864e===\u300b" + this.sx);
					} else {
						String sx4 = this.sx;
						if (sx4 != null && sx4.equals("\u5154")) {
							map.put("shuxiang", this.sx);
							System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u5154===\u300b" + this.sx);
						} else {
							String sx5 = this.sx;
							if (sx5 != null && sx5.equals("\u9f99")) {
								map.put("shuxiang", this.sx);
								System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9f99===\u300b" + this.sx);
							} else {
								String sx6 = this.sx;
								if (sx6 != null && sx6.equals("\u86c7")) {
									map.put("shuxiang", this.sx);
									System.out.println("\u4f20\u53c2====\u5c5e\u76f8===\u300b\u86c7===\u300b" + this.sx);
								} else {
									String sx7 = this.sx;
									if (sx7 != null && sx7.equals("\u9a6c")) {
										map.put("shuxiang", this.sx);
										System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9a6c===\u300b"
												+ this.sx);
									} else {
										String sx8 = this.sx;
										if (sx8 != null && sx8.equals("\u7f8a")) {
											map.put("shuxiang", this.sx);
											System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u7f8a===\u300b"
													+ this.sx);
										} else {
											String sx9 = this.sx;
											if (sx9 != null && sx9.equals("\u7334")) {
												map.put("shuxiang", this.sx);
												System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u7334===\u300b"
														+ this.sx);
											} else {
												String sx10 = this.sx;
												if (sx10 != null && sx10.equals("\u9e21")) {
													map.put("shuxiang", this.sx);
													System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9e21===\u300b"
															+ this.sx);
												} else {
													String sx11 = this.sx;
													if (sx11 != null && sx11.equals("\u72d7")) {
														map.put("shuxiang", this.sx);
														System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u72d7===\u300b"
																+ this.sx);
													} else {
														String sx12 = this.sx;
														if (sx12 != null && sx12.equals("\u732a")) {
															map.put("shuxiang", this.sx);
															System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u732a===\u300b"
																	+ this.sx);
														} else {
															// The default for an untapped or unmatched zodiac
															// group.
															map.put("shuxiang", "");
															System.out.println("\u4f20\u53c2========\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Two-state groups: only the single accepted literal is sent as itself; the first literal,
		// null or any other text becomes an empty string.
		String pxjl = this.pxjl;
		if (pxjl != null && pxjl.equals("\u4e0d\u9650")) {
			map.put("peixunjingli", "");
			System.out.println("\u4f20\u53c2====\u57f9\u8bad\u7ecf\u5386====\u300b\u4e0d\u9650===\u300b" + this.pxjl);
		} else {
			String pxjl1 = this.pxjl;
			if (pxjl1 != null && pxjl1.equals("\u6709")) {
				map.put("peixunjingli", this.pxjl);
				System.out.println("\u4f20\u53c2====\u57f9\u8bad\u7ecf\u5386====\u300b\u6709===\u300b" + this.pxjl);
			} else {
				map.put("peixunjingli", "");
				System.out.println("\u4f20\u53c2====\u57f9\u8bad\u7ecf\u5386====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
			}
		}
		// Photo filter sent as zhengjianzhao under the same two-state rule.
		String zjz = this.zjz;
		if (zjz != null && zjz.equals("\u4e0d\u9650")) {
			map.put("zhengjianzhao", "");
			System.out.println("\u4f20\u53c2====\u8bc1\u4ef6\u7167====\u300b\u4e0d\u9650===\u300b" + this.zjz);
		} else {
			String zjz1 = this.zjz;
			if (zjz1 != null && zjz1.equals("\u6709")) {
				map.put("zhengjianzhao", this.zjz);
				System.out.println("\u4f20\u53c2====\u8bc1\u4ef6\u7167====\u300b\u6709===\u300b" + this.zjz);
			} else {
				map.put("zhengjianzhao", "");
				System.out.println("\u4f20\u53c2====\u8bc1\u4ef6\u7167====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
			}
		}
		// Insurance filter sent as baoxian under the same two-state rule.
		String aybx = this.aybx;
		if (aybx != null && aybx.equals("\u4e0d\u9650")) {
			map.put("baoxian", "");
			System.out.println("\u4f20\u53c2====\u4fdd\u9669====\u300b\u4e0d\u9650===\u300b" + this.aybx);
		} else {
			String aybx1 = this.aybx;
			if (aybx1 != null && aybx1.equals("\u6709")) {
				map.put("baoxian", this.aybx);
				System.out.println("\u4f20\u53c2====\u4fdd\u9669====\u300b\u6709===\u300b" + this.aybx);
			} else {
				map.put("baoxian", "");
				System.out.println("\u4f20\u53c2====\u4fdd\u9669====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
			}
		}
		// Area from the condition, sent as qu only when set, not NO_LIMIT and numeric.
		if (queryCondition.getQuyu() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getQuyu().getCode())) {
			String code = queryCondition.getQuyu().getCode();
			try {
				map.put("qu", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// District chosen through onAreaConditionSelected, sent as di under the same rules.
		if (queryCondition.getDi() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getDi().getCode())) {
			String code = queryCondition.getDi().getCode();
			try {
				map.put("di", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Birthplace from its tab, sent as jiguan.
		if (queryCondition.getJiguan() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getJiguan().getCode())) {
			String code = queryCondition.getJiguan().getCode();
			try {
				map.put("jiguan", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Experience from its tab, sent as jingyan.
		if (queryCondition.getGongzuojingyan() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getGongzuojingyan().getCode())) {
			String code = queryCondition.getGongzuojingyan().getCode();
			try {
				map.put("jingyan", Integer.parseInt(code));
				System.out.println("jingyan========sCode======??====>" + code);
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Age from its tab, sent as nianling.
		if (queryCondition.getNianling() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getNianling().getCode())) {
			String code = queryCondition.getNianling().getCode();
			try {
				map.put("nianling", Integer.parseInt(code));
				System.out.println("nianling========sCode======??====>" + code);
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// An education condition from the query condition overrides the one set above
		if (queryCondition.getXueli() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getXueli().getCode())) {
			String code = queryCondition.getXueli().getCode();
			try {
				// Example: the drawer put xueli 61 above, and a selector education code "7"
				// replaces it with 7. A non-numeric code is logged and keeps the drawer value.
				map.put("xueli", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// The whole map becomes the JSON data of a single request.
		return mkQueryStringMap(map);
	}
	/**
	 * Listener callback for status reports. It has no body, so such reports do not affect this
	 * screen.
	 */
	@Override
	public void onStatus(final int code, String msg) {
	}
	/**
	 * Map对象中装入了对请求协议对象ReqProtocol序列化所需的键值
	 */
	private Map<String, String> mkQueryStringMap(final Map<String, Object> data) {
		// 构造请求协议对象
		ReqProtocol req = new ReqProtocol();
		// Every request carries the same fixed protocol fields; only reqId and reqTime change from
		// call to call.
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		// A random UUID gives each request its own id, and reqTime is the current time in
		// milliseconds since the epoch.
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		// 构造数据
		if (null != data) {
			// If serialization fails, the error is logged and setData receives null. A null data
			// map leaves the data unset.
			String jsonData = null;
			try {
				// The shared mapper turns the parameter map into a JSON object string keyed by the
				// parameter names.
				jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(jsonData);
		}
		// 构造Map
		return req.toRequestMap();
	}
	private void updateListView(QueryResult<Map<String, Object>> result){
		// Called from the non-empty reply path of loadRemoteEmployers on the main thread; for page
		// 0, employerList was emptied just before.
		if(result.getDataInfo()!=null){
			if(result.getDataInfo().size()>0){
				// Rows are appended whatever the page. For page 0 the list now holds only this
				// reply's rows.
				employerList.addAll(result.getDataInfo());
				if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
					// On page 0 the adapter is also handed the list and the refresh indicator is
					// stopped. Later pages only notify.
					if (queryCondition.getPageInfo().getPageIndex() == 0) {
						adapter.notifyDataSetChanged();
						adapter.update(employerList);
						myOnLoad();
					} else {
						adapter.notifyDataSetChanged();
					}
					// Fewer than 10 rows marks the last page and turns pull-to-load off. Ten or
					// more keeps it on and advances the index, which onLoadMore then sees as a
					// pending page. Example: page 0 returns 10 rows and the index becomes 1; page
					// 1 returns 4 rows, so pull-to-load is disabled and the index stays 1.
					if (result.getDataInfo().size() < 10) {
						searchEmployerListView.setPullLoadEnable(false);
					} else {
						searchEmployerListView.setPullLoadEnable(true);
						queryCondition.getPageInfo().nextPage();
					}
				}
				
			}else{
				// A reply without rows stops both indicators and turns pull-to-load off.
				searchEmployerListView.setPullLoadEnable(false);
				myOnLoad();
			}
		}else{
			searchEmployerListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}



	/**
	 * 排序筛选的回传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries the sort choice. The list is cleared and paging reset here, but
		// the load itself starts in onResume, which runs after this method on return. Any other
		// code, including RESULT_OK (-1) and RESULT_CANCELED (0), does nothing.
		if(resultCode==1){//快速排序器
			cleanlist();
			currentPage = 0;
			queryCondition.resetPageInfo();
			ProcessListDialogUtils.showProcessDialog(searchauntactivity);
			// For codes 1 and 2, data must be non-null and carry extras. getString returns null
			// for an absent key, which also clears a sort chosen earlier.
			px_updatetime = data.getExtras().getString("px_updatetime");
			System.out.println("回传========updatetime=更新时间==>"+px_updatetime);
			px_hpl = data.getExtras().getString("px_hpl");
			System.out.println("回传========px_hpl=好评率=>"+px_hpl);
			px_zgts = data.getExtras().getString("px_zgts");
			System.out.println("回传========px_zgts=在岗天数=>"+px_zgts);
			px_qwgz = data.getExtras().getString("px_qwgz");
			System.out.println("回传========px_qwgz=期望工资=>"+px_qwgz);
			px_gzjy = data.getExtras().getString("px_gzjy");
			System.out.println("回传========px_gzjy=工作经验=>"+px_gzjy);
		}else if(resultCode==2){
			// Code 2 carries salary bounds into str_min and str_max. The list is cleared and a
			// dialog shown, but this branch starts no load itself.
			cleanlist();
			//工资
			ProcessListDialogUtils.showProcessDialog(searchauntactivity);
			str_min = data.getExtras().getString("str_min");
			System.out.println("回传=====str_min==最小值=====》"+str_min);
			str_max = data.getExtras().getString("str_max");
			System.out.println("回传=====str_max===最大值=====》"+str_max);
		}
		
	}
	@Override
	public void onCitySelected(QueryCondition.Item city) {
		// Setting a city clears the area, district, salary, experience, birthplace, category,
		// ability, age and education conditions. The drawer's string fields and the px sort fields
		// are kept.
		setCityTitle(city);
		queryCondition.setCity(city);
		queryCondition.setQuyu(null);
		queryCondition.setDi(null);
		queryCondition.setGongzi(null);
		queryCondition.setGongzuojingyan(null);
		queryCondition.setJiguan(null);
		queryCondition.setLeixing(null);
		queryCondition.setNengli(null);
		queryCondition.setNianling(null);
		queryCondition.setXueli(null);
		listDataAdditive = false;
		// Paging restarts at 0, and the change notification leads to onConditionChanged and a
		// fresh load.
		currentPage = 0;
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
		System.out.println("onCitySelected========？？？========>");
	}
	private void setCityTitle(QueryCondition.Item city){
		// Shows the chosen city's value in the title bar.
		search_title_city_text.setText(city.getValue());
		System.out.println("setCityTitle========设置城市？？？========>"+city.getValue());
	}
	@Override
	public void onConditionChanged(QueryCondition param) {
		// Every condition change clears the list first, so a load that returns nothing leaves an
		// empty list rather than rows from the earlier search.
		cleanlist();
		ProcessListDialogUtils.showProcessDialog(searchauntactivity);
		loadRemoteEmployers();
	}
	
	private void cleanlist(){
		// An empty list is left alone, and pull-to-load is then not touched.
		int q = employerList.size();
		// Passing the list to its own removeAll removes every element. Resetting the adapter then
		// redraws the list from the start.
		if(q>0){
			System.out.println(q);

			//清空父列表中所有的子列表
			employerList.removeAll(employerList);
			//调用notifyDataSetChanged()
			adapter.notifyDataSetChanged();
			//重新设置列表的adapter
			searchEmployerListView.setAdapter(adapter);
			// Pull-to-load stays off until updateListView sees a full page from the new search.
			searchEmployerListView.setPullLoadEnable(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session end, paired with onResume.
		MobclickAgent.onPause(this);
	}


	/**
	 * 筛选框显示的值
	 */
	@Override
	public void onFilterConditionSelected(QueryCondition.Item param) {
		//删除保存的排序
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerSort();
		// The saved sort in the application object was deleted just above. The px fields kept by
		// this activity are not touched, so a sort from the sort screen still applies.
		System.out.println("onFilterConditionSelected========？？？========>");
		//用code获取标记和真正的code
		String code = param.getCode();//标记+真正——筛选类型：过滤条件
		// The code must have the form tag:code. Without a colon, split gives one element and
		// codes[1] throws ArrayIndexOutOfBoundsException. Example: "工资:3" gives tag 工资 and code
		// "3"; parts after a second colon are ignored.
		String[] codes = code.split(":");//对code做处理
		Log.e("code", "code"+ code);
		Log.e("codes", "codes" + codes.toString());
		String tag = codes[0];//标记
		String codes_o = codes[1];//真正的code
		
		System.out.println("onFilterConditionSelected====tag====？？？========>"+tag);
		//做判断--tag
		if("服务员类型".equals(tag)){//服务员类型
			// A category choice has no tab label, so only the condition changes.
			QueryCondition.Item service_type = new QueryCondition.Item(codes_o, param.getValue());
			//设置参数提交
			queryCondition.setLeixing(service_type);
		}else if("能力".equals(tag)){//能力
			// Ability, salary, age, experience and birthplace each set their condition and copy
			// the chosen value onto the matching tab label.
			QueryCondition.Item service_type = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setNengli(service_type);
			//显示筛选框
			QueryCondition.Item service_nengli = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_nengli.setText(service_nengli.getValue().toString());
		}else if("工资".equals(tag)){//工资
			QueryCondition.Item service_gongzi = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setGongzi(service_gongzi);
			//显示筛选框
			QueryCondition.Item earnings = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_earnings.setText(earnings.getValue().toString());
		}else if("年龄".equals(tag)){//年龄
			QueryCondition.Item service_nianli = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setNianling(service_nianli);
			//显示筛选框
			QueryCondition.Item age = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_age.setText(age.getValue().toString());
		}else if("工作经验".equals(tag)){//工作经验
			QueryCondition.Item service_gongzuojingyan = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setGongzuojingyan(service_gongzuojingyan);
			//显示筛选框
			QueryCondition.Item experience = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_experience.setText(experience.getValue().toString());
		}else if("学历".equals(tag)){//学历
			// Education chosen here lands in the condition and so overrides the drawer's education
			// in the request.
			QueryCondition.Item service_xueli = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setXueli(service_xueli);
		}else if("籍贯".equals(tag)){//籍贯
			QueryCondition.Item service_jiguan = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setJiguan(service_jiguan);
			//显示筛选框
			QueryCondition.Item birthplace = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_birthplace.setText(birthplace.getValue().toString());
		}
		// Reached for every tag, including unknown ones, so an unmatched tag still resets paging
		// and reloads with the conditions unchanged.
		listDataAdditive = false;
		currentPage = 0;
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}
	/**
	 * 判断区域
	 */
	@Override
	public void onAreaConditionSelected(QueryCondition.Item param) {
		// Same tag:code format as onFilterConditionSelected, and the same exception for a code
		// without a colon.
		String code = param.getCode();//标记+真正——筛选类型：过滤条件
		String[] codes = code.split(":");//对code做处理
		String tag = codes[0];//标记
		String codes_o = codes[1];//真正的code
		//只有不属于以下标记时才设置区域
		if("服务员类型".equals(tag)){
		}else if("服务员类型".equals(tag)){
		}else if("能力".equals(tag)){
		}else if("工资".equals(tag)){
		}else if("区域".equals(tag)){
		}else if("年龄".equals(tag)){
		}else if("工作经验".equals(tag)){
		}else if("学历".equals(tag)){
		}else if("籍贯".equals(tag)){
		}else if("区名".equals(tag)){}else{
			// Only a tag outside the listed ones becomes the district condition. Example: an Item
			// with code "X:12" makes the district code "12", later sent as di 12.
			QueryCondition.Item combine_type = new QueryCondition.Item(codes_o, param.getValue());
			//设置参数提交
			queryCondition.setDi(combine_type);
		}
		listDataAdditive = false;
		// Paging restarts for the changed area.
		currentPage = 0;
		//显示区域类型
		if (queryCondition.getDi() != null) {
			// Shows the district in the title. If this selection did not set one, an earlier
			// district, if any, decides what is shown.
			search_title_city_text.setText(queryCondition.getDi().getValue());//显示所选区域
		}
		queryCondition.resetPageInfo();
		// Resets the page index and fires the change, which reloads through onConditionChanged.
		queryCondition.fireChagned();
	}
	/**
	 * 获取排序器返回的Item
	 */
	@Override
	public void onSortSelected(QueryCondition.Item paramItem) {
		listDataAdditive = false;
		//添加排序功能--保存在application中
		String px_method = paramItem.getValue();
		//添加排序的保存
		Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_method);
		// The item's value is first saved in the application object, which a filter change or
		// onDestroy deletes again. Here it becomes the condition's sort, and paging resets before
		// the change is fired.
		queryCondition.setSort(paramItem);
		currentPage = 0;
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();		
	}
	@Override
	public void onCategoryLoaded() {
		// Posted instead of run directly, so the selectors built below already exist when
		// fireChagned starts the first load and when the tabs are tapped after it.
		searchauntactivity.runInMainThread(new Runnable() {
			public void run() {
				//显示筛选框城市
				search_title_city_text.setText(queryCondition.getCity().getValue());
				System.out.println("onCategoryLoaded=========设置城市====??=======>"+queryCondition.getCity().getValue());
				//显示城市文本
				search_title_city_text.setVisibility(View.VISIBLE);
				// Fires the first condition change, which clears the list and loads page 0.
				queryCondition.fireChagned();
			}

		});
		// Each call builds new selectors and replaces the old ones. Each gets this activity and
		// the shared queryCondition, so a choice edits the same object the request is built from.
		cityConditionSelector = new CityConditionSelector();
		cityConditionSelector.setMainActivity(searchauntactivity);
		cityConditionSelector.setOnCitySelectedListener(this);
		filterConditionSelector = new FilterConditionSelector();
		filterConditionSelector.setActivity(searchauntactivity);
		filterConditionSelector.setQueryCondition(queryCondition);
		filterConditionSelector
				.setOnFilterConditionSelectedListener(this);
		//快速排序器
		sortSelector = new SortSelector();
		sortSelector.setQueryCondition(queryCondition);
		sortSelector.setActivity(searchauntactivity);
		sortSelector.setOnSortSelectedListener(this);
		//高级排序器
		complexQuerySelector = new ComplexQuerySelector();
		complexQuerySelector.setQueryCondition(queryCondition);
		complexQuerySelector.setActivity(searchauntactivity);
		// The area selector gets this activity as listener, whose onAreaConditionSelected handles
		// its choices. The complex query selector gets no listener here.
		areaConditionSelector = new AreaConditionSelector();
		areaConditionSelector.setActivity(searchauntactivity);
		areaConditionSelector.setQueryCondition(queryCondition);
		areaConditionSelector
				.setOnFilterConditionSelectedListener(this);
	}
	
	public void runInMainThread(Runnable runner) {
		// handler belongs to the main thread, so runners run there, in posting order, whatever
		// thread calls this.
		handler.post(runner);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces HomeActivity's static query condition with a fresh default.
		HomeActivity.queryCondition=QueryCondition.makeDefaultQueryCondition();
		//点击查看
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		// Resets the application's look state to true with an empty list. The saved sort and both
		// salary bounds are then deleted.
		Baomu51ApplicationCustomer.getInstance().searchlistlookstatelistnull(new ArrayList());
		System.out.println("searchAuntActivity=======ondestoy===>");
		//删除保存的排序
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerSort();//排序
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerGongZiMin();//工资
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerGongZiMax();
		// Unregisters only if no newer screen has registered since, so another instance's listener
		// is not removed.
		if (InnerData.onCategoryLoadedListener == this) {
			InnerData.onCategoryLoadedListener = null;
		}
		// Bumping the serial makes every reply from loads still in flight fail its serial check
		// and return.
		loadSerial++;
		// Drops the runnables and messages already queued on both handlers. Anything a worker
		// posts later is stopped by the serial check.
		handler.removeCallbacksAndMessages(null);
		handler_aunt_info.removeCallbacksAndMessages(null);
		
	}
	
	public void showNetworkErrorToast() {
		// Builds its own centered toast, closes the dialog and turns off pull-to-refresh. Going
		// through runInMainThread lets a worker thread call it.
		runInMainThread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				Toast toast = Toast.makeText(
						searchauntactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				// Centered with zero offsets in both directions.
				toast.setGravity(Gravity.CENTER,
						0, 0);
				// setView replaces the toast's standard view with this TextView, colored
				// app_dark_background.
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(searchauntactivity.getResources()
						.getColor(R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				searchEmployerListView.setPullRefreshEnable(false);
			}
		});
	}
	//隐藏筛选框下划线
	public void bgchange() {
		// Hides all five tab underlines; callers then show the line of the tapped tab.
		search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_three.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_four.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_five.setVisibility(View.INVISIBLE);
	}
	public void textcorchange() {
		// Gives all five tab labels the no_login_text color before the tapped one is recolored.
		search_chonse_nurse_birthplace.setTextColor(getResources()
				.getColor(R.color.no_login_text));
		search_chonse_nurse_earnings.setTextColor(getResources().getColor(
				R.color.no_login_text));
		search_chonse_nurse_experience.setTextColor(getResources().getColor(
				R.color.no_login_text));
		search_chonse_nurse_age.setTextColor(getResources().getColor(
				R.color.no_login_text));
		search_chonse_nurse_nengli.setTextColor(getResources().getColor(
				R.color.no_login_text));
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from page 0 and disables pull-to-load until a full page comes
		// back. The list is not cleared here; the page-0 reply clears it, so the old rows stay
		// visible until the new ones arrive.
		ProcessListDialogUtils.closeProgressDilog();
		currentPage = 0;
		queryCondition.resetPageInfo();
		searchEmployerListView.setPullLoadEnable(false);
		loadRemoteEmployers();
	}
	@Override
	public void onLoadMore() {
		ProcessListDialogUtils.closeProgressDilog();
		// After a full page, the condition's page index is one ahead of currentPage; this call
		// catches up and loads that page. When they are equal, no page is pending and the
		// indicators are stopped. Example: after page 0 with 10 rows the index is 1 and
		// currentPage 0, so page 1 loads; a second pull before the reply sees 1 equal to 1 and
		// only stops the indicator.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			loadRemoteEmployers();
		} else {
			myOnLoad();
		}
	}

	private void myOnLoad() {
		// Stops both list indicators and stamps the refresh header with the current time,
		// formatted by DateUtils with FORMAT_SHOW_TIME.
		searchEmployerListView.stopRefresh();
		searchEmployerListView.stopLoadMore();
		String currentdate = DateUtils.formatDateTime(searchauntactivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		searchEmployerListView.setRefreshTime(currentdate);
	}

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部，位置减一
		Map<String,Object> employer = employerList.get(position-1);
		// The cast assumes the ID is stored as a Double; the fraction is dropped, so 1024.0
		// becomes 1024. A row without an ID, or with a non-Double one, throws here.
		int id_item = (int) ((double)(Double)employer.get("ID"));		
		// Every entry in the application's look-state list with this id is marked as looked at.
		for(int cc=0;cc<Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size();cc++){
			if(Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(cc).getId()==id_item){
				Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(cc).setLook(true);
			}
		}		
		Intent intent = new Intent(searchauntactivity, AuntDetailActivity.class);	
		// This extra tells the detail screen where it was opened from; the row itself goes as a
		// JSON string in the employer extra.
		intent.putExtra("searchauntactivity", "searchauntactivity");
		// If serialization fails, the error is logged and the detail screen still starts, without
		// the employer extra.
		try {
			intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(employer));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(intent);
	}
}
