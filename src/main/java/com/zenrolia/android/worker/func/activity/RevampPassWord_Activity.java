/*
 * Lets a logged-in customer change their password using three fields: old, new and repeated new.
 * Each field has a clear icon and a status icon whose look follows focus and text length. Pressing
 * the button checks the fields in order, then submitPassword posts the old and repeated passwords
 * with the session user id on a background thread. Results return to the UI through the Handler
 * created in onCreate. A failure shows an inline message for two seconds and restores the button;
 * success shows a dialog and closes the page 1.5 seconds later.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 修改密码类
 */
public class RevampPassWord_Activity extends Activity implements View.OnClickListener,HttpResponseListener{

	/**
	 * Shown only while a request runs. Every failure path and the success path hide it again.
	 */
	private ProgressBar dl_progressBar;		//提交进度条控件
	private TextView dl_dl;					//提交中控件
	private ImageView password_img1;			//旧密码图标
	private ImageView password_img2;			//新密码图标
	private ImageView password_img3;			//再次输入的新密码图标
	/**
	 * A new dialog is built on each successful change.
	 */
	private Dialog back_Dialog;				//修改成功dialog
	private Button btn_revamppassword;		//修改密码btn
	/**
	 * Static pointer to the live page, set in onCreate. The watchers, the success dialog and the
	 * delayed finish reach resources and the activity through it rather than through this.
	 */
	public static RevampPassWord_Activity revamppassword_activity;//页面实例
	/**
	 * Created on the main thread in onCreate, so Runnables posted from the request thread run on
	 * the UI thread.
	 */
	private Handler handler;								//用于在主线程种处理逻辑
	/**
	 * Clear icons: tapping one empties its field.
	 */
	private ImageView new_password_img;		//新密码输入框中的图标
	private ImageView new_passwordtwo_img;	//新密码确认框中的图标
	private ImageView old_password_img;		//旧密码输入框中的图标
	private EditText old_password;			//旧密码
	private EditText new_password;			//新密码
	private EditText new_passwordtwo;		//再次输入新密码
	private RelativeLayout all_tab_title_back_layout;	//顶部标题返回布局事件
	private TextView title_text;				//顶部标题控件
	/**
	 * Read once in onCreate. mkSearchEmployerQueryStringMap takes the user id from it.
	 */
	private Session session;							//session
	/**
	 * Inline message view that toastError uses in place of a system Toast.
	 */
	private TextView toast_error;			//toast提示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the page opens until the user taps a field.
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//强制隐藏键盘
		setContentView(R.layout.activity_revamp_password);	
		revamppassword_activity = this;
		session = Baomu51ApplicationCustomer.getInstance().getSession();//用于得到用户的id
		handler = new Handler();
		inintUI();
	}
	
	private void inintUI(){
		toast_error = (TextView) findViewById(R.id.toast_error);
		dl_progressBar = (ProgressBar) findViewById(R.id.dl_progressBar);
		dl_dl = (TextView) findViewById(R.id.dl_dl);
		old_password_img = (ImageView) findViewById(R.id.old_password_img);
		old_password_img.setOnClickListener(this);
		
		new_password_img = (ImageView) findViewById(R.id.new_password_img);
		new_password_img.setOnClickListener(this);

		new_passwordtwo_img = (ImageView) findViewById(R.id.new_passwordtwo_img);
		new_passwordtwo_img.setOnClickListener(this);
		
		password_img1 = (ImageView) findViewById(R.id.password_img1);
		password_img2 = (ImageView) findViewById(R.id.password_img2);
		
		password_img3 = (ImageView) findViewById(R.id.password_img3);
		//设置顶部标题文字
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaipasswordtitle));
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		old_password = (EditText) findViewById(R.id.old_password);//旧密码

		new_password = (EditText) findViewById(R.id.new_password);//新密码
		
		new_passwordtwo = (EditText) findViewById(R.id.new_passwordtwo);//再次输入的秘密
		
		//修改密码按钮
		btn_revamppassword = (Button) findViewById(R.id.btn_revamppassword);
		btn_revamppassword.setOnClickListener(this);
		
		//监控旧密码EditText焦点改变事件
		old_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// All three fields share one handler, which restyles every icon from the current
				// focus state and ignores hasFocus.
				ChangeBeforeEditTextImg();//修改输入框图标样式事件
			}
		});
        
      //监控新密码EditText焦点改变事件
		new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
		      ChangeBeforeEditTextImg();//修改输入框图标样式事件	
			}
		});
		
      //监控再次输入的新密码EditText焦点改变事件
		new_passwordtwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
	          ChangeBeforeEditTextImg();//修改输入框图标样式事件	
			}
		});
        
		//旧密码监听文字改变事件
		old_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
	             // Any length of 6 or more enables the button, and shorter input disables it and
	             // greys it out. This watcher never restores the active background, so typing a
	             // sixth character here enables the button without changing its look.
	             if(s.length()>0){
	            		if(s.length()>=6){
	            			old_password_img.setVisibility(View.VISIBLE);//显示旧密码布局黑色图标
	            			btn_revamppassword.setEnabled(true);//按钮可以使用
	            		}else{
	            			btn_revamppassword.setVisibility(View.VISIBLE);//显示修改密码按钮
	            			btn_revamppassword.setEnabled(false);
	            			btn_revamppassword.setBackgroundResource(R.drawable.dcbg);
	            	    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.no_login_text));
	            		}
	    			}else{
	    				old_password_img.setVisibility(View.GONE);
	    				btn_revamppassword.setEnabled(false);
	    				btn_revamppassword.setBackgroundResource(R.drawable.dcbg);
	    		    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.no_login_text));
	    			}
			}
		});
		
		//监听新密码文字输入改变事件
		new_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
	             // Same thresholds as the old-password watcher: 6 or more characters enables the
	             // button, fewer disables and greys it.
	             if(s.length()>0){
	            		if(s.length()>=6){
	            			new_password_img.setVisibility(View.VISIBLE);//显示新密码布局黑色图标
	            			btn_revamppassword.setEnabled(true);//按钮可以使用
	            		}else{
	            			btn_revamppassword.setVisibility(View.VISIBLE);
	            			btn_revamppassword.setEnabled(false);
	            			btn_revamppassword.setBackgroundResource(R.drawable.dcbg);
	            	    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.no_login_text));
	            		}
	    			}else{
	    				new_password_img.setVisibility(View.GONE);
	    				btn_revamppassword.setEnabled(false);
	    				btn_revamppassword.setBackgroundResource(R.drawable.dcbg);
	    		    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.no_login_text));
	    			}
		     }
		});
		
		//监听再次输入的新密码文字改变事件
		new_passwordtwo.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
	             // This is the only watcher that gives the button its all_button drawable and
	             // title-bar text colour. For example, typing a sixth character here turns the
	             // button from the grey dcbg look back to the active one.
	             if(s.length()>0){
	            		if(s.length()>=6){
	            			new_passwordtwo_img.setVisibility(View.VISIBLE);//显示再次输入的新密码布局黑色图标
	            			btn_revamppassword.setEnabled(true);//按钮可以使用
	    			    	btn_revamppassword.setBackgroundResource(R.drawable.all_button);
	    			    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.main_title_bar_text_color));
	            		}else{
	            			btn_revamppassword.setVisibility(View.VISIBLE);
	            			btn_revamppassword.setEnabled(false);
	            			btn_revamppassword.setBackgroundResource(R.drawable.dcbg);
	            	    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.no_login_text));
	            		}
	    			}else{
	    				new_passwordtwo_img.setVisibility(View.GONE);
	    				btn_revamppassword.setEnabled(false);
	    				btn_revamppassword.setBackgroundResource(R.drawable.dcbg);
	    		    	btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.no_login_text));
	    			}
		     }
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//修改密码事件
		case R.id.btn_revamppassword:
			//判断输入框的数据
			if(!Util.isEmpty(old_password.getText().toString()))
			{
				if(!Util.isEmpty(new_password.getText().toString()))
				{
					if(!Util.isEmpty(new_passwordtwo.getText().toString()))
					{
						if(new_password.getText().toString().equals(new_passwordtwo.getText().toString()))
						{
							submitPassword();//提交新密码
						}else{
							toastError("两次输入密码不一致！");
							// 8 is View.GONE. It hides the progress views in case an earlier
							// submit left them showing.
							dl_progressBar.setVisibility(8);
							dl_dl.setVisibility(8);
							return;
						}
					}else{
						toastError("请重复输入新密码！");
						dl_progressBar.setVisibility(8);
						dl_dl.setVisibility(8);
						return;
					}
				}else{
					toastError("请输入新密码！");
					dl_progressBar.setVisibility(8);
					dl_dl.setVisibility(8);
					return;
				}
			}else{
				toastError("请输入旧密码！");
				dl_progressBar.setVisibility(8);
				dl_dl.setVisibility(8);
				return;
			}
			// Reached only after submitPassword has started the request; each validation failure
			// returns earlier.
			break;
		//显示旧密码黑色图标，用来删除旧密码
		case R.id.old_password_img:
			// Clearing the text fires the watcher with length 0, which hides this icon and
			// disables the button.
			old_password.setText("");
			break;
		//显示新密码黑色图标，用来删除新密码
		case R.id.new_password_img:
			new_password.setText("");
			break;
			
		//显示再次输入新密码黑色图标，用来删除新密码
		case R.id.new_passwordtwo_img:
			new_passwordtwo.setText("");
		break;
		//修改密码返回键
		case R.id.all_tab_title_back_layout:
			revamppassword_activity.finish();
			break;	
		default:
			break;
		}
	}
    
	//提交新密码
	public void submitPassword(){
		// Greys the button and blanks its text so the progress bar and label show in its place.
		// btn_revamppasswordisok restores the label and style on every outcome.
		Button btn_resume_sumbit = (Button) findViewById(R.id.btn_revamppassword);
		btn_resume_sumbit.setBackgroundColor(revamppassword_activity.getResources().getColor(R.color.search_item_text_look_color));
		((Button) findViewById(R.id.btn_revamppassword)).setText("  ");
		
		//进度条显示
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);
		
		// Network I/O runs off the main thread. Every view update is sent back through
		// handler.post.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					final RespProtocol respProtocol = 
						JsonLoader.postJsonLoader("https://www.service.example/wcfyonghu/appdatacustomer.svc/changepassword", 
					    mkSearchEmployerQueryStringMap(),revamppassword_activity)
					.transform(RespTransformer.getInstance());
					
					// Any non-zero status counts as a failure and shows the server's message. For
					// example, status 1 leaves the page open with the button restored.
					if(respProtocol.getStatus() != 0)
					{
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(8);
								dl_dl.setVisibility(8);
								btn_revamppasswordisok();
							}
						});
						return;
					}
					
					// Status 0 means success. The posted Runnable skips all UI work if the page is
					// already finishing, for example when the user pressed back during the
					// request.
					if (respProtocol.getStatus() == 0) {
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (isFinishing()) return;
								Log.e("message========>", respProtocol.getMessage().toString());
								dl_progressBar.setVisibility(8);
								dl_dl.setVisibility(8);
								btn_revamppasswordisok();
								
								//弹出修改成功提示框
								back_Dialog = new AlertDialog.Builder(revamppassword_activity).create();
								back_Dialog.show();
								Window window = back_Dialog.getWindow();
								back_Dialog.setCanceledOnTouchOutside(true);
								window.setContentView(R.layout.revamp_password_back_dialog);
								//1.5秒后关闭页面
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										revamppassword_activity.finish();//关闭修改密码页面
									}
								}, 1500);
							}
						});
					}
					
				
				}catch (Exception e){
					// Any exception thrown while loading or transforming the response lands here.
					// It shows the generic network-error toast instead of a server message.
					Log.e("51baomu","request appointment service error!",e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							dl_progressBar.setVisibility(8);
							dl_dl.setVisibility(8);
							NetWorkUtil.showNetworkErrorToast(revamppassword_activity);
							btn_revamppasswordisok();
						}
					});
				}
			}
		}).start();
	}

	//修改密码提交按钮
	public void btn_revamppasswordisok(){
		// Puts the button back in its enabled, styled state with the label 保存. Every outcome of
		// submitPassword calls it.
		btn_revamppassword.setEnabled(true);
		btn_revamppassword.setBackgroundResource(R.drawable.all_button);
		btn_revamppassword.setTextColor(revamppassword_activity.getResources().getColor(R.color.main_title_bar_text_color));
		((Button) findViewById(R.id.btn_revamppassword)).setText("保存");
	}

	/**用于修改密码
	 * 生成修改密码请求的query string map
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(){
		// Builds the change-password payload. The id is the session customer's id when present. If
		// the session, the customer or the id is null, the number 0 is sent. An id that is
		// non-null but that Util.isEmpty treats as empty adds no id key at all.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		
		if(session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null){
			if(session != null && !Util.isEmpty(session.getUserCustomer().getId())){
			   paramMap.put("id", session.getUserCustomer().getId());
			   System.out.println("用户id===>" + session.getUserCustomer().getId());
			}
		}else{
			paramMap.put("id",0);
			System.out.println("没有得到用户id");
		}
		
		paramMap.put("jiumima", old_password.getText().toString());//原来的密码
		// The new password comes from the repeat field; onClick has already required it to equal
		// new_password.
		paramMap.put("xinmima", new_passwordtwo.getText().toString());//再次输入的密码
		
		return mkQueryStringMap(paramMap);
	}
 /**用于修改密码
  * 生成 query string urlparams
  * 
  * @param data
  * @return
  */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data){
		// Wraps the payload in a ReqProtocol envelope with fixed header values, a fresh random
		// request id and the current time in milliseconds. It then flattens the envelope into the
		// string map that JsonLoader posts.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// A null map leaves the data field unset.
		if (data != null) {
			String dataJson = null;
			// If the map cannot be serialised, the error is logged and the envelope is still sent
			// with null data.
			try {
				dataJson = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(dataJson);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	//修改输入框图标样式事件
	private void ChangeBeforeEditTextImg(){
		if(old_password.hasFocus()){
			password_img1.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm_l));//如果旧密码输入框获得焦点,显示黑色图标
		    old_password_img.setVisibility(View.VISIBLE);
		}else{
			// When focus leaves, a length of exactly 11 keeps the dark icon and any other length
			// shows the grey one. For the old field the clear icon is hidden in both cases.
			if(old_password.getText().length() == 11){
			      password_img1.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm_l));//如果old_password输入框输入了十一位,显示黑色图标
			      old_password_img.setVisibility(View.GONE);
			}else{
			      password_img1.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm));//其它情况显示灰色图标
			      old_password_img.setVisibility(View.GONE);
			}
		}
			  
		if(new_password.hasFocus()){
			password_img2.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm_l));//如果新密码输入框获得焦点,显示黑色图标
			new_password_img.setVisibility(View.VISIBLE);
		}else{
			// Unlike the old field, an 11-character value leaves the clear icon's visibility
			// unchanged when focus leaves.
			if(new_password.getText().length() == 11){
				password_img2.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm_l));//如果新密码输入框输入了十一位,显示黑色图标
			}else{
				password_img2.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm));//其它情况显示灰色图标
				new_password_img.setVisibility(View.GONE);
			}
		}
		
		if(new_passwordtwo.hasFocus()){
			password_img3.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm_l));//如果再次输入的新密码输入框获得焦点,显示黑色图标
			new_passwordtwo_img.setVisibility(View.VISIBLE);
		}else{
			if(new_passwordtwo.getText().length() == 11){
				password_img3.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm_l));//如果再次输入的新密码输入框输入了十一位,显示黑色图标
			}else{
				password_img3.setImageDrawable(revamppassword_activity.getResources().getDrawable(R.drawable.zc_mm));//其它情况显示灰色图标
				new_passwordtwo_img.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Listener callback with no body; request results are handled inside submitPassword.
	 */
	@Override
	public void onStatus(int status, String message) {
	}

	/**
	 * Posts the runnable to the main-thread Handler created in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }
	
	/**
	 * Shows the message in the inline view and hides it after 2000 ms. A second call within two
	 * seconds replaces the text, but the first call's timer still hides the view at its own
	 * deadline.
	 */
	public void toastError(String message) 
	{
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		//两秒后消失
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
}
