/*
 * Shows a "payment failed" screen with a title and a single button that closes it, and reports
 * session time to analytics on resume and pause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 可乐钱包网页支付失败
 */
public class Sc_QianBao_ZhiFuFailure_Activity  extends Activity implements View.OnClickListener, HttpResponseListener{
	/**
	 * 返回按钮
	 */
	private RelativeLayout all_tab_title_back_layout;
	 /**
	  * 标题
	  */
	  private TextView title_text;
	  /**
	   * 支付失败
	   */
	  private Button quilk_appoint_next_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_qianbao_zhifu_failure);
		  /**
		    * 友盟推送
		    */
		   PushAgent.getInstance(this).onAppStart();
		   
		initui();
	}
	 private void initui()
	 {
		/**
		 * 返回按钮
		 */
	    all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
	    // The back bar is hidden, so the button and the system back key are the ways out.
	    all_tab_title_back_layout.setVisibility(View.GONE);
	    
	    title_text = (TextView) findViewById(R.id.title_text);
	    title_text.setText("支付失败");
	    /**
	     * 支付失败按钮
	     */
	    quilk_appoint_next_button = (Button) findViewById(R.id.quilk_appoint_next_button);
	    quilk_appoint_next_button.setOnClickListener(this);
	    // While the bar is GONE it cannot be clicked, so its listener stays idle.
	    all_tab_title_back_layout.setOnClickListener(this);
	 }
	public void onResume() 
	{
		super.onResume();
		 MobclickAgent.onResume(this);      //统计时长
		 
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		 MobclickAgent.onPause(this);   //统计时长
	}
	
	/**
	 * Both cases only finish this screen and return to whatever screen is below it.
	 */
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		/**
		 * 返回
		 */
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		/**
		 * 支付失败按钮
		 */
		case R.id.quilk_appoint_next_button:
			this.finish();
			break;
			
		}
	}
	/**
	 * Required by HttpResponseListener; status callbacks are ignored.
	 */
	@Override
	public void onStatus(int statusCode, String statusName) 
	{
		
		
	}
}
