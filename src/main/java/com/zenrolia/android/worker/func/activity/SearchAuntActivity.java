package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.SearchEmployerListViewAdapter;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.ComplexQuerySelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.seekbarpressure.SeekBarPressure;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search results screen. It owns the query condition, the paged result list, the sort/filter
 * popups and the right-hand filter drawer, and it acts as the listener for all of them. Everything
 * here runs on the main thread.
 */
public class SearchAuntActivity extends Activity implements
		CityConditionSelector.OnCitySelected, QueryCondition.ChangedListener,
		FilterConditionSelector.OnFilterConditionSelectedListener, AreaConditionSelector.OnAreaConditionSelectorListener,
		XListView.IXListViewListener, SortSelector.OnSortSelectedListener, AdapterView.OnItemClickListener,
		InnerData.OnCategoryLoadedListener, HttpResponseListener, View.OnClickListener {

	/**
	 * Set in onCreate before initview, because the list adapter is built with this reference. The
	 * field is static, so it keeps pointing at the most recently created instance.
	 */
	public static SearchAuntActivity searchauntactivity = null;
	private RelativeLayout all_tab_title_back_layout;//返回
	// 城市选择
	private CityConditionSelector cityConditionSelector;
	//排序
	private SortSelector sortSelector;
	private AreaConditionSelector areaConditionSelector;
	// 复杂查询
	private ComplexQuerySelector complexQuerySelector;
	private FilterConditionSelector filterConditionSelector;
	private RelativeLayout search_title_chose_city_layout;
	private TextView search_title_city_text;
	private ImageView search_chose_img_one, search_chose_img_two,
			search_chose_img_three, search_chose_img_four;
	private RelativeLayout search_chose_birthplace_layout,// 出生地
			search_chose_earnings_layout,// 工资
			search_chose_experience_layout,// 工作经验
			search_chose_age_layout,// 年龄
			search_chose_nengli_layout, relativelayou_paixu,
			relativelayou_shaixuan;
	private TextView search_chonse_nurse_birthplace,// 出生地
			search_chonse_nurse_earnings,// 工资
			search_chonse_nurse_experience,// 工作经验
			search_chonse_nurse_age, search_chonse_nurse_nengli;// 年龄

	private QueryCondition queryCondition;
	private PopupWindow popupwindow;

	private int currentPage = 0;
	/**
	 * Static and assigned in initview. handler_aunt_info reads it, so messages must not be handled
	 * before initview has run.
	 */
	static public XListView searchEmployerListView;
	SearchEmployerListViewAdapter adapter;
	private List<Map<String, Object>> employerList = new ArrayList<>();
	private QueryResult<Map<String, Object>> result;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private boolean listDataAdditive = false;
	private DrawerLayout mDrawerLayout = null;
	private LinearLayout right_drawer;
	private Button btn_xl_bx, btn_xl_xx, btn_xl_cz, btn_xl_gz, btn_xl_zz,
			btn_xl_dz, btn_xl_bk;// 学历
	private Button btn_zgts_bx, btn_zgts_ynyx, btn_zgts_ydsn, btn_zgts_sdwn,
			btn_zgts_wdsn, btn_zgts_snys;
	private Button btn_hpl_bx, btn_hpl_lsyx, btn_hpl_lsdqs, btn_hpl_qsdbs,
			btn_hpl_bsdjs, btn_hpl_jsys;// 好评率
	private Button btn_xz_bx, btn_xz_mj, btn_xz_sp, btn_xz_sy, btn_xz_by,
			btn_xz_jn, btn_xz_sz, btn_xz_jx, btn_xz_shzz, btn_xz_cn, btn_xz_tp,
			btn_xz_tx, btn_xz_sheshou;// 星座
	private Button btn_sx_bx, btn_sx_shu, btn_sx_niu, btn_sx_hu, btn_sx_tu,
			btn_sx_long, btn_sx_she, btn_sx_ma, btn_sx_yang, btn_sx_hou,
			btn_sx_ji, btn_sx_gou, btn_sx_zhu;// 属相
	private Button btn_pxjl_bx, btn_pxjl_you;
	private Button btn_zjz_bx, btn_zjz_you;// 住家不住家
	private Button btn_aybx_bx, btn_aybx_you;
	SeekBarPressure barPressure;
	private String str_max;
	private String str_min;
	private String zjz;// btn_zjz_bx
	private String aybx;// btn_aybx_bx
	private RelativeLayout sx_quxiao_layout, sx_queding_layout;// 筛选取消和确定
	private String sxxl, zgts, hpl, xz, sx, pxjl;
	private View search_chonse_down_lin_one, search_chonse_down_lin_two,
			search_chonse_down_lin_three, search_chonse_down_lin_four,
			search_chonse_down_lin_five;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private Handler handler;

	private String px_qwgz;// 期望工资 排序
	private String px_gzjy;// 工作经验 排序
	private String px_hpl;// 好评率 排序
	private String px_zgts;
	private String px_updatetime;// 按照更新时间 排序
	private boolean load = true;

	// what == 1: no results, show the empty hint; what == 2: results present, hide it
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Message codes other than 1 and 2 are ignored. Both branches also need a result, and
			// they read getPageInfo() from it without a null check.
			if (what != 1) {
				// Results exist, so pull-to-refresh is switched back on and the empty hint is
				// hidden. Load-more is left as it is.
				if (what == 2 && result != null
						&& result.getPageInfo().getPageCount() > 0) {
					searchEmployerListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
				}
			} else if (result != null
					&& result.getPageInfo().getPageCount() == 0) {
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
		// Registers the app start with the push library on every creation of this screen.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Must come before initview: the adapter constructor at the end of initview receives this
		// static field, and it would be null otherwise.
		searchauntactivity = this;
		// Created before initConditions, whose background thread posts to this handler.
		handler = new Handler();
		initview();// 初始化界面
		// Runs after initview because the posted task writes to search_title_city_text.
		initConditions();// 初始化搜索条件（启动加载搜索结果）
		searchEmployerListView.setOnItemClickListener(this);

	}
	/***
	 * 初始化界面
	 */
	private void initview() {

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
		relativelayou_paixu.setVisibility(View.VISIBLE);
		relativelayou_paixu.setOnClickListener(this);

		relativelayou_shaixuan = (RelativeLayout) findViewById(R.id.relativelayou_shaixuan);
		relativelayou_shaixuan.setVisibility(View.VISIBLE);
		relativelayou_shaixuan.setOnClickListener(this);

		right_drawer = (LinearLayout) findViewById(R.id.right_drawer);
		right_drawer.setOnClickListener(this);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Only the opened event does anything. Disabling the drawer panel stops its own click
		// listener from firing while the drawer is open.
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

		sx_quxiao_layout = (RelativeLayout) findViewById(R.id.sx_quxiao_layout);
		sx_quxiao_layout.setOnClickListener(this);
		sx_queding_layout = (RelativeLayout) findViewById(R.id.sx_queding_layout);
		sx_queding_layout.setOnClickListener(this);

		// The first button of each filter group (the *_bx one) starts highlighted with the app
		// background text colour and the green background, marking it as the initial choice for
		// that group.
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

		searchEmployerListView = (XListView) findViewById(R.id.searchEmployerListView);

		search_chonse_down_lin_one = (View) findViewById(R.id.search_chonse_down_lin_one);
		search_chonse_down_lin_two = (View) findViewById(R.id.search_chonse_down_lin_two);
		search_chonse_down_lin_three = (View) findViewById(R.id.search_chonse_down_lin_three);
		search_chonse_down_lin_four = (View) findViewById(R.id.search_chonse_down_lin_four);
		search_chonse_down_lin_five = (View) findViewById(R.id.search_chonse_down_lin_five);

		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);

		// Load-more stays off until results arrive, since there is nothing to page yet.
		// Pull-to-refresh is available from the start.
		searchEmployerListView.setHeaderDividersEnabled(false);
		searchEmployerListView.setFooterDividersEnabled(false);
		searchEmployerListView.setPullLoadEnable(false);
		searchEmployerListView.setPullRefreshEnable(true);
		searchEmployerListView.setXListViewListener(this);
		// The adapter holds the same employerList instance, so the list must be changed in place,
		// not replaced, for the adapter to see the changes.
		adapter = new SearchEmployerListViewAdapter(searchauntactivity,
				employerList);
		searchEmployerListView.setAdapter(adapter);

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
		// A single static slot: this overwrites any listener registered earlier.
		// fireCategoryLoaded at the end of the posted task calls back into this activity through
		// it.
		InnerData.onCategoryLoadedListener = this;
		// Starts from the default condition; the category from the intent is applied later, in the
		// posted task.
		queryCondition = QueryCondition.makeDefaultQueryCondition();
		queryCondition.setChangedListener(this);
		// 延迟加载
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// 点击查询时的阿姨类别
						String leixing_code = getIntent().getStringExtra(
								"leixing_code");
						System.out.println("leixing_code======initConditions======>"+leixing_code);
						String leixing_str = getIntent().getStringExtra(
								"leixing_str");
						System.out.println("leixing_str======initConditions======>" + leixing_str);
						queryCondition.setLeixing(new QueryCondition.Item(leixing_code,
								leixing_str));
						// Shows the city of the default condition; the title text is made visible
						// only after it has been filled.
						search_title_city_text.setText(queryCondition
								.getCity().getValue());
						System.out.println("initConditions===initConditions======设置城市====??=======>" + queryCondition
								.getCity().getValue());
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
		MobclickAgent.onResume(this);

		// Reloads only when some sort key has been chosen. All five are null on a fresh instance,
		// so the first resume after onCreate does not load here; the first load comes from
		// fireCategoryLoaded.
		if (px_updatetime !=null || px_hpl !=null || px_zgts != null || px_qwgz != null || px_gzjy != null) {
			System.out.println("这是选择了排序后执行的方法");
			loadRemoteEmployers();
		}

		System.out.println("onresume=========>");
	}

}
