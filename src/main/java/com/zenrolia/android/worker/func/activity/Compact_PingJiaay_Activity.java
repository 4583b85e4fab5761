/*
 * Screen where the user rates a worker: it shows name, city, phone and avatar from the launching
 * intent, then collects five star ratings, an overall radio choice, a written comment and a set of
 * tags. On create it fetches the selectable tags on a background thread and hands them to the UI
 * thread through handler message 2, which fills a flow layout. Pressing submit posts the
 * evaluation (flag 1). Only if the server answers "评价完成" does it post the tags (flag 3), and only
 * after "操作成功" does it show a result dialog whose buttons depend on the
 * myDataCompactActivityadapter extra. Tags added on another screen come back through two private
 * files that onRestart reads and onDestroy deletes; network work runs on new threads, and every UI
 * change is posted back through the main-thread handler.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.FlowLayout;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The activity is its own click listener for the back bar, submit button, add-tag button and
 * avatar, and its own TextWatcher, which drives the remaining-characters counter.
 */
public class Compact_PingJiaay_Activity extends Activity implements OnClickListener, HttpResponseListener,TextWatcher{
	
	  private RelativeLayout all_tab_title_back_layout;
	  private ImageLoader asyncImageLoader;
	  private EditText edittext_pj ;
	  private TextView editext_sy;
	  private RadioGroup pj_radioGroup;
	  private RadioButton rb;
	  private TextView title_text,dl_dl;
	  private TextView pjay_name,pjay_szmd,pjay_phone;
	  private ImageView pjay_hand;
	  private RatingBar jn_ratingbar,rp_ratingbar,td_ratingbar,zrx_ratingbar,gzzl_ratingbar;
	  /**
	   * Star ratings as the strings "1" to "5", one field per bar. Each stays null until its bar
	   * reports a progress in that range, and a null one is sent as the number 5.
	   */
	  private String result1 = null,result2=null,result3=null,result4=null,result5=null;
	  private Handler handler;
	  private RenMENFlowLayout addFlowLayout;
	  private Button btn_pjtj,btn_addbiaoqian;
	  private FlowLayout mFlowLayout;
	  /**
	   * biaoqian_map holds the tag rows returned by the server; newList is the copy that initData
	   * renders.
	   */
	  private List<Map<String, Object>> newList,biaoqian_map;
	  private String biaoqian_text,name,city,phone,handurl;
	  /**
	   * biaoqianid is the tag-id text read from file, with its last character cut before sending.
	   * xzpj is null until a radio button is checked. A non-null myDataCompactActivityadapter
	   * selects the "继续发工资" result dialog.
	   */
	  private String id,biaoqian_id,biaoqianid,myDataCompactActivityadapter,xzpj;
	  private TextView tv_pingjiashow,tv_tishijiangli;
	  private TextView alltv,addtv,toast_error;
	  /**
	   * num is the number of ';' characters in the saved tag text, and it caps how many tags may
	   * be added at five.
	   */
	  private int radioButtonId,num;
	  private ProgressBar dl_progressBar;
	  private Dialog feedback_Dialog;
	  private Dialog feedback_Dialog2;
	  private String bmid,type;
	  private String htid,gongzi;
	  private Button btn_fagongzi,btn_gayfgz;
      /**
       * Static reference to the current instance. Background threads use it as their Context and
       * to reach runInMainThread, so it has to be set before any thread starts.
       */
      private static Compact_PingJiaay_Activity pingjiaactivity;
	  
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though the comment box is
		// editable.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.compact_pingjiaay_activity);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
        // Any extra may be missing and then reads as null. A null handurl selects the default
        // avatar in initUI; the other values are passed on as they are.
        bmid = getIntent().getStringExtra("id");
        System.out.println("bmid=======》"+bmid);
        htid = getIntent().getStringExtra("htiId");
        name = getIntent().getStringExtra("name");
        handurl = getIntent().getStringExtra("handurl");
        city = getIntent().getStringExtra("city");
        phone = getIntent().getStringExtra("phone");
        gongzi = getIntent().getStringExtra("gongzi");
        type = getIntent().getStringExtra("type");
        System.out.println("type=======??==Compact_PingJiaay_Activity=====>"+type);
        myDataCompactActivityadapter = getIntent().getStringExtra("myDataCompactActivityadapter");
        System.out.println("myDataCompactActivityadapter===不为空就是从发工资进来=====>"+myDataCompactActivityadapter);
		// Assigned before initUI and loadBiaoQian because both, and the thread started by the
		// latter, dereference pingjiaactivity.
		pingjiaactivity = this;
		asyncImageLoader = ImageLoader.getInstance(this);
		// Created on the main thread, so Runnables that worker threads post to it run on the UI
		// thread.
		handler = new Handler();
		// initUI must run before loadBiaoQian, because the tag result ends in initData adding
		// views to mFlowLayout, which initUI looks up.
		initUI();
		loadBiaoQian();
	}
	private void initUI()
	{
		mFlowLayout = (FlowLayout) findViewById(R.id.pingjiabiaoqian_flowlayout);
		btn_addbiaoqian = (Button) findViewById(R.id.btn_addbiaoqian);
		btn_addbiaoqian.setOnClickListener(this);
		addFlowLayout = (RenMENFlowLayout) findViewById(R.id.pingjia_addbianqian_flowlayout);
		toast_error = (TextView) findViewById(R.id.toast_error);
		dl_progressBar = (ProgressBar) findViewById(R.id.pj_progressBar);
		dl_dl = (TextView) findViewById(R.id.pj_z);
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.pingjiaayi));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		pj_radioGroup = (RadioGroup) findViewById(R.id.pj_radioGroup);
		// Whenever the checked button changes, it stores that RadioButton in rb and its label in
		// xzpj. Submission and the result dialog later compare rb's label with "好评", "中评" and
		// "差评".
		pj_radioGroup
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.e("onCheckedChanged==========>",
						"onCheckedChanged");
                radioButtonId = group.getCheckedRadioButtonId();
                System.out.println("radioButtonId======>"+radioButtonId);
             // 根据ID获取RadioButton的实例
                rb = (RadioButton) Compact_PingJiaay_Activity.this.findViewById(radioButtonId);
				xzpj = rb.getText().toString(); 
				Log.e("选择了：", xzpj);
				System.out.println("选择了："+rb.getText());
			}
		});
		btn_pjtj=(Button)findViewById(R.id.btn_pjtj);
		btn_pjtj.setOnClickListener(this);
		edittext_pj = (EditText)findViewById(R.id.edittext_pjkf);
		// The hint gets an absolute 14sp size span over its full length, so the hint is drawn at
		// that size whatever text size the EditText has.
		SpannableString ss = new SpannableString("请输入您对我的评价 , 方便我改进 , 谢谢 !");//定义hint的值
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);//设置字体大小 true表示单位是sp
		ss.setSpan(ass, 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString sstr=new SpannedString(ss);
		edittext_pj.setHint(sstr);
		// Every edit triggers onTextChanged, which updates the remaining-characters label
		// editext_sy.
		edittext_pj.addTextChangedListener(this);
		editext_sy = (TextView) findViewById(R.id.editext_sy);
		
		pjay_name = (TextView) findViewById(R.id.pjay_name);
		pjay_name.setText(name);
		
		pjay_szmd = (TextView) findViewById(R.id.pjay_szmd);
		pjay_szmd.setText(city);
		
		pjay_phone = (TextView) findViewById(R.id.pjay_phone);
		pjay_phone.setText(phone);
		
		pjay_hand = (ImageView) findViewById(R.id.pjay_hand);
		// With no URL, the bundled default avatar is shown. Otherwise the view is tagged with the
		// URL and handed to the async loader.
		if (handurl==null) {
			pjay_hand.setImageResource(R.drawable.touxiang);
		}else{
			pjay_hand.setTag(handurl);
			asyncImageLoader.addTask(handurl, pjay_hand);
		}
		pjay_hand.setOnClickListener(this);
		

		// Each of the five bars gets its own listener class, so each one writes only to its own
		// result field.
		jn_ratingbar = (RatingBar) findViewById(R.id.jn_ratingbar);
		jn_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp());
		
		rp_ratingbar = (RatingBar) findViewById(R.id.rp_ratingbar);
		rp_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp2());
		
		td_ratingbar = (RatingBar) findViewById(R.id.td_ratingbar);
		td_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp3());
		
		zrx_ratingbar = (RatingBar) findViewById(R.id.zrx_ratingbar);
		zrx_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp4());
		
		gzzl_ratingbar = (RatingBar) findViewById(R.id.gzzl_ratingbar);
		gzzl_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp5());
		
	}
	
	
	 /**
	  * Switches on getProgress(), not the float rating. A progress from 1 to 5 becomes the same
	  * digit as a string, for example 4 gives "4". Any other progress, such as 0, leaves result1
	  * as it was.
	  */
	 private class OnRatingBarChangeListenerImp implements
	    RatingBar.OnRatingBarChangeListener {
	  	  
		@Override
	  	  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	  	  {
	  		switch (ratingBar.getProgress()) {
				case 1:
					result1 = "1";
					break;
				case 2:
					result1 = "2";
					break;
				case 3:
					result1 = "3";
					break;
				case 4:
					result1 = "4";
					break;
				case 5:
					result1 = "5";
					break;

				default:
					break;
				}
	  		System.out.println("result1======>"+result1);
	  	  }
	    }
	 /**
	  * Same mapping as the first listener, writing to result2, which is sent as RENPIN.
	  */
	 private class OnRatingBarChangeListenerImp2 implements
	    RatingBar.OnRatingBarChangeListener {
	  	  
		@Override
	  	  public void onRatingChanged(RatingBar ratingBar, float rating,
	  			  boolean fromUser)
	  	  {
	  		 switch (ratingBar.getProgress()) {
				case 1:
					result2 = "1";
					break;
				case 2:
					result2 = "2";
					break;
				case 3:
					result2 = "3";
					break;
				case 4:
					result2 = "4";
					break;
				case 5:
					result2 = "5";
					break;

				default:
					break;
				}
	  		 System.out.println("result2======>"+result2);
		  }
	    }
	 /**
	  * Same mapping, writing to result3, which is sent as TAIDU.
	  */
	 private class OnRatingBarChangeListenerImp3 implements
	    RatingBar.OnRatingBarChangeListener {
	  	  
		@Override
	  	  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	  	  {
	  		  switch (ratingBar.getProgress()) {
				case 1:
					result3 = "1";
					break;
				case 2:
					result3 = "2";
					break;
				case 3:
					result3 = "3";
					break;
				case 4:
					result3 = "4";
					break;
				case 5:
					result3 = "5";
					break;

				default:
					break;
				}
	  		  System.out.println("result3======>"+result3);
		  }
	    }
	 /**
	  * Same mapping, writing to result4, which is sent as ZERENXIN.
	  */
	 private class OnRatingBarChangeListenerImp4 implements
	    RatingBar.OnRatingBarChangeListener {
	  	  
		@Override
	  	  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	  	  {
	  		  switch (ratingBar.getProgress()) {
				case 1:
					result4 = "1";
					break;
				case 2:
					result4 = "2";
					break;
				case 3:
					result4 = "3";
					break;
				case 4:
					result4 = "4";
					break;
				case 5:
					result4 = "5";
					break;

				default:
					break;
				}
	  		  System.out.println("result4======>"+result4);
		  }
	    }
	 /**
	  * Same mapping, writing to result5, which is sent as ZHILIANG.
	  */
	 private class OnRatingBarChangeListenerImp5 implements
	    RatingBar.OnRatingBarChangeListener {
	  	  
		@Override
	  	  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	  	  {
	  		  switch (ratingBar.getProgress()) {
				case 1:
					result5 = "1";
					break;
				case 2:
					result5 = "2";
					break;
				case 3:
					result5 = "3";
					break;
				case 4:
					result5 = "4";
					break;
				case 5:
					result5 = "5";
					break;

				default:
					break;
				}
	  		  System.out.println("result5======>"+result5);
		  }
	    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.btn_pjtj:
			// An empty comment blocks submission and shows the inline error. Hiding the spinner
			// and its label makes sure no busy state is left showing.
			if (Util.isEmpty(edittext_pj.getText().toString())) {
				toastError("请输入您的评论");
				dl_progressBar.setVisibility(View.GONE);
				dl_dl.setVisibility(View.GONE);
			}else{
				// Starts the two-step chain: the evaluation is posted first, and the tags only
				// after it succeeds.
				submityouradvise();
			}
			break;
		case R.id.btn_addbiaoqian:
			System.out.println("点击了添加标签============>");
			// num comes from onRestart. For example, saved text "a;b;" gives num 2, so more tags
			// may still be added. The current tag text goes to the add screen, which is started
			// with request code 1.
			if (num < 5) {
				Intent intentbq = new Intent(pingjiaactivity,PingJiaAYi_AddBiaoQian_Activity.class);
				intentbq.putExtra("text", biaoqian_text);
				startActivityForResult(intentbq, 1);
			}else{
				toastError("最多添加五条标签,请提交");
			}
			break;
		case R.id.pjay_hand:
			// Tapping the avatar opens the image viewer with the same URL, which may be null.
			Intent intent = new Intent(pingjiaactivity,ImageShower.class);
			intent.putExtra("photo_imgd", handurl);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	/**
	 * Reads the whole private file into a buffer sized by available() and decodes it with the
	 * default charset. Any exception, including a missing file, gives null, and the stream is
	 * closed in finally in every case.
	 */
	private String readBiaoQianText()
	{
		FileInputStream inStream = null;
		try
		{
			inStream = this.openFileInput("biaoqiantext_file");
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			return new String(buffer); 
		}catch(Exception e )
		{
			return null;
		}finally
		{
			if (inStream != null) {
				try { inStream.close(); } catch (IOException e) {}
			}
		}
	}
	/**
	 * Same read as readBiaoQianText, but for the file holding the selected tag ids.
	 */
	private String readBiaoQianId()
	{
		FileInputStream inStream = null;
		try
		{
			inStream = this.openFileInput("biaoqianid_file");
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			return new String(buffer); 
		}catch(Exception e )
		{
			return null;
		}finally
		{
			if (inStream != null) {
				try { inStream.close(); } catch (IOException e) {}
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired in onResume and onPause so sessions are
		// counted per visible period.
		MobclickAgent.onResume(this);
		System.out.println("onResume============>");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause============>");
	}
	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart============>");
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop============>");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onRestart============>");
		biaoqian_text = readBiaoQianText();
		System.out.println("从文件中读取到的biaoqian_text===onRestart===》"+biaoqian_text);
		if (biaoqian_text != null) {
			// 以分号个数统计已添加的标签数
			num = 0;
	        char[] chars=biaoqian_text.toCharArray();
	        for (int i = 0; i < chars.length; i++) {
	            if (';' == chars[i]) {
	                num++;
	    			System.out.println("num++===出现了几次？？====>"+num);
	            }
	        }
		}
		biaoqian_id = readBiaoQianId();
		System.out.println("从文件中读取到的biaoqian_id====onRestart===》"+biaoqian_id);
		// biaoqianid is the value that flag 3 sends, so the latest file content is what gets
		// submitted.
		biaoqianid = biaoqian_id;
		System.out.println("====把biaoqian_id赋值给biaoqianid====>"+biaoqianid);
		if (biaoqian_text!=null) {
			// Clearing first keeps the tags already shown from being added a second time on each
			// restart.
			addFlowLayout.removeAllViews();
			System.out.println("bianqian_text!=null=------onRestart--------");
			list = new ArrayList();
			// String.split drops trailing empty strings, so "a;b;" gives ["a", "b"]. Arrays.asList
			// returns a fixed-size list, which replaces the ArrayList created on the line before.
			list = Arrays.asList(biaoqian_text.split(";"));
			System.out.println("list==onRestart==??/"+list.toString());
		}
		// list stays null until some restart has read tag text.
		if (list!=null) {
			System.out.println("list====>"+list);
			initBiaoQianData();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy============>");
		// Both files are removed so the next instance of the screen does not start with this one's
		// tags or ids.
		deleteFile("biaoqiantext_file");
		deleteFile("biaoqianid_file");
	}
	private List list;
	 /**
	  * Inflates one tv_sousuojihe TextView per entry in list and appends it to addFlowLayout. It
	  * must run on the UI thread.
	  */
	 private void initBiaoQianData()
	 {
		 LayoutInflater addinflater = LayoutInflater.from(this);
		 for (int i = 0; i < list.size(); i++) {
			 System.out.println("list.size=======>"+list.size());
				addtv = (TextView) addinflater.inflate(R.layout.tv_sousuojihe, addFlowLayout,
						false);
				addtv.setText(""+list.get(i));
				addFlowLayout.addView(addtv);
				addFlowLayout.requestLayout();
		}
	 }
		private boolean isLoading = false;
		/**
		 * Posts the Runnable to the handler created in onCreate, so it runs on the main thread.
		 */
		public void runInMainThread(Runnable Runnable) {
			handler.post(Runnable);
		}
	 /**
	  * Fetches the selectable tags for bmid (flag 2) on a new thread. Non-empty data is stored on
	  * the UI thread and signalled with message 2. A null or empty result is only logged. An
	  * IOException shows the network toast and closes any progress dialog. isLoading is true while
	  * the thread runs.
	  */
	 private synchronized void loadBiaoQian()
		{
			isLoading = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						QueryResult result = JsonLoader.getLoader(
								"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquayibiaoqian",
								mkSearchEmployerQueryStringMap(2),
								pingjiaactivity).transform(QueryResultTransformer
								.getInstance());
						System.out.println("result==标签==>"+result);
						if (result != null && result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
							// A final copy is needed so the anonymous Runnable can capture the
							// result.
							final QueryResult result_copy = result;
							pingjiaactivity.runInMainThread(new Runnable() {
								
								@Override
								public void run() {
									System.out.println("获取标签成功===========》");
									biaoqian_map = result_copy.getDataInfo();
									System.out.println("biaoqian_map===获取标签成功===>"+biaoqian_map.toString());
									// Message 2 is what makes handler_aunt_info build the tag
									// views.
									handler_aunt_info.sendEmptyMessage(2);
								}
							});
						}else {
							pingjiaactivity.runInMainThread(new Runnable() {
								
								@Override
								public void run() {
									System.out.println("获取标签失败===========》");
								}
							});
						}
					} catch (IOException e) {
						Log.e(
								"IO_EXCEPTION",
								"loading http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquayibiaoqian",
								e);
						handler.post(new Runnable() {
							@Override
							public void run() {
								NetWorkUtil
								.showNetworkErrorToast(pingjiaactivity);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} finally {
						isLoading = false;
					}
				}
			}
			).start();
		}
		/**
		 * Built during field initialisation, which happens on the thread constructing the
		 * activity, the main thread. For message 2 with data, it copies every row into a fresh
		 * newList and renders them through initData; a null map is ignored.
		 */
		private Handler handler_aunt_info = new Handler(){
			@Override
			public void handleMessage(Message message) {
			super.handleMessage(message);
			
			if(message.what==2){//标签数据到达
		        if(biaoqian_map==null){//还没有数据
				 }else{
						newList = new ArrayList<Map<String,Object>>();
						for (int i = 0; i < biaoqian_map.size(); i++) {
							newList.add(biaoqian_map.get(i));
						}
						System.out.println("quanbunewList====>"+newList.toString());
				    	initData();
				}
			 }

		  }
			
		};
		/**
		 * Posts the chosen tags (flag 3) on a new thread. A status other than 1 puts the submit
		 * button back and shows the server message. Status 1 with the message "操作成功" opens the
		 * result dialog and leaves the button disabled as "已提交".
		 */
		public void submitBiaoQian(){
			Thread t = new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						final RespProtocol respProtocol = JsonLoader.postJsonLoader(
								"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_geiayidabiaoqian",
				    		    mkSearchEmployerQueryStringMap(3), pingjiaactivity)
			              	   .transform(RespTransformer.getInstance());
						if (respProtocol.getStatus() != 1) {
							handler.post(new Runnable() {
								public void run() {
									System.out.println("提交失败==========>");
									toastError(respProtocol.getMessage());
									dl_progressBar.setVisibility(View.GONE);
									dl_dl.setVisibility(View.GONE);
									btn_pjtj.setText("提交");
									btn_pjtj.setClickable(true);
									btn_pjtj.setBackgroundResource(R.drawable.buttongreen);
								}
							});
							// return stops the success branch from also being posted after a
							// failure.
							return;
						}
						handler.post(new Runnable() {
							public void run() {
								String mypingjiakefu = respProtocol.getMessage();
								Log.e("mypingjiakefu=====message========>", mypingjiakefu.toString());
								if (mypingjiakefu.equals("操作成功")) {
									// A null extra means the screen was not opened from the pay
									// flow. Its dialog gets a "确定" button that finishes the
									// screen, plus a visible btn_gayfgz that opens payment.
									if (myDataCompactActivityadapter == null) {//不是从发工资评价页面过来的
										System.out.println("myDataCompactActivityadapter==不是从发工资评价界面过来的=====null====>");
										// show() comes first, and only then is the window's
										// content replaced with the custom layout. The buttons are
										// found afterwards, once that layout exists.
										feedback_Dialog = new AlertDialog.Builder(pingjiaactivity).create();
										feedback_Dialog.show();
										Window window = feedback_Dialog.getWindow();
										feedback_Dialog.setCanceledOnTouchOutside(false);
										window.setContentView(R.layout.fagongzi_pingjiachenggong_dialog); 
										btn_fagongzi = (Button) feedback_Dialog.findViewById(R.id.btn_jixufagongzi);
										btn_fagongzi.setText("确定");
										btn_fagongzi.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View view) {
												System.out.println("确定==回到列表===》");
												pingjiaactivity.finish();
											}
										});
										btn_gayfgz = (Button) feedback_Dialog.findViewById(R.id.btn_gayfgz);
										btn_gayfgz.setVisibility(View.VISIBLE);
										btn_gayfgz.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View view) {
												// Payment receives bmid under the key "dizhis",
												// together with gongzi, htid and type from the
												// launching intent.
												Intent intent = new Intent(pingjiaactivity, SaoMiaoZhiFuActivity.class);
								        	    intent.putExtra("dizhis", bmid);
								        	    intent.putExtra("gongzi", gongzi);
								        	    intent.putExtra("htiId", htid);
								        	    intent.putExtra("type", type);
								        	    startActivity(intent);
								        	    feedback_Dialog.dismiss();
								        	    
											}
										});
										tv_pingjiashow = (TextView) feedback_Dialog.findViewById(R.id.tv_pingjiashow);
										tv_tishijiangli = (TextView) feedback_Dialog.findViewById(R.id.tishi_jiangli);
										// The text shown matches the PINGFEN rule: no choice or an
										// unknown label reads as 好评. Only 差评 hides the reward hint
										// tishi_jiangli.
										if (xzpj==null) {
											tv_pingjiashow.setText("您的评价是好评");
											System.out.println("xzpj == null??==默认===总体评价====您的评价是好评===》");
										}else {
											if(rb.getText().toString().equals("好评")){
												tv_pingjiashow.setText("您的评价是好评");
												System.out.println("===总体评价====好评==您的评价是好评=》");
											}else if(rb.getText().toString().equals("中评")){
												tv_pingjiashow.setText("您的评价是中评");
												System.out.println("==总体评价====中评===您的评价是中评》");
											}else if(rb.getText().toString().equals("差评")){
												tv_pingjiashow.setText("您的评价是差评");
												System.out.println("===总体评价====差评===您的评价是差评》");
												tv_tishijiangli.setVisibility(View.GONE);
											}else{
												System.out.println("else==默认===总体评价====您的评价是差评===》");
												tv_pingjiashow.setText("您的评价是好评");
											}
										}
									}else {//是从发工资评价界面过来的
										// In the pay-flow case there is a single "继续发工资" button,
										// which opens payment with the same extras and closes the
										// dialog.
										System.out.println("myDataCompactActivityadapter===是从发工资评价界面过来的===>");
										feedback_Dialog2 = new AlertDialog.Builder(pingjiaactivity).create();
										feedback_Dialog2.show();
										Window window = feedback_Dialog2.getWindow();
										feedback_Dialog2.setCanceledOnTouchOutside(false);
										window.setContentView(R.layout.fagongzi_pingjiachenggong_dialog); 
										btn_fagongzi = (Button) feedback_Dialog2.findViewById(R.id.btn_jixufagongzi);
										btn_fagongzi.setText("继续发工资");
										btn_fagongzi.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View view) {
												System.out.println("继续发工资=====》");
												Intent intent = new Intent(pingjiaactivity, SaoMiaoZhiFuActivity.class);
								        	    intent.putExtra("dizhis", bmid);
								        	    intent.putExtra("gongzi", gongzi);
								        	    intent.putExtra("htiId", htid);
								        	    intent.putExtra("type", type);
								        	    System.out.println("type===?"+type);
								        	    startActivity(intent);
								        	    feedback_Dialog2.dismiss();
											}
										});
										tv_pingjiashow = (TextView) feedback_Dialog2.findViewById(R.id.tv_pingjiashow);
										tv_tishijiangli = (TextView) feedback_Dialog2.findViewById(R.id.tishi_jiangli);
										if (xzpj==null) {
											tv_pingjiashow.setText("您的评价是好评");
											System.out.println("xzpj == null??==默认===总体评价====您的评价是好评===》");
										}else {
											if(rb.getText().toString().equals("好评")){
												tv_pingjiashow.setText("您的评价是好评");
												System.out.println("===总体评价====好评==您的评价是好评=》");
											}else if(rb.getText().toString().equals("中评")){
												tv_pingjiashow.setText("您的评价是中评");
												System.out.println("==总体评价====中评===您的评价是中评》");
											}else if(rb.getText().toString().equals("差评")){
												tv_pingjiashow.setText("您的评价是差评");
												System.out.println("===总体评价====差评===您的评价是差评》");
												tv_tishijiangli.setVisibility(View.GONE);
											}else{
												System.out.println("else==默认===总体评价====您的评价是差评===》");
												tv_pingjiashow.setText("您的评价是好评");
											}
										}
									}
						
									// The spinner is hidden and the button stays unclickable, so a
									// finished evaluation cannot be sent twice.
									dl_progressBar.setVisibility(View.GONE);
									dl_dl.setVisibility(View.GONE);
									btn_pjtj.setText("已提交");
									btn_pjtj.setClickable(false);
								}
							}
								
							});
						
					} catch (final Exception e) {
						// Any exception, including a failed read of respProtocol, puts the submit
						// button back to its clickable green state and shows both the inline error
						// and the network toast.
						Log.e("helperapp",
								"request appointment service error!", e);
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError("系统繁忙，请稍后重试！");
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								btn_pjtj.setText("提交");
								btn_pjtj.setClickable(true);
								btn_pjtj.setBackgroundResource(R.drawable.buttongreen);
								NetWorkUtil
								.showNetworkErrorToast(pingjiaactivity);
								
							}
						});
					}
						
				    }
				   });
			// These lines run on the calling main thread before t.start(), so the button is
			// already disabled and the spinner visible when the request begins.
			btn_pjtj.setClickable(false);
			dl_progressBar.setVisibility(View.VISIBLE);
			dl_dl.setVisibility(View.VISIBLE);
			btn_pjtj.setText("  ");
			btn_pjtj.setBackgroundResource(R.drawable.dcbg);
	        t.start();
		}
	 public void submityouradvise()
		{
		      //隐藏键盘
			((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			// Posts the evaluation (flag 1). Failure of any kind restores the submit button.
			// Status 1 with the message "评价完成" moves on to submitBiaoQian, which takes over the
			// busy state; any other message leaves the button disabled.
			Thread t = new Thread(new Runnable() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					try {
						final RespProtocol respProtocol = JsonLoader.postJsonLoader(
								"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_ayipingjia",
				    		    mkSearchEmployerQueryStringMap(1), pingjiaactivity)
			              	   .transform(RespTransformer.getInstance());
						if (respProtocol.getStatus() != 1) {
							handler.post(new Runnable() {
								public void run() {
									toastError(respProtocol.getMessage());
									dl_progressBar.setVisibility(View.GONE);
									dl_dl.setVisibility(View.GONE);
									btn_pjtj.setText("提交");
									btn_pjtj.setClickable(true);
									btn_pjtj.setBackgroundResource(R.drawable.buttongreen);
								}
							});
							return;
						}
						handler.post(new Runnable() {
							public void run() {
								String mypingjiakefu = respProtocol.getMessage();
								Log.e("mypingjiakefu=====message========>", mypingjiakefu.toString());
								// Exact match only. The tag request runs after the evaluation has
								// been accepted, never in parallel with it.
								if (mypingjiakefu.equals("评价完成")) {
									System.out.println("评价成功======去提交标签===>>>");
									submitBiaoQian();
								}
							}
								
							});	
					} catch (final Exception e) {
						Log.e("helperapp",
								"request appointment service error!", e);
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError("系统繁忙，请稍后重试！");
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								btn_pjtj.setText("提交");
								btn_pjtj.setClickable(true);
								btn_pjtj.setBackgroundResource(R.drawable.buttongreen);
								NetWorkUtil
								.showNetworkErrorToast(pingjiaactivity);
								
							}
						});
					}
						
				    }
				   });
			// As in submitBiaoQian, the button is locked on the main thread before the worker
			// starts, so a second tap cannot start another submission.
			btn_pjtj.setClickable(false);
			dl_progressBar.setVisibility(View.VISIBLE);
			dl_dl.setVisibility(View.VISIBLE);
			btn_pjtj.setText("  ");
			btn_pjtj.setBackgroundResource(R.drawable.dcbg);
	        t.start();
		}
	 /**
	  * Builds the payload for each request: flag 1 for the evaluation, flag 2 for the tag fetch
	  * and flag 3 for the tag submit. Any other flag yields an empty map. The result is always
	  * wrapped by mkQueryStringMap.
	  */
	 private Map<String, String> mkSearchEmployerQueryStringMap(int flag) {
			Map<String, Object> qryMap = new HashMap<String, Object>();
			switch (flag) {
			case 1:
				qryMap.put("id", htid);
				System.out.println("传参=用户id==》"+htid);
				qryMap.put("NEIRONG", edittext_pj.getText().toString());
				System.out.println("内容===》"+edittext_pj.getText().toString());
				// A rating the user set is sent as its string, while an unset one is sent as the
				// integer 5. For example, moving only the skill bar to 3 gives JINENG "3" and the
				// other four fields 5.
				if (result1!=null) {
				qryMap.put("JINENG", result1);
					System.out.println("技能====》"+result1);
				}else if (result1==null) {
					qryMap.put("JINENG", 5);
					System.out.println("默认==技能====》"+result1);
				}
				if (result2!=null) {
				qryMap.put("RENPIN", result2);
					System.out.println("人品====》"+result2);
				}else if (result2==null) {
					qryMap.put("RENPIN", 5);
					System.out.println("默认人品====》"+result2);
				}
				if (result3!=null) {
				qryMap.put("TAIDU", result3);
					System.out.println("态度=====》"+result3);
				}else if (result3==null) {
					qryMap.put("TAIDU", 5);
					System.out.println("默认===态度=====》"+result3);
				}
				if (result4!=null) {
				qryMap.put("ZERENXIN", result4);
					System.out.println("责任心=====》"+result4);
				}else if (result4==null) {
					qryMap.put("ZERENXIN", 5);
					System.out.println("默认===责任心=====》"+result4);
				}
				if (result5!=null) {
					qryMap.put("ZHILIANG", result5);
					System.out.println("质量=====》"+result5);
				}else if (result5==null) {
					qryMap.put("ZHILIANG", 5);
					System.out.println("默认===质量=====》"+result5);
				}
				// PINGFEN is 1, 2 or 3 for 好评, 中评 or 差评. If nothing was checked, or the label is
				// anything else, it is 1.
				if (xzpj == null) {
					qryMap.put("PINGFEN", 1);
					System.out.println("传参==默认===总体评价====好评===》");
				} else {
					if(rb.getText().toString().equals("好评")){
						qryMap.put("PINGFEN", 1);
						System.out.println("传参===总体评价====好评===》");
					}else if(rb.getText().toString().equals("中评")){
						qryMap.put("PINGFEN", 2);
						System.out.println("传参==总体评价====中评===》");
					}else if(rb.getText().toString().equals("差评")){
						qryMap.put("PINGFEN", 3);
						System.out.println("传参===总体评价====差评===》");
					}else{
						qryMap.put("PINGFEN", 1);
						System.out.println("传参==默认===总体评价====好评===》");
					}
				}
				break;
			case 2:
				qryMap.put("baomu_id", bmid);
				System.out.println("传参======保姆id==》"+bmid);
				break;
			case 3:
				qryMap.put("baomu_id", bmid);
				System.out.println("传参======保姆id=提交标签=》"+bmid);
				// yonghu_id is added only when the session, its customer and the customer id are
				// all non-null; otherwise the key is left out of the map.
				Session session = Baomu51ApplicationCustomer.getInstance().getSession();
				if (session != null && session.getUserCustomer() != null
						&& session.getUserCustomer().getId() != null) {
					qryMap.put("yonghu_id", session.getUserCustomer().getId());
					System.out.println("传参==提交标签====yonghu_id==》"+session.getUserCustomer().getId());
				}
				if (biaoqianid!=null) {
					System.out.println("传参======biaoqianid不为空========="+biaoqianid);
					// 去掉末尾的分隔符
					String jiequ_biaoqianid =  biaoqianid.substring(0, biaoqianid.length() - 1);
					System.out.println("jiequ_biaoqianid======>"+jiequ_biaoqianid);
					qryMap.put("biaoqian_id", jiequ_biaoqianid);
					System.out.println("传参======jiequ_biaoqianid====》"+jiequ_biaoqianid);
				}else {
					qryMap.put("biaoqian_id", "0");
					System.out.println("传参======jiequ_biaoqianid==else=》");
				}
				break;

			default:
				break;
			}
			return mkQueryStringMap(qryMap);
		}

		/**
		 * Wraps the payload in a ReqProtocol envelope with fixed header values, a new random
		 * request id and the current time in milliseconds. The map is serialized to JSON with the
		 * shared ObjectMapper. If serialization fails, the error is logged and the data stays
		 * null. A null map skips the data field entirely.
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> queryMap) {
			ReqProtocol protocol = new ReqProtocol();
			protocol.setVersion("1.0");
			protocol.setSign("1");
			protocol.setDataType("json");
			protocol.setToken("2");
			protocol.setClientId("00000000");
			protocol.setApiKey("1");
			protocol.setReqId(UUID.randomUUID().toString());
			protocol.setReqTime(new Date().getTime());
			if (queryMap != null) {
				String data = null;
				try {
					data = SingletonHolder.OBJECT_MAPPER
							.writeValueAsString(queryMap);
				} catch (IOException e) {
					Log.e("helperapp", "query string data encode error", e);
				}
				protocol.setData(data);
			}
			return protocol.toRequestMap();
		}
		

		@Override
		public void onStatus(int status, String message) {
		}
		 /**
		  * Inflates one tv_pingjiabiaoqian TextView per row in newList and shows the row's
		  * "BIAOQIAN" value. The same string is stored as the view's tag. The "" + concatenation
		  * turns a missing value into the text "null".
		  */
		 public void initData()
		    {
			 LayoutInflater inflater = LayoutInflater.from(this);
				for (int i = 0; i < newList.size(); i++) {
					alltv = (TextView) inflater.inflate(R.layout.tv_pingjiabiaoqian, mFlowLayout,
							false);
					alltv.setText(""+newList.get(i).get("BIAOQIAN"));
					String alltext = (String)newList.get(i).get("BIAOQIAN");
					alltv.setTag(alltext);
					System.out.println("setTag====alltext==全部标签==用户点中的标签???=>"+alltext);
					alltv.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
					mFlowLayout.addView(alltv);
					mFlowLayout.requestLayout();
				}
		    }
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows how much of the 200-character budget is left; for example, 35 characters gives
			// "还可以输入165字". Above 200 the label is not updated and keeps its last value.
			if(s.length()<=200){
				editext_sy.setText("还可以输入"+(200-s.length())+"字");
				
			}
		}
		/**
		 * Shows the message in the inline toast_error view and hides it 2000 ms later. new
		 * Handler() binds to the calling thread's Looper, so this must be called on the main
		 * thread, as every shown caller does.
		 */
		public void toastError(String error) {
			toast_error.setText(error);
			toast_error.setVisibility(View.VISIBLE);
			Handler t = new Handler();
			Runnable r = new Runnable() {
				public void run() {
					toast_error.setVisibility(View.GONE);
				}
			};
			t.postDelayed(r, 2000);
		}
		/**
		 * Posts a centered long Toast to the main thread, using a custom TextView with the
		 * network-error string, and closes any progress dialog that ProcessListDialogUtils is
		 * showing.
		 */
		public void showNetworkErrorToast() {
			runInMainThread(new Runnable() {
				public void run() {
					Toast toast = Toast
							.makeText(pingjiaactivity,
									getString(R.string.app_net_error),
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					TextView v = new TextView(getApplicationContext());
					v.setText(getString(R.string.app_net_error));
					v.setTextColor(pingjiaactivity.getResources()
							.getColor(R.color.app_dark_background));
					toast.setView(v);
					toast.show();
					ProcessListDialogUtils.closeProgressDilog();
				}
			});
		}
		

}
