/*
 * Shows a "payment succeeded" screen with the dish name and redemption code taken from the intent
 * extras, and blocks the system back key. Only the view-order button leaves the screen: it closes
 * this screen and the confirm-order and product-detail screens through their static instances, and
 * also the Sc_YouJiShuCai_Activity screen when the intent named it as the source. It then calls
 * MainActivity.reset(4) and opens the order list. The share icon opens FenXiangYouLi_Activity on
 * top without closing this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 *可乐钱包网页支付成功
 */
public class Sc_QianBao_ZhiFuSussess_Activity extends Activity implements View.OnClickListener, HttpResponseListener{
	/**
	 * 返回按钮
	 */
	private RelativeLayout all_tab_title_back_layout;
	 /**
	  * 标题
	  */
	  private TextView title_text;
	  /**
	   *查看订单按钮
	   */
	  private Button btn_ckdd;
	  /**
	   * 菜名
	   */
	  private String name;
	  /**
	   * 兑换码
	   */
	  private String duihuanma;
	  /**
	   * 来源
	   */
	  private String sc_YouJiShuCai_Activity;
	  /**
	   * 兑换订单
	   */
	  private TextView appoint_sussess_content_lin1,appoint_sussess_content_lin2;
	  /**
	   * 分享好友
	   */
	  private ImageView img_fx;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_qianbao_zhifusussess);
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
	    // The back bar is hidden and the back key is blocked, so the view-order button is the only
	    // way out.
	    all_tab_title_back_layout.setVisibility(View.GONE);
	    
	    title_text = (TextView) findViewById(R.id.title_text);
	    title_text.setText("支付成功");
	    /**
	     * 查看订单按钮
	     */
	    btn_ckdd = (Button) findViewById(R.id.btn_ckdd);
	    /**
	     * 菜名
	     */
	    name = this.getIntent().getStringExtra("name");
	    /**
		 * 兑换码
		 */
		 duihuanma=this.getIntent().getStringExtra("duihuanma");
		 /**
		  * 来源
		  */
		 sc_YouJiShuCai_Activity = this.getIntent().getStringExtra("sc_YouJiShuCai_Activity");
		 
		 /**
		  * appoint_sussess_content_lin1
		  */
		 appoint_sussess_content_lin1 = (TextView)findViewById(R.id.appoint_sussess_content_lin1);
		 // A missing extra leaves the text set in the layout.
		 if(name!=null) appoint_sussess_content_lin1.setText(name);
		 /**
		  * appoint_sussess_content_lin2
		  */
		 appoint_sussess_content_lin2 = (TextView)findViewById(R.id.appoint_sussess_content_lin2);
		 // A missing redemption code leaves the layout's text too.
		 if(duihuanma!=null) appoint_sussess_content_lin2.setText(duihuanma);
		 
	     btn_ckdd.setOnClickListener(this);
	     all_tab_title_back_layout.setOnClickListener(this);
	     /**
	      * 分享好友
	      */
	     img_fx = (ImageView) findViewById(R.id.img_fx);
	     img_fx.setOnClickListener(this);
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
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.all_tab_title_back_layout:
			
			this.finish();
			break;
		case R.id.img_fx:
			 /**
			  * 分享好友
			  */
			 
			Intent intent1 = new Intent(this, FenXiangYouLi_Activity.class);
			this.startActivity(intent1);
			
			break;
		// Any non-null value of the source extra sends the flow down the second branch; only its
		// presence is checked. Both branches need the static instances of the screens they close
		// to be set, which means those screens were opened earlier in this purchase flow.
		case R.id.btn_ckdd:
			/**
			 * 判断从哪里过来的
			 */
			if(sc_YouJiShuCai_Activity==null)
			{
				this.finish();
				Sc_QueRenOrder_Activity.sc_QueRenOrder_Activity.finish();
				Sc_shangpingxiangqing_Activity.sc_shangpingxiangqing_Activity.finish();
				MainActivity.reset(4);
				// A fresh order list starts with the "全部" filter and loads page 0 in its onResume.
				Intent intent = new Intent(Sc_QianBao_ZhiFuSussess_Activity.this, Sc_Order_Activity.class);
				startActivity(intent);
			}else
			{
				this.finish();
				Sc_QueRenOrder_Activity.sc_QueRenOrder_Activity.finish();
				Sc_shangpingxiangqing_Activity.sc_shangpingxiangqing_Activity.finish();
				Sc_YouJiShuCai_Activity.sc_YouJiShuCai_Activity.finish();
				MainActivity.reset(4);
				Intent intent = new Intent(Sc_QianBao_ZhiFuSussess_Activity.this, Sc_Order_Activity.class);
				startActivity(intent);
			}
			
			
			break;

		}
	}


	/**
	 * 屏蔽系统物理返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the key, so back does nothing here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Required by HttpResponseListener; status callbacks are ignored.
	 */
	@Override
	public void onStatus(int statusCode, String statusName) 
	{
		
		
	}
}
