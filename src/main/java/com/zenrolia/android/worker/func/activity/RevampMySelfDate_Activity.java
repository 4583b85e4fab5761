/*
 * Shows the profile-editing menu. It sets the title and sends the back bar and three rows to one
 * click handler. Each row logs a Umeng analytics event and then opens its own edit screen. A
 * static field holds the live instance from onCreate until onDestroy, and Umeng page tracking is
 * paired across onResume and onPause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 我的模块 修改资料功能
 */
public class RevampMySelfDate_Activity extends Activity implements View.OnClickListener{
	
	private TextView title_text;//顶部标题
	/**
	 * Set in onCreate so other screens can reach this page. onDestroy clears it only while it
	 * still points at this instance, so a newer copy of the page is not wiped out.
	 */
	public static RevampMySelfDate_Activity revampmyselfdate_activity;//页面实例
	private RelativeLayout all_tab_title_back_layout;//标题栏返回布局事件
	private RelativeLayout layout_xgjbzl;//顾主拦修改基本资料
	private RelativeLayout layout_xggrmm;//顾主拦修改个人密码
	private RelativeLayout layout_xgbmxq;//顾主拦修改保姆需求
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revamapdate);
		revampmyselfdate_activity = this;
		
		// Reports the app start to the Umeng push service before any views are wired.
		PushAgent.getInstance(this).onAppStart();
		inintUI();
	}
	
	private void inintUI(){
		//设置顶部标题
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaiziliao));	
		
		//返回键
		all_tab_title_back_layout = (RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		//修改基本资料
		layout_xgjbzl = (RelativeLayout) this.findViewById(R.id.layout_xgjbzl);
		layout_xgjbzl.setOnClickListener(this);
		
		//修改个人密码
		layout_xggrmm = (RelativeLayout) this.findViewById(R.id.layout_xggrmm);
		layout_xggrmm.setOnClickListener(this);

		//修改保姆需求
		layout_xgbmxq = (RelativeLayout) this.findViewById(R.id.layout_xgbmxq);
		layout_xgbmxq.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The back bar only finishes the page. Each of the three rows records its analytics event
		// before calling startActivity. Unknown view ids fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout://返回键
			finish();
			break;
		case R.id.layout_xgjbzl://修改基本资料
			MobclickAgent.onEvent(RevampMySelfDate_Activity.this, "wo_xiugaigerenziliao");//记录修改个人资料事件
			Intent xgjbzl = new Intent(RevampMySelfDate_Activity.this,RevampJiBenZiLiao_Activity.class);//修改基本资料
			startActivity(xgjbzl);
			break;
		case R.id.layout_xggrmm://修改个人密码
			MobclickAgent.onEvent(RevampMySelfDate_Activity.this, "wo_xiugaigerenmima");//记录修改个人密码事件
			Intent xiugaimimaintent = new Intent(RevampMySelfDate_Activity.this,XiuGaiMiMa_Activity.class);//修改密码页面
			startActivity(xiugaimimaintent);
			break;
		case R.id.layout_xgbmxq://修改需求
			MobclickAgent.onEvent(RevampMySelfDate_Activity.this, "wo_chakanbaomuxuqiu");//记录查看保姆需求事件
			Intent bmxq = new Intent(RevampMySelfDate_Activity.this,Revampbaomuxuqu_Activity.class);//保姆需求页面
			startActivity(bmxq);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent.onPause and onResume must stay paired so Umeng can measure the time spent
		// on this page.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (revampmyselfdate_activity == this) {
			revampmyselfdate_activity = null;
		}
	}
}
