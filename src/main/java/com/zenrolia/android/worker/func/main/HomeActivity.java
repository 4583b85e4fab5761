/*
 * Builds the customer home screen and loads the data behind it. Background threads fetch the
 * banner carousel, the service-type tiles, three news items and, for a signed-in user, the
 * personal-centre record; each posts its result to the main thread and signals handler_aunt_info
 * with a message code. Base category and city data come from the ACache entry "jichu_data", or
 * from initConditions when that entry is absent. Either way the data goes into InnerData, after
 * which initUI draws the eight fixed tiles and the hourly-worker and nursing buttons are enabled.
 * Choosing a city in the drawer, on the store map or through the selector updates the title, the
 * Session and the shared static queryCondition, then fires a change.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.Appointment_YuYue_HuGongActivity;
import com.zenrolia.android.worker.func.activity.AttentionWXActivity;
import com.zenrolia.android.worker.func.activity.BiaoQianSouSuoLeiXing_Activity;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.FenXiangYouLi_Activity;
import com.zenrolia.android.worker.func.activity.GeRenZhongXin_KeFuXiangQing_Activity;
import com.zenrolia.android.worker.func.activity.GongZiJiSuanQi_Activity;
import com.zenrolia.android.worker.func.activity.Home_JinQi_Activity;
import com.zenrolia.android.worker.func.activity.KuaiSuXiaDan_Activity;
import com.zenrolia.android.worker.func.activity.More_WenZhang_Activity;
import com.zenrolia.android.worker.func.activity.Nearby_Map_Activity;
import com.zenrolia.android.worker.func.activity.OpenShare;
import com.zenrolia.android.worker.func.activity.PaiHangBang_Activity;
import com.zenrolia.android.worker.func.activity.PeiXunShiPing_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.activity.SearchBianHaoActivity;
import com.zenrolia.android.worker.func.activity.Shops_Maps_Activity;
import com.zenrolia.android.worker.func.activity.ShuoMing_ChangJianWenTi_H5_Activity;
import com.zenrolia.android.worker.func.activity.WeiXinWenZhang_Activity;
import com.zenrolia.android.worker.func.activity.WoDeQianBao_ChongZhi_Activity;
import com.zenrolia.android.worker.func.adapter.Home_AYiLeiXing_GridView_Adapter;
import com.zenrolia.android.worker.func.adapter.Home_Acc_Manager_Adapter;
import com.zenrolia.android.worker.func.adapter.Home_City_GridView_Adapter;
import com.zenrolia.android.worker.func.adapter.Home_ZiXun_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector.OnCitySelected;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector.OnFilterConditionSelectedListener;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.QueryCondition.ChangedListener;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.CnnManagerImg;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.InnerData.OnCategoryLoadedListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zf.myzxing.CaptureActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目用户端应用首页 完成项目初始化任务
 * 
 */
@SuppressWarnings("deprecation")
public class HomeActivity extends Activity implements OnClickListener,
		OnCitySelected, ChangedListener, OnFilterConditionSelectedListener, OnCategoryLoadedListener, HttpResponseListener, OnItemClickListener{
	
	/**
	 * Main-thread Handler created in onCreate before any loader thread starts; runInMainThread and
	 * the loaders' error paths post through it, so it must be set before those threads run.
	 */
	private Handler handler;
	private LinearLayout layout_fjzy;
	private Baomu51ApplicationCustomer application;
	private LinearLayout linVertical;
	private TextView home_city_text;
	private String currentLocationCity = "北京";
	/**
	 * Code of the CITY_LIST entry whose name equals the title text; initCity recomputes it each
	 * time the drawer opens.
	 */
	private String currentLocationCityCode;//当前定位的城市code
	/**
	 * Request kinds and handler_aunt_info message codes in one: info selects the personal-centre
	 * request, LUNBO the carousel, ZIXUN the news list and AYILEIXING the type icons.
	 * handler_aunt_info also uses the literal codes 5 and 6 for a failed type load and a failed
	 * carousel load.
	 */
	private static final int info = 1;
	private static final int LUNBO = 2;
	private static final int ZIXUN = 3;
	private static final int AYILEIXING = 4;
	private DrawerLayout mDrawerLayout = null;
	
	private ImageView clos_drawerLayout;//关闭drawerLayout的按钮
	
	/**
	 * 轮播
	 */
	private LinearLayout home_acc_manager_viewpager;
	private ViewPager viewpager;
	private ImageLoader imageLoader;
	/**
	 * Shared search condition, static so other screens read the same instance; it is created
	 * lazily with makeDefaultQueryCondition, and this activity registers itself as its change
	 * listener.
	 */
	public static QueryCondition queryCondition;
	// 选择省市一级的条件获取
	private CityConditionSelector cityConditionSelector;
	private LinearLayout layout_ckmd;//查看门店
	
	private LinearLayout home_peixunshiping;//培训视频
	private RelativeLayout layout_kuaisuyuyue;//快速预约
	private LinearLayout layout_smzbm;//浮动--扫描阿姨
	private LinearLayout layout_hjkf,layout_gzwx;//浮动--呼叫客服
	private LinearLayout layout_fjay;//浮动--附近阿姨
	private LinearLayout layout_fxghy;//浮动--分享给好友
	private LinearLayout layout_kuaisuxiadan;//浮动--快速下单
	
	private LinearLayout layout_smzay;//扫描阿姨
	/**
	 * Static reference set first thing in onCreate; background threads, handlers and listeners use
	 * it as their Context and to reach this activity's views.
	 */
	public static HomeActivity homeactivity;
	// 过滤条件的获取
	private FilterConditionSelector filterConditionSelector;
	private GridView ayileixing_gridview; // 阿姨类型的
	private Home_City_GridView_Adapter gridViewAdapter; // 城市
	private GridView cityGridView;
	/**
	 * Carousel rows, assigned on the main thread just before LUNBO is sent, so handleMessage
	 * always sees the new list.
	 */
	private List<Map<String, Object>> resultlist;
	private List<Map<String, Object>> resultlist_ayileixing;
	private RelativeLayout home_title_phone;
	private TextView hometitle_tv_search;
	private Home_AYiLeiXing_GridView_Adapter home_AYiLeiXing_GridView_Adapter;
	private String custom;
	// 家政资讯
	private TextView home_zixun_more;
	private ListView home_zixun_listview;
	private List<Map<String, Object>> zixun_map_list;
	private Home_ZiXun_Adapter zixun_adapter;
	private LinearLayout home_searchbh;
	private LinearLayout layout_home_kf;//专属客服
	private View view_xian;
	/**
	 * Display height in pixels, written by initviewpager and initviewpagerzanwu and used to size
	 * the carousel.
	 */
	public static int height;
	/**
	 * Customer-service id taken from KHDB with any fractional part removed; set in the info case
	 * of handler_aunt_info.
	 */
	private String strkfid;
	/**
	 * Customer-service name from the personal-centre record; onClick opens the service detail only
	 * when this is non-null.
	 */
	private String zskf;
	private String code;
	private String value;
	/**
	 * When true, onPause records the pause moment in pauseTimeInMillis.
	 */
	public boolean needRememberTime = false;
	private RelativeLayout baomu_hangqing;//保姆行情专题
	private LinearLayout layout_hugong_xiaoshigong;//护工、小时工取消师傅的自己的导航按钮
	private RelativeLayout chunjie_zhaobaomu;//春节找保姆
	private RelativeLayout hour_hugong;//小时工和护工预约按钮
	private RelativeLayout hour_worker;
	/**
	 * Category rows serialised as a JSON array string by initConditions, then stored in the cache
	 * under "jichu_data".
	 */
	private String cache_list;
	private ACache mCache;
	private LinearLayout home_layout_wyphb;//排行榜
	private LinearLayout home_layout_fwlc;//服务流程
	private RelativeLayout my_info_title;
	private ScrollView sv;
	/**
	 * One weighted LayoutParams shared by every tile that initUI adds; initUI overwrites its
	 * margins, size and gravity on each pass, so all tiles end up with identical parameters.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
	/**
	 * Row parameters shared by every horizontal row in initUI; initUI gives it a 10 px bottom
	 * margin.
	 */
	LinearLayout.LayoutParams lplin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	private RelativeLayout layout_hongbao;//专属客服中的分享有礼红包
	private String kfshouji;//客服手机号
	private PopupWindow popupwindow; 
	/**
	 * Set only when needRememberTime is true at onPause.
	 */
	private long pauseTimeInMillis;
	
	private LinearLayout left_drawer;
	/**
	 * Time of the last back press that only showed the exit hint; onKeyDown compares it with the
	 * 2000 ms window.
	 */
	long exitTime = 0;
	/**
	 * Static carousel entries, rebuilt by initviewpagerurl and read by createTips and by
	 * home_acc_manager_handler when it builds the pager adapter.
	 */
	public static ArrayList<CnnManagerImg> list;
	/**
	 * Cached category JSON; null means nothing is cached yet or the entry has expired, and
	 * onCreate then takes the network path.
	 */
	private String jichuString;
	
	/**
	 * The order matters here: homeactivity and handler are set before any loader starts because
	 * the threads use both, and the ViewPager is created before load_lunbao because the later
	 * callbacks attach it to the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		// Notifies the push SDK that the app has started; pushed payloads come back later through
		// getUmengPush in onResume.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		homeactivity = this;
		
		handler = new Handler();
		
		application = (Baomu51ApplicationCustomer) getApplication();
		// Registers this activity with the application object, which also provides exitApp for the
		// back-key and agreement-cancel paths.
		application.addActivity(this);
		
		linVertical = (LinearLayout) findViewById(R.id.linearLayout1);
		// The pager is built in code rather than taken from the layout; initviewpager or
		// initviewpagerzanwu adds it to the carousel container later.
		viewpager =new ViewPager(homeactivity); 
		//阿姨类型
		ayileixing_gridview = (GridView) findViewById(R.id.ayileixing_gridview);
		// A transparent selector hides the grid's default highlight on the type tiles.
		ayileixing_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		
		// Both calls return at once; their results arrive later as LUNBO/6 and AYILEIXING/5
		// messages on handler_aunt_info.
		load_lunbao();
		load_ayileixing();//初始化阿姨类型
		
		layout_hugong_xiaoshigong = (LinearLayout) findViewById(R.id.layout_hugong_xiaoshigong);//取消师傅的自己的导航按钮
		//分割线
		view_xian=findViewById(R.id.view_xian);
		//查看更多
		home_zixun_more=(TextView) findViewById(R.id.home_zixun_more);
		home_zixun_more.setOnClickListener(homeactivity);
		//家政资讯中的列表
		home_zixun_listview = (ListView) findViewById(R.id.home_zixun_listview);
		// News tap: the position indexes zixun_map_list directly, which works because the adapter
		// is built from that same list in the ZIXUN case. ZIXUN_URL, BIAOTI, ZHAIYAO and
		// LIANJIEDIZHI are forwarded as url, title, content and imgurl.
		home_zixun_listview.setOnItemClickListener(new OnItemClickListener() {//家政资讯的点击事件

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				System.out.println("点击了item=========>");
				System.out.println("postion=========>"+postion);
				System.out.println("zixun_map_list==========>"+String.valueOf(zixun_map_list));
				Map<String, Object> item = zixun_map_list.get(postion);
				System.out.println("item==========>"+item);
				final String contenturl = (String) item.get("ZIXUN_URL");
				System.out.println("contenturl==========>"+contenturl);
				final String title=(String) item.get("BIAOTI");
				System.out.println("title========>"+title);
				final String content=(String) item.get("ZHAIYAO");
				System.out.println("content========>"+content);
				final String imgurl=(String) item.get("LIANJIEDIZHI");
				System.out.println("imgurl========>"+imgurl);
				// A row without ZIXUN_URL is ignored, so a tap on it does nothing.
				if(contenturl!=null){
					Intent intent=new Intent(homeactivity,WeiXinWenZhang_Activity.class);
					intent.putExtra("url", contenturl);
					intent.putExtra("title", title);
					intent.putExtra("content",content);
					intent.putExtra("imgurl",imgurl);
					startActivity(intent);
				}
			}
		});
		load_jiazhengzixun();
		
		onclickListener();
		// Registers for the category-loaded callback and attaches the change listener;
		// initConditions and the cached branch below repeat these steps so that both paths leave
		// the same state.
		InnerData.onCategoryLoadedListener = this;
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		queryCondition.setChangedListener(this);
		
		System.out.println("oncreate=====homeactivity===>");
		my_info_title=(RelativeLayout) findViewById(R.id.my_info_title_rl);
		
		home_city_text = (TextView) findViewById(R.id.home_city_text);
		hometitle_tv_search=(TextView) findViewById(R.id.hometitle_tv_search);
		hometitle_tv_search.setOnClickListener(this);
		//滚动时按轮播图的位置渐变标题栏背景
		sv = (ScrollView) findViewById(R.id.my_info_sv);
		// Fades the title bar as the page scrolls, using the carousel container's Y position in
		// the window. For example, Y = -50 fails the first three tests and matches the -60..-40
		// range, giving my_white2. Shared boundaries such as -20 go to the earlier branch, and
		// -220 or below gives the fully white style.
		sv.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the carousel container has not been created yet the array stays {0, 0}, so
				// the transparent style is chosen.
				final int[] location = new int[2];
				if(home_acc_manager_viewpager!=null){
					home_acc_manager_viewpager.getLocationInWindow(location);
				}
					
				if (location[1] >= 0) {
					my_info_title.setBackgroundResource(R.drawable.my_transparent);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white_biaoqian);
				} else if (location[1] >= -20 && location[1] <= 0) {
					my_info_title.setBackgroundResource(R.drawable.my_transparent);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_transparent_biaoqian);
				} else if (location[1] >= -40 && location[1] <= -20) {
					my_info_title.setBackgroundResource(R.drawable.my_white1);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white1_biaoqian);
				} else if (location[1] >= -60 && location[1] <= -40) {
					my_info_title.setBackgroundResource(R.drawable.my_white2);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white2_biaoqian);
				} else if (location[1] >= -80 && location[1] <= -60) {
					my_info_title.setBackgroundResource(R.drawable.my_white3);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white3_biaoqian);
				} else if (location[1] >= -100 && location[1] <= -80) {
					my_info_title.setBackgroundResource(R.drawable.my_white4);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white4_biaoqian);
				} else if (location[1] >= -120 && location[1] <= -100) {
					my_info_title.setBackgroundResource(R.drawable.my_white5);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white5_biaoqian);
				} else if (location[1] >= -140 && location[1] <= -120) {
					my_info_title.setBackgroundResource(R.drawable.my_white6);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white6_biaoqian);
				} else if (location[1] >= -160 && location[1] <= -140) {
					my_info_title.setBackgroundResource(R.drawable.my_white7);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white7_biaoqian);
				} else if (location[1] >= -180 && location[1] <= -160) {
					my_info_title.setBackgroundResource(R.drawable.my_white8);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white8_biaoqian);
				} else if (location[1] >= -200 && location[1] <= -180) {
					my_info_title.setBackgroundResource(R.drawable.my_white9);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white9_biaoqian);
				} else if (location[1] >= -220 && location[1] <= -200) {
					my_info_title.setBackgroundResource(R.drawable.my_white10);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white10_biaoqian);
				} else if (location[1] <= -220) {
					my_info_title.setBackgroundResource(R.drawable.my_white);
					hometitle_tv_search.setBackgroundResource(R.drawable.my_white_biaoqian);
				}
				// Returning false lets the ScrollView handle the touch and keep scrolling.
				return false;
			}
		});
		
		clos_drawerLayout = (ImageView) findViewById(R.id.clos_drawerLayout);//侧滑菜单中的X
		clos_drawerLayout.setOnClickListener(homeactivity);
		dingwei_city = (TextView) findViewById(R.id.dingwei_city);	
		left_drawer=(LinearLayout) findViewById(R.id.left_drawer_home);//左侧滑动菜单
		left_drawer.setOnClickListener(homeactivity);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_home);
		// Only the fully-open event does anything: the city grid is rebuilt by initCity on every
		// opening, so the located or last-chosen city shown there stays current.
		mDrawerLayout.setDrawerListener(new DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int arg0) {
			}
			
			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}
			
			@Override
			public void onDrawerOpened(View content) {
				left_drawer.setEnabled(false);
				System.out.println("当Drawer完全打开时调用===========>");
				initCity();/////“城市页面”
				
			}
			
			@Override
			public void onDrawerClosed(View arg0) {
			}
		});
		
		// Both booking buttons stay disabled until the base data is loaded; the cached branch
		// below and initConditions enable them after initUI runs.
		hour_worker = (RelativeLayout) findViewById(R.id.hour_worker);//点击此按钮才能跳转到约时工的页面
		hour_worker.setEnabled(false); 
		hour_worker.setOnClickListener(this);
		
		hour_hugong = (RelativeLayout) findViewById(R.id.hour_hugong);//点击此按钮才能跳转到护工工的页面
		hour_hugong.setEnabled(false); 
		hour_hugong.setOnClickListener(this);
		
		chunjie_zhaobaomu = (RelativeLayout) findViewById(R.id.chunjie_zhaobaomu);//春节找保姆的跳转
		chunjie_zhaobaomu.setOnClickListener(this);
		
		baomu_hangqing = (RelativeLayout) findViewById(R.id.baomu_hangqing);//保姆行情专题
		baomu_hangqing.setOnClickListener(this);
		
		home_title_phone=(RelativeLayout) findViewById(R.id.home_title_phone);//点击弹出呼叫客服的对话框
		home_title_phone.setOnClickListener(this);
		//扫描阿姨
		layout_smzay=(LinearLayout) findViewById(R.id.home_layout_smzay);
		layout_smzay.setOnClickListener(this);
		//编号找保姆
		home_searchbh=(LinearLayout) findViewById(R.id.home_layout_bianhaozhaobm);
		home_searchbh.setOnClickListener(this);
		
		layout_home_kf=(LinearLayout) findViewById(R.id.home_layout_zhuanshukefu);//专属客服
		layout_home_kf.setOnClickListener(this);
		
		home_peixunshiping = (LinearLayout) findViewById(R.id.home_layout_peixunshiping);//培训视频
		home_peixunshiping.setOnClickListener(this);
		
		layout_hongbao = (RelativeLayout) findViewById(R.id.layout_hongbao);
		layout_hongbao.setOnClickListener(this);
		
		layout_kuaisuyuyue = (RelativeLayout) findViewById(R.id.layout_kuaisuyuyue);//快速预约
		layout_kuaisuyuyue.setOnClickListener(this);
		
		img_zxjf = (ImageView) findViewById(R.id.img_zxjf);//我的积分
		img_zxjf.setOnClickListener(this);
		
		home_layout_wyphb = (LinearLayout) findViewById(R.id.home_layout_wyphb);//排行榜
		home_layout_wyphb.setOnClickListener(this);
		
		home_layout_fwlc = (LinearLayout) findViewById(R.id.home_layout_fwlc);//“服务流程”
		home_layout_fwlc.setOnClickListener(this);
		
		// Disk cache shared by the base-data path and by the agreement flag in loadAgreementPopup.
		mCache = ACache.get(this);
		jichuString = mCache.getAsString("jichu_data");
		// A missing cache entry triggers a network load behind a progress dialog; otherwise the
		// cached copy is parsed here and no request is made.
		if (jichuString==null) {//如果是空调用网络
			System.out.println("HomeActivity==缓存基础数据为空==onCreate==去获取==》");
			 initConditions();
		}else{                 //如果不为空  用保存在本地的信息
			// Rebuilds each category row as a map with the keys the network path provides. If a
			// JSONException occurs, the rows parsed before it are still passed to setCategoryList.
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			try {
				JSONArray jsonarray = new JSONArray(jichuString);
				if (jsonarray.length() > 0) {
					// 判断是否有数据
					for (int i = 0; i < jsonarray.length(); i++) {
						// Each array element is itself a JSON object, because initConditions
						// cached a list of object strings; it is reread as a JSONObject here.
						JSONObject obj_in = new JSONObject(jsonarray.get(i).toString());
						Map<String, Object> mMap_in = new HashMap<String, Object>();
						// getDouble throws a JSONException when ID is missing or not numeric,
						// which ends parsing for all later rows.
						mMap_in.put("ID", obj_in.getDouble("ID"));
						mMap_in.put("DISPLAY", obj_in.get("DISPLAY"));
						mMap_in.put("LOV", obj_in.get("LOV"));
					    mMap_in.put("PARENT_LOV", obj_in.get("PARENT_LOV"));
					    mMap_in.put("PARENT_RETURNED", obj_in.get("PARENT_RETURNED"));
						mMap_in.put("RETURNED", obj_in.getString("RETURNED"));
						list.add(mMap_in);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			 // Sets the category list on the main thread in this branch; initConditions sets it
			 // from its worker thread instead.
			 InnerData.setCategoryList(list);
			 InnerData.onCategoryLoadedListener = this;
				if (queryCondition == null) {
					queryCondition = QueryCondition.makeDefaultQueryCondition();
				}
				queryCondition.setChangedListener(this);
				
			 // Eight tiles produce two rows of four in initUI; the grid is drawn only once
			 // InnerData.CITY_LIST has been populated.
			 final int count = 8;
				if (InnerData.CITY_LIST != null) {
					System.out.println("count===onCreate==>更新ui===>" + count);
						this.initUI(count);
						hour_worker.setEnabled(true); 
						hour_hugong.setEnabled(true);
				}
		}
	}
	/**
	 * 设置平台协议页面pop
	 * */
	private void loadAgreementPopup() {
		// Shows the agreement popup on every focus gain until the cache holds "ok" under
		// "agreement_post". After OK stores the flag, the next focus gain finds it and shows
		// nothing.
		String status = mCache.getAsString("agreement_post");
		// The flag is saved without an expiry, so once accepted the popup stays suppressed until
		// the cache is cleared.
		if (status==null || !status.equals("ok")) {
			final PopupWindow popup = new PopupWindow(this);
			popup.setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			final View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_agreement, null);
			popup.setContentView(view);
			popup.setFocusable(true);
			popup.setOutsideTouchable(false);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// The popup takes 80% of each screen dimension, rounded through a "0" pattern; for a
			// 1080x1920 display that is 864x1536.
			java.text.DecimalFormat df = new java.text.DecimalFormat("0");
			int width2 = Integer.parseInt(df.format(screenWidth * 0.8));
			int height2 = Integer.parseInt(df.format(screenHeight * 0.8));
			popup.setWidth(width2);
			popup.setHeight(height2);
			if (view != null) {
				Button btnOk = (Button) view.findViewById(R.id.btnOk);
				btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The flag is written before dismiss, so the focus change that dismiss
						// triggers already finds "ok".
						mCache.put("agreement_post", "ok");
						backgroundAlpha(1f);
						popup.dismiss();
					}
				});
				Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
				// Cancel does not dismiss the popup; it asks the application to exit instead.
				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((Baomu51ApplicationCustomer) getApplication())
								.exitApp();
					}
				});
			}
			// Centred over the home container; that view must already be attached to a window,
			// which is why the call comes from onWindowFocusChanged.
			popup.showAtLocation((View) findViewById(R.id.home_container),
					Gravity.CENTER, 0, 0);
			TextView tv_content = (TextView) view
					.findViewById(R.id.textViewContent);
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			// Dims the activity behind the popup; OK restores it with backgroundAlpha(1f).
			backgroundAlpha(0.2f);
		}
	}

	/**
	 * 视图背景色设置
	 * 
	 * @param bgAlpha
	 *            范围0-1
	 */
	private void backgroundAlpha(float bgAlpha) {

		// The argument only chooses a branch: any value other than 1 applies setbackgroudcolor's
		// fixed 0.4 window alpha, so 0.2f still gives 0.4, and exactly 1 restores full opacity
		// through colorresume.
		if (bgAlpha != 1)// 不是完全不透明的时候
		{
			setbackgroudcolor();
		} else // 此时透明度为正常状态
		{
			colorresume();
		}
	}

	/**
	 * 让TextView中的网页地址可以点击
	 * **/
	@SuppressWarnings("deprecation")
	private void interceptHyperLink(TextView tv_link) {
		// Renders the agreement HTML string into the TextView with clickable links. It then
		// replaces each http/https link with a CustomUrlSpan over the same character range, using
		// offsets from the rendered text.
		Log.i("超链接", "interceptHyperLink");
		CharSequence text = getResources().getString(R.string.dialog_agreement_content);
		Spanned sp = Html.fromHtml((String) text);
		tv_link.setText(sp);
		tv_link.setMovementMethod(LinkMovementMethod.getInstance());
		Log.i("超链接", "配置中连接：" + text);
		if (sp instanceof Spannable) {
			Log.i("超链接", "Spannable");
			int end = text.length();
			Spannable sp_url = (Spannable) (tv_link.getText());
			URLSpan[] urls = sp_url.getSpans(0, end, URLSpan.class);
			// With no links in the text, the plain Html rendering set above is left in place.
			if (urls.length == 0) {
				Log.i("超链接", "空数据返回");
				return;
			}
			Log.i("超链接", "Spannable.length:" + urls.length);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// 循环把http链接替换为CustomUrlSpan
			for (URLSpan url : urls) {
				String stryrl = url.getURL();
				Log.i("超链接", "url:" + stryrl);
				// indexOf(...) == 0 tests that the URL starts with the scheme; other links such as
				// mailto or tel are not added to the new text.
				if (stryrl.indexOf("https://") == 0
						|| stryrl.indexOf("http://") == 0) {
					Log.i("超链接","地址："+stryrl);
					CustomUrlSpan myURLSpan = new CustomUrlSpan(this,stryrl);
					style.setSpan(myURLSpan, sp_url.getSpanStart(url),sp_url.getSpanEnd(url),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
			tv_link.setText(style);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A window token exists only once the activity has focus, so the popup is checked here
		// rather than in onCreate.
		if (hasFocus) {
			
			loadAgreementPopup();
		}
	}

	/**
	 * Fills the drawer when it opens: the located-city label, currentLocationCityCode, and the
	 * city grid's adapter, which is created only once.
	 */
	private void initCity() {
		if (InnerData.CITY_LIST == null) {
			return;
		}
		for(QueryCondition.Item item : InnerData.CITY_LIST){
			System.out.println("initCity===item.getValue()====>"+item.getValue());
			System.out.println("initCity===item.getCode()====>"+item.getCode());
		}
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		// 是否有系统城市记录，如果没有，则添加
		if (session == null) {
			// The fallback Session is used only locally and is never saved, so the label checks
			// below run against a fresh object.
			session = new Session();
		}
		// 优先显示最后选中的城市，其次是百度定位城市
		if (!Util.isEmpty(session.getLastCity())) {
			// The last chosen city takes priority over the located one. replace removes every "市"
			// in the name, so "北京市" becomes "北京".
			String lastcity = session.getLastCity();
			if(lastcity.endsWith("市")){
				lastcity = lastcity.replace("市", "");
			}
			dingwei_city.setText(lastcity);
			System.out.println("HomeActivity==侧滑==lastcity===>"+lastcity);
		} else if (!Util.isEmpty(session.getBaiduCity())) {
			dingwei_city.setText(session.getBaiduCity());
			System.out.println("显示定位城市==侧滑===>"+session.getBaiduCity());
		} else {

			dingwei_city.setText("定位中");
		}
		cityGridView = (GridView) findViewById(R.id.selector_city_gridview);
		  // On the first opening the grid has no adapter, which leads to the creation branch
		  // below; later openings reuse the existing adapter.
		  gridViewAdapter = (Home_City_GridView_Adapter)cityGridView.getAdapter();
		  cityList = new ArrayList<QueryCondition.Item>();
		  System.out.println("initCity====cityList====>"+cityList);
			
		  // Matches on the visible title text, so currentLocationCityCode stays unchanged when the
		  // title matches no city name, for example while it reads "定位中".
		  for(QueryCondition.Item item : InnerData.CITY_LIST){
			  if(((TextView)homeactivity.findViewById(R.id.home_city_text)).getText().toString().equals(item.getValue())){
				  currentLocationCityCode = item.getCode();
				  System.out.println("currentLocationCityCode====>"+currentLocationCityCode);
			  }
		  }

		// The grid is bound to InnerData.CITY_LIST itself, and taps go to this activity's
		// onItemClick and then intentCity.
		if (gridViewAdapter == null) {
			System.out.println("gridViewAdapter == null============>");
			gridViewAdapter = new Home_City_GridView_Adapter(this,(ArrayList<Item>) InnerData.CITY_LIST);
			System.out.println("InnerData.CITY_LIST==========>"+InnerData.CITY_LIST);
			cityGridView.setAdapter(gridViewAdapter);
			cityGridView.setOnItemClickListener(this);
		}
	}
	//获取轮播图
	 private synchronized void load_lunbao() {
		 // Fetches carousel rows on a new thread; synchronized covers only starting the thread.
		 // Exactly one message results: LUNBO after a non-empty result, or 6 after an empty result
		 // or an IOException. So only one of initviewpager and initviewpagerzanwu runs, which
		 // matters because the pager can be added to its container only once.
		 new Thread(new Runnable() {

				@Override
				public void run() {

				try {
						final QueryResult result = JsonLoader.getLoader(
								"http://www.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_lunbo",
								mkSearchEmployerQueryStringMap(LUNBO), homeactivity).transform(QueryResultTransformer.getInstance());
						
						// An empty result is handled like a failure and shows the default banner
						// (code 6).
						if (result != null && !result.getDataInfo().isEmpty()) {
							homeactivity.runInMainThread(new Runnable() {

								@Override
								public void run() {
									System.out.println("有数据======获取到轮播图======》");
									resultlist = result.getDataInfo();
									System.out.println("list=======有数据==========获取到轮播图=======>"+String.valueOf(resultlist));
									handler_aunt_info.sendEmptyMessage(LUNBO);
								}
							});
						} else {
							homeactivity.runInMainThread(new Runnable(){

									@Override
									public void run() {
										System.out.println("没有得到轮播图============》");
										handler_aunt_info.sendEmptyMessage(6);
									}
								});
						}
						} catch (IOException e) {
							// Sent straight from the worker thread; this is allowed because
							// handler_aunt_info was created on the main thread and
							// Handler.sendEmptyMessage works from any thread.
							handler_aunt_info.sendEmptyMessage(6);
						}
					}
				}).start();
	 }
			
		//获取阿姨类型
		 private synchronized void load_ayileixing() {
			 // Same request as load_lunbao with a different leixing value. The type icons come
			 // back as AYILEIXING; an empty result or a network error sends code 5, which shows
			 // the static tile grid instead.
			 new Thread(new Runnable() {

					@Override
					public void run() {

					try {
							final QueryResult result = JsonLoader.getLoader(
									"http://www.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_lunbo",
									mkSearchEmployerQueryStringMap(AYILEIXING), homeactivity).transform(QueryResultTransformer.getInstance());
							
							if (result != null && !result.getDataInfo().isEmpty()) {
								homeactivity.runInMainThread(new Runnable() {

									@Override
									public void run() {
										System.out.println("有数据==========获取到阿姨类型===========》");
										resultlist_ayileixing = result.getDataInfo();
										System.out.println("resultlist_ayileixing=======有数据==========获取到阿姨类型=======>"+String.valueOf(resultlist_ayileixing));
										handler_aunt_info.sendEmptyMessage(AYILEIXING);
									}
								});
							} else {
								homeactivity.runInMainThread(new Runnable(){

										@Override
										public void run() {
											System.out.println("没有得到阿姨类型============》");
											handler_aunt_info.sendEmptyMessage(5);
										}
									});
							}
							} catch (IOException e) {
								// The error toast and the closing of the progress dialog are
								// posted to the main thread; code 5 is sent immediately after.
								handler.post(new Runnable() {
									@Override
									public void run() {
										NetWorkUtil
												.showNetworkErrorToast(homeactivity);
										ProcessDialogUtils.closeProgressDilog();
									}
								});
								handler_aunt_info.sendEmptyMessage(5);
							}
						}
					}).start();
		 }
				
	 /**
	  * Turns carousel rows into CnnManagerImg entries in the static list. Concatenating with ""
	  * makes a missing key the text "null" instead of a null reference.
	  */
	 private void initviewpagerurl(List<Map<String, Object>> resultCourseList) {

		 list = new ArrayList<CnnManagerImg>();
			for(int i=0;i<resultCourseList.size();i++){
				CnnManagerImg cnnManagerImg =new CnnManagerImg();
				cnnManagerImg.setLink(resultCourseList.get(i).get("URL")+"");
				cnnManagerImg.setSrc_android(resultCourseList.get(i).get("URL_TUPIAN")+"");
				cnnManagerImg.setTitle(resultCourseList.get(i).get("BIAOTI")+"");
				System.out.println("initviewpagerurl======URL======>"+resultCourseList.get(i).get("URL")+
								   "\nURL_TUPIAN====>"+resultCourseList.get(i).get("URL_TUPIAN")+
								   "\nBIAOTI========>"+resultCourseList.get(i).get("BIAOTI"));
				list.add(cnnManagerImg);
			}
			// Dots, the listener and the adapter are set up only when at least one banner exists.
			if(list.size()!=0&&list!=null){
				initviewpager();
			}
		}

		 /**
		  * Sizes the pager to a tenth of the screen height (192 px on a 1920 px display), attaches
		  * it, builds one dot per banner, and sends message 1 so home_acc_manager_handler creates
		  * the adapter and starts paging.
		  */
		 private void initviewpager() {
			 height = this.getWindowManager().getDefaultDisplay()
					.getHeight();
			 System.out.println("initviewpager===height=======>"+height);
			 home_acc_manager_viewpager = (LinearLayout) findViewById(R.id.home_acc_manager);
			 travle_dotContainer = (LinearLayout) findViewById(R.id.travle_dotContainer);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						height / 10);
			viewpager.setBackgroundResource(R.drawable.morenbanner);
			viewpager.setLayoutParams(params);
			// addView throws if the pager already has a parent; this is reached only once because
			// load_lunbao sends LUNBO or 6, never both.
			home_acc_manager_viewpager.addView(viewpager);
			home_acc_manager_viewpager.invalidate();
			imageLoader = ImageLoader.getInstance();
			createTips();
			viewpager.setOnPageChangeListener(onpagerchangelistener);
			home_acc_manager_handler.sendEmptyMessage(1);
	        
		 }
		 
		 /**
		  * Fallback when no banners arrive: the pager is a fifth of the screen height (384 px on
		  * 1920) and only its default background shows, with no adapter and no dots.
		  */
		 private void initviewpagerzanwu() {
			 height = this.getWindowManager().getDefaultDisplay()
					.getHeight();
			 System.out.println("initviewpagerzanwu===height=======>"+height);
			 home_acc_manager_viewpager = (LinearLayout) findViewById(R.id.home_acc_manager);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						height / 5);
			viewpager.setBackgroundResource(R.drawable.morenbanner);
			viewpager.setLayoutParams(params);
			home_acc_manager_viewpager.addView(viewpager);
			home_acc_manager_viewpager.invalidate();
	        
		 }
		 
		//轮播圆点
		private ImageView[] tips;
		 /**
		  * Creates one 20x20 px dot per carousel entry, with the first one green; tips.length is
		  * later the modulus that maps page numbers to dots.
		  */
		 private void createTips() {
		        // 载入和初始化小圆点
		        tips = new ImageView[list.size()];
		        System.out.println("createTips=====创建小圆点====list.size()==>"+list.size());
		        for (int i = 0; i < tips.length; i++) {
		            ImageView imageView = new ImageView(homeactivity);

		            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                    20, 20);
		            params.setMargins(8, 0, 8, 8);
		            imageView.setLayoutParams(params);
		            tips[i] = imageView;

		            // The first dot starts green because auto-paging begins from the first banner.
		            if (i == 0) {
		                tips[i].setBackgroundResource(R.drawable.dotgreen);
		            } else {
		                tips[i].setBackgroundResource(R.drawable.dotgary);
		            }
		            travle_dotContainer.addView(tips[i]);
		        }
		    }
		@Override
	protected void onResume() {
		super.onResume();
		// The booking buttons lose clickability when tapped, to block repeated launches; coming
		// back here makes them clickable again.
		hour_worker.setClickable(true);
		hour_hugong.setClickable(true);

	session = Baomu51ApplicationCustomer.getInstance().getSession();
		MobclickAgent.onResume(this);
		
		System.out.println("HomeActivity-=====onResume=====>");
		//用户已登录时获取个人中心信息
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The personal-centre data is reloaded on every resume while a user id exists, so a login
		// made on another screen shows up on return.
		if (this.session != null && this.session.getUserCustomer()!=null&&this.session.getUserCustomer().getId()!=null) {
			load_my_info();
			System.out.println("onresume===执行load_my_info=====》");
		}
		//推送的跳转
		custom=Baomu51ApplicationCustomer.getInstance().getUmengPush();
		System.out.println("custom=====homeactivity====>"+custom);
		// The push payload is split on ";" and only the second field is read, so it must contain
		// at least one separator. For example "x;shouye" calls MainActivity.reset(0), and "x;2"
		// opens the third activity page.
		if(custom!=null){
			final String str[]=custom.split(";");
			// The stored payload is cleared before acting on it, so each push is handled once even
			// though onResume runs again.
			Baomu51ApplicationCustomer.getInstance().setUmengPush(null);
			if("shouye".equals(str[1])){//通用的首页推送
				System.out.println("=====跳转到首页，通用的推送=========》");
				MainActivity.reset(0);
			}else if("0".equals(str[1])){//活动的接口
				Intent intent= new Intent(homeactivity,Cnn_MessAge_Activity.class);
				intent.putExtra("url", "http://m.homecare.example/activity1.html");
				startActivity(intent);
				System.out.println("=====跳转到首页活动，通用的推送=====0====》");	
			}else if("1".equals(str[1])){//活动的接口
				Intent intent= new Intent(homeactivity,Cnn_MessAge_Activity.class);
				intent.putExtra("url", "http://m.homecare.example/activity2.html");
				startActivity(intent);
				System.out.println("=====跳转到首页活动，通用的推送=====1====》");	
			}else if("2".equals(str[1])){//活动的接口
				Intent intent= new Intent(homeactivity,Cnn_MessAge_Activity.class);
				intent.putExtra("url", "http://m.homecare.example/activity3.html");
				startActivity(intent);
				System.out.println("=====跳转到首页活动，通用的推送=====2====》");	
			}else if("3".equals(str[1])){//活动的接口
				Intent intent= new Intent(homeactivity,Cnn_MessAge_Activity.class);
				intent.putExtra("url","http://u.eqxiu.com/s/xAt6KPnm" );
				startActivity(intent);
				System.out.println("=====跳转到首页活动，通用的推送=====3====》");	
			}
		}
	}

	/**
	 * Fetches the signed-in user's personal-centre record. The first row is stored in my_data_info
	 * on the main thread and then signalled as info. An empty result changes nothing, and a
	 * network error shows the custom toast.
	 */
	private synchronized void load_my_info() {
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					final QueryResult result = JsonLoader.getLoader(
							"http://www.homecare.example/wcfyonghu/appdatacustomer.svc/mycenter",
							mkSearchEmployerQueryStringMap(info), homeactivity).transform(QueryResultTransformer.getInstance());
					
					if (result != null && !result.getDataInfo().isEmpty()) {
						homeactivity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								my_data_info =(Map<String, Object>) result.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(info);
							}
						});
					} else {
						homeactivity.runInMainThread(new Runnable(){

								@Override
								public void run() {
								}
							});
					}
				} catch (IOException e) {
					showNetworkErrorToast();
				}
				}
			}).start();
	}

	/**
	 * Requests the first page of news with at most three items (see
	 * mkSearchEmployerQueryStringMap). On success the rows go to zixun_map_list and ZIXUN is sent;
	 * empty results and IOExceptions leave the news list unchanged and show no message.
	 */
	private synchronized void load_jiazhengzixun() {
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					final QueryResult result = JsonLoader.getLoader(
							"http://www.homecare.example/wcfyonghu/appdatacustomer.svc/i_g_jiazhengzixun",
							mkSearchEmployerQueryStringMap(ZIXUN), homeactivity).transform(QueryResultTransformer.getInstance());
					
					if (result != null && !result.getDataInfo().isEmpty()) {
						homeactivity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								System.out.println("获取家政资讯成功===========》");
								zixun_map_list = result.getDataInfo();
								System.out.println("zixun_map_list=======>"+String.valueOf(zixun_map_list));
								handler_aunt_info.sendEmptyMessage(ZIXUN);
							}
						});
					} else {
						homeactivity.runInMainThread(new Runnable(){

								@Override
								public void run() {
									System.out.println("获取家政资讯失败=========》");
								}
							});
					}
				} catch (IOException e) {
				}
				}
			}).start();	
	}
	/*
	 * 按请求类型组装请求参数：1 个人中心，2 轮播，3 家政资讯，4 阿姨类型
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int leixing) {
		// Builds the request parameters for each request kind. For info, a user id is added only
		// when someone is signed in, otherwise the data object is empty; any other kind also sends
		// an empty object.
		Map<String, Object> data = new HashMap<String, Object>();
		if (leixing == info) {// 个人中心
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			 if (session != null && session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null) {
					data.put("yonghuid", session.getUserCustomer().getId());
			} 
			
		}else if (leixing == ZIXUN) {//家政资讯
			System.out.println("获取家政资讯信息传参===============》");
			// Page index 0 with size 3 asks for the first three news items, which matches the
			// short list on the home page.
			data.put("currentPage", 0);
			data.put("pageSize", 3);
		}else if (leixing == AYILEIXING) {//阿姨类型图片
			System.out.println("获取阿姨类型=========传参：传阿姨类型图片====图标==》");
			// Icons and carousel share one endpoint and differ only in this leixing value.
			data.put("leixing",	"图标");
		}else if (leixing == LUNBO) {// 轮播
			System.out.println("获取轮播=========传参0======》");
			data.put("leixing",	"轮播");
		}
		return mkQueryStringMap(data);
	}
	
	/**
	 * 初始化城市、分类等基础数据
	 * */
	private void initConditions(){
		// Network fallback for base data. It fetches categories on a worker thread, caches them as
		// a JSON array string for seven days, stores them in InnerData, and then posts initUI and
		// enabling of the booking buttons to the main thread. A progress dialog is shown from the
		// start until the finally block.
		ProcessDialogUtils.showProcessDialog(homeactivity);
			InnerData.onCategoryLoadedListener = this;
			if (queryCondition == null) {
				queryCondition = QueryCondition.makeDefaultQueryCondition();
			}
			queryCondition.setChangedListener(this);
			// The category endpoint comes from a string resource rather than a literal in code.
			final String categoryUrl = getString(R.string.search_employer_category_url);
			// The lock covers only creating and starting the thread, not the request itself.
			synchronized (this) {

				new Thread(new Runnable() {
					
					@Override
					public void run() {
					
						try {

							final QueryResult result = JsonLoader.getLoader(categoryUrl,
									mkCategoryQueryStringMap(), homeactivity).transform(QueryResultTransformer.getInstance());
							
							// A null result is turned into an IOException so that it is logged in
							// the catch block and the finally block still closes the dialog.
							if (result == null) {
								System.out.println("数据为空了===========》");
								throw new IOException("查找阿姨异常！");
							}
							final List<Map<String, Object>> categoryList = result.getDataInfo();
							
							System.out.println("基础数据：===initConditions=》"+categoryList.toString());
							// Each row map becomes a JSONObject string, and List.toString joins
							// them as "[{...}, {...}]", which onCreate can read back with new
							// JSONArray.
							List<String> categoryListString = new ArrayList<String>();
							for (int i = 0; i < categoryList.size(); i++) {
								JSONObject 	jsonObject = new JSONObject(categoryList.get(i));
								categoryListString.add(jsonObject.toString());
							}
							 cache_list = categoryListString.toString();
							 System.out.println("cache_list==="+">"+cache_list);
					
						if (cache_list == null) {
							System.out.println("initConditions====没有得到基础数据=======》");
						}else{
							System.out.println("initConditions=====得到看基础数据，并且put======");
							// 604800 seconds is seven days, after which getAsString returns null
							// and the next launch fetches again.
							mCache.put("jichu_data", cache_list, 604800);
						}

						if (LogUtil.isDebug()) {
							Log.d("homecare", "InnerData.categoryList set,total count " + categoryList.size());
						}
						// Called on the worker thread, unlike the cached path; the UI work that
						// depends on it is posted to the main thread just below.
						InnerData.setCategoryList(categoryList);
						handler.post(new Runnable() {
							@Override
							public void run() {
								final int count = 8;
									if (InnerData.CITY_LIST != null) {
										System.out.println("count===initConditions=>"+ count);
											initUI(count);
											ProcessDialogUtils.closeProgressDilog();
											hour_worker.setEnabled(true); 
											hour_hugong.setEnabled(true);
									}
								
							}
						});
						
						}catch (IOException e1) {
							Log.e("IO_EXCEPTION","loading " + categoryUrl, e1);
							System.out.println("IOException=====>");
							
						} finally {
							// Runs on success and on failure, so the dialog is not left open when
							// the request throws.
							ProcessDialogUtils.closeProgressDilog();
						}
						}
				
				}).start();
			}
		Log.e("HomeActivity", "fangfajiesu===>");
	}
	/**
	 * Category requests carry the single parameter para=category inside the common envelope.
	 */
	private Map<String, String> mkCategoryQueryStringMap() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("para", "category");
		return mkQueryStringMap(data);
	}

	

	/**
	 * Wraps the parameters in the ReqProtocol envelope: fixed header fields, a fresh random UUID
	 * as request id, and the current epoch milliseconds as request time. toRequestMap turns the
	 * envelope into the request parameters.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol req = new ReqProtocol();

		req.setVersion("0.1");
		req.setSign("sign");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("apiKey");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());

		if (data != null) {
			String dataString = null;
			try {
				// The parameter map is serialised to JSON with the shared ObjectMapper; if that
				// fails the error is logged and data is sent as null.
				dataString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("homecare", "query string data encode error", e);
			}

			req.setData(dataString);
		}

		// A null data map leaves the data field unset and still returns the envelope.
		return req.toRequestMap();
	}
	
	/**
	 * Dispatches taps by view id. Screens that need an account test the session field, refreshed
	 * in onResume, and send a signed-out user to RegActivity. Floating-menu entries also dismiss
	 * the popup after starting their screen.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.baomu_hangqing://保姆行情专题
			System.out.println("跳转到保姆行情专题=========》");
			if (this.session != null && this.session.getUserCustomer()!=null&&this.session.getUserCustomer().getId()!=null) {
				Intent intent = new Intent(homeactivity,WoDeQianBao_ChongZhi_Activity.class);
				intent.putExtra("woDeQianBao_ChongZhi_Activity", "woDeQianBao_ChongZhi_Activitytwo");
				startActivity(intent);
			}else{
				System.out.println("去登陆====》");
				Intent intent = new Intent(homeactivity,RegActivity.class);
				homeactivity.startActivity(intent);
				
		}
		break;
		case R.id.chunjie_zhaobaomu:
			startActivity(new Intent(homeactivity,Home_JinQi_Activity.class));
			break;
		case R.id.clos_drawerLayout://点击侧滑菜单中的X时
			mDrawerLayout.closeDrawer(Gravity.LEFT);
			break;
		case R.id.home_layout_bianhaozhaobm:
			MobclickAgent.onEvent(this, "shouye_biaohaosousuo");
			startActivity(new Intent(homeactivity,SearchBianHaoActivity.class));
			break;
		case R.id.home_layout_wyphb:
			MobclickAgent.onEvent(this, "shouye_wuyoupaihangbang"); //排行榜
			startActivity(new Intent(this,PaiHangBang_Activity.class));
			break;
		case R.id.home_layout_fwlc:
			MobclickAgent.onEvent(this, "shouye_changjianwenti");
			final Intent intentwt = new Intent(homeactivity, ShuoMing_ChangJianWenTi_H5_Activity.class);
			intentwt.putExtra("url", "http://m.homecare.example/explain/fuwuliucheng.html");
			intentwt.putExtra("name", "服务流程");
			startActivity(intentwt);
			break;
		case R.id.hometitle_tv_search://标签搜索
			MobclickAgent.onEvent(this, "shouye_biaoqiansousuo");
			final Intent intent1 = new Intent();
			intent1.setClass(homeactivity, BiaoQianSouSuoLeiXing_Activity.class);
			startActivity(intent1);
			break;
		case R.id.img_zxjf://我的积分
			MainActivity.reset(3);
			break;
		case R.id.layout_kuaisuyuyue:
			final Intent intent2 = new Intent(homeactivity, AttentionWXActivity.class);
			startActivity(intent2);
			break;
		case R.id.home_layout_peixunshiping://培训视频
			startActivity(new Intent(homeactivity,PeiXunShiPing_Activity.class));
			break;
		case R.id.layout_kuaisuxiadan:
			startActivity(new Intent(homeactivity,KuaiSuXiaDan_Activity.class));
			popdimss();
			break;
		case R.id.layout_fjay:
			startActivity(new Intent(homeactivity,Nearby_Map_Activity.class));
			popdimss();
			break;
		case R.id.layout_fxghy:
			startActivity(new Intent(homeactivity,OpenShare.class));
			popdimss();
			break;
		case R.id.layout_smzbm:
			MobclickAgent.onEvent(this, "shouye_erweima");
			final Intent intent6 = new Intent(homeactivity, CaptureActivity.class);
			intent6.putExtra("homeactivity", "homeactivity");
			startActivity(intent6);
			popdimss();
			break;
		case R.id.layout_hjkf:
			MobclickAgent.onEvent(this, "shouye_kefudianhua");
			ShowAlertDialog();
			popdimss();
			break;
		case R.id.home_layout_smzay://扫描阿姨
			MobclickAgent.onEvent(this, "shouye_erweima");
			final Intent intent5 = new Intent(homeactivity, CaptureActivity.class);
			intent5.putExtra("homeactivity", "homeactivity");
			startActivity(intent5);
			
			break;
		case R.id.layout_hongbao://分享有礼
			if (this.session != null && this.session.getUserCustomer()!=null&&this.session.getUserCustomer().getId()!=null) {
				startActivity(new Intent(homeactivity,FenXiangYouLi_Activity.class));//分享有礼的界面
			}else{
				startActivity(new Intent(homeactivity, RegActivity.class));    //去登陆
			}
		break;
		case R.id.home_layout_zhuanshukefu://专属客服，未登录时去登录
			System.out.println("点击了我的专属客服====>");
			MobclickAgent.onEvent(this, "shouye_zhuanshukefu");
			if (this.session != null && this.session.getUserCustomer()!=null&&this.session.getUserCustomer().getId()!=null) {
				// After the first personal-centre response strkfid is never null, because it falls
				// back to "", so in practice zskf decides whether the detail screen opens.
				if(zskf!=null&&strkfid!=null){
					Intent intent = new Intent(homeactivity, GeRenZhongXin_KeFuXiangQing_Activity.class);//个人中心客服详情界面
					intent.putExtra("kf_id", strkfid);
					startActivity(intent);
				}else{
					Toast.makeText(homeactivity, "您还没有专属客服", Toast.LENGTH_LONG).show();
				}
			}else{
				startActivity(new Intent(homeactivity, RegActivity.class));    //去登陆
			}
		break;
		case R.id.home_title_citychose_layout://左上角的的“城市”
			MobclickAgent.onEvent(this, "shouye_city");
			if (((TextView)homeactivity.findViewById(R.id.home_city_text)).getText().toString()!=null) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			break;
		case R.id.hour_worker://小时工预约
			MobclickAgent.onEvent(this, "shouye_xiaoshigong");
			final Intent hour_intent = new Intent(homeactivity, Appointment_Hour_WorkerActivity.class);
			startActivity(hour_intent);
			// Cleared so a second tap cannot start another booking screen before onResume restores
			// it.
			hour_worker.setClickable(false); 
			break;
		case R.id.hour_hugong://护工预约
			MobclickAgent.onEvent(this, "shouye_hugong");
			startActivity(new Intent(homeactivity,Appointment_YuYue_HuGongActivity.class));
			hour_hugong.setClickable(false); 
			break;
		case R.id.home_title_phone://点击展示电话
			ShowAlertDialog();
			break;
		case R.id.home_zixun_more://查看更多
			System.out.println("查看更多家政资讯========>");
			startActivity(new Intent(homeactivity,More_WenZhang_Activity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * Holds the most recent call dialog so dismissDialogMethod can close it; each ShowAlertDialog
	 * call replaces it.
	 */
	private Dialog callphone_Dialog;
	/**
	 * Builds the call-service dialog, which can be closed by touching outside it. Cancel only
	 * dismisses; the dial button dismisses and then opens the dialer.
	 */
	private void ShowAlertDialog() {
		callphone_Dialog = new AlertDialog.Builder(homeactivity).create();
		callphone_Dialog.show();
		Window window = callphone_Dialog.getWindow();
		callphone_Dialog.setCanceledOnTouchOutside(true);
		// The custom layout is applied to the window after show(), because AlertDialog installs
		// its own content when it is shown and would replace a layout set earlier.
		window.setContentView(R.layout.more_lxkf_dialog);
		lxkf_qx = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_boda);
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
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
				startActivity(intent);
			}
		});

	}

	private TextView lxkf_qx;
	private TextView lxkf_bd;

	/**
	 * Checks isShowing so that a dialog already dismissed, or never created, is left alone.
	 */
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}
	
	
	/**
	 * Callable from worker threads because all view work is posted to the main handler. It shows
	 * the network-error text in a black padded TextView 140 px above the bottom and closes any
	 * progress dialog.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(homeactivity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.BOTTOM, 0,140);
				TextView view = new TextView(getApplicationContext());
				view.setBackgroundColor(Color.BLACK);
				view.setPadding(10, 10, 10, 10);
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(homeactivity.getResources().getColor(R.color.app_background));
				toast.setView(view);
				toast.show();

				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Handler.post queues the task on the main looper, so callers get no result back and the task
	 * runs after the current main-thread work finishes.
	 */
	private void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	
	/**
	 * Two back presses within 2000 ms exit. A press at t=0 with exitTime 0 gives a large
	 * difference, so the hint is shown, exitTime becomes 0 and the event is consumed. A press at
	 * t=1.5 s passes the check and calls exitApp.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 判断是否为返回键
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			}
			// After exitApp the event still goes on to the default handling below.
			application.exitApp();
		}
		return super.onKeyDown(keyCode, event);
	}
	
    /**
     * First row of the personal-centre response, read only by the info case of handler_aunt_info.
     */
    private Map<String, Object> my_data_info;

	private Home_Acc_Manager_Adapter home_acc_manager_adapter;
	
	private TextView dingwei_city;

	private ImageView img_zxjf;

	/**
	 * Created at field initialisation on the main thread, so its messages are handled on the main
	 * looper whichever thread sends them. Codes 1 to 4 are successful loads and 5 and 6 are
	 * fallbacks.
	 */
	private Handler handler_aunt_info = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case info:
				//获取专属客服信息
				zskf=(String) my_data_info.get("LIANXIRENXINGMING");
				System.out.println("客服姓名======>"+zskf);
					if(my_data_info!=null&&my_data_info.get("KHDB")!=null){
						strkfid=my_data_info.get("KHDB").toString();
					}
				// KHDB often arrives as a double; splitting on "." keeps the integer part, so
				// 123.0 becomes "123". With no KHDB value the id becomes "".
				strkfid=strkfid!=null?strkfid.split("[.]")[0]:"";
				System.out.println("客服id======>"+strkfid);
				kfshouji = null;//首先给他赋值  null
				// The phone number may be text or a Double. DecimalFormat("0") prints a Double
				// without exponent or decimals, so 12345678.0 becomes "12345678"; any other type
				// leaves it null.
				if( my_data_info.get("LIANXIRENSHOUJIHAO") instanceof String){
					kfshouji = (String)my_data_info.get("LIANXIRENSHOUJIHAO");
				}else if( my_data_info.get("LIANXIRENSHOUJIHAO") instanceof Double ){
					kfshouji =new DecimalFormat("0").format(my_data_info.get("LIANXIRENSHOUJIHAO"));
				}
				System.out.println("客服手机号========》"+kfshouji);
				
				break;
			case LUNBO://获取轮播
				System.out.println("case:"+LUNBO+"======获取轮播的handler===>");
				// Builds the carousel from the list stored just before this message was sent.
				initviewpagerurl(resultlist);//初始化viewpager的链接
				break;
			case ZIXUN://获取家政资讯
				System.out.println("case:"+ZIXUN+"======获取家政资讯===>");
				if(zixun_map_list!=null&&zixun_map_list.size()>0){
					System.out.println("不为空=======家政资讯=======》");
					zixun_adapter = new Home_ZiXun_Adapter(homeactivity, zixun_map_list);
					home_zixun_listview.setAdapter(zixun_adapter);
					// The list sits inside a ScrollView, so its height is set to the sum of its
					// rows after the adapter is attached to show all items.
					setListViewHeightBasedOnChildren(home_zixun_listview);
				}
				break;
			case AYILEIXING://获取阿姨类型
				System.out.println("case:"+AYILEIXING+"======获取阿姨类型===>");
				if(resultlist_ayileixing!=null&&resultlist_ayileixing.size()>0){
					System.out.println("case:"+AYILEIXING+"====resultlist_ayileixing==不为空====>"+String.valueOf(resultlist_ayileixing));
					// The adapter and tap listener are created only once; a later AYILEIXING
					// message finds an adapter and changes nothing.
					home_AYiLeiXing_GridView_Adapter = (Home_AYiLeiXing_GridView_Adapter) ayileixing_gridview.getAdapter();
					if (home_AYiLeiXing_GridView_Adapter == null) {
						System.out.println("home_AYiLeiXing_GridView_Adapter == null============>");
						home_AYiLeiXing_GridView_Adapter = new Home_AYiLeiXing_GridView_Adapter(homeactivity,resultlist_ayileixing);
						ayileixing_gridview.setAdapter(home_AYiLeiXing_GridView_Adapter);
						ayileixing_gridview.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Home_AYiLeiXing_GridView_Adapter adapter = (Home_AYiLeiXing_GridView_Adapter)parent.getAdapter();

								System.out.println("postion======阿姨类型点击position==??==>"+position);
								Map<String, Object> item = resultlist_ayileixing.get(position);
								System.out.println("item=====阿姨类型点击=====>"+item);
								final String strvalue = (String)item.get("BIAOTI");
								System.out.println("strvalue=====阿姨类型点击===>"+strvalue);
								final Double doublecode = (Double)item.get("ID");
								System.out.println("doublecode=======>"+doublecode);
								// The ID arrives as a double, and the int cast turns 47.0 into
								// "47". Without it String.valueOf would give "47.0" and no branch
								// below would match.
								final String strcode = String.valueOf((int)doublecode.doubleValue());
								System.out.println("strcode=======>"+strcode);
								if(strcode.equals("47")){//47:快速预约
									System.out.println("跳转到快速预约界面=====》");
									startActivity(new Intent(homeactivity,KuaiSuXiaDan_Activity.class));
								}else if(strcode.equals("48")){//48:城市门店;
									System.out.println("跳转到城市门店界面=====》");
									final Intent intent = new Intent(homeactivity, Shops_Maps_Activity.class);
									final String cityName = home_city_text.getText().toString();
									// While the city is still "定位中" the store map opens with "北京"
									// as its city.
									if(cityName!=null&&!cityName.equals("定位中")){
										intent.putExtra("city", cityName);
									}else{
										intent.putExtra("city", "北京");
										System.out.println("还在定位中---点击了门店--默认北京");
									}
									// Request code 1 is the one onActivityResult checks for the
									// city chosen on the store map.
									startActivityForResult(intent, 1);
								}else if(strcode.equals("49")){//49:附近阿姨;
									System.out.println("跳转到附近阿姨界面=====》");
									startActivity(new Intent(homeactivity,Nearby_Map_Activity.class));
								}else if(strcode.equals("50")){//50:工资计算器;
									System.out.println("跳转到工资计算器界面=====》");
									startActivity(new Intent(homeactivity,GongZiJiSuanQi_Activity.class));
								}else if(strcode.equals("55")){//55:护工;
									System.out.println("跳转到护工界面=====》");
										final Intent hugong_intent = new Intent(homeactivity, Appointment_YuYue_HuGongActivity.class);
										startActivity(hugong_intent);
								}else if(strcode.equals("57")){//57:小时工;
									System.out.println("跳转到预约临时小时工界面=====》");
										final Intent hour_intent = new Intent(homeactivity, Appointment_Hour_WorkerActivity.class);
										startActivity(hour_intent);
								}else if (strcode.equals("58")) {//常见问题
									System.out.println("跳转到常见问题界面=====》");
									final Intent intentwt = new Intent(homeactivity, ShuoMing_ChangJianWenTi_H5_Activity.class);
									intentwt.putExtra("url", "http://m.homecare.example/bmshuoming/changjianwenti.html");
									intentwt.putExtra("name", "常见问题");
									startActivity(intentwt);
								}else{//其他:查找阿姨
									System.out.println("跳转到查找阿姨界面=====》");
									// Any ID not listed above searches by category.
									// XINGGUANBIANHAO is converted the same way (52.0 becomes
									// "52") and sent with the tile title; a missing value throws a
									// NullPointerException on unboxing.
									final Double doublecodes = (Double)item.get("XINGGUANBIANHAO");
									System.out.println("doublecodes=======>"+doublecodes);
									final String strcodes = String.valueOf((int)doublecodes.doubleValue());
									System.out.println("strcodes=======>"+strcodes);
									final Intent intent = new Intent(homeactivity, SearchAuntActivity.class);
									intent.putExtra("leixing_code", strcodes);
									intent.putExtra("leixing_str", strvalue);
									startActivity(intent);
								}
							}
						});
					}
				}
				break;
			case 5://没有获取到阿姨类型，或者是提示了网络异常
				System.out.println("case: 5=====没有获取阿到姨类型，或者是提示了网络异常===>");
				 // Shows the static tile grid built by initUI and hides the server-driven grid.
				 linVertical.setVisibility(View.VISIBLE);
				 ayileixing_gridview.setVisibility(View.GONE);
				break;
			case 6://没有获取轮播，或者是提示了网络异常
				System.out.println("case: 6=====没有获取轮播，或者是提示了网络异常===>");
				 // No banner data, so the fixed default banner is shown.
				 initviewpagerzanwu();
				break;
			}
		}	
	};
	
	/**
	 * Drives auto-paging. Message 1 binds the adapter, schedules message 2 immediately and moves
	 * the target to page 1; message 2 moves the pager to home_acc_manager_pager. onPageSelected
	 * advances the target and onPageScrollStateChanged schedules the next step.
	 */
	public Handler home_acc_manager_handler = new Handler(){
	
			@Override
			public void handleMessage(Message msg) {
				final int what = msg.what;
				switch (what) {
				case 1:
					home_acc_manager_adapter = new Home_Acc_Manager_Adapter(homeactivity, list,imageLoader);
					viewpager.setAdapter(home_acc_manager_adapter);
					// A 0 ms delay still goes through the queue, so the page change runs after the
					// adapter is attached.
					home_acc_manager_handler.sendEmptyMessageDelayed(2, 0);
					home_acc_manager_pager++;
					break;
				case 2:
					viewpager.setCurrentItem(home_acc_manager_pager);
					break;
				}
			}
	};
	  
		private LinearLayout travle_dotContainer;
		
		/**
		 * Only the city button in the title is wired here; the other buttons get their listeners
		 * in onCreate.
		 */
		private void onclickListener(){
			findViewById(R.id.home_title_citychose_layout).setOnClickListener(this);
		}

	  	/**
	  	 * Dims the whole activity window to 40% opacity while a popup is shown; colorresume
	  	 * restores it.
	  	 */
	  	public void setbackgroudcolor() {
	 	   	System.out.println("setbackgroudcolor============>");
	 		WindowManager.LayoutParams params = homeactivity.getWindow().getAttributes();  
	 		params.alpha = 0.4f; 
	 		homeactivity.getWindow().setAttributes(params);
	 		
	 	}
	 	
	 	/**
	 	 * Returns the window to full opacity after the agreement popup is accepted.
	 	 */
	 	@SuppressWarnings("deprecation")
		public void colorresume(){

			WindowManager.LayoutParams params = homeactivity.getWindow().getAttributes();  
			params.alpha = 1f; 
			homeactivity.getWindow().setAttributes(params);
		}
		
		/**
		 * 初始化浮动菜单的PopupWindow
		 * */
		public void initmPopupWindowView() {
			// Builds the full-screen floating menu with a translucent black background (alpha
			// 0xB0, about 69%). A touch on its root view dismisses it and sets the field to null,
			// and its five entries route through onClick, which also dismisses it.
			View customView = getLayoutInflater().inflate(R.layout.home_popupwindow,
					null, false);
			popupwindow = new PopupWindow(customView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			popupwindow.setOutsideTouchable(true);
			popupwindow.setFocusable(true);
			ColorDrawable cd = new ColorDrawable(0XB0000000);  
			popupwindow.setBackgroundDrawable(cd);  
			customView.setOnTouchListener(
					new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
					
							// Setting the field to null after dismiss means a later popdimss finds
							// nothing to dismiss until the menu is built again.
							if (popupwindow != null && popupwindow.isShowing()) {
								popupwindow.dismiss();
								popupwindow = null;
							}
							// Returning false lets the touch continue to other handlers after the
							// dismiss.
							return false;
						}
			});
			layout_smzbm = (LinearLayout) customView.findViewById(R.id.layout_smzbm);//浮动--扫描阿姨
			layout_hjkf = (LinearLayout) customView.findViewById(R.id.layout_hjkf);//浮动--呼叫客服
			layout_fjay = (LinearLayout) customView.findViewById(R.id.layout_fjay);//浮动--附近阿姨
			layout_fxghy = (LinearLayout) customView.findViewById(R.id.layout_fxghy);//浮动--分享给好友
			layout_kuaisuxiadan = (LinearLayout) customView.findViewById(R.id.layout_kuaisuxiadan);//浮动--快速下单
			
			layout_smzbm.setOnClickListener(this);//浮动--扫描阿姨
			layout_hjkf.setOnClickListener(this);//浮动--呼叫客服
			layout_fjay.setOnClickListener(this);//浮动--附近阿姨
			layout_fxghy.setOnClickListener(this);//浮动--分享给好友
			layout_kuaisuxiadan.setOnClickListener(this);//浮动--快速下单
		}
		/**
		 * Dismisses the floating menu if it is showing; unlike the touch path it keeps the
		 * reference.
		 */
		private void popdimss(){
			if (popupwindow != null && popupwindow.isShowing()) {
		         popupwindow.dismiss();
		     }
		}
		
		/**
		 * Runs when InnerData reports loaded categories. It sets the title to the located city
		 * (with "市" removed) or "定位中", resets queryCondition to the default city and fires a
		 * change, all on the main thread. It then creates the city and filter selectors with this
		 * activity as their listener.
		 */
		@Override
		public void onCategoryLoaded() {
			new Thread(new Runnable(){

				@Override
				public void run() {
					
				
					handler.post(new Runnable(){
						@Override
						public void run() {
							final TextView tv_city = (TextView) homeactivity.findViewById(R.id.home_city_text);

							Session session = Baomu51ApplicationCustomer.getInstance().getSession();
							// 是否有系统城市记录，如果没有，则添加
							if (session == null) {
								session = new Session();
							}
							//是否有百度定位城市记录
							if (Util.isEmpty(session.getBaiduCity())) {
								tv_city.setText("定位中");
								}else{
									String baiduCity = session.getBaiduCity();
									if(baiduCity.endsWith("市")){
										baiduCity = baiduCity.replace("市", "");
									}
								tv_city.setText(baiduCity);
								System.out.println("显示定位城市=onCategoryLoaded==>"+baiduCity);
							}
							
							tv_city.setVisibility(View.VISIBLE);
						
							// The search is reset to the default city here even when the title
							// shows the located city.
							queryCondition.setCity(QueryCondition.getDefaultCity());
							queryCondition.fireChagned();
						}
					});
				}

				
			}).start();
			// 选择省市一级的条件获取
			cityConditionSelector = new CityConditionSelector();
			cityConditionSelector.setMainActivity(homeactivity);
			cityConditionSelector.setOnCitySelectedListener(this);

			// 过滤条件的获取
			filterConditionSelector = new FilterConditionSelector();
			cityConditionSelector.setMainActivity(homeactivity);
			filterConditionSelector.setQueryCondition(queryCondition);
			filterConditionSelector.setOnFilterConditionSelectedListener(this);
		}
		@Override
		public void onFilterConditionSelected(Item tag) {

			// The tag code must have the form "kind:value", for example "服务员类型:3", which sets the
			// worker type to code "3". Only that kind changes the condition; every kind still
			// resets paging and fires. A code without ":" throws ArrayIndexOutOfBoundsException.
			String[] values = tag.getCode().split(":");
			String code = values[0];
			String value = values[1];
			System.out.println("tag======首页===onFilterConditionSelected=====>"+code);
			if ("服务员类型".equals(code)) {//服务员类型
				queryCondition.setLeixing(new Item(value,tag.getValue()));
			}

			queryCondition.resetPageInfo();
			queryCondition.fireChagned();
			
		}
		/**
		 * queryCondition中城市改变后的回调方法
		 * 城市选择后的回调方法
		 */
		@Override
		public void onCitySelected(Item tag) {
			// Applies a city picked through CityConditionSelector. The title and saved last city
			// change only when the tag has a name, but queryCondition always gets the tag, its
			// district is cleared and paging restarts before the change fires.
			System.out.println("onCitySelected=====方法=====>"+tag.getValue());
			//设置左上角城市标题
			if (null != tag.getValue()) {
				setCityTitle(tag);
				System.out.println("onCitySelected==null != item.getValue()===>");
			}
			
			queryCondition.setCity(tag);
			queryCondition.setQuyu(null);
			queryCondition.resetPageInfo();
			queryCondition.fireChagned();
		}
		/**
		 * 设置左上角城市title
		 * */
		private void setCityTitle(Item tag) {
			
			// Shows the chosen city in the title and saves it as the last city. The session is
			// written back and persisted with saveSessioncity even when there was no session to
			// update.
			final TextView title_citychose_city = (TextView) homeactivity.findViewById(R.id.home_city_text);
			
			// 显示选中的城市
			if(title_citychose_city!=null&&null != tag.getValue()){
				title_citychose_city.setText(tag.getValue());
			}
			// 保存最后选中的城市
			
			Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			if (null != tag.getValue() && null != session) {
				session.setLastCity(tag.getValue());
				System.out.println("HomeActivity====setCityTitle===item.getValue()===>"+tag.getValue());
			}
			Baomu51ApplicationCustomer.getInstance().setSession(session);
			Baomu51ApplicationCustomer.getInstance().saveSessioncity();
		}

		/**
		 * 按记录的城市设置左上角城市title
		 * */
		private void setFalseCityTitle() {
			
			// Rebuilds the title from the Session using the same priority as initCity: last chosen
			// city without "市", then the located city, then "定位中".
			final TextView title_citychose_city = (TextView) homeactivity.findViewById(R.id.home_city_text);
			Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			// 是否有系统城市记录，如果没有，则添加
			if (session == null) {
				session = new Session();
			}
					// 优先显示最后选中的城市，其次是百度定位城市
					if (!Util.isEmpty(session.getLastCity())) {
						String lastcity = session.getLastCity();
						if(lastcity.endsWith("市")){
							lastcity = lastcity.replace("市", "");
						}
						title_citychose_city.setText(lastcity);
						System.out.println("HomeActivity=onResume===setFalseCityTitle==lastcity===>"+lastcity);
					}else if (!Util.isEmpty(session.getBaiduCity())) {
						title_citychose_city.setText(session.getBaiduCity());
						System.out.println("显示定位城市=onResume====setFalseCityTitle=>"+session.getBaiduCity());
					}else{
						
						title_citychose_city.setText("定位中");
					}
		}
		
		/**
		 * Session snapshot refreshed in onResume; onClick uses it to decide which actions need
		 * sign-in.
		 */
		private Session session;
		
		/**
		 * Page index the next message 2 moves to; incremented on every page selection, whichever
		 * direction the swipe went.
		 */
		private int home_acc_manager_pager = 0;
		/**
		 * ViewPager切换监听方法
		 * */
		private OnPageChangeListener onpagerchangelistener = new OnPageChangeListener() {
			// Maps the selected page to a dot with a modulus, so with three banners page 4 lights
			// dot 1, and advances the auto-paging target by one.
			@Override
			public void onPageSelected(int arg0) {
				arg0=arg0%tips.length;
				home_acc_manager_pager++;
				for (int i = 0; i < tips.length; i++) {//这个方法就是判断轮播圆点应该在那个位置显示
					if (arg0 == i) {
				    tips[i].setBackgroundResource(R.drawable.dotgreen);
					} else {
					    tips[i].setBackgroundResource(R.drawable.dotgary);
					}
				}


			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			// Every scroll-state change cancels any pending step and schedules the next one 5000
			// ms later, so a manual swipe restarts the interval.
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
				home_acc_manager_handler.removeMessages(2);
				home_acc_manager_handler.sendEmptyMessageDelayed(2,
						5000);
			}
		};
		/**
		 * This activity is passed to JsonLoader.getLoader as its listener; the status code and
		 * body are logged only when the application's debug flag is on.
		 */
		@Override
		public void onStatus(int code, String data) {
			if (Baomu51ApplicationCustomer.getInstance().isDebug()) {
				Log.e("IO_DEBUG","statusCode = " + code);
				Log.e("IO_DEBUG", data);
			}
		}

	/**
	 * Ends the analytics session begun in onResume and, when needRememberTime is set, records the
	 * time of leaving.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("BBBBBBBBBB", "needRememberTime" + needRememberTime);
		if (needRememberTime) {
			pauseTimeInMillis = Calendar.getInstance().getTimeInMillis();
		}
	}
		
	private LinearLayout layout_home_gzjsq;

	/**
	* 初始化阿姨类型按钮
	*/
	public void initUI(int count) {
		// Rebuilds the static tile grid into linVertical, four tiles per row. With count 8, rows
		// start at i = 0 and i = 4 and receive ids 0 and 4. Tiles 0 to 4 set a worker type on
		// queryCondition and open SearchAuntActivity; 5 to 7 open booking or ranking screens.
		ImageView[] imageviews = new ImageView[count];
		linVertical.removeAllViews();
		lplin.setMargins(0, 0, 0, 10);
		LinearLayout linHorizontal = null;
		for (int i = 0; i < count; i++) {
		// Row 0 is always created first, so linHorizontal is non-null by the time the first tile
		// is added.
		if (i % 4 == 0) {
			linHorizontal = new LinearLayout(homeactivity);
			linHorizontal.setOrientation(LinearLayout.HORIZONTAL);
			linHorizontal.setGravity(Gravity.CENTER_VERTICAL);
			linHorizontal.setId(0 + i);
			linVertical.addView(linHorizontal, lplin);
		}
		imageviews[i] = new ImageView(homeactivity);
		// Overwrites the single shared lp on each pass; the values are the same every time, so
		// every tile gets the same layout.
		lp.setMargins(10, 10, 10, 25);
		lp.height=LayoutParams.WRAP_CONTENT;
		lp.width=LayoutParams.MATCH_PARENT;
		lp.gravity=Gravity.CENTER;
		imageviews[i].setLayoutParams(lp);
		switch (i) {
		// Each type tile writes its code into the shared queryCondition and fires a change before
		// starting the search screen, so the search screen opens with that type already set.
		case 0: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type1);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			final Drawable line_vertical = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
			line_vertical.setBounds(0, 0, line_vertical.getIntrinsicWidth(), line_vertical.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);//加载后出现监听
			imageviews[0].setOnClickListener(new OnClickListener() {
				@Override
			public void onClick(View v) {
				System.out.println(" 住家保姆=============??===x====>");
				MobclickAgent.onEvent(homeactivity, "shouye_zhujiabaomu");
				queryCondition.setLeixing(new QueryCondition.Item("1","住家保姆"));
				queryCondition.resetPageInfo();
				queryCondition.fireChagned();
				startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));
			 }
			});
			break;
		}
		case 1: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type2);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[1].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 不住家保姆=============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_buzhujiabaomu");
					queryCondition.setLeixing(new QueryCondition.Item("2","不住家保姆"));
					queryCondition.resetPageInfo();
					queryCondition.fireChagned();
					startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));
				}
			});
			break;
		}
		case 2: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type3);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_vertical = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
			line_vertical.setBounds(0, 0, line_vertical.getIntrinsicWidth(), line_vertical.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[2].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 月嫂============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_yusao");
					queryCondition.setLeixing(new QueryCondition.Item("3","月嫂"));
					queryCondition.resetPageInfo();
					queryCondition.fireChagned();
					startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));
				}
			});
		break;
		}
		case 3: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type4);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[3].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 育儿嫂============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_yuersao");
					queryCondition.setLeixing(new QueryCondition.Item("4","育儿嫂"));
					queryCondition.resetPageInfo();
					queryCondition.fireChagned();
					startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));
				}
			});
		break;
		}
		case 4: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type5);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_vertical = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
			line_vertical.setBounds(0, 0, line_vertical.getIntrinsicWidth(), line_vertical.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[4].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 长期小时工============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_changqixiaoshigong");
					queryCondition.setLeixing(new QueryCondition.Item("5","小时工"));//改变字段，进行查询
					queryCondition.resetPageInfo();
					queryCondition.fireChagned();
					startActivity(new Intent(HomeActivity.this, SearchAuntActivity.class));
				}
			});
		break;
		}
		case 5: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type6);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_vertical = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
			line_vertical.setBounds(0, 0, line_vertical.getIntrinsicWidth(), line_vertical.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[5].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 临时小时工============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_xiaoshigong");
					final Intent hour_intent = new Intent(homeactivity, Appointment_Hour_WorkerActivity.class);
					startActivity(hour_intent);
				}
			});
		break;
		}
		case 6: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type7);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_vertical = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
			line_vertical.setBounds(0, 0, line_vertical.getIntrinsicWidth(), line_vertical.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[6].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 护工============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_hugong");
					startActivity(new Intent(homeactivity,Appointment_YuYue_HuGongActivity.class));
				}
			});
		break;
		}
		case 7: {
			Drawable d = homeactivity.getResources().getDrawable(R.drawable.nurse_type8);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			imageviews[7].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println(" 排行榜============??=======>");
					MobclickAgent.onEvent(homeactivity, "shouye_paihangbang");
					startActivity(new Intent(HomeActivity.this,PaiHangBang_Activity.class));
				}
			});
		break;
		}
		// Indices past 7 get a generic drawable and no click listener.
		default: {
			Drawable d =homeactivity.getResources().getDrawable(R.drawable.buttonclick_all);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			final Drawable line_vertical = homeactivity.getResources().getDrawable(R.drawable.vertical_line);
			line_vertical.setBounds(0, 0, line_vertical.getIntrinsicWidth(), line_vertical.getIntrinsicHeight());
			final Drawable line_horizontal = homeactivity.getResources().getDrawable(R.drawable.horizontal_line);
			line_horizontal.setBounds(0, 0, line_horizontal.getIntrinsicWidth(), line_horizontal.getIntrinsicHeight());
			imageviews[i].setImageDrawable(d);
			break;
		}
			}
			// Each tile is added to the row most recently created by the i % 4 check.
			linHorizontal.addView(imageviews[i], lp);
			}
		}

	/**
	 * Recreated empty by initCity each time the drawer opens; no other code shown fills it.
	 */
	private ArrayList<Item> cityList;


	/**
	 * City grid tap: the item comes from the adapter that initCity bound to InnerData.CITY_LIST,
	 * and intentCity does the rest.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//城市列表的点击事件
		Home_City_GridView_Adapter adapter = (Home_City_GridView_Adapter)parent.getAdapter();
		System.out.println("position==========>"+position);
		final Item item = (Item) adapter.getItem(position);
		System.out.println("adapter.getItem(position)=====onItemClick=====>"+adapter.getItem(position));
		System.out.println("item======onItemClick=====>"+item);
		intentCity(item);//首页选择城市的方法
		
	}
	
	/**
	 * Applies a city picked in the drawer: closes the drawer, sets the title and saved last city,
	 * then sets the city, clears the district, resets paging and fires the change. cityCode and
	 * cityName are computed only for logging.
	 */
	public void intentCity(final Item item){
		final String cityCode = item.getCode()==null?"":item.getCode().toString();
		System.out.println("cityCode=======intentCity======>"+cityCode);
		final String cityName = item.getValue()==null?"":item.getValue().toString();
		System.out.println("cityName=======intentCity======>"+cityName);
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		((TextView)homeactivity.findViewById(R.id.home_city_text)).setText(item.getValue()!=null?item.getValue().toString():"");//点击后界面左上角城市改变
		System.out.println("item.getValue().toString()==??选中的城市====>"+item.getValue().toString());
		// 保存最后选中的城市
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		
		if (null != item.getValue() && null != session) {
			session.setLastCity(item.getValue());
			System.out.println("HomeActivity====setLastCity===item.getValue()===>"+item.getValue());
		}
		Baomu51ApplicationCustomer.getInstance().setSession(session);
		Baomu51ApplicationCustomer.getInstance().saveSessioncity();
		
		queryCondition.setCity(item);
		queryCondition.setQuyu(null);
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}
	
	//一个动态设置ListView高度的方法
    // 注意一定要在ListView设置适配器之后调用
    @SuppressWarnings("deprecation")
	private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Fixes the ListView height so it can sit inside a ScrollView. Without an adapter nothing
        // changes, so the method must run after setAdapter.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height; rows
            // built from a throwaway getView are measured one at a time.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is the row sum plus one divider per row plus 5 px; three 200 px rows with 1 px
        // dividers give 600 + 3 + 5 = 608.
        params.height = totalHeight
                + (listView.getDividerHeight() * listAdapter.getCount());
        params.height = params.height + 5;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params); 
    }

    
    //城市门店页面回传选中的城市
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the city returned from the store map (request code 1). The name is shown at
		// once, then matched against InnerData.CITY_LIST for its code. When nothing matches, the
		// code and value fields keep whatever an earlier result left in them. The last city and
		// queryCondition are then updated as in intentCity.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && data != null) {
			System.out.println("首页=======城市门店回传=======onActivityResult=====>");
            Bundle bundleCode = data.getExtras();
            String city = bundleCode.getString("result_city");
    		System.out.println("city=====onActivityResult=回传===??==>"+city);
    		if (city != null) {
    			home_city_text.setText(city); 
    			for(QueryCondition.Item item : InnerData.CITY_LIST){
    				 if(city.equals(item.getValue())){
    					 
    					 code = item.getCode();
   				      System.out.println("code==onActivityResult==>"+code);
   				      value = item.getValue();
   				      System.out.println("value==onActivityResult==>"+value);
    				    }
    			  }
    			 Item itemWithTag = new Item();
    			  itemWithTag.setCode(code);
    			  itemWithTag.setValue(value);
    			  System.out.println("itemWithTag==onActivityResult==>"+itemWithTag.getCode().toString());
    			  System.out.println("itemWithTag==onActivityResult==>"+itemWithTag.getValue().toString());
    			  // 保存最后选中的城市
    				Session session = Baomu51ApplicationCustomer.getInstance().getSession();
    				if (null != itemWithTag.getValue() && null != session) {
    					session.setLastCity(itemWithTag.getValue());
    					System.out.println("onActivityResult====setLastCity===item.getValue()===>"+itemWithTag.getValue());
    				}
    				Baomu51ApplicationCustomer.getInstance().setSession(session);
    				Baomu51ApplicationCustomer.getInstance().saveSessioncity();
    			if (HomeActivity.queryCondition == null) {
    				HomeActivity.queryCondition = QueryCondition
    						.makeDefaultQueryCondition();
    			}
    			HomeActivity.queryCondition.setChangedListener(this);
    			queryCondition.setCity(itemWithTag);
    			queryCondition.setQuyu(null);
    			queryCondition.resetPageInfo();
    			queryCondition.fireChagned();
			}
    			
		}
	}

	/**
	 * Registered as the queryCondition listener, but takes no action on a change; the search
	 * screen started afterwards reads the shared condition itself.
	 */
	@Override
	public void onConditionChanged(QueryCondition data) {
		
	}
}
