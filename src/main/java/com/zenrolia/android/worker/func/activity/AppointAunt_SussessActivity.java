/*
 * Shows the confirmation screen after a quick nanny appointment and then unwinds the screens the
 * user came through. initui puts the time and texttype extras and the session's phone number into
 * three content TextViews. It also reads thirteen marker extras, and only whether each one is null
 * matters. For each non-null marker, back-home and next finish a fixed set of screens through
 * their static references, always including QuilkAppointAunt_Activity_2, and then this screen.
 * Back-home then calls MainActivity.reset(0), while next starts MyDataAppintActivity. If no marker
 * is set, neither button does anything.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 快速预约保姆提交成功后的Activity
 */
public class AppointAunt_SussessActivity extends Activity implements View.OnClickListener,HttpResponseListener{
	
	
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text,back_home;
	private Button quilk_appoint_next_button;
	/**
	 * Apart from time and texttype, which are displayed, each of these strings is used only as a
	 * null/non-null flag telling onClick which screens to finish.
	 */
	private String texttype,time,SearchBianHaoListAdapter,searchBiaoQiaanList_Adapter,searchbiaoqianlist_activity;
	private String searchauntactivity,auntdetailactivity,mycollectactivity,myliulanlishi_activity,nearbybaomuactivity,otherAuntDetailActivity;
	private String paihangbangactivity,daimianshiayi_Activity,searchemployerlistviewadapter,searchbianhaolist;
	private ImageView img_fx;
	/**
	 * Obtained from the application singleton and used only to read the customer's phone number.
	 */
	private Session session;
	
	private TextView appoint_sussess_content_lin1,appoint_sussess_content_lin2,appoint_sussess_content_lin3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointaunt_sussess);
		PushAgent.getInstance(this).onAppStart();  
		
		// Must be assigned before initui, which dereferences the session to fill the third content
		// line.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
		
	}

	/**
	 * 界面初始化
	 */
	private void initui() {
		Intent in=getIntent();
		time=in.getStringExtra("time");
		texttype=in.getStringExtra("texttype");
		
		// Each marker extra is read under its own key and printed to standard output with the
		// class name as a prefix, so the route taken can be traced in the log.
		searchBiaoQiaanList_Adapter=in.getStringExtra("searchBiaoQiaanList_Adapter");
		System.out.println("AppointAunt_SussessActivity===searchBiaoQiaanList_Adapter=>"+searchBiaoQiaanList_Adapter);
		searchbiaoqianlist_activity=in.getStringExtra("searchbiaoqianlist_activity");
		System.out.println("AppointAunt_SussessActivity===searchbiaoqianlist_activity=>"+searchbiaoqianlist_activity);
		
		SearchBianHaoListAdapter=in.getStringExtra("SearchBianHaoListAdapter");
		System.out.println("AppointAunt_SussessActivity===SearchBianHaoListAdapter=>"+SearchBianHaoListAdapter);
		// The key here is "SearchBianHaoList", capitalised differently from the field, so callers
		// must use exactly this spelling.
		searchbianhaolist=in.getStringExtra("SearchBianHaoList");
		System.out.println("AppointAunt_SussessActivity===searchbianhaolist=>"+searchbianhaolist);
		searchemployerlistviewadapter=in.getStringExtra("searchemployerlistviewadapter");
		System.out.println("AppointAunt_SussessActivity===searchemployerlistviewadapter=>"+searchemployerlistviewadapter);
		searchauntactivity=in.getStringExtra("searchauntactivity");
		System.out.println("AppointAunt_SussessActivity===searchauntactivity=>"+searchauntactivity);
		auntdetailactivity=in.getStringExtra("auntdetailactivity");
		System.out.println("AppointAunt_SussessActivity===auntdetailactivity=>"+auntdetailactivity);
		
		mycollectactivity=in.getStringExtra("mycollectactivity");
		System.out.println("AppointAunt_SussessActivity===mycollectactivity=>"+mycollectactivity);
		
		myliulanlishi_activity=in.getStringExtra("myliulanlishi_activity");
		System.out.println("AppointAunt_SussessActivity===myliulanlishi_activity=>"+myliulanlishi_activity);
		
		nearbybaomuactivity=in.getStringExtra("nearbybaomuactivity");
		System.out.println("AppointAunt_SussessActivity===nearbybaomuactivity=>"+nearbybaomuactivity);
		
		otherAuntDetailActivity=in.getStringExtra("otherAuntDetailActivity");
		System.out.println("AppointAunt_SussessActivity===otherAuntDetailActivity=>"+otherAuntDetailActivity);
		
		paihangbangactivity=in.getStringExtra("paihangbangactivity");
		System.out.println("AppointAunt_SussessActivity===paihangbangactivity=>"+paihangbangactivity);
		
		daimianshiayi_Activity=in.getStringExtra("daimianshiayi_Activity");
		System.out.println("AppointAunt_SussessActivity===daimianshiayi_Activity=>"+daimianshiayi_Activity);
		
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity_quilk_appoint_aunt_title));
		
		quilk_appoint_next_button=(Button)findViewById(R.id.quilk_appoint_next_button);
		back_home=(TextView)findViewById(R.id.back_home);
		
		appoint_sussess_content_lin1=(TextView)findViewById(R.id.appoint_sussess_content_lin1);
		// The time and appointment-type strings are shown exactly as the calling screen passed
		// them.
		appoint_sussess_content_lin1.setText(time);
		
		appoint_sussess_content_lin2=(TextView)findViewById(R.id.appoint_sussess_content_lin2);
		appoint_sussess_content_lin2.setText(texttype);
		
		appoint_sussess_content_lin3=(TextView)findViewById(R.id.appoint_sussess_content_lin3);
		// Reads the phone number of the signed-in customer through the session's user and profile
		// objects.
		appoint_sussess_content_lin3.setText(session.getUserCustomer().getProfile().getShoujihao());
		
		
		back_home.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		
		img_fx=(ImageView)findViewById(R.id.img_fx);
		img_fx.setOnClickListener(this);
		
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
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.back_home:
			//如果非空，说明从搜索编号
			if (SearchBianHaoListAdapter!=null) {
				// This route closes the number-search screen, its result list and the form, but
				// not AuntDetailActivity, unlike the SearchBianHaoList block below.
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				finish();
				// finish() only schedules the close, so the reset call after it still runs in this
				// click.
				MainActivity.reset(0);
			}

			// Same as the block above, plus AuntDetailActivity.
			if (searchbianhaolist!=null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				finish();
				MainActivity.reset(0);
			}
			
			if (searchemployerlistviewadapter!=null) {
				// The employer-list adapter route closes only the aunt search screen and the form.
				SearchAuntActivity.searchauntactivity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				finish();
				MainActivity.reset(0);
			}
			
			if (searchauntactivity!=null) {
				// The searchauntactivity and auntdetailactivity markers finish the same three
				// screens: search, detail and form.
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			
			if (auntdetailactivity!=null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			
			if (mycollectactivity!=null) {
				// This route ends at the collection list, which is closed together with the detail
				// screen and the form.
				MyCollectActivity.mycollectactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			
			if (myliulanlishi_activity!=null) {
				// This route ends at the browsing-history list, which is closed with the detail
				// screen and the form.
				MyLiuLanLiShi_Activity.myliulanlishi_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			
			if (nearbybaomuactivity!=null) {
				// This route ends at the map screen, which is closed with the detail screen and
				// the form.
				Nearby_Map_Activity.nearby_map_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			
			if (otherAuntDetailActivity!=null) {
				// OtherAuntDetailActivity exposes its instance under the field name
				// auntdetailacitvity. No list screen is closed on this route.
				OtherAuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			if (searchbiaoqianlist_activity!=null) {
				// Both tag-search markers close the tag-type screen and the tag result list, but
				// only this one also closes AuntDetailActivity.
				BiaoQianSouSuoLeiXing_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			if (searchBiaoQiaanList_Adapter!=null) {
				BiaoQianSouSuoLeiXing_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			
			if (paihangbangactivity!=null) {
				// This route ends at the ranking list, which is closed with the detail screen and
				// the form.
				PaiHangBang_Activity.paihangbang_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			if (daimianshiayi_Activity!=null) {
				// This route ends at the Daimianshiayi_Activity screen, which is closed with the
				// detail screen and the form.
				Daimianshiayi_Activity.daimianshiayi_Activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				MainActivity.reset(0);
			}
			// The marker tests are independent ifs, not else-ifs. If several markers are set,
			// every matching block runs in turn and reset(0) is called once per block.
			break;
		case R.id.quilk_appoint_next_button:
			//如果非空，说明从搜索编号
			if (SearchBianHaoListAdapter!=null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				finish();
				
				// Because finish() only requests the close, this activity can still launch the
				// appointment list from its own context.
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}

			if (searchbianhaolist!=null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				finish();
				
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (searchemployerlistviewadapter!=null) {
				SearchAuntActivity.searchauntactivity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				finish();
				
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (searchauntactivity!=null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (auntdetailactivity!=null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (mycollectactivity!=null) {
				MyCollectActivity.mycollectactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (myliulanlishi_activity!=null) {
				MyLiuLanLiShi_Activity.myliulanlishi_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (nearbybaomuactivity!=null) {
				
				Nearby_Map_Activity.nearby_map_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (otherAuntDetailActivity!=null) {
				OtherAuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (searchbiaoqianlist_activity!=null) {
				BiaoQianSouSuoLeiXing_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (searchBiaoQiaanList_Adapter!=null) {
				BiaoQianSouSuoLeiXing_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			if (paihangbangactivity!=null) {
				PaiHangBang_Activity.paihangbang_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			
			if (daimianshiayi_Activity!=null) {
				Daimianshiayi_Activity.daimianshiayi_Activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				
				finish();
				startActivity(new Intent(AppointAunt_SussessActivity.this,MyDataAppintActivity.class));
			}
			// As with back-home, every non-null marker runs its own block, so MyDataAppintActivity
			// is started once per matching marker.
			break;
		case R.id.img_fx:
			// This screen stays open under the share screen, so pressing back returns here.
			startActivity(new Intent(AppointAunt_SussessActivity.this,FenXiangYouLi_Activity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * Status callbacks from HttpResponseListener are ignored here.
	 */
	@Override
	public void onStatus(int flag, String statusText) {
		
	}

}
