/*
 * Shows the detail screen for one worker record. onCreate reads the record id from the launching
 * intent, wires up the views, then starts eight background requests: base info, latest comment,
 * work history, training, similar records, collected state, track points and photos. Each request
 * thread builds its parameters through mkSearchEmployerQueryStringMap and mkQueryStringMap. On
 * success it posts to the main thread, stores the rows in a field and sends a code to
 * handler_aunt_info, whose switch renders that section; the responses may arrive in any order. The
 * header star toggles the collected state through CollectSucceed or CollectCancel, using flag and
 * the collection-list marker to decide which call comes next.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.AuntDetailWork_InfoListViewAdapter;
import com.zenrolia.android.worker.func.adapter.PeiXunListViewAdapter;
import com.zenrolia.android.worker.func.adapter.XiangSiAyTuiJian_Adapter;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;

/**
 * 阿姨详情界面；
 */
public class AuntDetailActivity extends Activity implements OnClickListener,
		HttpResponseListener {

	/**
	 * Assigned in onCreate before any view wiring or request starts. The background threads and
	 * handler callbacks use it as Context, click listener and loader listener, and it keeps
	 * pointing at the most recently created instance.
	 */
	public static AuntDetailActivity auntdetailacitvity;// 阿姨详情静态实例；
	/**
	 * Worker id sent as baomu_id in the requests. initui takes it from the intent, leaving 0 when
	 * neither extra supplies one, and the base-info message later replaces it with the server's
	 * ID.
	 */
	public int iId; // 阿姨id，用于在url拼接中界面展示；
	private ACache mCache;
	/**
	 * Source markers copied from intent extras; each is non-null only when the caller set that
	 * extra. Besides being forwarded to the booking screen, mycollectactivity changes the star and
	 * flag handling and daimianshiayi_Activity hides the similar-records section.
	 */
	private String auntdetailactivity, nearbybaomuactivity,
			paihangbangactivity, myliulanlishi_activity, mycollectactivity,
			searchbiaoqianlist_activity, SearchBianHaoList,
			searchauntactivity, daimianshiayi_Activity;
	/**
	 * JSON array text of at most four photo records, built in lOADING_ZHAOPIAN. It stays null when
	 * no photos came back, which is how the more-photos click decides whether to open the gallery.
	 */
	String jsonString;
	String jsonnewlist;
	private MyListAdapter mAdapter;
	String json;
	public String dataSmallPortraitUrl, dataBigPortraitUrl; // 头像
	private String name, age, city, gz, strid, type;
	private String iscollect;
	private String bmid;

	// 阿姨基本信息的map集合
	private Map<String, Object> aunt_deatail_info_map,
			aunt_deatail_comments_map; // 评价的map集合
	// 培训经历集合
	private List<Map<String, Object>> aunt_deatail_train_map;
	// 工作经历集合、相似阿姨集合
	private List<Map<String, Object>> aunt_deatail_work_map_list,
			aunt_deatail_xsay_map_list;

	// 统计信息：工资、卡号、在岗天数、经验、好评、预约、浏览
	private TextView aunt_detail_earning, // 收入
			aunt_detail_card, // 卡号
			aunt_detail_online_days, // 在岗天数
			aunt_detail_all_experience, // 经验
			aunt_detail_all_good_comments, // 累计好评
			aunt_detail_yuyuecishu, // 预约
			aunt_detail_liulancishu; // 浏览

	// 基本信息、工作信息、培训信息的按钮布局
	private RelativeLayout aunt_detail_basic_info_layout,
			aunt_detail_work_info_layout, aunt_detail_train_info_layout;
	// 对应的内容布局
	private LinearLayout aunt_detail_basic_info_layout_one,
			aunt_detail_work_info_layout_two,
			aunt_detail_basic_info_layout_three;
	// 身份证
	private TextView aunt_detail_myself_idcard,
			// 电话
			aunt_detail_phone_number,
			// 阿姨状态：即是否是待岗
			aunt_detail_now_state,
			// 更新日期
			aunt_detail_updata_time,
			// 阿姨工作能力
			aunt_detail_work_abailty,
			// 从业经验
			aunt_detail_work_experience,
			// 突出特长
			aunt_detail_myself_goodpoint,
			// 阿姨住址
			aunt_detali_adress,
			// 每月休息
			aunt_detail_every_mouth_realx,
			// 阿姨自我介绍
			aunt_detail_myself_content,
			// 暂无培训记录
			aunt_detali_train_no;
	private LinearLayout aunt_deatail_comments_layout;// 评论布局，点击查看全部评价

	private TextView aunt_detail_aunttype,
			aunt_detali_birthday_place,
			aunt_detail_nation,
			aunt_detail_marry,
			aunt_detail_now_city,
			aunt_detail_age,
			aunt_detail_now_mubiao_city,
			aunt_detail_shuxiang,
			aunt_detail_xingzuo,
			aunt_detail_max_collage;

	// 基本信息中需要记录的字段
	private String shuxiang, xingzuo, state, experience, scontactTelephone;

	// 评价情况；
	private TextView aunt_detail_googlv_text, // 好评率多少%
			aunt_detail_goodcomments_text; // 多少条评价,点击去看全部评价
	private ImageView img_qipao;

	// 最新评价内容；
	private LinearLayout aunt_deatail_comments_content;// 评价内容布局
	private RatingBar aunt_deatail_ratingbar;// 阿姨评分
	private TextView aunt_deatail_ratingbar_text,
			aunt_deatail_comment_content,// 阿姨评论内容
			aunt_deatail_name_and_phone,
			aunt_deatail_comment_time,
			aunt_deatail_good_comments_nocontent_text;// 阿姨暂时没有评论

	// 底部布局按钮;
	private RelativeLayout aunt_deatail_tab_botom_conn,
			aunt_deatail_tab_botom_appoint;
	/**
	 * Message codes for handler_aunt_info. The request-type constants below are also sent as
	 * message codes for collected state, track and photos, so both families share one switch and
	 * every label in it must keep a distinct value, currently 1 to 8.
	 */
	private final int SETAUNTINFO = 1;
	private final int SETCOMMENTS = 2;

	private final int SETWORKLVLI = 3;
	private final int SETTRAINHISTORY = 4;

	private final int SETAYXSTJ = 5;

	// 请求参数的类型
	private final int BASEINFO = 1;
	private final int COMMENTS = 2;
	private final int TRAINHISTORY = 3;
	private final int WORKHISTORY = 4;
	private final int AYXSTJ = 5;
	private final int ISCOLLECT = 6;
	private final int GUIJI = 7;
	private final int ZHENGJIANZHAO = 8;
	/**
	 * Created in onCreate on the main thread. runInMainThread and the error paths post to it so
	 * that view work leaves the request threads.
	 */
	private Handler handler;
	private ListView aunt_dearaic_work_lvli_listview,
			aunt_dearaic_xsay_listview, aunt_zhengjianzhao_listview,
			peixun_listview;
	private TextView aunt_deatail_work_experience_no_data_text,
			aunt_deatail_work_experience_no_zhaopian_text,
			tv_zwxsay;
	private ImageView img_zwjl, img_zwxsay, aunt_detail_work_info_sanjiaoimg,
			aunt_detail_train_info_sanjiaoimg, aunt_detail_basin_info_sanjiaoimg,
			img_pl, img_zwzhaopian, img_shoucang;
	private AuntDetailWork_InfoListViewAdapter work_adaper;
	private PeiXunListViewAdapter peixun_adapter;
	private XiangSiAyTuiJian_Adapter xsay_adapter;
	private Map<String, Object> aunt_iscollect_info_map;
	private List<Map<String, Object>> aunt_deatail_zhengjianzhao_map_list;

	public String smallPorUrl;

	/**
	 * Collect toggle state, read together with mycollectactivity. When the screen is opened
	 * normally, 0 means not collected, so the next tap collects. When it is opened from the
	 * collection list, 0 means collected, so the next tap cancels. The ISCOLLECT message sets
	 * whichever value means collected.
	 */
	int flag = 0;

	// 阿姨头像
	private ImageView aunt_detail_imghead;
	private ImageLoader asyncImageLoader;
	private View xsay_lvx;
	private Dialog fail_Dialog, succeed_Dialog, yuyue_Dialog;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, error_tv, t1, t2, t3;
	private ImageView title_left;
	private Handler handler_aunt_info;

	private LinearLayout parentLL;
	private LinearLayout parentLL_more;
	/**
	 * Width units used by the tag row being filled: 1 for a short tag, 2 for a medium one, 3 for a
	 * long one. A row is closed once it reaches 5, and the counter goes back to 0 after every
	 * closed row.
	 */
	private int totoalBtns;
	private ArrayList<Button> childBtns;
	private List<String> list_biaoqian;
	/**
	 * Number of tags, counted from the start of testName, that the next initView or initView_more
	 * call lays out.
	 */
	private int size;
	private String[] testName;
	private ImageView bianqian_more;
	private RelativeLayout layout_guiji;
	private LinearLayout linearLayout_aybq, linearLayout_aybq_more, layout_xsay;
	/**
	 * Tag count from the last split of BIAOQIANJIHE. Above 3, the summary row shows only three
	 * tags plus the more button.
	 */
	private int count;
	/**
	 * Static so it outlives this instance. changge_guiji clears it and refills it with the current
	 * worker's track points right before starting GuiJi_Activity.
	 */
	public static List<GuiJi_BaoMu> list_small_guiji_baomu = new ArrayList<GuiJi_BaoMu>();
	/**
	 * Every track point parsed from the GUIJI response, appended in response order; changge_guiji
	 * filters it by worker id.
	 */
	private List<GuiJi_BaoMu> list_small_guiji = new ArrayList<GuiJi_BaoMu>();
	private List<Map<String, Object>> list_map_guiji;
	/**
	 * Worker id as text for the track request. It is null when the employer JSON failed to parse,
	 * and the request then sends an empty baomu_id.
	 */
	private String guiji_bmid;

	private TextView lxkf_boda, lxkf_quxiao;
	/**
	 * Total comment count from the comments response's page info, not the single row fetched; it
	 * is shown in the 共有N条评价 text.
	 */
	private int comment_size; // 评论的数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employer_detail);

		// 友盟推送统计应用启动
		PushAgent.getInstance(this).onAppStart();
		
		// Must be assigned before initui and the loaders, which pass this static as listener and
		// Context; assigning it later would hand them null or a previous instance.
		auntdetailacitvity = this;
		mCache = ACache.get(this);

		// Bound to the main looper because onCreate runs there. The loaders started below post
		// their results through it, so it has to exist before the first thread starts.
		handler = new Handler();
		asyncImageLoader = ImageLoader.getInstance(this);

		//mycollectactivity--我的阿姨收藏
		mycollectactivity = getIntent().getStringExtra("mycollectactivity");
		System.out.println("是否来自我的收藏列表====》" + mycollectactivity);

		//myliulanlishi_activity----浏览过的阿姨
		myliulanlishi_activity = getIntent().getStringExtra(
				"myliulanlishi_activity");
		System.out.println("是否来自我浏览过的阿姨列表====》" + myliulanlishi_activity);
		
		// Must run first: it sets iId and guiji_bmid, which the request parameters read, and finds
		// the views the result handlers fill.
		initui();// 初始化界面
		
		// Each loader starts its own thread and returns at once, so the eight requests run
		// concurrently and their sections fill in whatever order the responses arrive.
		loadRemoteEmployers();// 阿姨基本信息
		
		LOADING_COMMENTS();

		lOADING_WORK_INFO();

		LOAD_TRAINING_HISTORY();

		lOADING_XSAY();

		isCollect(); // 是否收藏该阿姨；

		Load_GuiJi();
		
		lOADING_ZHAOPIAN();

	}

	/**
	 * 初始化UI
	 */
	@SuppressWarnings("unchecked")
	private void initui() {
		// 获取传参iid;
		String jsonstr = getIntent().getStringExtra("employer");
		Intent intent = getIntent();
		// The id arrives either as an employer JSON map, which the similar-records click here also
		// uses, or as a plain int extra bm_id. The JSON path wins when both are present.
		if (jsonstr != null) {
			try {
				Map<String, Object> m = SingletonHolder.OBJECT_MAPPER
						.readValue(jsonstr, Map.class);

				// ID is read as a Double, the same type every numeric row field is read as in this
				// class, and intValue truncates it, so 123.0 gives 123. An IOException leaves iId
				// at 0 and guiji_bmid null.
				Double id = (Double) m.get("ID");

				System.out.println("id==??==>" + id);

				// A missing ID leaves iId at 0, and guiji_bmid is then set to the text 0.
				if (id != null) {

					iId = id.intValue();

					System.out.println("iId==??=>" + iId);
				}
				//保姆id,保姆轨迹使用；
				guiji_bmid = String.valueOf(iId);	
				System.out.println("guiji_bmid===>" + guiji_bmid);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {

			if (intent != null) {
				// Defaults to 0 when the extra is missing, so every request then goes out with
				// baomu_id 0.
				iId = intent.getIntExtra("bm_id", 0);
				guiji_bmid = String.valueOf(iId);
				System.out.println("iId====待面试传过来的=??===bm_id===>" + iId);

			}

		}

		searchbiaoqianlist_activity = getIntent().getStringExtra(
				"searchbiaoqianlist_activity");
		System.out.println("auntdetailactivity=======searchbiaoqianlist_activity=====>"
				+ searchbiaoqianlist_activity);
		//SearchBianHaoList --点击编号进来的
		SearchBianHaoList = getIntent().getStringExtra("SearchBianHaoList");
		System.out.println("auntdetailactivity=======SearchBianHaoList=====>"
				+ SearchBianHaoList);
		//searchauntactivity --搜索到的阿姨编号
		searchauntactivity = getIntent().getStringExtra("searchauntactivity");
		System.out.println("auntdetailactivity=======searchauntactivity=====>"
				+ searchauntactivity);
		//auntdetailactivity --相似阿姨
		auntdetailactivity = getIntent().getStringExtra("auntdetailactivity");
		System.out.println("auntdetailactivity===相似阿姨====auntdetailactivity=====>"
				+ auntdetailactivity);
		//nearbybaomuactivity --附近阿姨列表
		nearbybaomuactivity = getIntent().getStringExtra("nearbybaomuactivity");
		System.out
				.println("auntdetailactivity==附近阿姨列表=====nearbybaomuactivity=====>"
						+ nearbybaomuactivity);
		//paihangbangactivity --排行榜
		paihangbangactivity = getIntent().getStringExtra("paihangbangactivity");
		System.out.println("auntdetailactivity=======paihangbangactivity=====>"
				+ paihangbangactivity);

		//daimianshiayi_Activity --待面试的阿姨列表
		daimianshiayi_Activity = getIntent().getStringExtra(
				"daimianshiayi_Activity");
		System.out
				.println("auntdetailactivity=======daimianshiayi_Activity=====>"
						+ daimianshiayi_Activity);

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.auntdetailactivity_title_text));
		
		title_left = (ImageView) findViewById(R.id.img_title_left);
		title_left.setVisibility(View.VISIBLE);

		img_shoucang = (ImageView) findViewById(R.id.img_shoucang);
		img_shoucang.setVisibility(View.VISIBLE);
		// Opened from the collection list, the worker is known to be collected, so the filled star
		// shows before the collected-state request returns.
		if (mycollectactivity != null) {
			img_shoucang.setImageDrawable(getResources().getDrawable(
					R.drawable.shouc));
		}

		layout_xsay = (LinearLayout) findViewById(R.id.layout_xsay);
		// Only hides the section; the similar-records request still runs and fills the hidden
		// list.
		if (daimianshiayi_Activity != null) {
			layout_xsay.setVisibility(View.GONE);
			System.out.println("从待面试阿姨到详情界面，不显示相似阿姨=============>");
		}

		aunt_detail_imghead = (ImageView) findViewById(R.id.aunt_detail_imghead); // 阿姨头像
		img_qipao = (ImageView) findViewById(R.id.img_qipao);

		aunt_detail_earning = (TextView) findViewById(R.id.aunt_detail_earning); // 阿姨期望工资
		aunt_detail_card = (TextView) findViewById(R.id.aunt_detail_card); // 阿姨卡号---阿姨id
		aunt_detail_online_days = (TextView) findViewById(R.id.aunt_detail_online_days); // 在岗天数
		aunt_detail_all_experience = (TextView) findViewById(R.id.aunt_detail_all_experience); // 阿姨第三个按钮内容
		aunt_detail_all_good_comments = (TextView) findViewById(R.id.aunt_detail_all_good_comments); // 阿姨第四个按钮内容
		// 预约次数、浏览次数；
		aunt_detail_yuyuecishu = (TextView) findViewById(R.id.aunt_detail_yuyuecishu);
		aunt_detail_liulancishu = (TextView) findViewById(R.id.aunt_detail_liulancishu);

		aunt_detail_basic_info_layout = (RelativeLayout) findViewById(R.id.aunt_detail_basic_info_layout);
		aunt_detail_work_info_layout = (RelativeLayout) findViewById(R.id.aunt_detail_work_info_layout);
		aunt_detail_train_info_layout = (RelativeLayout) findViewById(R.id.aunt_detail_train_info_layout);

		aunt_detail_basic_info_layout_one = (LinearLayout) findViewById(R.id.aunt_detail_basic_info_layout_one);
		aunt_detail_work_info_layout_two = (LinearLayout) findViewById(R.id.aunt_detail_work_info_layout_two);
		aunt_detail_basic_info_layout_three = (LinearLayout) findViewById(R.id.aunt_detail_basic_info_layout_three);

		aunt_detail_basin_info_sanjiaoimg = (ImageView) findViewById(R.id.aunt_detail_basin_info_sanjiaoimg);
		aunt_detail_work_info_sanjiaoimg = (ImageView) findViewById(R.id.aunt_detail_work_info_sanjiaoimg);
		aunt_detail_train_info_sanjiaoimg = (ImageView) findViewById(R.id.aunt_detail_train_info_sanjiaoimg);

		// 阿姨基础信息布局里的Textview
		aunt_detail_myself_idcard = (TextView) findViewById(R.id.aunt_detail_myself_idcard); // 身份证
		aunt_detail_phone_number = (TextView) findViewById(R.id.aunt_detail_phone_number); // 电话号码
		aunt_detail_aunttype = (TextView) findViewById(R.id.aunt_detail_aunttype); // 类型
		aunt_detali_birthday_place = (TextView) findViewById(R.id.aunt_detali_birthday_place); // 籍贯
		aunt_detail_nation = (TextView) findViewById(R.id.aunt_detail_nation); // 民族
		aunt_detail_marry = (TextView) findViewById(R.id.aunt_detail_marry); // 婚姻
		aunt_detail_now_city = (TextView) findViewById(R.id.aunt_detail_now_city); // 所在地
		aunt_detail_age = (TextView) findViewById(R.id.aunt_detail_age); // 年龄
		aunt_detail_now_mubiao_city = (TextView) findViewById(R.id.aunt_detail_now_mubiao_city); // 去向
		aunt_detail_shuxiang = (TextView) findViewById(R.id.aunt_detail_shuxiang); // 属相
		aunt_detail_xingzuo = (TextView) findViewById(R.id.aunt_detail_xingzuo); // 星座
		aunt_detail_max_collage = (TextView) findViewById(R.id.aunt_detail_max_collage); // 学历
		aunt_detail_updata_time = (TextView) findViewById(R.id.aunt_detail_updata_time); // 更新日期
		aunt_detail_now_state = (TextView) findViewById(R.id.aunt_detail_now_state); // 状态
		aunt_detail_work_abailty = (TextView) findViewById(R.id.aunt_detail_work_abailty); // 家务能力
		aunt_detail_work_experience = (TextView) findViewById(R.id.aunt_detail_work_experience); // 从业经验
		aunt_detail_myself_goodpoint = (TextView) findViewById(R.id.aunt_detail_myself_goodpoint); // 特长
		aunt_detali_adress = (TextView) findViewById(R.id.aunt_detali_adress); // 住址
		aunt_detail_every_mouth_realx = (TextView) findViewById(R.id.aunt_detail_every_mouth_realx); // 每月休息
		aunt_detail_myself_content = (TextView) findViewById(R.id.aunt_detail_myself_content); // 自我简介

		aunt_detali_train_no = (TextView) findViewById(R.id.aunt_detali_train_no);

		aunt_deatail_comments_layout = (LinearLayout) findViewById(R.id.aunt_deatail_comments_layout);

		aunt_detail_googlv_text = (TextView) findViewById(R.id.aunt_detail_googlv_text);
		aunt_detail_goodcomments_text = (TextView) findViewById(R.id.aunt_detail_goodcomments_text);
		aunt_deatail_comments_content = (LinearLayout) findViewById(R.id.aunt_deatail_comments_content);
		aunt_deatail_ratingbar = (RatingBar) findViewById(R.id.aunt_deatail_ratingbar);
		aunt_deatail_ratingbar_text = (TextView) findViewById(R.id.aunt_deatail_ratingbar_text);
		aunt_deatail_comment_content = (TextView) findViewById(R.id.aunt_deatail_comment_content);
		aunt_deatail_userimg = (ImageView) findViewById(R.id.aunt_deatail_userimg);
		aunt_deatail_name_and_phone = (TextView) findViewById(R.id.aunt_deatail_name_and_phone);
		aunt_deatail_comment_time = (TextView) findViewById(R.id.aunt_deatail_comment_time);
		aunt_deatail_good_comments_nocontent_text = (TextView) findViewById(R.id.aunt_deatail_good_comments_nocontent_text);
		//提示框；
		error_tv = (TextView) findViewById(R.id.shoucang_toast_error);

		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		img_pl = (ImageView) findViewById(R.id.img_pl);
		img_zwjl = (ImageView) findViewById(R.id.img_zwjl);

		xsay_lvx = findViewById(R.id.xsay_lvx);

		img_zwxsay = (ImageView) findViewById(R.id.img_zwxsay);
		tv_zwxsay = (TextView) findViewById(R.id.tv_zwxsay);

		aunt_dearaic_work_lvli_listview = (ListView) findViewById(R.id.aunt_dearaic_work_lvli_listview);
		// No adapter is set yet, so this call returns without changing anything. The work-history
		// and similar-records heights are computed again after setAdapter in their result
		// handlers.
		setListViewHeightBasedOnChildren(aunt_dearaic_work_lvli_listview);
		aunt_dearaic_work_lvli_listview.setClickable(false);

		aunt_dearaic_xsay_listview = (ListView) findViewById(R.id.aunt_dearaic_xsay_listview);
		setListViewHeightBasedOnChildren(aunt_dearaic_xsay_listview);
		aunt_dearaic_xsay_listview.setClickable(true);
		
		img_zwzhaopian = (ImageView) findViewById(R.id.img_zwzhaopian);
		aunt_deatail_work_experience_no_zhaopian_text = (TextView) findViewById(R.id.aunt_deatail_work_experience_no_zhaopian_text);
		
		aunt_zhengjianzhao_listview = (ListView) findViewById(R.id.aunt_zhengjianzhao_listview);
		setListViewHeightBasedOnChildren(aunt_zhengjianzhao_listview);
		aunt_zhengjianzhao_listview.setClickable(true);
		
		aunt_deatail_ckgd_zhaopian = (LinearLayout) findViewById(R.id.aunt_deatail_ckgd_zhaopian);
		// lOADING_ZHAOPIAN makes this link visible when more than four photos exist; until then
		// its visibility comes from the layout.
		aunt_deatail_ckgd_zhaopian.setOnClickListener(auntdetailacitvity);

		peixun_listview = (ListView) findViewById(R.id.peixun_listview);
		setListViewHeightBasedOnChildren(peixun_listview);
		peixun_listview.setClickable(false);

		aunt_deatail_work_experience_no_data_text = (TextView) findViewById(R.id.aunt_deatail_work_experience_no_data_text);

		// 底部联系客服按钮
		aunt_deatail_tab_botom_conn = (RelativeLayout) findViewById(R.id.aunt_deatail_tab_botom_conn);

		// 底部预约面试按钮
		aunt_deatail_tab_botom_appoint = (RelativeLayout) findViewById(R.id.aunt_deatail_tab_botom_appoint);

		aunt_detail_imghead.setOnClickListener(this);//阿姨头像
		all_tab_title_back_layout.setOnClickListener(this);//关闭键
		aunt_detail_work_info_layout.setOnClickListener(this);
		aunt_detail_train_info_layout.setOnClickListener(this);
		aunt_deatail_tab_botom_conn.setOnClickListener(this);
		aunt_detail_basic_info_layout.setOnClickListener(this);
		aunt_deatail_comments_layout.setOnClickListener(this);
		aunt_deatail_tab_botom_appoint.setOnClickListener(this);
		
		title_left.setOnClickListener(this);
		img_shoucang.setOnClickListener(this);

		layout_guiji = (RelativeLayout) findViewById(R.id.layout_guiji);
		layout_guiji.setOnClickListener(this);

		linearLayout_aybq = (LinearLayout) findViewById(R.id.linearLayout_aybq);
		linearLayout_aybq_more = (LinearLayout) findViewById(R.id.linearLayout_aybq_more);
		bianqian_more = (ImageView) findViewById(R.id.bianqian_more);
	}

	/**
	 * 创建标签按钮，超过3个时只显示前3个并显示更多按钮
	 */
	private void initButton() {
		// Example: the tags a;b;c;d give count 4, so only testName entries 0 to 2 go into the
		// summary row and the more button appears. With 3 or fewer tags, all of them are laid out
		// and the button stays hidden.
		if (count > 3) {

			parentLL = linearLayout_aybq;
			
			size = 3;

			initView();

			System.out.println("标签大于4个===========》");

			bianqian_more.setVisibility(View.VISIBLE);
			bianqian_more.setOnClickListener(auntdetailacitvity);

		} else {
			bianqian_more.setVisibility(View.GONE);
			
			parentLL = linearLayout_aybq;
			
			size = testName.length;
			initView();
			System.out.println("标签小于4个===========》");
		}

	}

	/**
	 * 向布局里添加Button
	 */
	private void initView() {
		/** 生成动态按钮 **/
		System.out.println("initView=====size=========>" + size);

		// Layout params shared by every row LinearLayout this call creates, so all rows get the
		// same margins.
		LayoutParams parentLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parentLp.setMargins(5, 5, 5, 5);

		childBtns = new ArrayList<Button>();

		for (int i = 0; i < size; i++) {

			String text = testName[i];

			int length;

			LayoutParams childLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Length sets both weight and width units: under 4 chars gives weight 2 and 1 unit,
			// under 10 gives weight 3 and 2 units, anything else weight 4 and 3 units. For lengths
			// 2, 5 and 12 the units run 1, 3, then 6, so the third tag closes a row holding all
			// three buttons.
			length = text.length();
			// 按文字长度分配权重，每行累计到5时换行
			if (length < 4) {
				childLp.weight = 2;
				totoalBtns++;
			} else if (length < 10) {
				childLp.weight = 3;
				totoalBtns += 2;
			} else {
				childLp.weight = 4;
				totoalBtns += 3;
			}
			// Zero width plus a weight makes each row divide its free space among its buttons in
			// proportion to the weights; for weights 2, 3 and 4 the shares are 2/9, 3/9 and 4/9.
			childLp.width = 0;

			childLp.setMargins(5, 5, 5, 5);
			
			Button item_btn = (Button) LayoutInflater.from(this).inflate(
					R.layout.biaoqian_button, null);
			
			item_btn.setText(text);
			item_btn.setTag(text);
			item_btn.setLayoutParams(childLp);

			childBtns.add(item_btn);

			// Closes the row: the collected buttons move into a new horizontal row appended to
			// parentLL, and counting restarts at zero for the next row.
			if (totoalBtns >= 5) {

				LinearLayout subLL = new LinearLayout(this);// 生成子LinearLayout
				subLL.setOrientation(LinearLayout.HORIZONTAL);
				subLL.setLayoutParams(parentLp);
				Iterator<Button> iterator = childBtns.iterator();
				Button btn;

				while (iterator.hasNext()) {
					btn = iterator.next();
					subLL.addView(btn);

				}
				parentLL.addView(subLL);
				childBtns.clear();
				totoalBtns = 0;
			}
		}

		// Buttons that never reached 5 units still need a row. Resetting the counter here also
		// means the next call starts from zero.
		if (!childBtns.isEmpty()) {

			LinearLayout subLL = new LinearLayout(this);// 生成子LinearLayout
			subLL.setOrientation(LinearLayout.HORIZONTAL);
			subLL.setLayoutParams(parentLp);
			Iterator<Button> iterator = childBtns.iterator();
			Button btn;
			while (iterator.hasNext()) {
				btn = iterator.next();
				subLL.addView(btn);
			}
			parentLL.addView(subLL);

			childBtns.clear();
			totoalBtns = 0;
		}

	}

	
	//更多标签的按钮
	private void initView_more(){
		System.out.println("initView_more=====size=========>" + size);
		LayoutParams parentLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parentLp.setMargins(5, 5, 5, 5);

		childBtns = new ArrayList<Button>();

		for (int i = 0; i < size; i++) {

			String text = testName[i];

			int length;

			LayoutParams childLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			length = text.length();
			// Same packing as initView but into parentLL_more, and the medium band ends at 7 chars
			// instead of 10. A tag of 7 to 9 chars therefore counts 3 units here but 2 in the
			// summary row.
			if (length < 4) {
				childLp.weight = 2;
				totoalBtns++;
			} else if (length < 7) {
				childLp.weight = 3;
				totoalBtns += 2;
			} else {
				childLp.weight = 4;
				totoalBtns += 3;
			}
			childLp.width = 0;

			childLp.setMargins(5, 5, 5, 5);

			Button item_btn = (Button) LayoutInflater.from(this).inflate(
					R.layout.biaoqian_button, null);

			item_btn.setText(text);
			item_btn.setTag(text);
			item_btn.setLayoutParams(childLp);

			childBtns.add(item_btn);

			if (totoalBtns >= 5) {
				LinearLayout subLL = new LinearLayout(this);// 生成子LinearLayout
				subLL.setOrientation(LinearLayout.HORIZONTAL);
				subLL.setLayoutParams(parentLp);
				Iterator<Button> iterator = childBtns.iterator();
				Button btn;

				while (iterator.hasNext()) {
					btn = iterator.next();
					subLL.addView(btn);

				}
				parentLL_more.addView(subLL);
				childBtns.clear();

				totoalBtns = 0;
			}
		}
		if (!childBtns.isEmpty()) {
			LinearLayout subLL = new LinearLayout(this);// 生成子LinearLayout
			subLL.setOrientation(LinearLayout.HORIZONTAL);
			subLL.setLayoutParams(parentLp);
			Iterator<Button> iterator = childBtns.iterator();
			Button btn;
			while (iterator.hasNext()) {
				btn = iterator.next();
				subLL.addView(btn);
			}
			parentLL_more.addView(subLL);
			childBtns.clear();
			totoalBtns = 0;
		}

	}

	/**
	 * 判断该阿姨是否被收藏
	 */
	private synchronized void isCollect() {

		System.out.println("isCollect========>");
		// The thread asks whether the current user has collected this worker. A non-empty result
		// means yes, and its first row goes to the ISCOLLECT message; an empty result leaves the
		// star as initui set it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodeshoucangayi",
							mkSearchEmployerQueryStringMap(ISCOLLECT),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());
					if (result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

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
								System.out.println("不为空==========>");
								aunt_iscollect_info_map = result2
										.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(ISCOLLECT);
							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION",
							"loading http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							e);
					// On network failure it shows the standard error toast and closes the progress
					// dialog, although this request did not open it.
					handler.post(new Runnable() {

						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(auntdetailacitvity);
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
	 * Each loader sets this to true when it starts and back to false in its finally block; with
	 * several loaders running at once it reflects only the latest change.
	 */
	private boolean isLoading = false;

	/**
	 * 加载阿姨基础信息
	 */
	private synchronized void loadRemoteEmployers() {
		// synchronized covers only the thread start; the request itself runs after this method
		// returns. The progress dialog opened here is closed on each outcome the thread catches:
		// empty result, filled result, or IOException through showNetworkErrorToast.
		ProcessListDialogUtils.showProcessDialog(auntdetailacitvity);
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							mkSearchEmployerQueryStringMap(BASEINFO),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());
					System.out.println("result====>" + result2);
					// A null result or an empty row list only closes the dialog, leaving the
					// layout's placeholder texts.
					if (result2 == null || result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								ProcessListDialogUtils.closeProgressDilog();
							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

								// Only the first row is used. The field is written on the main
								// thread before the message is queued, so the handler always finds
								// it set.
								aunt_deatail_info_map = result2
										.getDataInfo().get(0);

								handler_aunt_info
										.sendEmptyMessage(SETAUNTINFO);

								ProcessListDialogUtils.closeProgressDilog();

							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION",
							"loading http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							e);
					showNetworkErrorToast();
				} finally {
					isLoading = false;
				}
			}
		}).start();

	}

	/**
	 * 加载培训经历;详情中显示三条
	 */
	private synchronized void LOAD_TRAINING_HISTORY() {

		isLoading = true;
		// Requests pageSize 3 (see mkSearchEmployerQueryStringMap), so at most three training rows
		// are shown. An empty result posts a no-op, and the layout keeps its no-record state.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayipeixunjilu",
							mkSearchEmployerQueryStringMap(TRAINHISTORY),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());
					if (result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								aunt_deatail_train_map = result2
										.getDataInfo();
								handler_aunt_info
										.sendEmptyMessage(SETTRAINHISTORY);

							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION",
							"loading http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing",
							e);
				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 加载最新一条评价
	 */
	private synchronized void LOADING_COMMENTS() {

		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayipingjiajilu",
							mkSearchEmployerQueryStringMap(COMMENTS),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());
					if (result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

								// The page total is the full comment count, while pageSize 1
								// returns a single row. For example, a total of 12 with one row
								// shows 共有12条评价 next to that row's content.
								comment_size = result2.getPageInfo()
										.getTotalCount();
								aunt_deatail_comments_map = result2
										.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(SETCOMMENTS);
							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url)
							+ "", e);

				} finally {
					isLoading = false;
				}
			}
		}).start();

	}

	/***
	 * 加载工作经历
	 */
	private synchronized void lOADING_WORK_INFO() {
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayishanghujilu",
							mkSearchEmployerQueryStringMap(WORKHISTORY),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());
					if (result2 == null || result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("工作信息为空======》");
							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								aunt_deatail_work_map_list = result2
										.getDataInfo();

								System.out.println("工作经历==========???=》"
										+ aunt_deatail_work_map_list.toString());

								handler_aunt_info
										.sendEmptyMessage(SETWORKLVLI);
							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url)
							+ "", e);

				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 相似阿姨推荐
	 */
	private synchronized void lOADING_XSAY() {
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayiliebiaoxiangsi",
							mkSearchEmployerQueryStringMap(AYXSTJ),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());

					System.out.println("result===000===>" + result2);

					if (result2 == null || result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								aunt_deatail_xsay_map_list = result2
										.getDataInfo();

								handler_aunt_info.sendEmptyMessage(SETAYXSTJ);
							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url)
							+ "", e);

				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 加载阿姨证件照，最多取前4张
	 */
	private synchronized void lOADING_ZHAOPIAN() {
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquayitupian",
							mkSearchEmployerQueryStringMap(ZHENGJIANZHAO),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());

					System.out.println("result===证件照===>" + result2);

					if (result2 == null || result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								System.out.println("没有获取到阿姨证件照===========》");
							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {@Override
							public void run() {

								System.out.println("获取成功===阿姨证件照===========》");

								aunt_deatail_zhengjianzhao_map_list = result2
										.getDataInfo();

								System.out.println("aunt_deatail_zhengjianzhao_map_list.size=====>"
										+ aunt_deatail_zhengjianzhao_map_list
												.size());

								int size = aunt_deatail_zhengjianzhao_map_list.size();// 得到照片的张数
								System.out.println("size========>" + size);
								
								
								// Copies at most four rows as JSON object strings. The four size
								// branches and the else together add min(size, 4) rows: size 2
								// adds rows 0 and 1, size 7 adds rows 0 to 3.
								List<String> cache = new ArrayList<String>();

								if (size == 1) {
									for (int i = 0; i < 1; i++) {
										cache.add(new JSONObject(
												aunt_deatail_zhengjianzhao_map_list
														.get(i)).toString());
										System.out
												.println("1张照片=============》");
									}
								} else if (size == 2) {

									for (int i = 0; i < 2; i++) {

										cache.add(new JSONObject(
												aunt_deatail_zhengjianzhao_map_list
														.get(i)).toString());
										System.out
												.println("2张照片=============》");
									}

								} else if (size == 3) {

									for (int i = 0; i < 3; i++) {

										cache.add(new JSONObject(
												aunt_deatail_zhengjianzhao_map_list
														.get(i)).toString());
										System.out
												.println("3张照片=============》");
									}

								} else if (size == 4) {
									for (int i = 0; i < 4; i++) {

										cache.add(new JSONObject(
												aunt_deatail_zhengjianzhao_map_list
														.get(i)).toString());
										System.out
												.println("4张照片=============》");
									}

								} else {
									for (int i = 0; i < 4; i++) {

										cache.add(new JSONObject(
												aunt_deatail_zhengjianzhao_map_list
														.get(i)).toString());
										System.out
												.println("大于4张照片=============》");
									}
									// Only the more-than-four case reveals the link to
									// ChaKanAYiGengDuoZhaoPian_Activity, which receives only the
									// worker id.
									aunt_deatail_ckgd_zhaopian.setClickable(true);
									aunt_deatail_ckgd_zhaopian.setVisibility(View.VISIBLE);
								}
								

								// List.toString joins the JSON strings as [a, b], which is JSON
								// array text; MyTask parses it back with ParseJsonUtils.
								jsonString = cache.toString();
								System.out.println("jsonString======>"
										+ jsonString);
								System.out.println("cache.size=======>"
										+ cache.size());

								handler_aunt_info.sendEmptyMessage(ZHENGJIANZHAO);

							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url)
							+ "", e);

				} finally {
					isLoading = false;
				}
			}
		}).start();
	}
	
	/**
	 * Builds the request map for one request type. Every type except GUIJI sends baomu_id as the
	 * int iId, and types 2 to 5 add paging with currentPage 0 and a per-type pageSize. An unknown
	 * type sends an empty data map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int arg) {

		Map<String, Object> sMap = new HashMap<String, Object>();

		// 1--基本信息
		// 2--评论前一条
		// 3--培训前三条
		// 4--工作经历
		// 5--相似阿姨
		// 6--是否收藏
		// 7--轨迹
		// 8--证件照
		switch (arg) {
		case BASEINFO:
			sMap.put("baomu_id", iId);
			break;
		case COMMENTS:
			sMap.put("baomu_id", iId);
			sMap.put("currentPage", 0);
			sMap.put("pageSize", 1);
			break;
		case TRAINHISTORY:
			sMap.put("baomu_id", iId);
			sMap.put("currentPage", 0);
			sMap.put("pageSize", 3);
			break;
		case WORKHISTORY:
			sMap.put("baomu_id", iId);
			sMap.put("currentPage", 0);
			// A page size of 1000 fetches the work history in one page. The list is later
			// stretched to full height, so every row is inflated.
			sMap.put("pageSize", 1000);
			break;
		case AYXSTJ:
			sMap.put("baomu_id", iId);
			sMap.put("currentPage", 0);
			// At most five similar workers are listed.
			sMap.put("pageSize", 5);
			break;
		case ISCOLLECT:
			sMap.put("baomu_id", iId);
			System.out.println("=====传参===baomu_id===???" + iId);
			final Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			// With no session the map carries no yonghu_id at all; with a session but no logged-in
			// customer it sends yonghu_id 0.
			if (session != null) {
				// 登录状态下传用户id
				if (session.getUserCustomer() != null
						&& session.getUserCustomer().getId() != null) {

					sMap.put("yonghu_id", session.getUserCustomer().getId());
					System.out.println("传参========用户id======>"
							+ session.getUserCustomer().getId());
				} else {
					sMap.put("yonghu_id", 0);
					System.out.println("传参========用户id===else===>");
				}
			}

			break;
		case GUIJI:
			// The track request sends the id as a string, unlike the other types.
			if (guiji_bmid != null) {
				sMap.put("baomu_id", guiji_bmid);
				System.out.println("传参=====轨迹======guiji_bmid=》" + guiji_bmid);
			} else {
				sMap.put("baomu_id", "");
				System.out.println("传参=====轨迹====else==guiji_bmid=》");
			}
			break;
		case ZHENGJIANZHAO:
			sMap.put("baomu_id", iId);
			System.out.println("传参=====证件照======baomu_id======》" + iId);

			sMap.put("leixing", 0);
			System.out.println("传参=====证件照======leixing======》");

			Log.d("HTTP DEBUG", "证件照参数:iId:" + iId);
			break;

		default:
			break;
		}
		return mkQueryStringMap(sMap);
	}

	/**
	 * 封装请求协议参数，生成请求map
	 * @param sMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> sMap) {
		// Wraps the business parameters in the request envelope; everything except reqId, reqTime
		// and data is the same on every call.
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		// Each call gets a fresh random reqId and the current epoch milliseconds as reqTime.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		if (sMap != null) {
			String jsonMap = null;
			// If serialisation fails, the error is logged and data is set to null, so the request
			// still goes out without parameters.
			try {
				jsonMap = SingletonHolder.OBJECT_MAPPER.writeValueAsString(sMap);
			} catch (IOException e) {
				Log.e("careapp", "query string data encode error", e);
			}
			reqProtocol.setData(jsonMap);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * 在主线程执行。posting a runnable
	 * @param r
	 */
	public void runInMainThread(Runnable r) {
		// Queues r on the main-thread handler. It runs after the current main-thread work, not
		// immediately, even when called from the main thread.
		handler.post(r);
	}

	// 友盟统计
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so the analytics agent records when this page is
		// visible.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:// 关闭键
		    finish();
			break;
		case R.id.aunt_deatail_ckgd_zhaopian:
			MobclickAgent.onEvent(this, "ayixiangqing_gengduozhaopian");
			System.out.println("查看更多阿姨照片========点击了==》");
			
			// jsonString is non-null only after the photo request returned at least one row.
			if (jsonString != null) {
				
				Intent intent2 = new Intent(this,
						ChaKanAYiGengDuoZhaoPian_Activity.class);
				// iId 0 means no id was found; the gallery then opens without a baomu_id extra.
				if (iId != 0) {
					String bm_id = String
							.valueOf(iId);
					System.out
							.println("iId != 0=======bm_id==="
									+ bm_id);
					intent2.putExtra("baomu_id", bm_id);
				}
				startActivity(intent2);
			}else{
				toastError("此阿姨没有更多证件照");
			}
			

			break;
		case R.id.aunt_deatail_comments_layout:// 点击评论布局；
			Intent intent = new Intent(auntdetailacitvity,
					Coummer_CommentActivity.class);
			// The id goes as an int extra here, while the photo gallery receives it as a string.
			intent.putExtra("baomu_id", iId);
			startActivity(intent);
			break;
		case R.id.aunt_deatail_tab_botom_appoint://底部----立即预约；
			MobclickAgent.onEvent(this, "ayixiangqing_lijiyuyue");
			Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();

			// When no one is logged in, the registration screen opens instead. The negative
			// request code means no result is delivered back, so it behaves like startActivity.
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {

				// 注册页面
				startActivityForResult(new Intent(auntdetailacitvity,
						RegActivity.class), -1);

			} else {
				
				System.out.println("state========>" + state);

				// Booking is offered only while ZHUANGTAI equals 待岗. A null state, as before base
				// info loads, or any other value shows the contact-service dialog instead. Every
				// source marker is forwarded unchanged.
				if (state != null && state.equals("待岗")) {

					Intent ud = new Intent(auntdetailacitvity,
							QuilkAppointAunt_Activity.class);
					//传保姆id过去；
					ud.putExtra("baomu_id", iId);
					ud.putExtra("searchbiaoqianlist_activity",
							searchbiaoqianlist_activity);
					ud.putExtra("SearchBianHaoList", SearchBianHaoList);
					ud.putExtra("searchauntactivity", searchauntactivity);
					ud.putExtra("auntdetailactivity", auntdetailactivity);
					ud.putExtra("mycollectactivity", mycollectactivity);
					ud.putExtra("myliulanlishi_activity",
							myliulanlishi_activity);
					ud.putExtra("nearbybaomuactivity", nearbybaomuactivity);
					ud.putExtra("paihangbangactivity", paihangbangactivity);
					ud.putExtra("daimianshiayi_Activity",
							daimianshiayi_Activity);
					startActivity(ud);

				} else {
					ShowAlertDialog();
				}

			}

			break;

		case R.id.aunt_deatail_tab_botom_conn:// 底部---联系客服；
			MobclickAgent.onEvent(this, "ayixiangqing_lianxikefu");
			// scontactTelephone comes from LIANXIRENSHOUJI in base info. ACTION_DIAL only opens
			// the dialer with the number filled in; it does not place the call.
			if (!Util.isEmpty(scontactTelephone)) {

				Intent intent2_2 = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + scontactTelephone));
				startActivity(intent2_2);
			} else {
				Util.ToastUtil.show(auntdetailacitvity, "暂未留手机号");
			}
			break;

		// 点击基础信息；
		case R.id.aunt_detail_basic_info_layout:

			MobclickAgent.onEvent(this, "ayixiangqing_jibenxinxi");
			// 把其他两个布局设置为GONE
			changelayout();
			// Tab switch: hide all three panels and all three pointer triangles, then show the
			// chosen pair and highlight its label. Both helpers only hide views, so their order
			// does not matter; the other tabs call them the other way round.
			sanjiao();

			aunt_detail_basic_info_layout_one.setVisibility(View.VISIBLE);
			aunt_detail_basin_info_sanjiaoimg.setVisibility(View.VISIBLE);

			t1.setTextColor(getResources().getColor(
					R.color.search_item_text_unlook_color));
			t3.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			t2.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			break;

		case R.id.aunt_detail_imghead:// 点击看大头像；

			MobclickAgent.onEvent(this, "ayixiangqing_touxiang");
			// The full-size portrait URL is the big-portrait prefix plus the id plus .jpg; id 123
			// gives the prefix followed by 123.jpg.
			String dataBigPortraitUrl = Constants.touxiangbig_qianzhui
					+ String.valueOf(iId) + ".jpg";

			Intent intent2 = new Intent(auntdetailacitvity, ImageShower.class);
			intent2.putExtra("photo_imgd", dataBigPortraitUrl);
			startActivity(intent2);

			break;

		case R.id.aunt_detail_train_info_layout:// 培训信息
			MobclickAgent.onEvent(this, "ayixiangqing_paixunxinxi");

			sanjiao();
			changelayout();

			t3.setTextColor(getResources().getColor(
					R.color.search_item_text_unlook_color));
			t2.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			t1.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));

			aunt_detail_train_info_sanjiaoimg.setVisibility(View.VISIBLE);
			aunt_detail_basic_info_layout_three.setVisibility(View.VISIBLE);

			break;
		case R.id.aunt_detail_work_info_layout:// 工作信息列表；

			MobclickAgent.onEvent(this, "ayixiangqing_gongzuoxinxi");

			sanjiao();
			changelayout();

			t2.setTextColor(getResources().getColor(
					R.color.search_item_text_unlook_color));
			t1.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));
			t3.setTextColor(getResources().getColor(R.color.basic_text_color_text_title));

			aunt_detail_work_info_layout_two.setVisibility(View.VISIBLE);
			aunt_detail_work_info_sanjiaoimg.setVisibility(View.VISIBLE);

			break;

		// 点击分享；
		case R.id.img_title_left:

			MobclickAgent.onEvent(this, "ayixiangqing_fenxiang");

		     // Opens OpenShare with the small portrait URL and the base-info fields. Those fields
		     // stay null until base info has arrived.
		     smallPorUrl = Constants.touxiangsmall_qianzhui
					+ String.valueOf(iId) + ".jpg";

			Intent shareintent = new Intent();
			shareintent.putExtra("type", type);
			shareintent.putExtra("name", name);
			shareintent.putExtra("age", age);
			shareintent.putExtra("city", city);
			shareintent.putExtra("gz", gz);
			shareintent.putExtra("photo_imgd", smallPorUrl);
			shareintent.putExtra("bmid", bmid);
			shareintent.putExtra("experience", experience);

			shareintent.setClass(this, OpenShare.class);
			startActivity(shareintent);

			break;
		// 头部收藏；
		case R.id.img_shoucang:

			MobclickAgent.onEvent(this, "ayixiangqing_shoucang");
			System.out.println("点击了收藏===========》");
			final Session session2 = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			// 未登陆状态；游客
			if (session2 == null || session2.getUserCustomer() == null
					|| session2.getUserCustomer().getId() == null) {

				// Uses HomeActivity's static instance as the Context for the registration screen.
				startActivity(new Intent(HomeActivity.homeactivity, RegActivity.class));

			} else {// 已经登陆
				// The icon and flag change right away, before the server answers. CollectSucceed
				// and CollectCancel report a failed status only through toastError.
				if (mycollectactivity == null) {
					// 未收藏
					if (flag == 0) {
						// Trace for a normal opening: flag 0 collects and becomes 1, and the next
						// tap cancels and returns it to 0. The ISCOLLECT message presets 1 when
						// the server reports the worker as collected.
						img_shoucang.setImageDrawable(getResources()
								.getDrawable(R.drawable.shouc));
						CollectSucceed();
						flag = 1;
					} else {// 已经收藏了 ; 执行取消收藏
						img_shoucang.setImageDrawable(getResources()
								.getDrawable(R.drawable.qxsc));
						CollectCancel();
						flag = 0;
					}

				} else { // 从我的收藏列表进来，初始为已收藏状态
					// Trace from the collection list: flag starts at 0, the first tap cancels and
					// sets 1, and the second tap collects and sets 0 again.
					if (flag == 0) {
						img_shoucang.setImageDrawable(getResources()
								.getDrawable(R.drawable.qxsc));
						CollectCancel();
						flag = 1;
					} else {
						img_shoucang.setImageDrawable(getResources()
								.getDrawable(R.drawable.shouc));
						CollectSucceed();
						flag = 0;
					}

				}
			}

			break;

		case R.id.bianqian_more:// 更多标签；

			MobclickAgent.onEvent(this, "ayixiangqing_gengduobiaoqian");
			// Hides the three-tag summary row and rebuilds every tag in the more container, not
			// just the remaining ones. The more button disappears, so this runs once per screen.
			parentLL.setVisibility(View.GONE);
			bianqian_more.setVisibility(View.GONE);

			
			parentLL_more = linearLayout_aybq_more;
					
			size = testName.length;
			System.out.println("点击了---更多标签按钮====size===》" + size);
			initView_more();
			linearLayout_aybq_more.setVisibility(View.VISIBLE);

			break;

		case R.id.layout_guiji:// 轨迹布局；
			MobclickAgent.onEvent(this, "ayixiangqing_guiji");
			// Filters by bmid, which is set only once base info has loaded.
			changge_guiji(bmid);
			break;

		default:
			break;
		}
	}

	/**
	 * 收藏阿姨
	 */
	public void CollectSucceed() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_shoucangayi",
									mkSearchEmployerQueryStringMap(),
									auntdetailacitvity)
							.transform(RespTransformer.getInstance());

					// Status 1 with message 已收藏 shows a confirmation dialog that closes after 1500
					// ms; status 1 with any other message shows nothing. Any other status shows
					// the server message through toastError.
					if (respProtocol.getStatus() == 1) {

						handler.post(new Runnable() {

							@Override
							public void run() {
								if (respProtocol.getMessage().equals("已收藏")) {

									System.out.println("收藏成功");

									succeed_Dialog = new AlertDialog.Builder(
											auntdetailacitvity).create();
									succeed_Dialog.show();// 显示
									Window window = succeed_Dialog.getWindow();
									succeed_Dialog
											.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
									window.setContentView(R.layout.shoucangsucceed_dialog);
									// This runnable already runs on the main thread via handler,
									// so the new Handler is bound there too, and the delayed
									// dismiss runs on the main thread.
									new Handler()
											.postDelayed(
													new Runnable() {
														public void run() {
															if (succeed_Dialog != null) {
																succeed_Dialog
																		.dismiss();
															}
														}
													}, 1500);

								}

							}

						});

					} else {

						handler.post(new Runnable() {// 收藏阿姨失败

									@Override
									public void run() {
										String message = respProtocol
												.getMessage();
										System.out
												.println("收藏阿姨===失败==message========>"
														+ message.toString());

										toastError(respProtocol.getMessage());
									}
								});
					}

				} catch (Exception e) {
					Log.e("careapp", "request appointment service error!", e);
				}
			}
		}).start();
	}

	/**
	 * 收藏阿姨的请求参数
	 *
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {

		// Precondition: a session with a logged-in customer id, which onClick checks before
		// calling CollectSucceed. Sends yonghu_id and baomu_id.
		Map<String, Object> sMap = new HashMap<String, Object>();

		final Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();

		System.out.println("用户id======>"
				+ session.getUserCustomer().getId().toString());

		sMap.put("yonghu_id", session.getUserCustomer().getId());

		sMap.put("baomu_id", iId);

		return mkQueryStringMap(sMap);
	}

	/**
	 * 取消收藏阿姨
	 */
	public void CollectCancel() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_shoucangayiquxiao",
									mkSearchEmployerQueryStringMapCancel(),
									auntdetailacitvity).transform(
									RespTransformer.getInstance());

					// Same flow as CollectSucceed, against the cancel endpoint; the success dialog
					// appears only for message 已取消收藏.
					if (respProtocol.getStatus() == 1) {

						handler.post(new Runnable() {

							@Override
							public void run() {

								if (respProtocol.getMessage().equals("已取消收藏")) {

									System.out.println("取消收藏成功");
									succeed_Dialog = new AlertDialog.Builder(
											auntdetailacitvity).create();
									if (succeed_Dialog != null) {
										succeed_Dialog.show();// 显示
									}
									Window window = succeed_Dialog.getWindow();
									succeed_Dialog
											.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
									window.setContentView(R.layout.quxiao_shoucangsucceed_dialog);
									new Handler()
											.postDelayed(
													new Runnable() {
														public void run() {
															succeed_Dialog
																	.dismiss();

														}
													}, 1500);

								}
							}
						});

					} else {

						handler.post(new Runnable() {// 取消收藏失败

									@Override
									public void run() {
										String message = respProtocol
												.getMessage();
										System.out
												.println("收藏阿姨===失败==message========>"
														+ message.toString());
										toastError(respProtocol.getMessage());
									}
								});

					}

				} catch (Exception e) {
					Log.e("careapp", "request appointment service error!", e);
				}
			}
		}).start();
	}

	/**
	 * Same parameters and the same logged-in precondition as the collect map.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapCancel() {

		Map<String, Object> sMap = new HashMap<String, Object>();

		final Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();

		System.out.println("用户id======>"
				+ session.getUserCustomer().getId().toString());

		sMap.put("yonghu_id", session.getUserCustomer().getId());

		sMap.put("baomu_id", iId);

		return mkQueryStringMap(sMap);
	}

	// 进入阿姨轨迹界面，没有轨迹时提示
	public void changge_guiji(String str) {

		// The static list is cleared first, so points from a previously viewed worker do not carry
		// over; matching points are then copied in response order.
		list_small_guiji_baomu.clear();

		for (GuiJi_BaoMu gj : list_small_guiji) {

			// Points are matched by string id. GUIJI stores BAOMU_ID as the int's text, so 123.0
			// becomes 123, and that must equal bmid for the point to count.
			if (gj.getBmid().equals(str)) {

				list_small_guiji_baomu.add(gj);
			}
		}
		// When no point matches, a dialog shows for 1500 ms instead of the track screen.
		if (list_small_guiji_baomu != null && list_small_guiji_baomu.size() > 0) {

			startActivity(new Intent(auntdetailacitvity, GuiJi_Activity.class));
		} else {
			System.out.println("没有轨迹=====》");
			final No_GuiJi_Dialog no_guiji_Dialog = new No_GuiJi_Dialog(
					auntdetailacitvity, R.style.ImageloadingDialogStyle);
			no_guiji_Dialog.show();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (no_guiji_Dialog != null) {
						no_guiji_Dialog.dismiss();
					}
				}
			}, 1500);

		}

	}

	/**
	 * 加载阿姨轨迹
	 */
	private synchronized void Load_GuiJi() {

		// Response rows are only stored here; turning them into GuiJi_BaoMu objects happens in the
		// GUIJI message.
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					final QueryResult result2 = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_ayiguiji",
							mkSearchEmployerQueryStringMap(GUIJI),
							auntdetailacitvity).transform(
							QueryResultTransformer.getInstance());

					if (result2 == null || result2.getDataInfo() == null
							|| result2.getDataInfo().isEmpty()) {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

								System.out.println("阿姨轨迹为空==========》");
							}
						});

					} else {

						auntdetailacitvity.runInMainThread(new Runnable() {

							@Override
							public void run() {

								System.out.println("阿姨轨迹不为空==========》");

								list_map_guiji = result2.getDataInfo();

								System.out.println("list_map_guiji===>"
										+ list_map_guiji.toString());

								handler_aunt_info.sendEmptyMessage(GUIJI);
							}
						});

					}

				} catch (final IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url)
							+ "", e);

				} finally {
					isLoading = false;
				}
			}
		}).start();
	}

	/**
	 * 隐藏下面的三角
	 */
	private void sanjiao() {
		aunt_detail_basin_info_sanjiaoimg.setVisibility(View.GONE);
		aunt_detail_work_info_sanjiaoimg.setVisibility(View.GONE);
		aunt_detail_train_info_sanjiaoimg.setVisibility(View.GONE);
	}

	/**
	 * 关闭其他布局
	 */
	private void changelayout() {
		aunt_detail_basic_info_layout_one.setVisibility(View.GONE);
		aunt_detail_work_info_layout_two.setVisibility(View.GONE);
		aunt_detail_basic_info_layout_three.setVisibility(View.GONE);
	}

	// 阿姨详情handler监听
	{
		// Instance initializer: it runs during construction, so this Handler exists before
		// onCreate and before any loader. It binds to the constructing thread's looper, the main
		// thread for an activity, so each case below may touch views.
		handler_aunt_info = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case SETAUNTINFO:// 阿姨基本信息；

					// Built from the prefix and the current id; id 123 gives the prefix followed
					// by 123.jpg. The view's tag holds that URL while the loader fetches the
					// image.
					smallPorUrl = Constants.touxiangsmall_qianzhui
							+ String.valueOf(iId) + ".jpg"; 

					if (smallPorUrl == null || smallPorUrl.equals("")) {
						aunt_detail_imghead
								.setImageResource(R.drawable.touxiang);
					} else {
						aunt_detail_imghead.setTag(smallPorUrl);
						asyncImageLoader.addTask(
								smallPorUrl, aunt_detail_imghead);
					}

					name = (String) aunt_deatail_info_map.get("XINGMING");
					if (name != null) {
						title_text.setText(name);
					}

					Double wg = (Double) aunt_deatail_info_map
							.get("QIWANGGONGZI");

					if (wg != null) {
						// Pattern 0 prints no decimals, so 4500.0 becomes 4500元/月. When
						// QIWANGGONGZI is missing, the text keeps its layout value.
						String dcformat = (wg == null) ? "面谈" : new DecimalFormat(
								"0").format(wg)
								+ "元/月";
						gz = dcformat;
						aunt_detail_earning.setText(gz);
					}

					//保姆id
					Double pid = (Double) aunt_deatail_info_map.get("ID");

					// Replaces iId with the server's ID and sets bmid, which sharing, the track
					// filter and the history file use.
					if (pid != null) {
						iId = pid.intValue();
						bmid = String.valueOf(iId);
						aunt_detail_card.setText(String.valueOf(iId));// 阿姨卡号
					}

					// 记录浏览过的阿姨id
					if (bmid != null) {
						String s = bmid;
						System.out
								.println("AuntDetailActivity=====liulan_bmid=====>"
										+ s);
						// Appends the id and a comma to the private history file, for example 123,
						// and reopening the same worker appends it again.
						write(s + ",");
					}

					// 在岗天数；
					String fo = "";
					Double daoday = (Double) aunt_deatail_info_map
							.get("ZAIGANGTIANSHU");
					// A missing count shows a full phrase such as 总在岗0天, while a present one shows
					// only the number, so 30.0 becomes 30. The next three counters follow the same
					// rule.
					if (daoday == null) {
						fo = "总在岗0天";
					} else {
						DecimalFormat df = new DecimalFormat("0");
						fo = "" + df.format(daoday);
					}

					aunt_detail_online_days.setText(String.valueOf(fo));

					// 工作经验
					experience = (String) aunt_deatail_info_map
							.get("JINGYAN");
					if (experience != null) {
						aunt_detail_all_experience.setText(experience);
					}

					// 累计好评数
					String pingjia = "";
					Double hpsM = (Double) aunt_deatail_info_map
							.get("HAOPINGSHU");
					if (hpsM == null) {
						pingjia = "0个好评";
					} else {
						pingjia = "" + new DecimalFormat("0").format(hpsM);
					}
					aunt_detail_all_good_comments.setText(String
							.valueOf(pingjia));

					// 累计预约次数
					String yuyuecishu = "";
					Double ycs = (Double) aunt_deatail_info_map
							.get("YUYUECISHU");
					if (ycs == null) {
						yuyuecishu = "0次预约";
					} else {
						yuyuecishu = "" + new DecimalFormat("0").format(ycs);
					}
					aunt_detail_yuyuecishu.setText(String.valueOf(yuyuecishu));

					// 累计浏览次数
					String liulancishu = "";
					Double lls = (Double) aunt_deatail_info_map.get("LIULANSHU");
					if (lls == null) {
						liulancishu = "0次浏览";
					} else {
						liulancishu = "" + new DecimalFormat("0").format(lls);
					}
					aunt_detail_liulancishu.setText(String.valueOf(liulancishu));

					// 身份证
					String shenfengzheng = (String) aunt_deatail_info_map
							.get("SHENFENZHENGHAO");// 阿姨身份证号码
					if (shenfengzheng != null) {
						aunt_detail_myself_idcard.setText(shenfengzheng);
					}

					// 电话号码
					String phone = (String) aunt_deatail_info_map
							.get("SHOUJIHAO");
					if (phone != null) {
						aunt_detail_phone_number.setText(phone);
					}

					type = (String) aunt_deatail_info_map.get("LEIXING");
					if (type != null) {
						aunt_detail_aunttype.setText(type);
					}

					city = (String) aunt_deatail_info_map.get("JIGUAN");
					if (city != null) {
						aunt_detali_birthday_place.setText(city);
					}

					String nation = (String) aunt_deatail_info_map.get("MINZU");
					if (nation != null) {
						aunt_detail_nation.setText(nation);
					}

					String mainage = (String) aunt_deatail_info_map
							.get("HUNYINZHUANGKUANG");
					if (mainage != null) {
						aunt_detail_marry.setText(mainage);
					}

					String sNowCity = (String) aunt_deatail_info_map
							.get("CHENGSHI");
					if (sNowCity != null) {
						aunt_detail_now_city.setText(sNowCity);
					}

					String s5 = (String) aunt_deatail_info_map
							.get("MUBIAOCHENGSHI");
					if (s5 != null) {
						aunt_detail_now_mubiao_city.setText(s5);
					}

					age = (String) aunt_deatail_info_map.get("SUISHU");
					if (age != null) {
						aunt_detail_age.setText(age);
					}

					shuxiang = (String) aunt_deatail_info_map.get("SHUXIANG");
					if (shuxiang != null) {
						aunt_detail_shuxiang.setText(shuxiang);
					}

					xingzuo = (String) aunt_deatail_info_map.get("XINGZUO");
					if (xingzuo != null) {
						aunt_detail_xingzuo.setText(xingzuo);
					}

					String xueli = (String) aunt_deatail_info_map.get("XUELI");
					if (xueli != null) {
						aunt_detail_max_collage.setText(xueli);
					}

					state = (String) aunt_deatail_info_map.get("ZHUANGTAI");
					if (state != null) {
						aunt_detail_now_state.setText(state);
					}

					String s9 = (String) aunt_deatail_info_map
							.get("GENGXINSHIJIAN");
					if (s9 != null) {
						aunt_detail_updata_time.setText(s9);
					}

					String s11 = (String) aunt_deatail_info_map.get("NENGLI");
					if (s11 != null) {
						aunt_detail_work_abailty.setText(s11);
					}

					// 特长
					String s12 = (String) aunt_deatail_info_map
							.get("TECHANG");
					if (s12 != null) {
						aunt_detail_myself_goodpoint.setText(s12);
					}

					String s13 = (String) aunt_deatail_info_map.get("ZHUZHI");
					if (s13 != null) {
						aunt_detali_adress.setText(s13);// ---住址；
					}

					String s14 = (String) aunt_deatail_info_map
							.get("XIUXITIANSHU");
					// 每月休息
					if (s14 != null) {
						aunt_detail_every_mouth_realx.setText(String
								.valueOf("每月休息" + s14));
					}

					String s16 = (String) aunt_deatail_info_map
							.get("ZIWOJIESHAO");
					if (s16 != null) {
						aunt_detail_myself_content.setText(s16);
					}

					Double googlv = (Double) aunt_deatail_info_map
							.get("HAOPINGLV");

					// intValue truncates, so 98.7 gives 好评率98% and a missing rate gives 0.
					int num_googlv = (googlv == null) ? 0 : googlv.intValue();

					String strNum_googlv = "";
					if (num_googlv == 0) {
						strNum_googlv = "好评率0% ";
					} else {
						strNum_googlv = "好评率" + num_googlv + "% ";
					}
					aunt_detail_googlv_text.setText(strNum_googlv);

					// 联系人手机；
					Double concat = (Double) aunt_deatail_info_map
							.get("LIANXIRENSHOUJI");
					if (concat != null) {
						// Formatted with pattern 0 because Double.toString writes large values in
						// exponent form. 12345678901.0 would print as 1.2345678901E10; the pattern
						// gives 12345678901.
						scontactTelephone = new DecimalFormat("0")
								.format(concat);
					}

					String biaoqian = (String) aunt_deatail_info_map
							.get("BIAOQIANJIHE");

					System.out.println("阿姨标签=====biaoqian===》"
							+ biaoqian);
					
					if (biaoqian != null) {

						// Tags are separated by semicolons. String.split drops trailing empty
						// parts, so a;b; yields two tags, while an empty part in the middle
						// becomes an empty tag.
						list_biaoqian = Arrays.asList(biaoqian.split(";"));

						System.out.println("list_biaoqian=========>"
								+ list_biaoqian.toString()
								+ "\nlist_biaoqian.size=====>"
								+ list_biaoqian.size());

						count = list_biaoqian.size();
						System.out.println("int===count====>" + count);

						for (int i = 0; i < list_biaoqian.size(); i++) {
							System.out.println("每一个元素：====》"+ list_biaoqian.get(i));
						}

						linearLayout_aybq.setVisibility(View.VISIBLE);
						testName = new String[list_biaoqian.size()];


						for (int i = 0; i < list_biaoqian.size(); i++) {
							testName[i] = list_biaoqian.get(i);
							System.out.println("testName[i]========>" + testName[i].toString());

						}
						
						// initButton reads testName and count, so both must be set before this
						// call. It appends rows to linearLayout_aybq each time SETAUNTINFO runs.
						initButton();
						

					}

					break;
				
				case SETCOMMENTS:// 最新一条评论；
					// Fills the latest-comment block and hides the no-comment text. The else
					// branch does the reverse and stops the comments layout from reacting to
					// clicks.
					if (aunt_deatail_comments_map != null) {

						aunt_deatail_comments_content.setVisibility(View.VISIBLE);
						img_qipao.setVisibility(View.VISIBLE);
						aunt_deatail_good_comments_nocontent_text.setVisibility(View.GONE);
						img_pl.setVisibility(View.GONE);

						// 阿姨评分
						Double ratingbar = (Double) aunt_deatail_comments_map
								.get("PINGJUNFEN");
						if (ratingbar != null) {
							// PINGJUNFEN is narrowed to float, the type RatingBar.setRating takes.
							aunt_deatail_ratingbar.setRating((float) ratingbar
									.doubleValue());
						}

						String comment_content = (String) aunt_deatail_comments_map
								.get("NEIRONG");// --评论内容；

						if (comment_content != null) {// --评论内容；
							aunt_deatail_comment_content
									.setText(comment_content);
						}

						String customer_phone = (String) aunt_deatail_comments_map
								.get("SHOUJIHAO");// --评论人手机号；
						if (customer_phone != null) {
							aunt_deatail_name_and_phone
									.setText("用户" + customer_phone);
						}

						String comment_time = (String) aunt_deatail_comments_map.get("CREATED_ON");// --评论时间；
						if (comment_time != null) {
							aunt_deatail_comment_time.setText(String
									.valueOf(comment_time));
						}

						// 评论条数
						String str_comment_all = "共有" + comment_size + "条评价,";
						
						aunt_deatail_comments_layout.setClickable(true);

						if (str_comment_all != null) {
							aunt_detail_goodcomments_text
									.setText(str_comment_all);
						}
					} else {
						
						aunt_deatail_comments_layout.setClickable(false);

						aunt_deatail_comments_content.setVisibility(View.GONE);
						img_qipao.setVisibility(View.GONE);
						aunt_deatail_good_comments_nocontent_text.setVisibility(View.VISIBLE);
					}

					break;

				case SETWORKLVLI:// 工作经历列表；
					// The adapter null check builds each list once; a second message with the same
					// code changes nothing.
					if (work_adaper == null) {

						if (aunt_deatail_work_map_list.size() <= 0
								|| aunt_deatail_work_map_list == null) {// 暂无数据

							aunt_dearaic_work_lvli_listview
									.setVisibility(View.GONE);
							aunt_deatail_work_experience_no_data_text
									.setVisibility(View.VISIBLE);

						} else {

							work_adaper = new AuntDetailWork_InfoListViewAdapter(
									auntdetailacitvity,
									aunt_deatail_work_map_list);
							aunt_dearaic_work_lvli_listview
									.setAdapter(work_adaper);
							setListViewHeightBasedOnChildren(aunt_dearaic_work_lvli_listview);

							System.out
									.println("case:SETWORKLVLI===工资经历====aunt_deatail_work_map_list.size===???=>"
											+ aunt_deatail_work_map_list.size());

							aunt_dearaic_work_lvli_listview
									.setVisibility(View.VISIBLE);
							aunt_deatail_work_experience_no_data_text
									.setVisibility(View.GONE);
							img_zwjl.setVisibility(View.GONE);

						}
					}

					break;

				case SETTRAINHISTORY:// 培训记录列表；
					if (peixun_adapter == null) {
						if (aunt_deatail_train_map.size() <= 0
								|| aunt_deatail_train_map == null) {// 暂无数据

							peixun_listview.setVisibility(View.GONE);
							aunt_detali_train_no.setVisibility(View.VISIBLE);

							
						} else {
							peixun_adapter = new PeiXunListViewAdapter(auntdetailacitvity,
									aunt_deatail_train_map);
							peixun_listview.setAdapter(peixun_adapter);

							// The training list uses setListViewHeight, which counts one divider
							// fewer and adds no extra 5 px, unlike the other lists.
							setListViewHeight(peixun_listview);

							peixun_listview.setVisibility(View.VISIBLE);
							aunt_detali_train_no.setVisibility(View.GONE);
							
						}
					}

					break;

				case SETAYXSTJ:// 相似阿姨推荐；
					Log.e("case:SETAYXSTJ", "相似阿姨推荐==");

					if (xsay_adapter == null) {
						if (aunt_deatail_xsay_map_list.size() <= 0
								|| aunt_deatail_xsay_map_list == null) {// 暂无数据
							aunt_dearaic_xsay_listview.setVisibility(View.GONE);
							tv_zwxsay.setVisibility(View.VISIBLE);
						} else {
							xsay_adapter = new XiangSiAyTuiJian_Adapter(
									auntdetailacitvity, aunt_deatail_xsay_map_list);
							aunt_dearaic_xsay_listview
									.setAdapter(xsay_adapter);
							setListViewHeightBasedOnChildren(aunt_dearaic_xsay_listview);

							aunt_dearaic_xsay_listview
									.setVisibility(View.VISIBLE);
							xsay_lvx.setVisibility(View.VISIBLE);
							tv_zwxsay.setVisibility(View.GONE);
							img_zwxsay.setVisibility(View.GONE);

							aunt_dearaic_xsay_listview
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {

											MobclickAgent.onEvent(
													auntdetailacitvity,
													"ayixiangqing_xinagsiayiliebiao");

											System.out
													.println("auntdetailacitvity===onitemclick事件");

											// Reads the tapped row's ID as a Double, so 123.0
											// becomes bm_id 123.
											Map map = aunt_deatail_xsay_map_list
													.get(position);
											String bm_id = String
													.valueOf(((Double) map
															.get("ID"))
															.intValue());
											// 标记该阿姨为已查看
											for (int i = 0; i < Baomu51ApplicationCustomer
													.getInstance()
													.getsearchlookstateslist()
													.size(); i++) {
												// Marks every entry with that id in the app-wide
												// search look-state list as viewed; with no match
												// the list is unchanged.
												if (Baomu51ApplicationCustomer
														.getInstance()
														.getsearchlookstateslist()
														.get(i).getId() == Integer
														.parseInt(bm_id)) {

													Baomu51ApplicationCustomer
															.getInstance()
															.getsearchlookstateslist()
															.get(i)
															.setLook(true);

												}
											}
											// Opens a new instance of this screen for the chosen
											// row, with the marker auntdetailactivity and the row
											// serialised as employer JSON. It then finishes the
											// current one, so the detail page is replaced rather
											// than stacked.
											Intent intent = new Intent(
													auntdetailacitvity,
													AuntDetailActivity.class);
											intent.putExtra(
													"auntdetailactivity",
													"auntdetailactivity");
											try {
												intent.putExtra(
																"employer",
																SingletonHolder.OBJECT_MAPPER
																		.writeValueAsString(map));
											} catch (IOException e) {
												Log.e("careapp",
														e.getMessage(), e);
											}

											startActivity(intent);
											auntdetailacitvity.finish();
										}

									});
						}
					}

					break;

				// 验证是否收藏的判断;

				case ISCOLLECT:

					// Reads the ID of the first collected row. Any non-empty response counts as
					// collected, and String.valueOf of an int is never null, so the star always
					// turns filled here.
					final int s2 = (int) ((double) ((Double) aunt_iscollect_info_map
							.get("ID")));

					strid = String.valueOf(s2);

					System.out.println("strid===case判断是否收藏id====>" + strid);

					if (strid != null) {
						// Picks the flag value that means collected for the current source: 1 for
						// a normal opening, 0 when opened from the collection list.
						flag = (mycollectactivity == null) ? 1 : 0;
						img_shoucang.setImageDrawable(getResources()
								.getDrawable(R.drawable.shouc));// 标记为已收藏
					}

					break;

				case GUIJI:
					System.out.println("case=====GUIJI");

					// Each row becomes a GuiJi_BaoMu with only its non-null fields set, appended
					// to list_small_guiji.
					if (list_map_guiji != null) {
						for (int i = 0; i < list_map_guiji.size(); i++) {
							GuiJi_BaoMu guiji = new GuiJi_BaoMu();

							Double id = (Double) list_map_guiji.get(i).get(
									"BAOMU_ID");
							if (id != null) {

								System.out.println("保姆id====轨迹==》" + id);
								// BAOMU_ID is stored as integer text so that changge_guiji can
								// match it against bmid.
								int bid = (int) ((double) id);
								guiji.setBmid(String.valueOf(bid));
							}

							String name2 = (String) list_map_guiji.get(i).get(
									"XINGMING");
							if (name2 != null) {
								System.out.println("姓名=====轨迹=》" + name2);
								guiji.setName(name2);
							}

							String jg = (String) list_map_guiji.get(i).get(
									"JIGUAN");
							if (jg != null) {
								System.out.println("籍贯===轨迹===》" + jg);
								guiji.setJg(jg);
							}

							String age = (String) list_map_guiji.get(i).get(
									"SUISHU");
							if (age != null) {
								System.out.println("年龄====轨迹==》" + age);
								guiji.setAge(age);
							}

							String type = (String) list_map_guiji.get(i).get(
									"LEIXING");
							if (type != null) {
								System.out.println("类型=====轨迹=》" + type);
								guiji.setType(type);
							}

							Double contactPhone = (Double) list_map_guiji.get(i).get(
									"LIANXIRENSHOUJI");
							if (contactPhone != null) {

								// The phone goes through pattern 0 for the same exponent-form
								// reason as the contact number in base info.
								String phone_true = (contactPhone == null) ? " "
										: new DecimalFormat("0").format(contactPhone);

								System.out.println("联系人手机号=====轨迹==》"
										+ phone_true);
								guiji.setPhone(phone_true);
							}

							Double weidu = (Double) list_map_guiji.get(i).get(
									"WEIDU");
							if (weidu != null) {
								System.out.println("weidu==轨迹=>" + weidu);
								guiji.setWeidu(weidu);
							}

							Double jingdu = (Double) list_map_guiji.get(i).get(
									"JINGDU");
							if (jingdu != null) {
								System.out.println("jingdu=轨迹==>" + jingdu);
								guiji.setJingdu(jingdu);
							}

							String time = (String) list_map_guiji.get(i).get(
									"SHIJIAN");
							if (time != null) {
								System.out.println("时间=====轨迹=》" + time);
								guiji.setTime(time);
							}

							list_small_guiji.add(guiji);

							System.out
									.println("list_small_guiji===size=CASE==轨迹==>"
											+ list_small_guiji.size());

						}
					}

					break;
				
				case ZHENGJIANZHAO:
				
					System.out.println("handler_aunt_info=====case:ZHENGJIANZHAO========>");

					// Parsing runs on the AsyncTask thread. The list is shown and the empty-state
					// image and text are hidden right away, before the adapter is attached.
					if (aunt_deatail_zhengjianzhao_map_list.size() >0
							&& aunt_deatail_zhengjianzhao_map_list != null) {

						System.out.println("size===>"+aunt_deatail_zhengjianzhao_map_list.size());
						System.out.println("aunt_deatail_zhengjianzhao_map_list===>"
								+ aunt_deatail_zhengjianzhao_map_list.toString());
						
						new MyTask().execute();
						aunt_zhengjianzhao_listview.setVisibility(View.VISIBLE);
						img_zwzhaopian.setVisibility(View.GONE);
						aunt_deatail_work_experience_no_zhaopian_text.setVisibility(View.GONE);
					}
					
					
					break;
				}
			}
		};
	}
	
	/**
	 * doInBackground parses jsonString off the main thread; onPostExecute runs on the main thread
	 * and attaches the photo rows.
	 */
	class MyTask extends AsyncTask<Void, Void, MyMessage> {

		@Override
		protected MyMessage doInBackground(Void... params) {

			MyMessage msg = ParseJsonUtils.getMessage(jsonString);

			if(msg != null)
			System.out.println("msg != null===========" + msg.toString());

			return msg;

		}

		@Override
		protected void onPostExecute(MyMessage msg) {
			// The parsed photo rows in msg.list feed MyListAdapter.
			mAdapter = new MyListAdapter(AuntDetailActivity.this,msg.list);
			aunt_zhengjianzhao_listview.setAdapter(mAdapter);

		}

	}

	/**
	 * 根据ListView子项的高计算ListView的高
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is inflated and measured with spec 0, which is MeasureSpec UNSPECIFIED, so
			// it reports its natural height whatever the list's width.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider per row plus a 5 px margin. Three rows of 100 px with a 2 px divider give
		// 300 + 2×3 + 5 = 311 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount()));
		
		params.height += 5;
		
		listView.setLayoutParams(params);
	}

	/**
	 * Same measurement with one divider fewer and no margin: three rows of 100 px with 2 px
	 * dividers give 300 + 2×2 = 304 px.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int count = listAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View temp = listAdapter.getView(i, null, listView);
			temp.measure(0, 0);
			totalHeight += temp.getMeasuredHeight();
		}
		ViewGroup.LayoutParams param = listView.getLayoutParams();
		param.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(param);
	}

	/**
	 * HTTP status callback from the loader listener interface; this screen takes no action on it.
	 */
	@Override
	public void onStatus(final int httpStatus, final String httpMessageBody) {
	}

	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				// Replaces the toast's view with a plain TextView in the app's dark colour,
				// centred. It also closes the progress dialog, since base-info loading reaches it
				// on failure.
				Toast toast = Toast.makeText(auntdetailacitvity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(auntdetailacitvity.getResources().getColor(
						R.color.app_dark_background));
				toast.setView(v);
				toast.show();

				ProcessListDialogUtils.closeProgressDilog();
			}
		});

	}

	// 追加写入浏览过的阿姨id
	private void write(String s2) {
		try {
			// MODE_APPEND keeps earlier ids, so the file grows as a comma-separated history; any
			// write error is silently dropped.
			FileOutputStream fos = openFileOutput("baomuid_file",
					Context.MODE_APPEND);
			fos.write(s2.getBytes());
			fos.close();
		} catch (Exception e) {
		}
	}

	public static String TEMP_INFO = "baomuid_info";

	public void toastError(String str) {

		// Shows the inline error text for 2000 ms. It must run on the main thread, which the
		// request callbacks ensure by posting through handler first.
		error_tv.setText(str);
		error_tv.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);

	}

	private ImageView aunt_deatail_userimg;

	private LinearLayout aunt_deatail_ckgd_zhaopian;

	/**
	 * 阿姨不可预约时提示联系客服
	 */
	private void ShowAlertDialog() {

		// show() comes before setContentView, so the window exists when the custom layout replaces
		// the default content. lxkf_boda and lxkf_quxiao can be found only after that.
		yuyue_Dialog = new AlertDialog.Builder(auntdetailacitvity).create();

		yuyue_Dialog.show();// 显示
		Window window = yuyue_Dialog.getWindow();
		yuyue_Dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		window.setContentView(R.layout.ayi_bukeyuyue_dialog);

		lxkf_boda = (TextView) yuyue_Dialog.findViewById(R.id.lxkf_boda);
		lxkf_quxiao = (TextView) yuyue_Dialog.findViewById(R.id.lxkf_quxiao);

		lxkf_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		lxkf_boda.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();

				// Both buttons close the dialog first. Dialing needs scontactTelephone from base
				// info; without it an error text is shown.
				if (scontactTelephone != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + scontactTelephone));
					startActivity(intent);
				} else {

					toastError("此阿姨没有客服代表");
				}
			}
		});

	}

	private void dismissDialogMethod() {
		// Guarded so that a second tap or an already closed dialog does nothing.
		if (yuyue_Dialog != null && yuyue_Dialog.isShowing()) {

			yuyue_Dialog.dismiss();// 关闭dialog

		}
	}

}
