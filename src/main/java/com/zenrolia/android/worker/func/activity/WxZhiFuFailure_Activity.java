/*
 * Shows a failure screen that displays the "dingdanhao" extra from the starting Intent. The
 * title-bar back button and the next button close only this screen. back_home, when the activity
 * was started with the "saomiaozhifuactivitywx" extra, also closes SaoMiaoZhiFuActivity's static
 * instance and calls MainActivity.reset(0).
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class WxZhiFuFailure_Activity extends Activity implements OnClickListener, HttpResponseListener {
    private String saomiaozhifuactivitywx;
    private RelativeLayout all_tab_title_back_layout;
    private TextView title_text;
    private Session session;
    private Button quilk_appoint_next_button;
    private String dingdanhao;
   private String smzf_dingdanhao;
    private TextView back_home,sb_ddbh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifu_failure);
        PushAgent.getInstance(this).onAppStart();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        initui();
    }
    private void initui() {
    	Intent intent = getIntent();
    	// Both fields read the same "dingdanhao" extra, so the label always shows that value; if
    	// the extra is absent, it receives null.
    	dingdanhao = intent.getStringExtra("dingdanhao");
    	smzf_dingdanhao = intent.getStringExtra("dingdanhao");
    	saomiaozhifuactivitywx = intent.getStringExtra("saomiaozhifuactivitywx");
    	System.out.println("微信支付失败界面-===saomiaozhifuactivitywx=》"+saomiaozhifuactivitywx);
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getString(R.string.acitivity_quilk_appoint_aunt_title));
        quilk_appoint_next_button = (Button) findViewById(R.id.quilk_appoint_next_button);
        back_home = (TextView) findViewById(R.id.back_home);
        sb_ddbh = (TextView) findViewById(R.id.sb_ddbh);
        if (dingdanhao!=null) {
			sb_ddbh.setText(dingdanhao);
		}else {
          sb_ddbh.setText(smzf_dingdanhao);
		}
        back_home.setOnClickListener(this);
        quilk_appoint_next_button.setOnClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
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
                this.finish();
                break;
            case R.id.back_home:
                // Without the "saomiaozhifuactivitywx" extra this button does nothing. With it,
                // this screen finishes first, then the static SaoMiaoZhiFuActivity instance, then
                // MainActivity.reset runs.
                if (saomiaozhifuactivitywx!=null) {
			    	finish();
			    	SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
					MainActivity.reset(0);
				}
                break;
            case R.id.quilk_appoint_next_button:
               // Only closes this screen and returns to whichever activity started it.
               finish();           
                break;
        }
    }
	/**
	 * Required by HttpResponseListener; this screen makes no requests and ignores the callback.
	 */
	@Override
	public void onStatus(int what, String argRtnMsg) {
		
	}
}
