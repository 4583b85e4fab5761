/*
 * Shows a rating screen for the customer's service representative. On creation it fetches the
 * representative's profile on a background thread, and handler_aunt_info then fills the header
 * views on the main thread and stores the representative id in strkfid. The user picks an overall
 * rating and two satisfaction ratings from three radio groups, whose listeners record the checked
 * button and its label, and types a text review with a live remaining-character count. Submitting
 * posts a JSON request built from those choices plus the stored id. On the expected success
 * message a dialog shows, and two seconds later this screen and another screen close and the main
 * screen is reset.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/*
 * 用户评价客服
 */

public class MyPingJiaKeFu_Activity extends Activity implements View.OnClickListener,HttpResponseListener,TextWatcher {
	
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy only if it
	 * still points to this instance, so destroying an older instance does not clear a newer one.
	 */
	public static MyPingJiaKeFu_Activity pingjiaactivity; 
	/**
	 * Label of the checked overall-rating button; it stays null until the user changes that group,
	 * and mkSearchEmployerQueryStringMap then sends pingjia as 1.
	 */
	private String xzpj;
	/**
	 * Label of the checked button in gztd_group; null until the user picks one, which makes the
	 * request send gongzuotaidu as 5.
	 */
	private String tdxzpj;
	/**
	 * Label of the checked button in gznl_group; null until the user picks one, which makes the
	 * request send gongzuonengli as 5.
	 */
	private String nlxzpj;
	
	private int radioButtonId;
	private int radioButtonId2;
	//工作能力
	private int radioButtonId3;
	private RadioButton raido_hp;
	private RadioButton raido_cp;
	private RadioButton raido_zp;
	private RadioGroup pj_radioGroup;
	
	/**
	 * Checked overall-rating button; the submit code reads its text only after xzpj is non-null,
	 * which means the listener has already set it.
	 */
	private RadioButton ztrb;
	//工作能力
	private RadioButton nlrb;
	
	private RadioGroup gztd_group;
	private RadioButton radio_gztd_bmy;
	private RadioButton radio_gztd_yb;
	private RadioButton radio_gztd_my;
	private RadioButton radio_gztd_fcmy;
	
	//工作能力
	private RadioGroup gznl_group;
	private RadioButton radio_gznl_bmy;
	private RadioButton radio_gznl_yb;
	private RadioButton radio_gznl_my;
	private RadioButton radio_gznl_fcmy;
	
	/**
	 * Checked button of gztd_group, read by the submit code only once tdxzpj is set.
	 */
	private RadioButton tdrb;
	private Button btn_pjtj;
	private EditText edittext_pj;//用户评价
	private TextView editext_sy;
	private TextView dl_dl;
	private ProgressBar dl_progressBar;
	
	private String mrhp;//默认好评
	private TextView toast_error;
	private String cp;
	private String zp;
	private String hp;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout; //返回
	
	private String gznl_my;
	private String gznl_fcmy;
	private String gznl_yb;
	private String gznl_bmy;
	
	private String gztd_my;
	private String gztd_fcmy;
	private String gztd_yb;
	private String gztd_bmy;
	//分享对话框
	private Dialog callphone_Dialog;
	private TextView lxkf_share;
	private TextView lxkf_qx;
	
	private Dialog feedback_Dialog;
	
	private TextView pjkf_name;
	private TextView pjkf_szmd;
	private String kf_name;
	private String kf_mendian;
	private TextView pjkf_phone;
	private String kf_phone;
	private ImageView pjkf_hand;
	private String kf_handurl;
	private TextView fw_dsgz;
	private TextView fw_dsay;
	private TextView hpl;
	
	private String id;
	private Map<String, Object> my_data_info;
	/**
	 * Used both as the request type passed to mkSearchEmployerQueryStringMapkefu and as the
	 * message code handler_aunt_info reacts to.
	 */
	private final int info =1;
	
	private Handler handler;
	private ImageLoader asyncImageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though the layout holds an
		// EditText.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.mypingjiakefu_activity);
		PushAgent.getInstance(this).onAppStart();
		// Published before initUI, because the avatar click and the dialogs build their intents
		// and windows from this static field.
		pingjiaactivity = this;
		asyncImageLoader = ImageLoader.getInstance(this);
		// Created on the main thread, so work posted through it from the loader threads runs on
		// the UI thread; it must exist before load_my_info starts.
		handler = new Handler();
		initUI();
		// Started after initUI so every view the result handler writes to is already bound.
		load_my_info();
	}
	private void initUI() {
		toast_error = (TextView) findViewById(R.id.toast_error);
		dl_progressBar = (ProgressBar) findViewById(R.id.pj_progressBar);
		dl_dl = (TextView) findViewById(R.id.pj_z);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.pingjiakefu));
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		pj_radioGroup = (RadioGroup) findViewById(R.id.pj_radioGroup);
		raido_hp = (RadioButton) findViewById(R.id.raido_hp);
		raido_zp = (RadioButton) findViewById(R.id.raido_zp);
		raido_cp = (RadioButton) findViewById(R.id.raido_cp);
		pj_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Re-reads the checked id from the group and looks the button up in the layout to
				// capture its label for the later request.
				radioButtonId = group.getCheckedRadioButtonId();
				System.out.println("radioButtonId======>"+radioButtonId);
				ztrb = (RadioButton) findViewById(radioButtonId);
				int rbid = ztrb.getId();
				System.out.println("rbid=======>"+rbid);
				System.out.println("选择了："+ztrb.getText());
				xzpj = ztrb.getText().toString();
				Log.e("选择了：", xzpj);
			}
		});
		
		//工作态度
		gztd_group = (RadioGroup) findViewById(R.id.gztd_group);
		radio_gztd_bmy = (RadioButton) findViewById(R.id.radio_gztd_bmy);
		radio_gztd_yb = (RadioButton) findViewById(R.id.radio_gztd_yb);
		radio_gztd_my = (RadioButton) findViewById(R.id.radio_gztd_my);
		radio_gztd_fcmy = (RadioButton) findViewById(R.id.radio_gztd_fcmy);
		gztd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButtonId2 = group.getCheckedRadioButtonId();
				System.out.println("radioButtonId2====工作态度==>"+radioButtonId2);
				tdrb = (RadioButton) findViewById(radioButtonId2);
				int rbid = tdrb.getId();
				System.out.println("工作态度====rbid==》"+rbid);
				System.out.println("选择了==工作态度=>："+tdrb.getText());
				tdxzpj = tdrb.getText().toString();
				Log.e("选择了===工作态度==>：", tdxzpj);
			}
		});
		//工作能力
		gznl_group = (RadioGroup) findViewById(R.id.gznl_group);
		radio_gznl_bmy = (RadioButton) findViewById(R.id.radio_gznl_bmy);
		radio_gznl_yb = (RadioButton) findViewById(R.id.radio_gznl_yb);
		radio_gznl_my = (RadioButton) findViewById(R.id.radio_gznl_my);
		radio_gznl_fcmy = (RadioButton) findViewById(R.id.radio_gznl_fcmy);
		gznl_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.e("onCheckedChanged=======工作能力===>", "onCheckedChanged");
				radioButtonId3 = group.getCheckedRadioButtonId();
				System.out.println("radioButtonId3====工作能力==>"+radioButtonId3);
				nlrb = (RadioButton) findViewById(radioButtonId3);
				int rbid = nlrb.getId();
				System.out.println("工作能力====rbid==》"+rbid);
				System.out.println("选择了==工作能力=>："+nlrb.getText());
				nlxzpj = nlrb.getText().toString();
				Log.e("选择了===工作能力==>：",nlxzpj);
			}
		});
		
		btn_pjtj = (Button) findViewById(R.id.btn_pjtj);
		btn_pjtj.setOnClickListener(this);
		//用户评价
		edittext_pj = (EditText) findViewById(R.id.edittext_pjkf);
		// The whole hint gets a 14 dip absolute size; the true flag makes the span size
		// density-independent.
		SpannableString ss = new SpannableString("请输入您对我的评价"+" , 方便我改进 ,"+" 谢谢 !");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置 提示文字
		edittext_pj.setHint(new SpannedString(ss));
		// This activity is its own TextWatcher; only onTextChanged does anything.
		edittext_pj.addTextChangedListener(this);
		
		//剩余 可输入字数
		editext_sy = (TextView) findViewById(R.id.editext_sy);
		
		pjkf_name = (TextView) findViewById(R.id.pjkf_name);
		pjkf_szmd = (TextView) findViewById(R.id.pjkf_szmd);
		pjkf_phone = (TextView) findViewById(R.id.pjkf_phone);
		pjkf_hand = (ImageView) findViewById(R.id.pjkf_hand);
		fw_dsgz = (TextView) findViewById(R.id.fw_dsgz);
		fw_dsay = (TextView) findViewById(R.id.fw_dsay);
		hpl = (TextView) findViewById(R.id.hpl);
		
		// Tapping the avatar opens it full size using kf_handurl, which is only set once the
		// profile has loaded.
		pjkf_hand.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.pjkf_hand:
			//查看大图
			Intent intent = new Intent(pingjiaactivity,ImageShower.class);
			intent.putExtra("photo_imgd", kf_handurl);
			startActivity(intent);
			break;
		case R.id.all_tab_title_back_layout://退出
			finish();
			break;
		case R.id.btn_pjtj:
			MobclickAgent.onEvent(this, "shouye_zhuanshukefu_tijiaopingjia");
			// Only non-empty text is submitted; the button is made unclickable first so repeated
			// taps during the request send nothing more, and the failure paths in submityouradvise
			// make it clickable again.
			if(!Util.isEmpty(edittext_pj.getText().toString())){
				btn_pjtj.setClickable(false);
				submityouradvise();
			}else{
				toastError("请输入您的评价");
				dl_progressBar.setVisibility(View.GONE);
				dl_dl.setVisibility(View.GONE);
			}
			break;
		}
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
	protected void onDestroy() {
		// Dismissed before the activity goes away so the dialog window is not left attached to a
		// destroyed activity.
		if(feedback_Dialog != null && feedback_Dialog.isShowing()){
			feedback_Dialog.dismiss();
		}
		if(pingjiaactivity == this){
			pingjiaactivity = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Runs the profile request off the main thread; the lock covers only starting the thread, not
	 * the request itself.
	 */
	private synchronized void load_my_info() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult queryResult = JsonLoader
							.getLoader("http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/mycenter",
									mkSearchEmployerQueryStringMapkefu(info),
									MyPingJiaKeFu_Activity.this).transform(
									QueryResultTransformer.getInstance());
					// A result counts only when it is non-null with at least one row, and only the
					// first row is used.
					if (queryResult != null
							&& !queryResult.getDataInfo().isEmpty()) {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								// The map is assigned on the main thread before the message is
								// sent, so the handler always reads the row that came with this
								// load.
								my_data_info = queryResult.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(info);
								System.out.println("load_my_info===获取数据成功====》");
							}
						});
					} else {
						runInMainThread(new Runnable() {
							public void run() {
								System.out.println("load_my_info===没有获取数据====》");
							}
						});
					}
				} catch (IOException e) {
					// Only IOException is reported here, as a network error toast posted back to
					// the main thread.
					handler.post(new Runnable() {
						public void run() {
							NetWorkUtil.showNetworkErrorToast(MyPingJiaKeFu_Activity.this);
						}
					});
				}
			}
		}).start();
	}
	@SuppressWarnings("unchecked")
	private Map<String, String> mkSearchEmployerQueryStringMapkefu(int type) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only type info adds the customer id, and only when the session, its customer and the id
		// are all non-null; otherwise the data object is empty.
		if(type == info){
			final Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if(session != null && session.getUserCustomer()!=null && session.getUserCustomer().getId() != null){
				params.put("yonghuid", session.getUserCustomer().getId());
			}
		}
		return mkQueryStringMapkefu(params);
	}
	private Map<String, String> mkQueryStringMapkefu(
			Map<String, Object> searchParams) {
		// Envelope fields are fixed values, while the random request id and the current
		// epoch-millisecond time make each request distinct.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		if (searchParams != null) {
			String str = null;
			// If serialization throws, str stays null and is still set as the data.
			try {
				str = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(searchParams);
			} catch (IOException e) {
				Log.e("housekeeping", "query string data encode error", e);
			}
			reqProtocol.setData(str);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * Created as the instance is constructed on the main thread, so messages from load_my_info are
	 * handled there; it acts only on what equal to info.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == info){
				String smd = (String) my_data_info.get("SUOSHUMENDIAN");
				if(smd!=null){
					pjkf_szmd.setText(smd);
				}
				String name = (String) my_data_info.get("LIANXIRENXINGMING");
				if(name!=null){
					pjkf_name.setText(name);
				}
				if(my_data_info!=null && my_data_info.get("KHDB")!=null){
					// KHDB may come back as a number, whose toString carries a fraction.
					strkfid = my_data_info.get("KHDB").toString();
				}
				// Keeps the part before the first dot, so "12.0" becomes "12"; with no KHDB value
				// and no earlier id, strkfid becomes "".
				strkfid = strkfid!=null?strkfid.split("[.]")[0]:"";
				System.out.println("客服id======>"+strkfid);
				String phone = null;
				// The phone value may be parsed as a String or a Double; DecimalFormat("0") prints
				// a Double with no fraction or exponent, so 1.3E10 becomes "13000000000".
				if(my_data_info.get("LIANXIRENSHOUJIHAO") instanceof String){
					phone = (String) my_data_info.get("LIANXIRENSHOUJIHAO");
				}else if(my_data_info.get("LIANXIRENSHOUJIHAO") instanceof Double){
					phone = new DecimalFormat("0").format(my_data_info.get("LIANXIRENSHOUJIHAO"));
				}
				System.out.println("客服手机号========》"+phone);
				
				if(phone!=null){
					pjkf_phone.setText(phone);
				}
				kf_handurl = (String) my_data_info.get("LIANXIRENTOUXIANG_URL");
				
				// With no URL a bundled default avatar is shown; otherwise the URL and view are
				// handed to the image loader to fill asynchronously.
				if(kf_handurl==null){
					pjkf_hand.setImageResource(R.drawable.touxiang);
				}else{
					pjkf_hand.setTag(kf_handurl);
					asyncImageLoader.addTask(kf_handurl,pjkf_hand);
				}
				// Counts arrive as Double and are cast to int before display, so 37.0 shows as
				// "37".
				Double doublegz = (Double) my_data_info.get("YONGHUSHU");
				if(doublegz != null){
					System.out.println("doublegz===========>"+doublegz);
					String strgz = String.valueOf((int)doublegz.doubleValue());
					System.out.println("strgz======>"+strgz);
					fw_dsgz.setText(strgz);
				}
				Double doubleay = (Double) my_data_info.get("BAOMUSHU");
				if(doubleay != null){
					String strgz = String.valueOf((int)doubleay.doubleValue());
					fw_dsay.setText(strgz);
				}
				String haopinglv = (String) my_data_info.get("HAOPINGLV");
				if(haopinglv != null){
					hpl.setText(haopinglv);
				}
				System.out.println("case1=====handler_aunt_info======>");
			}
		}
	};
	
	//客服id
	private String strkfid;
	/*
	 * 用户提交评价
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Builds the submit payload from session id, review text, representative id and three
		// ratings: pingjia maps the labels 好评, 中评 and 差评 to 1, 2 and 3, and the two satisfaction
		// ratings map 不满意, 一般, 满意 and 非常满意 to 2 to 5. An unpicked group or an unmatched label
		// falls back to 1 for pingjia and 5 for the others, so picking 中评 and 一般 only gives 2, 3
		// and 5.
		Map<String, Object> params = new HashMap<String, Object>();
		final Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session != null && session.getUserCustomer()!=null && session.getUserCustomer().getId() != null){
			params.put("id", session.getUserCustomer().getId());
			System.out.println("传参=用户id==》"+session.getUserCustomer().getId());
		}
		//文字评价
		params.put("wenzi_pingjia",edittext_pj.getText().toString());
		//客服id
		params.put("kefu_id", strkfid);
		//用户评价
		if(xzpj == null){
			// A null label means the group was never changed, so the default rating is sent.
			params.put("pingjia", 1);
			System.out.println("传参==默认===总体评价====好评===》");
		}else if(ztrb.getText().toString().equals("好评")){
			params.put("pingjia", 1);
			System.out.println("传参===总体评价====好评===》");
		}else if(ztrb.getText().toString().equals("中评")){
			params.put("pingjia", 2);
			System.out.println("传参==总体评价====中评===》");
		}else if(ztrb.getText().toString().equals("差评")){
			params.put("pingjia", 3);
			System.out.println("传参===总体评价====差评===》");
		}else{
			params.put("pingjia", 1);
			System.out.println("传参==默认===总体评价====好评===》");
		}
		//工作态度
		if(tdxzpj == null){
			// No attitude choice yet, so the highest value is sent.
			params.put("gongzuotaidu", 5);
			System.out.println("传参==默认===工作态度====非常满意===》");
		}else if(tdrb.getText().toString().equals("不满意")){
			params.put("gongzuotaidu", 2);
			System.out.println("传参===工作态度====不满意===》");
		}else if(tdrb.getText().toString().equals("一般")){
			params.put("gongzuotaidu", 3);
			System.out.println("传参===工作态度====一般===》");
		}else if(tdrb.getText().toString().equals("满意")){
			params.put("gongzuotaidu", 4);
			System.out.println("传参===工作态度====满意===》");
		}else if(tdrb.getText().toString().equals("非常满意")){
			params.put("gongzuotaidu", 5);
			System.out.println("传参===工作态度====非常满意===》");
		}else{
			params.put("gongzuotaidu", 5);
			System.out.println("传参==默认===工作态度====非常满意===》");
		}
		//工作能力
		if(nlxzpj == null){
			// No ability choice yet, so the highest value is sent.
			params.put("gongzuonengli", 5);
			System.out.println("传参==默认==工作能力====非常满意===》");
		}else if(nlrb.getText().toString().equals("不满意")){
			params.put("gongzuonengli", 2);
			System.out.println("传参===工作能力====不满意===》");
		}else if(nlrb.getText().toString().equals("一般")){
			params.put("gongzuonengli", 3);
			System.out.println("传参===工作能力===一般===》");
		}else if(nlrb.getText().toString().equals("满意")){
			params.put("gongzuonengli", 4);
			System.out.println("传参===工作能力====满意===》");
		}else if(nlrb.getText().toString().equals("非常满意")){
			params.put("gongzuonengli", 5);
			System.out.println("传参===工作能力====非常满意===》");
		}else{
			params.put("gongzuonengli", 5);
			System.out.println("传参==默认==工作能力====非常满意===》");
		}
		
		return mkQueryStringMap(params);
	}
	/**
	 * Same envelope as mkQueryStringMapkefu; the two are separate, so a change to the envelope
	 * must be made in both.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> searchParams) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		if (searchParams != null) {
			String str = null;
			try {
				str = SingletonHolder.OBJECT_MAPPER.writeValueAsString(searchParams);
			} catch (IOException e) {
				Log.e("housekeeping", "query string data encode error", e);
			}
			reqProtocol.setData(str);
		}
		return reqProtocol.toRequestMap();
	}
public void runInMainThread(Runnable run) {
	// Posts to the handler made in onCreate, so the runnable runs on the UI thread.
	handler.post(run);
}

/*
 * 点击提交评价
 */
public void submityouradvise() {
	// Hides the keyboard from the focused view before the request so the result dialog is not
	// covered.
	InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏输入框
	imm.hideSoftInputFromWindow(MyPingJiaKeFu_Activity.this
			.getCurrentFocus().getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
	new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				// The payload is built on this worker thread, reading the EditText and the radio
				// state from here.
				final RespProtocol respProtocol = JsonLoader.postJsonLoader("https://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_pingjiakefurenyuan",
						mkSearchEmployerQueryStringMap(), MyPingJiaKeFu_Activity.this)
						.transform(RespTransformer.getInstance());
				// Status 1 is a successful envelope, but only the message 评价完成 finishes the flow;
				// any other message just re-enables the button so the user can submit again.
				if (respProtocol.getStatus() == 1) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							
							String pingjiakefu = respProtocol.getMessage();
							Log.e("mypingjiakefu=====message========>", pingjiakefu.toString());
							if(pingjiakefu.equals("评价完成")){
								feedback_Dialog = new AlertDialog.Builder(MyPingJiaKeFu_Activity.this).create();
								feedback_Dialog.show();
								
								Window window = feedback_Dialog.getWindow();
								feedback_Dialog.setCanceledOnTouchOutside(true);
								// Content is set after show(), because the AlertDialog installs
								// its own layout when first shown and would otherwise replace this
								// one.
								window.setContentView(R.layout.pingjia_back_dialog);
								
								//2秒后关闭页面
								new Handler().postDelayed(new Runnable() {
									// After 2000 ms it dismisses the dialog, finishes this screen
									// and the detail screen through its static field, and calls
									// MainActivity.reset(2).
									public void run() {
										if(feedback_Dialog != null && feedback_Dialog.isShowing()){
											feedback_Dialog.dismiss();
										}
										MyPingJiaKeFu_Activity.this.finish();
										GeRenZhongXin_KeFuXiangQing_Activity.genZhongXin_KeFuXiangQing_Activity.finish();
										MainActivity.reset(2);
									}
								}, 2000);
							}else{
								btn_pjtj.setClickable(true);
							}
						}
					});
				} else {
					// A non-success status shows the server message in the inline label, hides the
					// progress views and restores the button text, state and background.
					handler.post(new Runnable() {
						public void run() {
							toastError(respProtocol.getMessage());
							dl_progressBar.setVisibility(View.GONE);
							dl_dl.setVisibility(View.GONE);
							btn_pjtj.setText("完成");
							btn_pjtj.setClickable(true);
							btn_pjtj.setBackgroundResource(R.drawable.buttongreen);
						}
					});
				}
			} catch (Exception e) {
				// Any exception, including parsing failures, restores the button and is shown to
				// the user as a network error.
				Log.e("housekeeping", "request appointment service error!", e);
				handler.post(new Runnable() {
					public void run() {
						dl_progressBar.setVisibility(View.GONE);
						dl_dl.setVisibility(View.GONE);
						btn_pjtj.setText("完成");
						btn_pjtj.setClickable(true);
						btn_pjtj.setBackgroundResource(R.drawable.buttongreen);
						NetWorkUtil.showNetworkErrorToast(MyPingJiaKeFu_Activity.this);
					}
				});
			}
		}
	}).start();
}
//评价成功后的分享对话框
private void ShowAlertDialog(){
	// Builds a dialog that outside touches cannot close; cancel closes the screens as the success
	// path does, while share opens OpenShare with an extra naming this screen as the origin.
	callphone_Dialog = new AlertDialog.Builder(pingjiaactivity).create();
	callphone_Dialog.show();
	
	Window window = callphone_Dialog.getWindow();
	callphone_Dialog.setCanceledOnTouchOutside(false);
	window.setContentView(R.layout.pingjiachenggong_share_dialog);
	
	lxkf_qx = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_quxiao);
	lxkf_share = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_boda);
	
	lxkf_qx.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissDialogMethod();
			pingjiaactivity.finish();
			GeRenZhongXin_KeFuXiangQing_Activity.genZhongXin_KeFuXiangQing_Activity.finish();
			MainActivity.reset(2);
		}
	});
	lxkf_share.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissDialogMethod();
			Intent intent = new Intent();
			intent.setClass(pingjiaactivity, OpenShare.class);
			intent.putExtra("MyPingJiaKeFuActivity", "MyPingJiaKeFuActivity");
			startActivity(intent);
		}
	});
}
private void dismissDialogMethod(){
	// Checks for null first, so calling it before any dialog exists does nothing.
	if(callphone_Dialog != null){
		if (callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}
}
/**
 * Required by HttpResponseListener but empty here; failures reach this screen as exceptions or
 * through the response envelope instead.
 */
@Override
public void onStatus(int statusCode, String errorMsg) {
	
}
/**
 * Shows a centered long toast whose view is a plain TextView holding the app_net_error string in
 * the dark background color.
 */
public void showNetworkErrorToast() {
	runInMainThread(new Runnable() {
		public void run() {
			Toast toast = Toast.makeText(pingjiaactivity,
					getString(R.string.app_net_error), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			TextView mTv = new TextView(getApplicationContext());
			mTv.setText(getString(R.string.app_net_error));
			mTv.setTextColor(pingjiaactivity.getResources()
					.getColor(R.color.app_dark_background));
			toast.setView(mTv);
			toast.show();
		}
	});
}
@Override
public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	
}
@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
	// 显示剩余可输入字数
	if (s.length() <= 200) {
		// Remaining count is 200 minus the length, so 150 typed characters shows 还可以输入50字; past
		// 200 characters the label keeps its last value.
		editext_sy.setText("还可以输入" + (200 - s.length()) + "字");
	}
}

@Override
public void afterTextChanged(Editable s) {
	
}
/**
 * Shows the message in the inline error label and hides it again after 2000 ms; the new Handler
 * binds to the calling thread, which is the main thread for every shown caller.
 */
public void toastError(String info){
	toast_error.setText(info);
	toast_error.setVisibility(View.VISIBLE);
	new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			toast_error.setVisibility(View.GONE);
		}
	}, 2000);
}
}
