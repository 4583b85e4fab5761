/*
 * Shows the detail screen for one aunt opened from other entry points and fills it from the remote
 * service. onCreate binds the views, then starts eight loaders; each sends one request for the
 * aunt id on its own thread. Each loader hops back to the UI thread through handler, stores its
 * rows in a field and sends a code to handler_aunt_info, whose switch fills the matching views.
 * The id iId comes from the "dizhis" intent extra and is replaced by the ID in the base-info
 * reply, so later clicks and URLs use the server's value. onClick covers the tab panels, the
 * favorite toggle, dialing, booking, sharing, photos, comments, the track screen and the tag grid
 * built by initButton and initView.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Other_AuntDetailWork_InfoListViewAdapter;
import com.zenrolia.android.worker.func.adapter.Other_XiangSiAyTuiJian_Adapter;
import com.zenrolia.android.worker.func.adapter.PeiXunListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.GuiJi_BaoMu;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.No_GuiJi_Dialog;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.ParseJsonUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.zhengjianzhao.MyListAdapter;
import com.zenrolia.android.worker.zhengjianzhao.MyMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;

/**
 * 其他途径进入阿姨详情
 */
public class OtherAuntDetailActivity extends Activity implements View.OnClickListener,
		HttpResponseListener{
	private RelativeLayout all_tab_title_back_layout;// 返回键
	private ListView aunt_dearaic_work_lvli_listview;
	private ListView aunt_dearaic_xsay_listview;
	private ListView peixun_listview;
	private ListView aunt_zhengjianzhao_listview;
	private LinearLayout aunt_deatail_comments_layout;
	private LinearLayout aunt_deatail_comments_content;
	private LinearLayout aunt_deatail_ckgd_zhaopian;
	private ImageView img_pl;
	private ImageView img_qipao;
	private View xsay_lvx;
	private ImageView aunt_detail_imghead;//保姆头像
	private ImageView aunt_deatail_userimg;//用户图像
	private ImageView img_zwjl;//暂无阿姨信息图
	private ImageView img_zwxsay;//暂无相似阿姨推荐图
	private ImageView img_zwzhaopian;//暂无阿姨照片
	private TextView tv_zwxsay;//暂无相似阿姨推荐数据
	private TextView aunt_detail_earning;//每月
	private TextView aunt_detail_card;//名片
	private TextView aunt_detail_online_days;//在岗量
	private TextView aunt_detail_all_experience;//年工作经验
	private TextView aunt_detail_all_good_comments;//全部好评
	private TextView aunt_detail_yuyuecishu;//预约次数
	private TextView aunt_detail_liulancishu;//浏览次数
	private TextView aunt_detail_myself_idcard;//身份证
	private TextView aunt_detail_phone_number;//联系手机
	private TextView aunt_deatail_name_and_phone;//展示用户姓名和电话
	private TextView aunt_detail_aunttype;//阿姨类型
	private TextView aunt_detali_birthday_place;//籍贯
	private TextView aunt_detail_nation;//民族
	private TextView aunt_detail_marry;//婚姻
	private TextView aunt_detail_now_city;//居住地
	private TextView aunt_detail_age;//年龄
	private TextView aunt_detail_max_collage;//最高学历
	private TextView aunt_detail_updata_time;//最后登录（更新时间）
	private TextView aunt_detail_now_state;//目前状态
	private TextView aunt_detail_work_abailty;//工作能力
	private TextView aunt_detail_work_experience;//工作经验
	private TextView aunt_detail_myself_goodpoint;//特长
	private TextView aunt_detali_adress;//户口（居住地址）
	private TextView aunt_detail_every_mouth_realx;//每月休息
	private TextView aunt_detail_myself_content;//自我介绍；
	private TextView aunt_detail_train_school;//所学学校（无数据）
	private TextView aunt_detail_train_class;//培训课程（无数据）
	private TextView aunt_detail_train_theme;//课程主题(无数据)
	private TextView aunt_detali_train_data;//培训时间（无数据）
	private TextView aunt_detali_train_no;//培训无数据
	private TextView aunt_deatail_work_experience_no_data_text;//工作履历暂无数据
	private TextView aunt_deatail_ratingbar_text;//评星
	private TextView aunt_deatail_comment_content;//评论
	private TextView aunt_deatail_comment_time;//评论时间
	private TextView aunt_deatail_work_experience_no_zhaopian_text;//暂无阿姨证件照
	private TextView aunt_deatail_good_comments_nocontent_text;//暂无好评阿姨
	private TextView aunt_detail_goodcomments_text;//评价条数
	private TextView error_tv;
	private TextView aunt_detail_googlv_text;//好评率
	/**
	 * Public static key string; no shown method reads it.
	 */
	public static String TEMP_INFO = "baomuid_info";
	/**
	 * Static list filled by changge_guiji with the track entries whose bmid matches this aunt,
	 * just before GuiJi_Activity is started; being static, it is shared by all instances and
	 * outlives this screen.
	 */
	public static List<GuiJi_BaoMu> list_small_guiji_baomu= new ArrayList<GuiJi_BaoMu>(); 
	private RelativeLayout aunt_detail_basic_info_layout;//基本信息（标题）
	private LinearLayout aunt_detail_basic_info_layout_one;//基本信息（内容）
	private RelativeLayout aunt_detail_work_info_layout;//工作信息（标题）
	private LinearLayout aunt_detail_work_info_layout_two;//工作信息（内容）
	private RelativeLayout aunt_detail_train_info_layout;//培训信息(标题)
	private LinearLayout aunt_detail_basic_info_layout_three;//培训信息（内容）
	private RelativeLayout aunt_deatail_tab_botom_conn;//联系
	private RelativeLayout aunt_deatail_tab_botom_appoint;//预约
	private ImageView aunt_detail_basin_info_sanjiaoimg;//基本信息三角形
	private ImageView aunt_detail_work_info_sanjiaoimg;//工作信息三角形
	private ImageView aunt_detail_train_info_sanjiaoimg;//培训信息三角形
	private RatingBar aunt_deatail_ratingbar;
	private TextView lxkf_boda, lxkf_quxiao;
	/**
	 * Adapters are created once, on the first message of their kind; a null check in
	 * handler_aunt_info keeps a second message from rebuilding them.
	 */
	private Other_AuntDetailWork_InfoListViewAdapter work_adaper;
	private PeiXunListViewAdapter peixun_adapter;
    private Other_XiangSiAyTuiJian_Adapter xsay_adapter;
	/**
	 * Photo rows from lOADING_ZHAOPIAN; only the first four are copied into jsonString for the
	 * inline list.
	 */
	private List<Map<String, Object>> aunt_deatail_zhengjianzhao_map_list;//证件照
	/**
	 * First row of the base-info reply; numbers in it are read back as Double and text as String.
	 */
	private Map<String, Object> aunt_deatail_info_map;// 阿姨详情
	private List<Map<String, Object>> aunt_deatail_work_map_list;// 阿姨工作履历
	private List<Map<String, Object>> aunt_deatail_xsay_map_list;// 相似阿姨
	private List<Map<String, Object>> list_map_guiji;//阿姨轨迹
	private List<Map<String, Object>> aunt_deatail_train_map;//阿姨培训信息
	private Map<String, Object> aunt_deatail_comments_map;// 阿姨评论
	private Dialog fail_Dialog;
	private Dialog yuyue_Dialog;
	/**
	 * Total comment count taken from the reply's page info, while only one comment row is fetched;
	 * used in the count text.
	 */
	private int comment_size;
	/**
	 * Aunt id sent as baomu_id by every request builder; 0 when the "dizhis" extra is missing,
	 * then overwritten with the ID field once base info arrives.
	 */
	public int iId;
	/**
	 * Contact number printed with no decimals from LIANXIRENSHOUJI; stays null when that field is
	 * absent, which both dial paths check.
	 */
	private String scontactTelephone;
	// 大小头像地址
	public String dataSmallPortraitUrl;
	public String dataBigPortraitUrl;
	/**
	 * Shared image loader; addTask fetches a URL into an ImageView whose tag was set to that URL.
	 */
	private ImageLoader asyncImageLoader;
	/**
	 * Plain Handler made in onCreate on the UI thread; runInMainThread and the favorite callbacks
	 * post to it to leave their worker threads.
	 */
	private Handler handler;
	private TextView title_text;// 标题
	private ImageView title_left;// 左上图
	private Dialog succeed_Dialog;
	/**
	 * String form of iId set when base info arrives; it is null before then, which the share
	 * intent and changge_guiji receive as is.
	 */
	private String bmid;
	private Map<String, Object> aunt_iscollect_info_map;//阿姨收藏信息
	private ImageView img_shoucang;//阿姨收藏
	/**
	 * Adapter for the inline certificate-photo list, built in MyTask.onPostExecute.
	 */
	private MyListAdapter mAdapter;
	private TextView t1;//t1,t2,t3是切换按钮的字体，基本信息，工作信息，培训信息
	private TextView t2;
	private TextView t3;
	/**
	 * Disk cache handle obtained in onCreate; no shown method reads from it.
	 */
	private ACache mCache;
	int flag = 0;//判断是否收藏的标记（为0表示还没收藏便收藏，1表示已经收藏，取消收藏）
	/**
	 * Set true by each loader and cleared in its finally block; the same flag is shared by all
	 * loaders, so it goes false when any one of them finishes.
	 */
	private boolean isLoading = false;
	String json;
	private RelativeLayout layout_guiji;//查看轨迹
	/*标签*/
	private ArrayList<Button> childBtns; // 当前一行的btn
	/**
	 * Width units used per row: a short tag adds 1, a medium one 2, a long one 3; a row is closed
	 * once the sum reaches 5.
	 */
	private int totoalBtns = 0;//当前一行已占用的宽度份数
	private String[] testName;  // 所有要输入的数据
	private List<String> list_biaoqian; // 标签集合
	/**
	 * Number of entries of testName laid out by the next initView or initView_more call.
	 */
	private int size; // parentLL显示的数据的多少
	private int count;// 一共多少个标签
	private LinearLayout parentLL;  // 主view
	private LinearLayout parentLL_more;  // 更多标签主view
	/**
	 * Read by initui and the favorite toggle; when it is non-null the toggle's meaning of flag is
	 * swapped.
	 */
	private String mycollectactivity;
	private LinearLayout linearLayout_aybq;//标签视图
	private LinearLayout linearLayout_aybq_more;//更多标签
	private ImageView bianqian_more;//标签的“更多”按钮
	/**
	 * Message codes for handler_aunt_info sent after each loader stores its data.
	 */
	private final int SETAUNTINFO = 0x01;//获取阿姨信息
	private final int SETCOMMENTS = 0x02;//获取阿姨评论
	private final int SETWORKLVLI = 0x03;//阿姨工作履历
	private final int SETTRAINHISTORY = 0x04;//阿姨培训
	private final int SETAYXSTJ = 0x05;//相似阿姨推荐
	/**
	 * Request kinds for mkSearchEmployerQueryStringMap(int); they share numbers with the message
	 * codes above but go to a different switch, while ISCOLLECT, GUIJI and ZHENGJIANZHAO serve as
	 * both request kind and message code.
	 */
	private final int BASEINFO = 0x01;//阿姨基本信息
	private final int COMMENTS = 0x02;//阿姨评论
	private final int TRAINHISTORY = 0x03;//阿姨培训
	private final int WORKHISTORY = 0x04;//阿姨工作履历
	private final int AYXSTJ = 0x05;//相似阿姨推荐
	private final int ISCOLLECT=0x06;//是否收藏
	private final int GUIJI = 0x07;//阿姨轨迹
	/**
	 * Track entries built in the GUIJI case; rows are appended and the list is never cleared in
	 * the shown code, so it keeps growing for the life of the instance.
	 */
	private List<GuiJi_BaoMu> list_small_guiji =new ArrayList<GuiJi_BaoMu>();
	private final int ZHENGJIANZHAO = 0x08;//阿姨证件照
	/**
	 * Fields captured from the base-info reply and reused by the share intent and the booking
	 * check.
	 */
	private String state;
	private String age;
	private String type;
	private String name;
	private String city;
	private String gz;
	private String experience;
	String jsonnewlist;
	public String smallPorUrl;
	/**
	 * Static pointer to the most recent instance, set in onCreate before any loader starts, and
	 * used as Context, click listener and HTTP listener.
	 */
	public static OtherAuntDetailActivity auntdetailacitvity;
	private String auntdetailactivity;
	private String guiji_bmid;
	/**
	 * Text of a JSON array holding up to four photo rows; MyTask parses it, and the more-photos
	 * click proceeds only when it is non-null.
	 */
	String jsonString;
	/**
	 * Value of the "otherAuntDetailActivity" extra, passed on unchanged to the booking screen.
	 */
	private String otherAuntDetailActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: handler must exist before any loader posts back, and initui must bind the
		// views before results reach handler_aunt_info; the loaders run in parallel, so their
		// messages can arrive in any order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employer_detail);
		PushAgent.getInstance(this).onAppStart();
		// Set before the loaders start because every request passes this static reference as its
		// listener.
		auntdetailacitvity = this;
		mCache = ACache.get(this);
		handler = new Handler();
		asyncImageLoader = ImageLoader.getInstance(this);
		initui();
		// Only this loader shows the progress dialog; the others load silently.
		loadRemoteEmployers();/* 访问服务器的baseinfo */
		LOADING_COMMENTS();/* 访问服务器的阿姨好评 */
		lOADING_WORK_INFO();/* 访问服务器的工作履历 */
		LOAD_TRAINING_HISTORY();/* 访问服务器的阿姨培训记录 */
		lOADING_XSAY();/* 相似阿姨推荐 */
		isCollect();// 是否收藏
		Load_GuiJi();
		lOADING_ZHAOPIAN();
	}

	
	/**
	 * 初始化标签button
	 */
	private void initButton() {
			// More than three tags lays out only the first three and reveals the more button,
			// whose click lays out all of them in the second container; for example count 5 gives
			// size 3 here and size 5 after the click.
			if(count>3){
				parentLL = linearLayout_aybq;
				size =3; //显示3个自由组合
				initView();
				System.out.println("标签大于4个===========》");
				bianqian_more.setVisibility(View.VISIBLE);
				// Registers the same instance as this, so the tap reaches the bianqian_more case
				// of onClick.
				bianqian_more.setOnClickListener(auntdetailacitvity);
			}else{
				bianqian_more.setVisibility(View.GONE);
				parentLL = linearLayout_aybq;
				// Equal to count, since testName and list_biaoqian are filled from the same split.
				size =testName.length; //多少个标签
				initView();
				System.out.println("标签小于4个===========》");
				
			}
	}
	/**
	 *初始化标签控件
	 */
	private void initView() {
		// Packs the first size tags into horizontal rows added to parentLL, closing a row when its
		// width units reach 5. Trace for tag lengths 2, 5 and 12: units 1, then 1+2=3, then 3+3=6,
		// so all three share one row and the next tag starts a new one.
		System.out.println("initView=====size=========>"+size);
		//初始化一个LinearLayout的Width 和Height
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		// Row params: each row wraps its content with a 5-pixel margin on every side.
		mLayoutParams.setMargins(5, 5, 5, 5);
		childBtns = new ArrayList<Button>();
		for (int i = 0; i < size; i++) {
			String name = testName[i];
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
					(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			int len = name.length();
			// Length thresholds: under 4 characters is short, 4 to 9 medium, 10 or more long; the
			// weight 2, 3 or 4 sets the share of the row width each button takes.
			if (len < 4) {
				mParams.weight = 2;
				totoalBtns++;
			} else if (len < 10) {
				mParams.weight = 3;
				totoalBtns+=2   ;
			} else {
				mParams.weight = 4;
				totoalBtns+=3;
			}
			// Width 0 makes the LinearLayout divide the row purely by weight, so a row with
			// weights 2 and 3 gives its buttons two fifths and three fifths of the width.
			mParams.width = 0;
			mParams.setMargins(5, 5, 5, 5);
			// Inflated without a parent, so layout attributes from the button XML root are ignored
			// and the params set just below are the ones used.
			Button mBtn = (Button) LayoutInflater.from(this).inflate(R.layout.biaoqian_button, null);
			//设置Text和Tag
			mBtn.setText(name);
			mBtn.setTag(name);
			mBtn.setLayoutParams(mParams);
			childBtns.add(mBtn);
			//当前的容量是否已经达到5
			if (totoalBtns >= 5) {
				//新建一个LinearLayout
				LinearLayout mLL = new LinearLayout(this);
				mLL.setOrientation(LinearLayout.HORIZONTAL);
				mLL.setLayoutParams(mLayoutParams);
				for (Button mButton : childBtns) {
					mLL.addView(mButton);
				}
				//把当前的LinearLayout对象放入ParentLL中
				parentLL.addView(mLL);
				// Resets the pending list and the unit count so the next tag opens a new row.
				childBtns.clear();
				totoalBtns = 0;
			}
		}
		// Flushes a last row that never reached 5 units; without this the trailing tags would not
		// be added at all.
		if (!childBtns.isEmpty()) {
			LinearLayout mLL = new LinearLayout(this);
			mLL.setOrientation(LinearLayout.HORIZONTAL);
			mLL.setLayoutParams(mLayoutParams);
			for (Button mButton : childBtns) {
				mLL.addView(mButton);
			}
			parentLL.addView(mLL);
			childBtns.clear();
			// Leaves totoalBtns at 0, so a later initView_more call starts counting from an empty
			// row.
			totoalBtns = 0;
		}
	}
	
	/**
	 *初始化更多标签控件
	 */
	private void initView_more() {
		// Same packing as initView but into parentLL_more, and a tag counts as long from 7
		// characters instead of 10; an 8-character tag therefore takes 3 units here and 2 in
		// initView.
		System.out.println("initView_more=====size=========>"+size);
		//初始化一个LinearLayout的Width 和Height
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.setMargins(5, 5, 5, 5);
		childBtns = new ArrayList<Button>();
		for (int i = 0; i < size; i++) {
			String name = testName[i];
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
					(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			int len = name.length();
			if (len < 4) {
				mParams.weight = 2;
				totoalBtns++;
			} else if (len < 7) {
				mParams.weight = 3;
				totoalBtns+=2   ;
			} else {
				mParams.weight = 4;
				totoalBtns+=3;
			}
			mParams.width = 0;
			mParams.setMargins(5, 5, 5, 5);
			Button mBtn = (Button) LayoutInflater.from(this).inflate(R.layout.biaoqian_button, null);
			//设置Text和Tag
			mBtn.setText(name);
			mBtn.setTag(name);
			mBtn.setLayoutParams(mParams);
			childBtns.add(mBtn);
			//当前的容量是否已经达到5
			if (totoalBtns >= 5) {
				//新建一个LinearLayout
				LinearLayout mLL = new LinearLayout(this);
				mLL.setOrientation(LinearLayout.HORIZONTAL);
				mLL.setLayoutParams(mLayoutParams);
				for (Button mButton : childBtns) {
					mLL.addView(mButton);
				}
				//把当前的LinearLayout对象放入ParentLL中
				parentLL_more.addView(mLL);
				childBtns.clear();
				totoalBtns = 0;
			}
		}
		if (!childBtns.isEmpty()) {
			LinearLayout mLL = new LinearLayout(this);
			mLL.setOrientation(LinearLayout.HORIZONTAL);
			mLL.setLayoutParams(mLayoutParams);
			for (Button mButton : childBtns) {
				mLL.addView(mButton);
			}
			parentLL_more.addView(mLL);
			childBtns.clear();
			totoalBtns = 0;
		}
	}
	
	private void initui() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra yields 0, and every request is then sent with baomu_id 0 until base
			// info supplies the real ID.
			iId = intent.getIntExtra("dizhis", 0);//从地图模式进入
			otherAuntDetailActivity = getIntent().getStringExtra("otherAuntDetailActivity");
			System.out.println("==地图模式，阿姨详情==》"+otherAuntDetailActivity);
		}
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.auntdetailactivity_title_text));
		title_left = (ImageView) findViewById(R.id.img_title_left);
		title_left.setVisibility(View.VISIBLE); 
		img_shoucang = (ImageView)findViewById(R.id.img_shoucang);
		img_shoucang.setVisibility(View.VISIBLE);
		// Shows the filled favorite icon up front when mycollectactivity is set.
		if(mycollectactivity!=null){
			img_shoucang.setImageDrawable(getResources().getDrawable(
					R.drawable.shouc));
		}
		aunt_detail_imghead = (ImageView) findViewById(R.id.aunt_detail_imghead);
		img_qipao = (ImageView) findViewById(R.id.img_qipao);
		aunt_detail_earning = (TextView) findViewById(R.id.aunt_detail_earning);
		aunt_detail_card = (TextView) findViewById(R.id.aunt_detail_card);
		aunt_detail_online_days = (TextView) findViewById(R.id.aunt_detail_online_days);
		aunt_detail_all_experience = (TextView) findViewById(R.id.aunt_detail_all_experience);
		aunt_detail_all_good_comments = (TextView) findViewById(R.id.aunt_detail_all_good_comments);
		aunt_detail_yuyuecishu = (TextView) findViewById(R.id.aunt_detail_yuyuecishu);
		aunt_detail_liulancishu = (TextView) findViewById(R.id.aunt_detail_liulancishu);
		aunt_detail_basic_info_layout = (RelativeLayout) findViewById(R.id.aunt_detail_basic_info_layout);
		aunt_detail_work_info_layout = (RelativeLayout) findViewById(R.id.aunt_detail_work_info_layout);
		aunt_detail_train_info_layout = (RelativeLayout) findViewById(R.id.aunt_detail_train_info_layout);
		aunt_detail_basic_info_layout_one =(LinearLayout) findViewById(R.id.aunt_detail_basic_info_layout_one);
		aunt_detail_work_info_layout_two =(LinearLayout) findViewById(R.id.aunt_detail_work_info_layout_two);
		aunt_detail_basic_info_layout_three =(LinearLayout) findViewById(R.id.aunt_detail_basic_info_layout_three);
		aunt_detail_basin_info_sanjiaoimg =(ImageView) findViewById(R.id.aunt_detail_basin_info_sanjiaoimg);
		aunt_detail_work_info_sanjiaoimg =(ImageView) findViewById(R.id.aunt_detail_work_info_sanjiaoimg);
		aunt_detail_train_info_sanjiaoimg =(ImageView) findViewById(R.id.aunt_detail_train_info_sanjiaoimg);
		aunt_detail_myself_idcard = (TextView) findViewById(R.id.aunt_detail_myself_idcard);
		aunt_detail_phone_number = (TextView) findViewById(R.id.aunt_detail_phone_number);
		aunt_detail_aunttype = (TextView) findViewById(R.id.aunt_detail_aunttype);
		aunt_detali_birthday_place = (TextView) findViewById(R.id.aunt_detali_birthday_place);
		aunt_detail_nation = (TextView) findViewById(R.id.aunt_detail_nation);
		aunt_detail_marry = (TextView) findViewById(R.id.aunt_detail_marry);
		aunt_detail_now_city = (TextView) findViewById(R.id.aunt_detail_now_city);
		aunt_detail_age = (TextView) findViewById(R.id.aunt_detail_age);
		aunt_detail_max_collage = (TextView) findViewById(R.id.aunt_detail_max_collage);
		aunt_detail_updata_time = (TextView) findViewById(R.id.aunt_detail_updata_time);
		aunt_detail_now_state = (TextView) findViewById(R.id.aunt_detail_now_state);
		aunt_detail_work_abailty = (TextView) findViewById(R.id.aunt_detail_work_abailty);
		aunt_detail_work_experience = (TextView) findViewById(R.id.aunt_detail_work_experience);
		aunt_detail_myself_goodpoint = (TextView) findViewById(R.id.aunt_detail_myself_goodpoint);
		aunt_detali_adress = (TextView) findViewById(R.id.aunt_detali_adress);
		aunt_detail_every_mouth_realx = (TextView) findViewById(R.id.aunt_detail_every_mouth_realx);
		aunt_detail_myself_content = (TextView) findViewById(R.id.aunt_detail_myself_content);
		aunt_detali_train_no =(TextView) findViewById(R.id.aunt_detali_train_no);
		aunt_deatail_comments_layout =(LinearLayout) findViewById(R.id.aunt_deatail_comments_layout);
		aunt_detail_googlv_text =(TextView)findViewById(R.id.aunt_detail_googlv_text);
		aunt_detail_goodcomments_text =(TextView)findViewById(R.id.aunt_detail_goodcomments_text);
		aunt_deatail_comments_content =(LinearLayout)findViewById(R.id.aunt_deatail_comments_content);
		aunt_deatail_ratingbar =(RatingBar)findViewById(R.id.aunt_deatail_ratingbar);
		aunt_deatail_ratingbar_text =(TextView)findViewById(R.id.aunt_deatail_ratingbar_text);
		aunt_deatail_comment_content =(TextView)findViewById(R.id.aunt_deatail_comment_content);
		aunt_deatail_userimg =(ImageView)findViewById(R.id.aunt_deatail_userimg);
		aunt_deatail_name_and_phone =(TextView)findViewById(R.id.aunt_deatail_name_and_phone);
		aunt_deatail_comment_time =(TextView)findViewById(R.id.aunt_deatail_comment_time);
		aunt_deatail_good_comments_nocontent_text =(TextView)findViewById(R.id.aunt_deatail_good_comments_nocontent_text);
		error_tv = (TextView) findViewById(R.id.shoucang_toast_error);
		t1 = (TextView)findViewById(R.id.t1);
		t2 = (TextView)findViewById(R.id.t2);
		t3 = (TextView)findViewById(R.id.t3);
		img_pl =(ImageView)findViewById(R.id.img_pl);
		img_zwjl =(ImageView)findViewById(R.id.img_zwjl);
		xsay_lvx =findViewById(R.id.xsay_lvx);
		img_zwxsay =(ImageView)findViewById(R.id.img_zwxsay);
		tv_zwxsay =(TextView)findViewById(R.id.tv_zwxsay);
		aunt_dearaic_work_lvli_listview = (ListView) findViewById(R.id.aunt_dearaic_work_lvli_listview);
		// The list has no adapter yet, so this call returns at its null check; the height is set
		// again once the adapter is attached in handler_aunt_info.
		setListViewHeightBasedOnChildren(aunt_dearaic_work_lvli_listview);
		aunt_dearaic_work_lvli_listview.setClickable(false);
		img_zwzhaopian =(ImageView)findViewById(R.id.img_zwzhaopian);
		aunt_deatail_work_experience_no_zhaopian_text =(TextView)findViewById(R.id.aunt_deatail_work_experience_no_zhaopian_text);
		aunt_zhengjianzhao_listview =(ListView)findViewById(R.id.aunt_zhengjianzhao_listview);
		setListViewHeightBasedOnChildren(aunt_zhengjianzhao_listview);
		aunt_zhengjianzhao_listview.setClickable(true);
		aunt_deatail_ckgd_zhaopian =(LinearLayout)findViewById(R.id.aunt_deatail_ckgd_zhaopian);
		// Uses auntdetailacitvity, which onCreate has already set to this instance before calling
		// initui.
		aunt_deatail_ckgd_zhaopian.setOnClickListener(auntdetailacitvity);
		aunt_dearaic_xsay_listview = (ListView) findViewById(R.id.aunt_dearaic_xsay_listview);
		setListViewHeightBasedOnChildren(aunt_dearaic_xsay_listview);
		aunt_dearaic_xsay_listview.setClickable(true);
		
		peixun_listview =(ListView)findViewById(R.id.peixun_listview);
		setListViewHeightBasedOnChildren(peixun_listview);
		peixun_listview.setClickable(false);
		aunt_deatail_work_experience_no_data_text =(TextView)findViewById(R.id.aunt_deatail_work_experience_no_data_text);
		aunt_deatail_tab_botom_conn = (RelativeLayout) findViewById(R.id.aunt_deatail_tab_botom_conn);
		aunt_deatail_tab_botom_appoint = (RelativeLayout) findViewById(R.id.aunt_deatail_tab_botom_appoint);
		
		/* 点击事件 */
		
		aunt_detail_imghead.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		aunt_detail_work_info_layout.setOnClickListener(this);
		aunt_detail_train_info_layout.setOnClickListener(this);
		aunt_deatail_tab_botom_conn.setOnClickListener(this);
		aunt_detail_basic_info_layout.setOnClickListener(this);
		aunt_deatail_comments_layout.setOnClickListener(this);
		aunt_deatail_tab_botom_appoint.setOnClickListener(this);
		title_left.setOnClickListener(this);
		img_shoucang.setOnClickListener(this);
		layout_guiji = (RelativeLayout)findViewById(R.id.layout_guiji);
		layout_guiji.setOnClickListener(this);
		/*标签控件*/
		linearLayout_aybq =(LinearLayout)findViewById(R.id.linearLayout_aybq);//标签视图
		linearLayout_aybq_more =(LinearLayout)findViewById(R.id.linearLayout_aybq_more);//更多标签视图
		// Its click listener is set only in initButton, and only when there are more than three
		// tags.
		bianqian_more =(ImageView)findViewById(R.id.bianqian_more);
	}

	/**
	 * 获取阿姨证件照
	 */
	private synchronized void lOADING_ZHAOPIAN() {
		// Fetches the certificate photos, keeps at most four rows as JSON text in jsonString,
		// reveals the more-photos link when there are more than four, then sends ZHENGJIANZHAO so
		// MyTask turns jsonString into the inline list.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Blocking request on this worker thread; the parsed QueryResult is only
					// touched on the UI thread inside the posted runnables.
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_huoquayitupian", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(ZHENGJIANZHAO),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());

					System.out.println("result===证件照===>" + queryResult);
					
					if (queryResult == null || queryResult.getDataInfo().isEmpty()) {
						//空
								auntdetailacitvity.runInMainThread(new Runnable() {
									
									@Override
									public void run() {
										System.out.println("没有获取到阿姨证件照===========》");
									}
								});
					} else {
								auntdetailacitvity.runInMainThread(new Runnable() {
									
									@Override
									public void run() {
										System.out.println("获取成功===阿姨证件照===========》");
										// The captured queryResult is effectively final, which
										// lets the runnable read it.
										final QueryResult zhaopianQueryResult=queryResult;
										aunt_deatail_zhengjianzhao_map_list =zhaopianQueryResult.getDataInfo();
										System.out.println("aunt_deatail_zhengjianzhao_map_list.size=====>"+aunt_deatail_zhengjianzhao_map_list.size());
										
										// Local size shadows the tag-count field of the same name;
										// the tag layout is not affected.
										int size = aunt_deatail_zhengjianzhao_map_list.size();
										System.out.println("size========>"+size);
										List<String> cache =new ArrayList<String>();
									// Sizes 1 to 4 copy every row; anything larger copies rows 0
									// to 3 and shows the link. For 6 photos, cache holds 4
									// entries. An empty reply never gets here, because the empty
									// branch above returns earlier.
									if(size==1){
										for(int i=0;i<1;i++){
											// JSONObject built from the row map; its toString
											// gives the row as JSON text.
											final JSONObject oJsonObject = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
											String stringtemp = oJsonObject.toString();
											cache.add(stringtemp);
											System.out.println("1张照片=============》");
										}
									}else if(size==2){
										for(int i=0;i<2;i++){
											final JSONObject oJsonObject = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
											String stringtemp = oJsonObject.toString();
											cache.add(stringtemp);
											System.out.println("2张照片=============》");
										}
									}else if(size==3){
										for(int i=0;i<3;i++){
											final JSONObject oJsonObject = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
											String stringtemp = oJsonObject.toString();
											cache.add(stringtemp);
											System.out.println("3张照片=============》");
										}
									}else if(size==4){
										for(int i=0;i<4;i++){
											final JSONObject oJsonObject = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
											String stringtemp = oJsonObject.toString();
											cache.add(stringtemp);
											System.out.println("4张照片=============》");
										}
									}else{
										for(int i=0;i<4;i++){
											final JSONObject oJsonObject = new JSONObject(aunt_deatail_zhengjianzhao_map_list.get(i));
											String stringtemp = oJsonObject.toString();
											cache.add(stringtemp);
											System.out.println("大于4张照片=============》");
										}
										//查看更多大于四张的按钮
										aunt_deatail_ckgd_zhaopian.setClickable(true);
										aunt_deatail_ckgd_zhaopian.setVisibility(View.VISIBLE);
									}
									// ArrayList.toString joins the entries as "[a, b]", and since
									// every entry is JSON object text the result reads as a JSON
									// array for ParseJsonUtils.
									jsonString = cache.toString();
									System.out.println("jsonString======>"+jsonString);
									
									System.out.println("cache.size=======>"+cache.size());
									 // Already on the UI thread; the message is handled after this
									 // runnable returns.
									 handler_aunt_info.sendEmptyMessage(ZHENGJIANZHAO);
									 
									}
								});
					}
				} catch (IOException e) {
					// The log names a string resource, not the photo endpoint.
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url), e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}
	/**
	 * 判断是否收藏
	 */
	private synchronized void isCollect() {
		// Asks the favorites service whether the signed-in user has saved this aunt; any non-empty
		// reply is treated as saved and the ISCOLLECT case sets flag to 1 and the filled icon.
		System.out.println("isCollect======other==>");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_wodeshoucangayi", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(ISCOLLECT),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());

					if (queryResult.getDataInfo() == null || queryResult.getDataInfo().isEmpty()) {
						//空
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("为空===========》");
							}
						});
					} else {
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
								System.out.println("不为空==========>");
								// Only the first row is kept; its ID is read in the ISCOLLECT
								// case.
								aunt_iscollect_info_map = result
										.getDataInfo().get(0);
								System.out.println("aunt_iscollect_info_map=====>"
										+ aunt_iscollect_info_map.toString());
								handler_aunt_info
										.sendEmptyMessage(ISCOLLECT);
							
							}
						});
					} 
				} catch (IOException e) {
					// Logs the base-info address string rather than the favorites one.
					Log.e("IO_EXCEPTION",
							"loading "
									+ "http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}
	/**
	 * 获取baseinfo
	 */
	private synchronized void loadRemoteEmployers() {
		//初始化进度条
		ProcessListDialogUtils.showProcessDialog(auntdetailacitvity);
		// The progress dialog opened above is closed on the UI thread in the empty, data and
		// IOException branches alike.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(BASEINFO),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());
					System.out.println("result====>"+queryResult);
					if (queryResult.getDataInfo() == null || queryResult.getDataInfo().isEmpty()) {
						//空
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								//退出进度条
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
								// The detail reply is a one-row list; its first row holds every
								// base field read in SETAUNTINFO.
								aunt_deatail_info_map = result
										.getDataInfo().get(0);
								Log.e("data", "aunt_deatail_info_map"+aunt_deatail_info_map.toString());
								// The message is queued before the dialog closes, and is handled
								// after this runnable finishes.
								handler_aunt_info
										.sendEmptyMessage(SETAUNTINFO);
								//退出进度条
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} 
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading "
									+ "http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							e);
					// The IOException path also closes the dialog, so a failed request does not
					// leave it on screen.
					runInMainThread(new Runnable() {
						@Override
						public void run() {
							//退出进度条
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 获取阿姨参加过的培训记录
	 */
	private synchronized void LOAD_TRAINING_HISTORY() {
		
		// Requests page 0 with page size 3, so at most three training rows reach
		// PeiXunListViewAdapter; an empty reply leaves the views as the layout defines them.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayipeixunjilu", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(TRAINHISTORY),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());
					if (queryResult.getDataInfo() == null || queryResult.getDataInfo().isEmpty()) {
						//空
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
								aunt_deatail_train_map = result.getDataInfo();
								Log.e("data", "aunt_deatail_train_map"+aunt_deatail_train_map.toString());
								handler_aunt_info.sendEmptyMessage(SETTRAINHISTORY);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading "
									+ "http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 获取阿姨评论
	 */
	private synchronized void LOADING_COMMENTS() {
		// Requests page 0 with page size 1, so a single comment row is shown while the total for
		// the count text comes from getPageInfo.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayipingjiajilu", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(COMMENTS),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());
					if (queryResult.getDataInfo() == null || queryResult.getDataInfo().isEmpty()) {
						//空
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
								// Stored before the message is sent so that SETCOMMENTS can format
								// the total.
								comment_size = result.getPageInfo().getTotalCount();
								aunt_deatail_comments_map = result.getDataInfo().get(0);
								Log.e("data", "aunt_deatail_comments_map"+aunt_deatail_comments_map.toString());
								handler_aunt_info.sendEmptyMessage(SETCOMMENTS);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url),
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 获取阿姨工作经历
	 */
	private synchronized void lOADING_WORK_INFO() {
		// Requests page 0 with page size 100, so up to 100 work-history rows fill the list in one
		// page.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayishanghujilu", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(WORKHISTORY),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());

					if (queryResult.getDataInfo() == null || queryResult.getDataInfo().isEmpty()) {
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
								aunt_deatail_work_map_list = result.getDataInfo();
								
								Log.e("lOADING_WORK_INFO", "lOADING_WORK_INFO"+result.getDataInfo().toString());
								Log.e("lOADING_WORK_INFOsize", "lOADING_WORK_INFO"+result.getDataInfo().size());
								handler_aunt_info.sendEmptyMessage(SETWORKLVLI);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url),
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 获取相似阿姨推荐
	 */
	private synchronized void lOADING_XSAY() {
		// Requests page 0 with page size 5, so up to five similar aunts are listed.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayiliebiaoxiangsi", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(AYXSTJ),
									auntdetailacitvity).transform(
									QueryResultTransformer.getInstance());
					System.out.println("result===000===>" + queryResult);
					// Here a null result is checked directly, unlike the base-info, training,
					// comment and work loaders, which only check getDataInfo.
					if (queryResult == null || queryResult.getDataInfo().isEmpty()) {
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					} else {
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
								aunt_deatail_xsay_map_list = result.getDataInfo();
								Log.e("阿姨详情推荐", "SETAYXSTJ===》"+result.getDataInfo().toString());
								handler_aunt_info.sendEmptyMessage(SETAYXSTJ);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url),
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}



	/**
	 * 获取参数（注释：全部列表）
	 * 
	 * @return urlQuerMap url参数地图
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
		// Builds the data payload for each request kind and wraps it through mkQueryStringMap.
		// Every kind sends baomu_id, as an int except for GUIJI, which sends it as text. The list
		// kinds add currentPage 0 and a pageSize of 1, 3, 100 or 5. A type with no case returns
		// the envelope around an empty payload.
		Map<String, Object> postData = new HashMap<String, Object>();
		switch (type) {
		case BASEINFO:
			postData.put("baomu_id", iId);
			break;
		case COMMENTS:
			postData.put("baomu_id", iId);
			postData.put("currentPage",0);
			postData.put("pageSize",1);
			break;
		case TRAINHISTORY:
			postData.put("baomu_id", iId);
			postData.put("currentPage",0);
			postData.put("pageSize",3);
			break;
		case WORKHISTORY:
			postData.put("baomu_id", iId);
			postData.put("currentPage",0);
			postData.put("pageSize",100);
			break;
		case AYXSTJ:
			postData.put("baomu_id", iId);
			postData.put("currentPage",0);
			postData.put("pageSize",5);
			break;
		case ISCOLLECT:
			postData.put("baomu_id", iId);
			System.out.println("=====传参===baomu_id===???"+iId);
			// With no session at all, yonghu_id is left out of the payload; a session without a
			// user id sends 0 instead.
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if(session!=null){
				if(session.getUserCustomer() != null&&session.getUserCustomer().getId()!=null){
					postData.put("yonghu_id", session.getUserCustomer().getId());
					System.out.println("传参========用户id======>" + Integer.valueOf(session.getUserCustomer().getId()));
				}else{
					postData.put("yonghu_id", 0);
					System.out.println("传参========用户id===else===>");
				}
			}
			break;
		case GUIJI:
			// Sends the id as text, e.g. iId 1234 becomes "1234".
			guiji_bmid = String.valueOf(iId);
			System.out.println("guiji_bmid======>"+guiji_bmid);
			if(guiji_bmid!=null){
				postData.put("baomu_id", guiji_bmid);
				System.out.println("传参=====轨迹======guiji_bmid=》"+guiji_bmid);
			}else{
				postData.put("baomu_id", "");
				System.out.println("传参=====轨迹====else==guiji_bmid=》");
			}
			break;
		case ZHENGJIANZHAO:
			postData.put("baomu_id", iId);
			System.out.println("传参=====证件照======baomu_id======》"+iId);
			postData.put("leixing", 0);
			System.out.println("传参=====证件照======leixing======》");
			break;
		}
		return mkQueryStringMap(postData);
	}

	/**
	 * 获取参数
	 * 
	 * @return urlQuerMap url参数地图
	 */
	private Map<String, String> mkQueryStringMap(
			Map<String, Object> postData) {
		// Wraps the payload in a ReqProtocol envelope with fixed header values, a new random UUID
		// as request id and the current time in milliseconds, then returns req.toRequestMap() for
		// JsonLoader.
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		if (postData != null) {
			String datas = null;
			try {
				// Serialises the payload map to JSON text with the shared OBJECT_MAPPER; on
				// failure datas stays null and the request is still built and sent.
				datas = SingletonHolder.OBJECT_MAPPER.writeValueAsString(postData);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(datas);
		}
		return req.toRequestMap();
	}

	/**
	 * Posts to handler, which lives on the UI thread, so it works only after onCreate has created
	 * handler; the loaders call it from their threads to run view code safely.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	/**
	 * Callback of HttpResponseListener, the role in which this activity is passed to JsonLoader;
	 * status reports are ignored here.
	 */
	@Override
	public void onStatus(int sender, String message) {

	}

	/**
	 * 异步加载视图
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			// 获取阿姨信息
			case SETAUNTINFO:
				//小头像
				dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;
				smallPorUrl = dataSmallPortraitUrl+String.valueOf(iId)+".jpg";
				if(smallPorUrl!=null&&!smallPorUrl.equals("")){
					// The view tag holds the URL that asyncImageLoader.addTask is asked to load
					// into this view.
					aunt_detail_imghead.setTag(smallPorUrl);
					asyncImageLoader.addTask(smallPorUrl, aunt_detail_imghead);
				}else{
					aunt_detail_imghead.setImageResource(R.drawable.touxiang);
				}
				name = (String) aunt_deatail_info_map.get("XINGMING");//阿姨姓名
				title_text.setText(name);
				//期望工资
				Double qiwanggongzi = (Double)aunt_deatail_info_map.get("QIWANGGONGZI");
				if(qiwanggongzi==null){
					gz ="面谈";
				}else{
					gz = new DecimalFormat("0").format(qiwanggongzi) + "元/月";
				}
				aunt_detail_earning.setText(gz);
				Double id = (Double) aunt_deatail_info_map.get("ID");
				// The cast truncates, so 1234.0 becomes 1234; from here on share, avatar, photo,
				// comment and booking actions use this server id.
				iId = (int) id.doubleValue();
				//阿姨名片
				bmid = String.valueOf(iId);
				aunt_detail_card.setText(String.valueOf(iId));//名片
				if(bmid!=null){
					String liulanmingpian = bmid;
					System.out.println("AuntDetailActivity=====liulan_bmid=====>"+liulanmingpian);
					// Appends "1234," to the private file baomuid_file each time base info loads,
					// so revisiting an aunt adds a duplicate entry.
					write(liulanmingpian+",");
				}
				Double zaigangtianshu = (Double)aunt_deatail_info_map.get("ZAIGANGTIANSHU");
				String ygzz;
				// A missing count shows fixed text with a unit, while a present count shows bare
				// digits, e.g. 30.0 gives "30"; the same pattern repeats for good comments,
				// bookings and views.
				if(zaigangtianshu==null){
					ygzz ="总在岗0天";
				}else{
					ygzz = new DecimalFormat("0").format(zaigangtianshu);
				}
				//在岗天数
				aunt_detail_online_days.setText(String.valueOf(ygzz));
				//工作经验
				experience = (String) aunt_deatail_info_map.get("JINGYAN");
				aunt_detail_all_experience.setText(experience);
				//好评数
				Double haopingshu = (Double) aunt_deatail_info_map.get("HAOPINGSHU");
				String hp;
				if(haopingshu==null){
					hp ="0个好评";
				}else{
				    hp = new DecimalFormat("0").format(haopingshu);
				}
				aunt_detail_all_good_comments.setText(String.valueOf(hp));
				//预约次数
				Double yuyuecishu = (Double) aunt_deatail_info_map.get("YUYUECISHU");
				String yycs;
				if(yuyuecishu==null){
					yycs="0次预约";
				}else{
					yycs=new DecimalFormat("0").format(yuyuecishu);
				}
				aunt_detail_yuyuecishu.setText(String.valueOf(yycs));
				//浏览次数
				Double liulanshu = (Double) aunt_deatail_info_map.get("LIULANSHU");
				String llcs;
				if(liulanshu==null){
					llcs="0次浏览";
				}else{
					llcs=new DecimalFormat("0").format(liulanshu);
				}
				aunt_detail_liulancishu.setText(String.valueOf(llcs));
				//身份证号
				String shenfenzhenghao = (String) aunt_deatail_info_map.get("SHENFENZHENGHAO");
				aunt_detail_myself_idcard.setText(shenfenzhenghao);
				//手机号
				String shoujihao = (String) aunt_deatail_info_map.get("SHOUJIHAO");
				aunt_detail_phone_number.setText(shoujihao);
				//阿姨类型
				type  = (String) aunt_deatail_info_map.get("LEIXING");
				aunt_detail_aunttype.setText(type);
				//籍贯
				city = (String) aunt_deatail_info_map.get("JIGUAN");
				aunt_detali_birthday_place.setText(city);
				//民族
				String minzu = (String) aunt_deatail_info_map.get("MINZU");
				aunt_detail_nation.setText(minzu);
				//婚姻状况
				String hunyinzhuangkuang = (String) aunt_deatail_info_map.get("HUNYINZHUANGKUANG");
				aunt_detail_marry.setText(hunyinzhuangkuang);
				//居住地
				String chengshi = (String) aunt_deatail_info_map.get("CHENGSHI");
				aunt_detail_now_city.setText(chengshi);
				//年龄
				age = (String) aunt_deatail_info_map.get("SUISHU");
				aunt_detail_age.setText(age);
				//最高学历
				String xueli = (String) aunt_deatail_info_map.get("XUELI");
				aunt_detail_max_collage.setText(xueli);
				//目前状态
			    state =  (String) aunt_deatail_info_map.get("ZHUANGTAI");
				aunt_detail_now_state.setText(state);
				//最后更新时间
				String gengxinshijian = (String) aunt_deatail_info_map.get("GENGXINSHIJIAN");
				aunt_detail_updata_time.setText(gengxinshijian);
				//工作能力
				String nengli = (String) aunt_deatail_info_map.get("NENGLI");
				aunt_detail_work_abailty.setText(nengli);
				//特长
				String techang = (String) aunt_deatail_info_map.get("TECHANG");
				aunt_detail_myself_goodpoint.setText(techang);
				//居住地址
				String zhuzhi = (String) aunt_deatail_info_map.get("ZHUZHI");
				aunt_detali_adress.setText(zhuzhi);
				//每月休息天数
				String xiuxitianshu = (String) aunt_deatail_info_map.get("XIUXITIANSHU");
				// String concatenation turns a missing XIUXITIANSHU into the literal text null
				// after the label.
				aunt_detail_every_mouth_realx.setText("每月休息"+xiuxitianshu);
				//自我介绍
				String ziwojieshao = (String) aunt_deatail_info_map.get("ZIWOJIESHAO");
				aunt_detail_myself_content.setText(ziwojieshao);
				//好评率
				Integer haopinglv = aunt_deatail_info_map.get("HAOPINGLV") == null ? 0 : (int) ((Double)aunt_deatail_info_map.get("HAOPINGLV")).doubleValue();
				String hpl;
				if(haopinglv==0){
					hpl ="好评率0% ";
				}else{
					hpl= "好评率"+haopinglv+"% ";
				}
				aunt_detail_googlv_text.setText(hpl);
				//联系人手机号
				Double lianxirenshouji = (Double) aunt_deatail_info_map.get("LIANXIRENSHOUJI");
				if(lianxirenshouji!=null){
				 // The number is printed with no decimals, e.g. 13800000000.0 gives "13800000000";
				 // when the field is absent scontactTelephone keeps its earlier value.
				 scontactTelephone =  new DecimalFormat("0").format(lianxirenshouji);
				}
				 
				//标签
				String biaoqian = (String) aunt_deatail_info_map.get("BIAOQIANJIHE");
				System.out.println("阿姨标签=====biaoqian===》"+biaoqian);
				 if(biaoqian!=null){
					  //定义一个数组,用于存入数据
				    list_biaoqian = Arrays.asList(biaoqian.split(";"));
				    System.out.println("list_biaoqian=========>"+list_biaoqian+"\n"+"list_biaoqian.size=====>"+list_biaoqian.size());
				    count=list_biaoqian.size();
				    System.out.println("int===count====>"+count);
				    for (int i = 0; i < list_biaoqian.size(); i++)
				    {
				        System.out.println("每一个元素：====》"+list_biaoqian.get(i));
				    }
				    linearLayout_aybq.setVisibility(View.VISIBLE);
					testName = new String[list_biaoqian.size()];
					int size2 = list_biaoqian.size();
					for (int i=0;i<size2;i++) { // 数据存入数组
						testName[i] = list_biaoqian.get(i);
						System.out.println("testName[i]========>"+testName[i].toString());
					}
					// Rows are appended to linearLayout_aybq, so a second base-info message would
					// add the tags again beneath the first set.
					initButton();
				    }
				break;
			case SETCOMMENTS:
				// The comment loader sends this code only after storing a row, and the one shown
				// comment's text, phone, time and score fill the card.
				if(aunt_deatail_comments_map!=null){
					 aunt_deatail_comments_content.setVisibility(View.VISIBLE);
					 img_qipao.setVisibility(View.VISIBLE);
					 aunt_deatail_good_comments_nocontent_text.setVisibility(View.GONE);
					 img_pl.setVisibility(View.GONE);
					 Double pingjunfen = (Double) aunt_deatail_comments_map.get("PINGJUNFEN");
					 // RatingBar takes a float, so the average score is narrowed from Double.
					 Float s = (float)pingjunfen.doubleValue();
					 aunt_deatail_ratingbar.setRating(s);
					 String neirong = (String) aunt_deatail_comments_map.get("NEIRONG");
					 aunt_deatail_comment_content.setText(neirong);
					 String reviewerPhone = (String) aunt_deatail_comments_map.get("SHOUJIHAO");
					 aunt_deatail_name_and_phone.setText("用户"+reviewerPhone);
					 String commenttime  = (String) aunt_deatail_comments_map.get("CREATED_ON");
					 aunt_deatail_comment_time.setText(commenttime);
					 // Uses the total from the page info, not the number of fetched rows (one).
					 String haoping_pinglun = "共有"+comment_size+"条评价,";
					 aunt_deatail_comments_layout.setClickable(true);
					 aunt_detail_goodcomments_text.setText(haoping_pinglun);//评价条数
				}else{
					//显示：暂无好评阿姨
					 aunt_deatail_comments_layout.setClickable(false);
					 aunt_deatail_comments_content.setVisibility(View.GONE);
					 img_qipao.setVisibility(View.GONE);
					 aunt_deatail_good_comments_nocontent_text.setVisibility(View.VISIBLE);
				}
				break;
			case SETWORKLVLI:
				// The adapter is built only on the first message; setting it before measuring
				// matters because the height helper returns early when there is no adapter.
				if (work_adaper == null) {
					if (aunt_deatail_work_map_list.size() > 0&&aunt_deatail_work_map_list!=null) {
						work_adaper = new Other_AuntDetailWork_InfoListViewAdapter(
								auntdetailacitvity, aunt_deatail_work_map_list);
						aunt_dearaic_work_lvli_listview.setAdapter(work_adaper);
						//重点，设置listview中item和外层的listview一起显示
						setListViewHeightBasedOnChildren(aunt_dearaic_work_lvli_listview);
						Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list"+aunt_deatail_work_map_list.size());
						aunt_dearaic_work_lvli_listview.setVisibility(View.VISIBLE);
						aunt_deatail_work_experience_no_data_text.setVisibility(View.GONE);
						img_zwjl.setVisibility(View.GONE);
					} else {
						aunt_dearaic_work_lvli_listview.setVisibility(View.GONE);
						aunt_deatail_work_experience_no_data_text.setVisibility(View.VISIBLE);
					}

				}
				break;
			case SETTRAINHISTORY:
				if(peixun_adapter==null){
					if(aunt_deatail_train_map.size()>0&&aunt_deatail_train_map!=null){
						peixun_adapter = new PeiXunListViewAdapter(
								auntdetailacitvity, aunt_deatail_train_map);
						peixun_listview.setAdapter(peixun_adapter);
						//重点，设置listview中item和外层的listview一起显示
						setListViewHeight(peixun_listview);
						Log.e("aunt_deatail_peixun_map_list", "aunt_deatail_peixun_map_list"+aunt_deatail_train_map.size());
						peixun_listview.setVisibility(View.VISIBLE);
						
						aunt_detali_train_no.setVisibility(View.GONE);
					}else{
						peixun_listview.setVisibility(View.GONE);
						aunt_detali_train_no.setVisibility(View.VISIBLE);
					}
				}
				break;
			case SETAYXSTJ:
				Log.e("case:SETAYXSTJ", "相似阿姨推荐==");
				///以下 相似阿姨推荐
				if (xsay_adapter == null) {
					if (aunt_deatail_xsay_map_list.size() > 0&&aunt_deatail_xsay_map_list!=null) {
						xsay_adapter = new Other_XiangSiAyTuiJian_Adapter(
								auntdetailacitvity,aunt_deatail_xsay_map_list);
						aunt_dearaic_xsay_listview.setAdapter(xsay_adapter);
						setListViewHeightBasedOnChildren(aunt_dearaic_xsay_listview);
						aunt_dearaic_xsay_listview.setVisibility(View.VISIBLE);
						xsay_lvx.setVisibility(View.VISIBLE);
						tv_zwxsay.setVisibility(View.GONE);
						img_zwxsay.setVisibility(View.GONE);
						
						// A tap marks every entry with the same id in the app-wide search list as
						// looked at, then opens AuntDetailActivity with the row as JSON and
						// finishes this screen, so Back does not return here.
						aunt_dearaic_xsay_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Map<String, Object> employer = aunt_deatail_xsay_map_list
										.get(position);
								Double id1 = (Double) employer.get("ID");
								// The ID arrives as a Double and is truncated to int before
								// comparing with getId().
								int baomuid = (int) id1.doubleValue();
								for(int i=0;i<Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size();i++){
									if(Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId()==baomuid){
										Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
									}
								}
								Intent intent = new Intent(
										auntdetailacitvity,
										AuntDetailActivity.class);
								// Flags the target screen that it was opened from a similar-aunt
								// recommendation.
								intent.putExtra("auntdetailactivity", "auntdetailactivity");
								try {
									intent.putExtra("employer",
											SingletonHolder.OBJECT_MAPPER
													.writeValueAsString(employer)); // 准备参数数据
								} catch (IOException e1) {
									Log.e("zenrolia",
											e1.getMessage(), e1);
								}
								startActivity(intent);
								auntdetailacitvity.finish();
							}
						});
					} else {
						aunt_dearaic_xsay_listview.setVisibility(View.GONE);
						tv_zwxsay.setVisibility(View.VISIBLE);
					}
				}
				break;
			case ISCOLLECT:
				 // String.valueOf returns a string for any number, so receiving this message
				 // always ends with flag 1 and the filled icon.
				 String strid =String.valueOf((int) ((Double) aunt_iscollect_info_map.get("ID")).doubleValue());//阿姨id
				 System.out.println("strid===case判断是否收藏id====>"+strid);
				 if (strid != null) {
					 flag = 1;
					 img_shoucang.setImageDrawable(getResources().getDrawable(
								R.drawable.shouc));
				 }
				 break;
			case GUIJI://阿姨轨迹
				System.out.println("case===????==GUIJI");
				// Converts each track row into a GuiJi_BaoMu, copying only fields that are
				// present; BAOMU_ID becomes a whole-number string, e.g. 1234.0 gives "1234", which
				// changge_guiji compares with bmid.
				if(list_map_guiji!=null){
					for(int i=0;i<list_map_guiji.size();i++){
						GuiJi_BaoMu guiJi_BaoMu = new GuiJi_BaoMu();
						Double  bmid2 = (Double) list_map_guiji.get(i).get("BAOMU_ID");
						if(bmid2!=null){
							System.out.println("保姆id===="+"轨迹"+"==》"+bmid2);
							guiJi_BaoMu.setBmid(String.valueOf((int)bmid2.doubleValue()));
						}
						String name = (String) list_map_guiji.get(i).get("XINGMING");
						if(name!=null){
							System.out.println("姓名====="+"轨迹"+"=》"+name);
							guiJi_BaoMu.setName(name);
						}
						String jg = (String) list_map_guiji.get(i).get("JIGUAN");
						if(jg!=null){
							System.out.println("籍贯==="+"轨迹"+"===》"+jg);
							guiJi_BaoMu.setJg(jg);
						}
						String age = (String) list_map_guiji.get(i).get("SUISHU");
						if(age!=null){
							System.out.println("年龄===="+"轨迹"+"==》"+age);
							guiJi_BaoMu.setAge(age);
						}
						String type = (String) list_map_guiji.get(i).get("LEIXING");
						if(type!=null){
							System.out.println("类型====="+"轨迹"+"=》"+type);
							guiJi_BaoMu.setType(type);
						}
						// The inner null test always passes because the outer one already excluded
						// null, so the phone is always formatted with no decimals.
						Double lianxirenshouji2 = (Double) list_map_guiji.get(i).get("LIANXIRENSHOUJI");
						if(lianxirenshouji2!=null){
							String phone_num ;
							if(lianxirenshouji2==null){
								phone_num=" ";
							}else{
								phone_num = new DecimalFormat("0").format(lianxirenshouji2);
							}
							System.out.println("联系人手机号====="+"轨迹"+"==》"+phone_num);
							guiJi_BaoMu.setPhone(phone_num);
						}
						// Latitude and longitude are stored as the raw doubles from the reply.
						Double weidu = (Double) list_map_guiji.get(i).get("WEIDU");
						if(weidu!=null){
							System.out.println("weidu==轨迹=>"+weidu);
							guiJi_BaoMu.setWeidu(weidu);
						}
						Double jingdu = (Double) list_map_guiji.get(i).get("JINGDU");
						if(jingdu!=null){
							System.out.println("jingdu=轨迹==>"+jingdu);
							guiJi_BaoMu.setJingdu(jingdu);
						}
						String time = (String) list_map_guiji.get(i).get("SHIJIAN");
						if(time!=null){
							System.out.println("时间====="+"轨迹"+"=》"+time);
							guiJi_BaoMu.setTime(time);
						}
						// Appended to the instance list; a repeated GUIJI message adds the same
						// points again.
						list_small_guiji.add(guiJi_BaoMu);
						System.out.println("list_small_guiji===size=CASE=="+"轨迹"+"==>"+list_small_guiji.size());
					}
				}
				break;
			case ZHENGJIANZHAO:
				System.out.println("handler_aunt_info=====case:ZHENGJIANZHAO========>");
				// Parsing of jsonString runs in MyTask off the UI thread; the list is made visible
				// at once and its adapter arrives in onPostExecute.
				if(aunt_deatail_zhengjianzhao_map_list.size()>0&&aunt_deatail_zhengjianzhao_map_list!=null){
					System.out.println("size===>"+aunt_deatail_zhengjianzhao_map_list.size());
					System.out.println("aunt_deatail_zhengjianzhao_map_list===>"+aunt_deatail_zhengjianzhao_map_list);
					new MyTask().execute();
					aunt_zhengjianzhao_listview.setVisibility(View.VISIBLE);
					img_zwzhaopian.setVisibility(View.GONE);
					aunt_deatail_work_experience_no_zhaopian_text.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause so the analytics session covers only the time this screen is in
		// front.
		MobclickAgent.onResume(this);//返回再次访问所需
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//暂停时所需
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_left://分享
				// Share intent: the fields below are captured in SETAUNTINFO, so tapping before
				// base info arrives passes nulls.
				dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;
				smallPorUrl = dataSmallPortraitUrl+String.valueOf(iId)+".jpg";
				    final Intent intent = new Intent();
				    intent.putExtra("type", type);
				    intent.putExtra("name", name);
				    intent.putExtra("age", age);
				    intent.putExtra("city", city);
				    intent.putExtra("gz", gz);
				    intent.putExtra("photo_imgd", smallPorUrl);
				    intent.putExtra("bmid", bmid);
				    intent.putExtra("experience", experience);
				    intent.setClass(this, OpenShare.class);
				startActivity(intent);
				break;
		case R.id.all_tab_title_back_layout:	  
			finish();
			break;
		case R.id.aunt_detail_imghead:
			//大头像
			dataBigPortraitUrl = Constants.touxiangbig_qianzhui;
			String photo_bigimgd = dataBigPortraitUrl+String.valueOf(iId)+".jpg";
			final Intent intent_big = new Intent(auntdetailacitvity,ImageShower.class);
			intent_big.putExtra("photo_imgd", photo_bigimgd); 
			startActivity(intent_big);
			break;
		case R.id.img_shoucang:
			System.out.println("点击了收藏===========》");
			// Toggling needs a signed-in user with an id; otherwise registration opens, with
			// HomeActivity.homeactivity as the Context.
			final Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			if (session != null
					&& session.getUserCustomer() != null&&session.getUserCustomer().getId()!=null) {
				// Icon and flag change at once, before the server answers. With mycollectactivity
				// null, flag 0 saves and sets 1, and flag 1 cancels and sets 0; with
				// mycollectactivity set, the two meanings are swapped.
				if(mycollectactivity==null){
					if(flag==0){
						img_shoucang.setImageDrawable(getResources().getDrawable(
								R.drawable.shouc));
						CollectSucceed();
						flag=1;
					}else{
						img_shoucang.setImageDrawable(getResources().getDrawable(
								R.drawable.qxsc));
						CollectCancel();
						flag=0;
					}
				}else{
					if(flag==0){
						img_shoucang.setImageDrawable(getResources().getDrawable(
								R.drawable.qxsc));
						CollectCancel();
						flag=1;
					}else{
					img_shoucang.setImageDrawable(getResources().getDrawable(
							R.drawable.shouc));
					CollectSucceed();
					flag=0;
					}
				}
			} else {
				final Intent intent_shoucang = new Intent(HomeActivity.homeactivity,
						RegActivity.class);
				startActivity(intent_shoucang);
				return;
			}
			break;
		case R.id.aunt_detail_basic_info_layout:
			//基本信息布局程序
			changelayout();//执行---隐藏所有内容布局
			sanjiao();//执行---改变三角图片的显示状态
			aunt_detail_basic_info_layout_one.setVisibility(View.VISIBLE);
			aunt_detail_basin_info_sanjiaoimg.setVisibility(View.VISIBLE);
			// The chosen tab's label gets the highlight colour and the other two the plain title
			// colour.
			t1.setTextColor(getResources().getColor(R.color.search_item_text_unlook_color));
			t3.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			t2.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			break;
		case R.id.aunt_detail_work_info_layout:
			sanjiao();
			changelayout();
			t2.setTextColor(getResources().getColor(R.color.search_item_text_unlook_color));
			t1.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			t3.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			aunt_detail_work_info_layout_two.setVisibility(View.VISIBLE);
			aunt_detail_work_info_sanjiaoimg.setVisibility(View.VISIBLE);
			break;
		case R.id.aunt_detail_train_info_layout:
			sanjiao();
			changelayout();
			t3.setTextColor(getResources().getColor(R.color.search_item_text_unlook_color));
			t2.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			t1.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			aunt_detail_train_info_sanjiaoimg.setVisibility(View.VISIBLE);
			aunt_detail_basic_info_layout_three.setVisibility(View.VISIBLE);
			break;
		case R.id.aunt_deatail_tab_botom_conn: // 联系
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed.
			if(!Util.isEmpty(scontactTelephone)){
				final Intent intent_conn = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:"+ scontactTelephone));
				startActivity(intent_conn);
			}else{
				Util.ToastUtil.show(auntdetailacitvity, "该保姆暂未留手机号");
			}
			break;
		case R.id.aunt_deatail_ckgd_zhaopian://查看更多阿姨照片
			MobclickAgent.onEvent(this, "ayixiangqing_gengduozhaopian");
			System.out.println("查看更多阿姨照片========点击了==》");
			// jsonString is set only when at least one photo was returned, so without photos an
			// error message is shown instead.
			if(jsonString!=null){
				final Intent chakan_gengduo_zphotointent = new Intent(this,ChaKanAYiGengDuoZhaoPian_Activity.class);
				// With iId 0 the extra is left out.
				if (iId != 0) {
					String aunt_detail_bm_id = String.valueOf(iId);
					System.out.println("iId != 0=======bm_id==="+aunt_detail_bm_id);
					chakan_gengduo_zphotointent.putExtra("baomu_id",aunt_detail_bm_id); 
				}
				startActivity(chakan_gengduo_zphotointent);
			}else{
				toastError("此阿姨没有更多证件照");
			}
			break;
		case R.id.aunt_deatail_comments_layout: // 好评
			final Intent chakangdintent = new Intent(auntdetailacitvity,Coummer_CommentActivity.class);
			chakangdintent.putExtra("baomu_id",iId); 
			startActivity(chakangdintent);
			break;
		case R.id.aunt_deatail_tab_botom_appoint: // 预约
			final Session sessionorder = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			if (sessionorder != null
					&& sessionorder.getUserCustomer() != null&&sessionorder.getUserCustomer().getId()!=null) {
				System.out.println("state========>"+ state);
				// Booking opens only when the state text equals the one fixed status string; any
				// other state, or a missing one, shows the dialog offering to call the contact.
				if (state!=null&&state.equals("待岗")) {
					final Intent appintent = new Intent(auntdetailacitvity,
							QuilkAppointAunt_Activity.class);
					appintent.putExtra("baomu_id",iId); // 保姆id
					appintent.putExtra("auntdetailactivity", auntdetailactivity);
					appintent.putExtra("mycollectactivity",mycollectactivity);//是否从收藏界面跳过去？
					appintent.putExtra("otherAuntDetailActivity", otherAuntDetailActivity);//是否从地图界面进入阿姨详情
					startActivity(appintent);
				} else {
					ShowAlertDialog();
				}
				break;
			} else {
				final Intent appintent = new Intent(auntdetailacitvity,
						RegActivity.class);
				// A negative request code means onActivityResult is never called, so this behaves
				// like startActivity.
				startActivityForResult(appintent, -1);
			}
			break;
		
		// 显示标签
		case R.id.bianqian_more:{//更多标签
			// Hides the first tag container and the more button, then lays out every tag in the
			// second container; the button is hidden, so it can be tapped only once per screen.
			parentLL.setVisibility(View.GONE);
			bianqian_more.setVisibility(View.GONE);
			parentLL_more = linearLayout_aybq_more;
			size =testName.length; //多少个标签
			System.out.println("点击了---更多标签按钮====size===》"+size);
			initView_more();
			linearLayout_aybq_more.setVisibility(View.VISIBLE);
		}
			break;
		case R.id.layout_guiji:{//查看轨迹
			// bmid is null until base info arrives, and changge_guiji then finds no match and
			// shows the no-track dialog.
			changge_guiji(bmid);
		}
			break;
		}
	}
	/**
	 * 收藏
	 */
	
	public void CollectSucceed() {
		// POSTs the user and aunt ids on a worker thread. A status other than 1 shows the server
		// message in error_tv. Status 1 with the expected confirmation text shows a dialog closed
		// after 1500 ms. Any exception shows the network error toast.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final RespProtocol protocol = JsonLoader
							.postJsonLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_p_shoucangayi",
									mkSearchEmployerQueryStringMap(), auntdetailacitvity)
							.transform(RespTransformer.getInstance()); // 解析URL下响应数据
					if(protocol.getStatus() != 1){
						handler.post(new Runnable() {//json数据异步转同步
							@Override
							public void run() {
									Log.e("收藏阿姨===失败==message========>", protocol.getMessage().toString());
									toastError(protocol.getMessage());
							}
						});
					}else{
						handler.post(new Runnable() {//json数据异步转同步
							@Override
							public void run() {
									String shoucang = protocol.getMessage();
								    Log.e("收藏=====message========>", shoucang.toString());
								    // The success dialog appears only when the message matches the
								    // fixed confirmation text; any other status-1 message is only
								    // logged.
								    if(shoucang.equals("已收藏")){
									    System.out.println("收藏成功");
										succeed_Dialog=new AlertDialog.Builder(auntdetailacitvity).create();
										succeed_Dialog.show();
										Window window = succeed_Dialog.getWindow();
										succeed_Dialog.setCanceledOnTouchOutside(true);
										// The layout is applied to the window after show(), which
										// has to come first here.
										window.setContentView(R.layout.shoucangsucceed_dialog);
										// A new Handler is safe here because this runnable runs on
										// the UI thread.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												succeed_Dialog.dismiss();
											}
										}, 1500);
								    }
							}
						});
					}
				
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {//json数据异步转同步
						@Override
						public void run() {
							
							NetWorkUtil.showNetworkErrorToast(auntdetailacitvity);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 获取--收藏阿姨---数据
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Payload for saving a favorite: yonghu_id and baomu_id. The caller must make sure a
		// session with a user id exists, as onClick does.
		Map<String, Object> postData = new HashMap<String, Object>();
		final Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		System.out.println("用户id======>"+ session.getUserCustomer().getId().toString() );
		postData.put("yonghu_id", session.getUserCustomer().getId());//用户id
		postData.put("baomu_id", iId);//阿姨id(保姆id)
		return mkQueryStringMap(postData);
		
	}
	
	/**
	 * 取消收藏
	 */
	
	public void CollectCancel() {
		// Same flow as CollectSucceed against the cancel endpoint, but a failure also puts back
		// the filled icon and reverses flag.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					final RespProtocol protocol = JsonLoader
							.postJsonLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_p_shoucangayiquxiao",
									mkSearchEmployerQueryStringMapCancel(), auntdetailacitvity)
							.transform(RespTransformer.getInstance()); // 解析URL下响应数据
					// A non-1 status only shows the server message; icon and flag keep the values
					// set at tap time.
					if(protocol.getStatus() != 1){
						handler.post(new Runnable() {//json数据异步转同步
							@Override
							public void run() {
								    Log.e("取消收藏阿姨==失败===message========>", protocol.getMessage().toString());
									toastError(protocol.getMessage());
							}
						});
					}else{
						handler.post(new Runnable() {//json数据异步转同步
							@Override
							public void run() {
									String quxiaoshoucang = protocol.getMessage();
									Log.e("收藏=====message========>", quxiaoshoucang.toString());
								    if(quxiaoshoucang.equals("已取消收藏")){
									System.out.println("取消收藏成功");
									succeed_Dialog = new AlertDialog.Builder(auntdetailacitvity).create();
									if(succeed_Dialog!=null){
									succeed_Dialog.show();
									}
									Window window = succeed_Dialog.getWindow();
									succeed_Dialog.setCanceledOnTouchOutside(true);
									window.setContentView(R.layout.quxiao_shoucangsucceed_dialog);
								    new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										succeed_Dialog.dismiss();
										}
									}, 1500);
								    }
							}
						});
					}
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {//json数据异步转同步
						@Override
						public void run() {
							img_shoucang.setImageDrawable(getResources().getDrawable(
									R.drawable.shouc));
							// Reverses the tap's change: a cancel that set flag 0 sets it back to
							// 1.
							flag = 1 - flag;
							NetWorkUtil.showNetworkErrorToast(auntdetailacitvity);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 取消--收藏阿姨---数据
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapCancel() {
		// Payload for removing a favorite; same fields and session requirement as the save
		// payload.
		Map<String, Object> postData = new HashMap<String, Object>();
		final Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		System.out.println("用户id======>"+ session.getUserCustomer().getId().toString() );
		postData.put("yonghu_id", session.getUserCustomer().getId());//用户id
		postData.put("baomu_id", iId);//阿姨id(保姆id)
		return mkQueryStringMap(postData);
		
	}
	
    /**
     * 查看轨迹
     * 
     */
    public void changge_guiji(String bm_id){
    	// Rebuilds the static list from scratch, keeping only points whose bmid equals bm_id, e.g.
    	// "1234"; if none match, the no-track dialog opens instead of GuiJi_Activity.
    	list_small_guiji_baomu.clear();
    	for(GuiJi_BaoMu guiJi: list_small_guiji){
    		if(guiJi.getBmid().equals(bm_id)){
					list_small_guiji_baomu.add(guiJi);
				}
    	}
    	if(list_small_guiji_baomu!=null&&list_small_guiji_baomu.size()>0){
    		Intent intent_guiji= new Intent(auntdetailacitvity,GuiJi_Activity.class);
    		// Flags GuiJi_Activity that it was opened from this screen.
    		intent_guiji.putExtra("otherauntdetailactivity", "otherauntdetailactivity");
    		startActivity(intent_guiji);
        }else{
        	System.out.println("没有轨迹=====》");
        	//没有轨迹
        	No_GuiJi_Dialog gg = new No_GuiJi_Dialog(auntdetailacitvity, R.style.ImageloadingDialogStyle);
			gg.show();
        }
    }
    
    /**
     * 获取阿姨轨迹
     */
   
    private synchronized void Load_GuiJi() {
    	// Fetches the aunt's track points with the GUIJI payload; unlike the other loaders it
    	// checks both the result and its data for null before use.
    	isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					QueryResult queryResult = JsonLoader
							.getLoader(
									"http://api.home-helper.example/wcfyonghu/appdatacustomer.svc/i_g_ayiguiji", // 根据Activity需求调用相关服务
									mkSearchEmployerQueryStringMap(GUIJI),
									auntdetailacitvity).transform(QueryResultTransformer.getInstance());
					if(queryResult==null || queryResult.getDataInfo()==null || queryResult.getDataInfo().isEmpty()){
						//空
						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("阿姨轨迹为空==========》");
							}
						});
					}else{
						auntdetailacitvity.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								final QueryResult result =queryResult;
										System.out.println("阿姨轨迹不为空==========》");
										list_map_guiji = result.getDataInfo();
										System.out.println("list_map_guiji===>"+list_map_guiji.toString());
										handler_aunt_info.sendEmptyMessage(GUIJI);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading " + getString(R.string.search_employer_data_url),
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
		
	}
   
	/**
	 *三角图标处理
	 */
	private void sanjiao(){
		// Hides every tab arrow so the caller can show just one.
		aunt_detail_basin_info_sanjiaoimg.setVisibility(View.GONE);
		aunt_detail_work_info_sanjiaoimg.setVisibility(View.GONE);
		aunt_detail_train_info_sanjiaoimg.setVisibility(View.GONE);
	}
	
	/**
	 *基本信息布局
	 */
	private void changelayout(){
		// Hides every tab content panel so the caller can show just one.
		aunt_detail_basic_info_layout_one.setVisibility(View.GONE);
		aunt_detail_work_info_layout_two.setVisibility(View.GONE);
		aunt_detail_basic_info_layout_three.setVisibility(View.GONE);
	}
	/**
	 * 错误提醒
	 * 
	 * @param errStr
	 */
	public void toastError(String errStr) {
		// Shows the text in error_tv for 2000 ms; it must run on the UI thread, because it touches
		// a view and creates a Handler.
		error_tv.setText(errStr);
			error_tv.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
					error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}
	/**
	 * 重点，重新计算listview的高度
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {   
	    // 获取listview的adapter    
	    ListAdapter listAdapter = listView.getAdapter();      
	    // Without an adapter there is nothing to measure, so the current height is kept.
	    if (listAdapter == null) {   
	        return;   
	    }     
	    int totalHeight = 0;     
	    // Builds each row through the adapter and measures it with unspecified size specs, since
	    // measure(0, 0) means UNSPECIFIED for both width and height.
	    for (int i = 0; i < listAdapter.getCount(); i++) { // 所有子项的高度    
	        View listItem = listAdapter.getView(i, null, listView);       
	        //计算子项View 的宽高    
	        listItem.measure(0, 0);          
	        //统计所有子项的总高度    
	        totalHeight += listItem.getMeasuredHeight();    
	    }     
	    ViewGroup.LayoutParams params = listView.getLayoutParams();   
	    //listView.getDividerHeight()获取子项间分隔符的高度    
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));    
	    params.height += 5;
	    listView.setLayoutParams(params);    
	} 
	/**
	 * 控制listView的高度
	 * @param listView
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 有多少记录数
		int countNum = listAdapter.getCount();
		// 获取每一个子项的高度以及间隔线的高度
		int totalHeight = 0;
		for (int i = 0; i < countNum; i++) {
			// 获取到listView中的每一个子项
			View listItem = listAdapter.getView(i, null, listView);
			// 系统会帮我们测量出宽高。
			listItem.measure(0, 0);
			// 计算子项的宽高
			totalHeight += listItem.getMeasuredHeight() + 0;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers are counted only between rows: three rows of 120 px with 1 px dividers give 360
		// + 2 = 362.
		params.height = totalHeight +listView.getDividerHeight()* (listAdapter.getCount() - 1);
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	};
	 /**
	  * 写入
	  * @param msg
	  */
	 private void write(String msg){
		 try{
		    // MODE_APPEND adds to the end of the app-private file instead of replacing it; any
		    // exception is dropped silently.
		    FileOutputStream fos = openFileOutput("baomuid_file", MODE_APPEND);
		    fos.write(msg.getBytes());
		    fos.close();
		   }
		    catch(Exception e){}
		  }
	
	 private void ShowAlertDialog() {
			// Builds the booking-unavailable dialog: show() comes first, then the window content
			// is replaced, and findViewById runs after that so it finds the buttons of that
			// layout.
			yuyue_Dialog = new AlertDialog.Builder(auntdetailacitvity).create();
			yuyue_Dialog.show();
			Window window = yuyue_Dialog.getWindow();
			yuyue_Dialog.setCanceledOnTouchOutside(true);
			window.setContentView(R.layout.ayi_bukeyuyue_dialog);
			
			lxkf_boda = (TextView) yuyue_Dialog
					.findViewById(R.id.lxkf_boda);
			lxkf_quxiao = (TextView) yuyue_Dialog
					.findViewById(R.id.lxkf_quxiao);
			lxkf_quxiao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialogMethod();
				}
			});
			lxkf_boda.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismissDialogMethod();
					// Checks only for null, while the bottom contact button uses Util.isEmpty.
					if(scontactTelephone!=null){
						final Intent intent2 = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + scontactTelephone));
						startActivity(intent2);
					}else{
						toastError("此阿姨没有客服代表");
					}
				}
			});
		}

		/**
		 * Dismisses only a dialog that exists and is on screen.
		 */
		private void dismissDialogMethod() {
			if (yuyue_Dialog != null) {
				if (yuyue_Dialog.isShowing()) {
					yuyue_Dialog.dismiss();
				}
			}
		}

  /**
   * Parses jsonString with ParseJsonUtils in doInBackground, off the UI thread, then builds
   * MyListAdapter from message.list in onPostExecute on the UI thread.
   */
  class MyTask extends AsyncTask<Void,Void,MyMessage>{

      @Override
      protected MyMessage doInBackground(Void... params) {
              MyMessage message = ParseJsonUtils.
                              getMessage(jsonString);
              if(message!=null){
            	  System.out.println("msg != null==========="+message.toString());
              }
              return message;
      }


      @Override
      protected void onPostExecute(MyMessage message) {  
              mAdapter = new MyListAdapter(OtherAuntDetailActivity.this, message.list);  
              aunt_zhengjianzhao_listview.setAdapter(mAdapter);  
     }  
 }
  }
