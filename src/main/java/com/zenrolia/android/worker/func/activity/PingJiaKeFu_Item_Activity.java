/*
 * Shows a read-only record of one customer-service rating, passed in as a JSON string under the
 * "employer" intent extra. onCreate prepares the window, push agent, static instance and image
 * loader, then initUI parses the JSON into a raw Map and fills the avatar, name, store, phone,
 * text comment and three rating groups. A chosen rating is shown by swapping the matching button's
 * background drawable, and every input is disabled so nothing can be edited. The back layout
 * finishes the screen, onResume and onPause report to analytics, and onDestroy clears the static
 * reference.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

/*
 * 查看评价客服详情界面
 */
public class PingJiaKeFu_Item_Activity extends Activity implements OnClickListener, HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;// 回退组件
	public static PingJiaKeFu_Item_Activity pingjiakefu_item_activity;
	private ImageLoader asyncImageLoader;
	private ImageView pjkf_item_hand;// 客服头像
	private TextView pjkf_item_name;// 客服姓名
	private TextView pjkf_item_szmd;// 所在门店
	private TextView pjkf_item_phone, title_text;// 电话
	private EditText et_item_pjkf;
	private String handurl;// 头像url
	private RadioButton pjke_item_raido_hp, pjkf_item_raido_zp, pjkf_item_raido_cp; // 总体评价(RadioButton),好评，中评，差评
	private RadioButton pjkf_item_radio_gztd_bmy, pjkf_item_radio_gztd_yb,
			pjkf_item_radio_gztd_my, pjkf_item_radio_gztd_fcmy;// 工作态度,不满意，一般，满意，非常满意
	private RadioButton pjkf_item_radio_gznl_bmy, pjkf_item_radio_gznl_yb,
			pjkf_item_radio_gznl_my, pjkf_item_radio_gznl_fcmy;// 工作能力,不满意，一般，满意，非常满意
	private String sPhone;// 手机号
	/**
	 * Starts as an empty string so that, when the key is missing, the split below yields "" and no
	 * attitude option is highlighted.
	 */
	private String gztd = "";
	private String gznl = "";
	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 输入法不会自动弹出,需用户点击控件才能弹出输入法 . 防止activity初始化的时候就弹出输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.pingjiakefu_item_activity);
		PushAgent.getInstance(this).onAppStart();
		// Each new instance overwrites this static reference, and it is cleared when that
		// instance is destroyed.
		pingjiakefu_item_activity=this;
		// The loader must exist before initUI runs, because initUI queues the avatar download on
		// it.
		asyncImageLoader = ImageLoader.getInstance(this);// 创建imageloader对象
		initUI();
	}
	@SuppressWarnings("rawtypes")
	private void initUI(){
		//显示评价客服详情界面
		String  employer = this.getIntent().getStringExtra("employer");
	
		Map employermap;
		try {
			// Parsing into a raw Map means each value arrives as whatever JSON type the server
			// sent, so the casts below fix the expected types: ID, PINGJIA and KHDBSHOUJIHAO must
			// arrive as Double values.
			employermap = SingletonHolder.OBJECT_MAPPER.readValue(employer, Map.class);
			//头部title--------begin
			title_text=(TextView) findViewById(R.id.title_text);
			title_text.setText(this.getString(R.string.pingjiaxiangqing));
			all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
			all_tab_title_back_layout.setOnClickListener(this);
			//头部title--------end
			String strid=String.valueOf((int)((Double) employermap.get("ID")).doubleValue());
			Log.e("PingJiaKeFu_Item_Activity--strid====》", strid+"");
			//-------评价人员详情--begin-------------
			//头像
			handurl=(String) employermap.get("TOUXIANG_URL");
			System.out.println("查看评价客服详情界面===头像URL="+handurl);
			pjkf_item_hand=(ImageView) findViewById(R.id.pjkf_item_hand);
			// With no avatar URL the bundled default image is shown and nothing is queued on the
			// loader.
			if(handurl==null){
				pjkf_item_hand.setImageResource(R.drawable.touxiang);
			}else{
				//给该tag赋值
				pjkf_item_hand.setTag(handurl);
				asyncImageLoader.addTask(handurl, pjkf_item_hand);
	           	}
							
			pjkf_item_hand.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// handurl is read when the click happens, so the viewer receives null when the
					// record has no avatar.
					Intent intent=new Intent(PingJiaKeFu_Item_Activity.this, ImageShower.class);
					intent.putExtra("photo_imgd",handurl);
					startActivity(intent);
				}
			});
			//姓名
			String pngjiaName=(String) employermap.get("XINGMING");
			pjkf_item_name=(TextView) findViewById(R.id.pjkf_item_name);
			if(pngjiaName!=null){
				pjkf_item_name.setText(pngjiaName);
			}
			//所在门店
			String szmd=(String) employermap.get("MENDIANMINGCHENG");
			pjkf_item_szmd=(TextView) findViewById(R.id.pjkf_item_szmd);
			if(szmd!=null){
				pjkf_item_szmd.setText(szmd);
			}
			//客服电话
			Double pngjiaPhone=(Double) employermap.get("KHDBSHOUJIHAO");
			if(pngjiaPhone==null){
				sPhone = "无";
			}else{
				  // Pattern "0" prints the number with no decimals and no exponent: 12345678901.0
				  // becomes "12345678901", whereas String.valueOf would give "1.2345678901E10".
				  DecimalFormat      dFormat = new   DecimalFormat("0");   
				   sPhone = dFormat.format(pngjiaPhone);
					}
			pjkf_item_phone=(TextView) findViewById(R.id.pjkf_item_phone);
			// Both branches above assign sPhone, so the text is always set, either to the number
			// or to "无".
			if(sPhone!=null){
				pjkf_item_phone.setText(sPhone);
			}
			
			//-------评价人员详情--end-------------
			//-------用户评价内容--begin-------------
			String strPingjia=(String) employermap.get("WENZI_PINGJIA");
			Log.e("PingJiaKeFu_Item_Activity===content==>", String.valueOf(strPingjia));
			 et_item_pjkf= (EditText) findViewById(R.id.et_item_pjkf);
			 et_item_pjkf.setEnabled(false);
			if (strPingjia != null) {
				et_item_pjkf.setText(strPingjia);
			}
			//总体评价
			String strPinge=String.valueOf((int)((Double) employermap.get("PINGJIA")).doubleValue());
			Log.e("PingJiaKeFu_Item_Activity===总体评价====》", strPinge);
			pjke_item_raido_hp=(RadioButton) findViewById(R.id.pjke_item_raido_hp);
			pjke_item_raido_hp.setEnabled(false);
			if(strPinge.equals("1")){
				pjke_item_raido_hp.setBackgroundDrawable(getResources().getDrawable(R.drawable.goodlv));
			}
			//中评
			pjkf_item_raido_zp=(RadioButton) findViewById(R.id.pjkf_item_raido_zp);
			pjkf_item_raido_zp.setEnabled(false);
			if(strPinge.equals("2")){
				pjkf_item_raido_zp.setBackgroundDrawable(getResources().getDrawable(R.drawable.sosolv));
			}	
			//差评
			pjkf_item_raido_cp=(RadioButton) findViewById(R.id.pjkf_item_raido_cp);
			pjkf_item_raido_cp.setEnabled(false);
			if(strPinge.equals("3")){
				pjkf_item_raido_cp.setBackgroundDrawable(getResources().getDrawable(R.drawable.badlv));
			}
			//工作态度
			if (employermap != null){
				if (employermap.get("GONGZUOTAIDU") != null){
					gztd= employermap.get("GONGZUOTAIDU").toString();
				}
			}
			// The brackets make the dot literal, so "4.0" splits to "4"; an empty string splits to
			// a single "" element, so index 0 is always present.
			gztd= gztd != null ? gztd.split("[.]")[0] : "";
			Log.e("PingJiaKeFu_Item_Activity====GONGZUOTAIDU======>",
					gztd);
			// gztd is never null after the line above, so all four attitude buttons are always
			// looked up and disabled. Values 2 to 5 map to the four options, and any other value
			// highlights none.
			if (gztd != null){
				pjkf_item_radio_gztd_bmy= (RadioButton) findViewById(R.id.pjkf_item_radio_gztd_bmy);
				pjkf_item_radio_gztd_bmy.setEnabled(false);
				if(gztd.equals("2")){
					pjkf_item_radio_gztd_bmy.setBackgroundDrawable(getResources().getDrawable(R.drawable.bmylv));
				}
				pjkf_item_radio_gztd_yb= (RadioButton) findViewById(R.id.pjkf_item_radio_gztd_yb);
				pjkf_item_radio_gztd_yb.setEnabled(false);
				if(gztd.equals("3")){
					pjkf_item_radio_gztd_yb.setBackgroundDrawable(getResources().getDrawable(R.drawable.yiblv));
				}
				pjkf_item_radio_gztd_my= (RadioButton) findViewById(R.id.pjkf_item_radio_gztd_my);
				pjkf_item_radio_gztd_my.setEnabled(false);
				if(gztd.equals("4")){
					pjkf_item_radio_gztd_my.setBackgroundDrawable(getResources().getDrawable(R.drawable.mylv));
				}
				pjkf_item_radio_gztd_fcmy= (RadioButton) findViewById(R.id.pjkf_item_radio_gztd_fcmy);
				pjkf_item_radio_gztd_fcmy.setEnabled(false);
				if(gztd.equals("5")){
					pjkf_item_radio_gztd_fcmy.setBackgroundDrawable(getResources().getDrawable(R.drawable.fcmylv));
				}
			}
			//工作能力
			if (employermap != null){
				if (employermap.get("GONGZUONENGLI") != null){
					gznl= employermap.get("GONGZUONENGLI").toString();
				}
			}
			// The same literal-dot split as for attitude: "5.0" becomes "5", which highlights the
			// "very satisfied" ability option.
			gznl= gznl != null ? gznl.split("[.]")[0] : "";
			Log.e("PingJiaKeFu_Item_Activity====GONGZUONENGLI======>",
					gznl);
			if (gznl != null){
				pjkf_item_radio_gznl_bmy= (RadioButton) findViewById(R.id.pjkf_item_radio_gznl_bmy);
				pjkf_item_radio_gznl_bmy.setEnabled(false);
				if(gznl.equals("2")){
					pjkf_item_radio_gznl_bmy.setBackgroundDrawable(getResources().getDrawable(R.drawable.bmylv));
				}
				pjkf_item_radio_gznl_yb= (RadioButton) findViewById(R.id.pjkf_item_radio_gznl_yb);
				pjkf_item_radio_gznl_yb.setEnabled(false);
				if(gznl.equals("3")){
					pjkf_item_radio_gznl_yb.setBackgroundDrawable(getResources().getDrawable(R.drawable.yiblv));
				}
				pjkf_item_radio_gznl_my= (RadioButton) findViewById(R.id.pjkf_item_radio_gznl_my);
				pjkf_item_radio_gznl_my.setEnabled(false);
				if(gznl.equals("4")){
					pjkf_item_radio_gznl_my.setBackgroundDrawable(getResources().getDrawable(R.drawable.mylv));
				}
				pjkf_item_radio_gznl_fcmy= (RadioButton) findViewById(R.id.pjkf_item_radio_gznl_fcmy);
				pjkf_item_radio_gznl_fcmy.setEnabled(false);
				if(gznl.equals("5")){
					pjkf_item_radio_gznl_fcmy.setBackgroundDrawable(getResources().getDrawable(R.drawable.fcmylv));
				}
			}
			//------用户评价内容--end----------
		} catch (IOException e1) {
			e1.printStackTrace();
		}	
	}
	@Override
	public void onClick(View v) {
		// The back layout is the only view registered with this listener; the avatar uses its own
		// anonymous listener.
		switch (v.getId()) {
		// 回退
		case R.id.all_tab_title_back_layout:
			// Finishes this screen.
			finish();
			break;
		}
	}
	/**
	 * Required by HttpResponseListener; the shown code sends no request, so there is nothing to
	 * handle.
	 */
	@Override
	public void onStatus(int statusCode, String response) {
		
	}
	
	
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics SDK can measure the time this
		// screen is visible.
		MobclickAgent.onResume(this);
	}

	
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points at this instance, so destroying an older
		// screen does not wipe the reference held by a newer one.
		if (pingjiakefu_item_activity == this) {
			pingjiakefu_item_activity = null;
		}
		super.onDestroy();
	}
}
