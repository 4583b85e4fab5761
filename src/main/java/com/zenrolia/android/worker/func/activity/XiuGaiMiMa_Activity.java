/*
 * Runs a change-password screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password typed twice. Getting a code takes two background
 * requests: huoqujiekou fetches an endpoint address into dongtaijiekou, then a YANZHENGMA message
 * on hqyzmhandler calls PostYanZhengMa, and that call's success starts the 60-second threadui
 * countdown on handler. submitPassword sends the phone, code and new password. On success it
 * deletes the session and sends TIJIAO, which closes this screen and opens Reg_User_Activity so
 * the user logs in again. Network calls run on new threads, and their view updates are posted back
 * to the main-thread handler.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 修改密码
 *  
 */
public class XiuGaiMiMa_Activity extends Activity implements View.OnClickListener,HttpResponseListener {
	@SuppressWarnings("unused")
	private static final String TAG = "zhaoHuiMiMa_Activity";
	
	/**
	 * Title-bar area; clicking it finishes the activity (see onClick).
	 */
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	
	/**
	 * Field icons swapped by ChangeBeforeEditTextImg; the *_edit_img and close images act as clear
	 * buttons for their fields.
	 */
	private ImageView reg_login_phone_img,reg_login_pass_img,newpassword_img,reg_login_phone_edit_img,newpassword_imgtwo;
	/**
	 * Input fields in screen order: phone number, verification code (reg_login_pass_edittext), new
	 * password and its repeat.
	 */
	private EditText reg_login_phone_edittext,reg_login_pass_edittext,newpassword_edittext,newpassword_edittexttwo;
	private Button reg_login_getpass_button,reg_login_login_button;;
	private TextView error_tv;
	
	/**
	 * Static reference to the latest created instance, set in onCreate; used as Context for
	 * requests and resource lookups, and reachable from other screens.
	 */
	public static XiuGaiMiMa_Activity zhaoHuiMiMa_Activity;
	/**
	 * Cleared in PostYanZhengMa's finally block when the code request ends, whether it succeeded
	 * or failed.
	 */
	private boolean isLoading = false;
	/**
	 * Main-thread handler created in onCreate; background threads post all their view changes
	 * through it, and the countdown is scheduled on it.
	 */
	private Handler handler;
	/**
	 * Static, so the value read by getChannelName in onCreate is still there when the LOGIN
	 * request map is built.
	 */
	private static String channelName;
	/**
	 * Request kinds passed to mkSearchEmployerQueryStringMap to pick the parameter set; TIJIAO is
	 * also the hqyzmhandler message for a successful password change.
	 */
	private final int POSTYANZHENGMA = 1,LOGIN = 2,TIJIAO=3; 
	/**
	 * Message code that makes hqyzmhandler send the verification-code request.
	 */
	private final int YANZHENGMA = 0;
	/**
	 * Tab index from the launching intent (default 0), passed to MainActivity.reset after a login
	 * in startLogin.
	 */
	private int tab = 0;
	private ImageView newpassword_close_img,newpassword_close_imgtwo;
	
	/**
	 * Handler built in an instance initializer below, so it binds to the looper of the thread that
	 * constructs the activity.
	 */
	private Handler hqyzmhandler;
	/**
	 * Countdown Runnable posted to handler (never started as a thread); it reposts itself every
	 * second while second is positive.
	 */
	private Thread threadui;
	private ProgressBar zc_progressBar;
	private TextView dl_dlz;
	/**
	 * dongtaijiekou holds the endpoint address returned by huoqujiekou; PostYanZhengMa posts to
	 * it.
	 */
	private String Intent_set,dongtaijiekou;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaohuimima);
        
		// 对推送进行统计
		PushAgent.getInstance(this).onAppStart();
		
        zhaoHuiMiMa_Activity = this;
        handler = new Handler();
        // Missing extra yields 0, which startLogin treats like tabs 1 and 2.
        tab = getIntent().getIntExtra("tab", 0);
        
        initui();
        // Called for its side effect of filling the static channelName; the return value is
        // ignored.
        getChannelName(zhaoHuiMiMa_Activity);
    }
    /**
     * Binds the views, routes all clickable views to onClick, and attaches focus and text
     * listeners that keep the icons, clear buttons and get-code button in step with what the user
     * types.
     */
    private void initui() {
		  all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		  title_text = (TextView) findViewById(R.id.title_text);
		  title_text.setText("修改密码");
		  
		  reg_login_phone_img = (ImageView) findViewById(R.id.reg_login_phone_img);
		  reg_login_pass_img = (ImageView) findViewById(R.id.reg_login_pass_img);
		  newpassword_img = (ImageView) findViewById(R.id.newpassword_img);
		  newpassword_imgtwo = (ImageView) findViewById(R.id.newpassword_imgtwo);
		  
		  reg_login_phone_edittext = (EditText) findViewById(R.id.reg_login_phone_edittext);
		  reg_login_pass_edittext = (EditText) findViewById(R.id.reg_login_pass_edittext);
		  newpassword_edittext = (EditText) findViewById(R.id.newpassword_edittext);
		  newpassword_edittexttwo = (EditText) findViewById(R.id.newpassword_edittexttwo);
		  
		  reg_login_phone_edit_img = (ImageView) findViewById(R.id.reg_login_phone_edit_img);
		  newpassword_close_img = (ImageView) findViewById(R.id.newpassword_close_img);
		  newpassword_close_imgtwo = (ImageView) findViewById(R.id.newpassword_close_imgtwo);
		  
		  reg_login_getpass_button = (Button) findViewById(R.id.reg_login_getpass_button);
		  reg_login_login_button = (Button) findViewById(R.id.reg_login_login_button);
		  zc_progressBar = (ProgressBar) findViewById(R.id.zc_progressBar);
		  dl_dlz = (TextView) findViewById(R.id.dl_dlz);
		  error_tv = (TextView) findViewById(R.id.toast_error);

		  reg_login_getpass_button.setOnClickListener(this);
		  all_tab_title_back_layout.setOnClickListener(this);
		  reg_login_phone_edit_img.setOnClickListener(this);
		  newpassword_close_img.setOnClickListener(this);
		  newpassword_close_imgtwo.setOnClickListener(this);
		  reg_login_login_button.setOnClickListener(this);
		  
	  /////////////////////焦点改变的时候////////////////////////////////////
		  reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  @Override
			  public void onFocusChange(View v, boolean hasFocus) {
				  ChangeBeforeEditTextImg();
			  }
		  });
		  reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  @Override
			  public void onFocusChange(View v, boolean hasFocus) {
				  ChangeBeforeEditTextImg();
			  }
		  });
		  newpassword_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  @Override
			  public void onFocusChange(View v, boolean hasFocus) {
				  ChangeBeforeEditTextImg();
			  }
		  });
		  newpassword_edittexttwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  @Override
			  public void onFocusChange(View v, boolean hasFocus) {
				  ChangeBeforeEditTextImg();
			  }
		  });
		/////////////////////////输入改变文字的时候////////////////////////////////////	  
		  reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {
			  public void afterTextChanged(Editable s) {
				  
					Log.e("gggggggg", "afterTextChanged");
			  }
			  public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				  Log.e("gggggggg", "beforeTextChanged");
			  }
			  // Enables the get-code button only for an 11-character text that Util.isPhoneNumber
			  // accepts. Example: at 10 digits the length-not-11 branch keeps the button disabled;
			  // the 11th digit runs the check and either enables it or shows the format error.
			  // Clearing the field hides the clear icon as well.
			  public void onTextChanged(CharSequence s, int start, int before, int count) {
				  Log.e("gggggggg", "onTextChanged");
				  if (s.length() == 11) {
					
					  if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString()))
					  {
						  reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						  reg_login_getpass_button.setEnabled(true);
						  reg_login_getpass_button.setBackgroundResource(R.drawable.all_button);
						  reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity.getResources().getColor(R.color.main_title_bar_text_color));
					  }else
					  {
						  toastError("您输入的手机号格式不正确");
						  zc_progressBar.setVisibility(View.GONE);
						  dl_dlz.setVisibility(View.GONE);
						  reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						  reg_login_getpass_button.setEnabled(false);
						  reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
						  reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity.getResources().getColor(R.color.no_login_text));
					  }
				  }
				  
				  // This check runs after the length-11 block, so it only changes state for
				  // lengths other than 11; an 11-character result from the block above is left as
				  // it is.
				  if (s.length() >= 1) {
					  if(s.length()>11 || s.length()<11)
					  {
						  reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						  reg_login_getpass_button.setEnabled(false);
						  reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
						  reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity.getResources().getColor(R.color.no_login_text));
					  }
				  }else {
					  reg_login_phone_edit_img.setVisibility(View.GONE);
					  reg_login_getpass_button.setEnabled(false);
					  reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
					  reg_login_getpass_button.setTextColor(zhaoHuiMiMa_Activity.getResources().getColor(R.color.no_login_text));
				  }
			  }
	   });
	   ///////////////////////////////////////////////////////////
		  reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {
			  
			  public void afterTextChanged(Editable s) {

			  }

			  public void beforeTextChanged(CharSequence s, int start, int count,
					  int after) { 

			  }

			  public void onTextChanged(CharSequence s, int start, int before, int count) {
				  s.length();
			  }
		  });
	  
///////////////////////////////////////////////////////////
	    newpassword_edittext.addTextChangedListener(new TextWatcher() {
			  public void afterTextChanged(Editable s) {
			  }
			  public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			  }
			  // Any non-empty text shows the clear icon whatever its length; empty text hides it.
			  public void onTextChanged(CharSequence s, int start, int before, int count) {
				  if (s.length() > 0 ) {
					  if(s.length()>=6)
					  {
						  newpassword_close_img.setVisibility(View.VISIBLE);
					  }else
					  {
						  newpassword_close_img.setVisibility(View.VISIBLE);
					  }
				  }else {
					  newpassword_close_img.setVisibility(View.GONE);
				  }
			  }
		});
   ///////////////////////////////////////////////////////////
	    newpassword_edittexttwo.addTextChangedListener(new TextWatcher() {
			  public void afterTextChanged(Editable s) {
			  }
			  public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			  }
			  // Same clear-icon rule as the first new-password field: shown for any text, hidden
			  // when empty.
			  public void onTextChanged(CharSequence s, int start, int before, int count) {
				  if (s.length() > 0 ) {
					  if(s.length()>=6)
					  {
						  newpassword_close_imgtwo.setVisibility(View.VISIBLE);
					  }else
					  {
						  newpassword_close_imgtwo.setVisibility(View.VISIBLE);
					  }
				  }else {
					  newpassword_close_imgtwo.setVisibility(View.GONE);
				  }
			  }
		});
   ///////////////////////////////////////////////////////////
  } 
    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Stops a pending countdown step so threadui does not keep rescheduling itself and
    	// updating views after the activity is destroyed.
    	handler.removeCallbacks(threadui);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Analytics page tracking needs the onResume and onPause calls paired.
    	MobclickAgent.onResume(this); 
    }

    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);	
    }
    
	/**
	 * Handles the back area, the three clear icons, the get-code button and the submit button.
	 * Validation failures show an inline error, hide the progress views and reset the submit label
	 * before returning.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();// 返回
			break;
		
		case R.id.newpassword_close_img:
			newpassword_edittext.setText("");
			break;
			
		case R.id.newpassword_close_imgtwo:
			newpassword_edittexttwo.setText("");
			break;
			
		case R.id.reg_login_getpass_button:
			
			// Logs an analytics event before the phone number is checked.
			MobclickAgent.onEvent(XiuGaiMiMa_Activity.this, "zhaoHuiMiMa_Activityhuoquyanzhengma");
			if(reg_login_phone_edittext.getText().toString() !=null)
			{
				if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString()))
				{
					// Disabled before the request so repeated taps cannot start parallel requests;
					// the failure paths in huoqujiekou and PostYanZhengMa enable it again.
					reg_login_getpass_button.setEnabled(false);
					huoqujiekou();
					
				}else
				{
				  toastError("您输入的手机号格式不正确");
				  zc_progressBar.setVisibility(View.GONE);
				  reg_login_login_button.setText("提交");
				  dl_dlz.setVisibility(View.GONE);
				  return;
				}
			}
			break;
		
		case R.id.reg_login_login_button:
			
			MobclickAgent.onEvent(XiuGaiMiMa_Activity.this, "yanzhengmadenglu");
			{
				// Checks run in order: phone not empty, valid phone, code not empty, both new
				// passwords not empty, passwords equal. The first failure shows its message and
				// stops, and submitPassword runs only when every check passes.
				String numberflag = reg_login_phone_edittext.getText().toString();
				if(!Util.isEmpty(numberflag))
				{
					if(Util.isPhoneNumber(numberflag))
					{
						if (!Util.isEmpty(reg_login_pass_edittext.getText().toString())) {
							 if (!Util.isEmpty(newpassword_edittext.getText().toString()) ) {
								 if (!Util.isEmpty(newpassword_edittexttwo.getText().toString()) ) {
									 if(newpassword_edittext.getText().toString()
											 .equals(newpassword_edittexttwo.getText().toString()))
									 {
										 submitPassword();
									 }else{
										 toastError("两次输入密码不一致！");
										 zc_progressBar.setVisibility(View.GONE);
										 reg_login_login_button.setText("提交");
										 dl_dlz.setVisibility(View.GONE);
										 return;
									 }
								 }else {
									 toastError("您再次输入的新密码为空");
									 zc_progressBar.setVisibility(View.GONE);
									 reg_login_login_button.setText("提交");
									 dl_dlz.setVisibility(View.GONE);
									 return;
								 }
							 }else {
								 toastError("您输入的新密码为空");
								 zc_progressBar.setVisibility(View.GONE);
								 reg_login_login_button.setText("提交");
								 dl_dlz.setVisibility(View.GONE);
								 return;
							 }
						  }else {
							  toastError("您输入的验证码为空");
							  zc_progressBar.setVisibility(View.GONE);
							  reg_login_login_button.setText("提交");
							  dl_dlz.setVisibility(View.GONE);
							  return;
						  }
					}else{
						toastError("您输入的手机号格式不正确");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("提交");
						dl_dlz.setVisibility(View.GONE);
						return;
					}
				}else{
					 	toastError("您输入的手机号为空");
					 	zc_progressBar.setVisibility(View.GONE);
					 	reg_login_login_button.setText("提交");
					 	dl_dlz.setVisibility(View.GONE);
					 	return;
				 }
			}
			
			break;
			
		case R.id.reg_login_phone_edit_img:
			reg_login_phone_edittext.setText("");
			break;
	  }
	}
	  ////////////////////获取发送验证码的接口地址///////////////////////////////////////	        
		  public void huoqujiekou() {
					new Thread(new Runnable()
					{
						@Override
						public void run() {
							try {
							System.out.println("try============>");
							RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_yzmjkmc",mkSearchEmployerQueryStringMapHuoQuJiKou(),
							zhaoHuiMiMa_Activity).transform(RespTransformer.getInstance());
							
							System.out.println("respProtocol=========>"+respProtocol);
								if (respProtocol.getStatus() != 1) 
								{
									handler.post(new Runnable() {
										@Override
										public void run() {
											System.out.println("获取接口后缀失败===========》");				
											toastError(respProtocol.getMessage());
											reg_login_getpass_button.setEnabled(true);
										}
									});
										return;
								}else{
									if (respProtocol.getStatus() == 1) 
									{
										handler.post(new Runnable() {
											@Override
											public void run() {
												System.out.println("获取接口后缀成功===========》");
												String message = respProtocol.getMessage();
												System.out.println("获取接口后缀成功后返回的message=========》"+message);
												if(message.equals("操作成功"))
												{
													 System.out.println("message是操作成功===========》");
													 // Assigned on the main thread inside the posted
													 // Runnable, before the message that makes
													 // PostYanZhengMa read it.
													 dongtaijiekou = respProtocol.getData();
													 System.out.println("动态的获取验证码的接口=====》"+dongtaijiekou);
													  if(dongtaijiekou !=null)
													  {
														  System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
														  // The next step goes through hqyzmhandler rather
														  // than a direct call, so PostYanZhengMa is started
														  // from that handler's thread.
														  hqyzmhandler.sendEmptyMessage(YANZHENGMA);
													  }
												}
											}
										});
									}
								}
							 } catch (Exception e) {
									   Log.e("51baomu",
										   "request appointment service error!", e);
							           System.out.println("catch============>");
							           System.out.println("Exception======>"+e.toString());
									  handler.post(new Runnable() {
										@Override
										public void run() {
											toastError("异常，请稍后重试！");
											reg_login_getpass_button.setEnabled(true);
										}
									});
									
							  }
						}
					}).start();
				
		  }
			////////////////////从服务器获取///////////////////////////////////////	      
			private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
				Map<String, Object> params = new HashMap<String, Object>();
				return mkQueryStringMapHuoQuJieKou(params);
			}
			/**
			 * Same envelope as mkQueryStringMap except for the sign value. A fresh random reqId
			 * and the current time in milliseconds are set on every call. If JSON encoding throws,
			 * the error is logged and the data field is set to null.
			 */
			private Map<String, String> mkQueryStringMapHuoQuJieKou(Map<String, Object> params) {
				ReqProtocol protocol = new ReqProtocol();
				protocol.setVersion("1.0");
				protocol.setSign("com.zenrolia.android");
				protocol.setDataType("json");
				protocol.setToken("2");
				protocol.setClientId("00000000");
				protocol.setApiKey("1");
				protocol.setReqId(UUID.randomUUID().toString());
				protocol.setReqTime((new Date()).getTime());
				if (params != null) {
					String data = null;
					try {
						data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
					} catch (IOException e) {
						Log.e("zenrolia", "query string data encode error", e);
					}
					protocol.setData(data);
				}
				return protocol.toRequestMap();
			}
			
		//////////////////向动态接口请求发送验证码/////////////////////////////////////////		  
		    private synchronized void PostYanZhengMa() {
			    new Thread(new Runnable() {
				@Override
				public void run() {
					try {
							System.out.println("try=======PostYanZhengMa=====>");
							RespProtocol respProtocol = JsonLoader.postJsonLoader(
							dongtaijiekou,mkSearchEmployerQueryStringMap(POSTYANZHENGMA),
							zhaoHuiMiMa_Activity).transform(RespTransformer.getInstance());
							
							System.out.println("respProtocol=========>"+respProtocol);
							if (respProtocol.getStatus() != 1) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										System.out.println("获取接口失败========PostYanZhengMa===》");
										toastError(respProtocol.getMessage());
										reg_login_getpass_button.setEnabled(true);
										zc_progressBar.setVisibility(View.GONE);
										dl_dlz.setVisibility(View.GONE);
										reg_login_login_button.setText("提交");
									}
								});
									return;
							}else{
								if (respProtocol.getStatus() == 1) 
								{
									handler.post(new Runnable() {
										@Override
										public void run() {
											System.out.println("获取接口成功=====PostYanZhengMa======》");
											String message = respProtocol.getMessage();
											System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
											if(message.equals("操作成功"))
											{
												toastError("发送成功");
												// second must be set before threadui is posted,
												// because each run decrements it first; the first
												// run, a second later, shows 59.
												second = 60;
												handler.postDelayed(threadui, 1000) ;
											}
										}
									});
								}
							}
							 
						 } catch (IOException e) {
							    System.out.println("Exception===PostYanZhengMa===>"+e.toString());
							    handler.post(new Runnable() {
									@Override
									public void run() {
										NetWorkUtil.showNetworkErrorToast(zhaoHuiMiMa_Activity);
										reg_login_getpass_button.setEnabled(true);
									}
								});
								return;
						} finally {
							isLoading = false;
						}
							
				}
				
			}).start();
			}
			 
		    /**
		     * Posts phone, new password and code on a new thread; status 1 counts as success. On
		     * success the stored session is deleted before TIJIAO is sent, so the TIJIAO handler
		     * finds no logged-in user and sends the user to log in again. Failures only show an
		     * error toast.
		     */
		    public void submitPassword() {
					new Thread(new Runnable()
					{
							@Override
							public void run() {
								try {
									RespProtocol respProtocol = JsonLoader.postJsonLoader(
										"https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_xiugaimima",mkSearchEmployerQueryStringMap(TIJIAO),
										zhaoHuiMiMa_Activity).transform1(RespTransformer.getInstance());
									if (respProtocol.getStatus() != 1) 
									{
										   handler.post(new Runnable() {
											@Override
											public void run() {
												toastError(respProtocol.getMessage());
											}
										   });
										   return;
										}else{
												handler.post(new Runnable() {
												@Override
												public void run() {
													System.out.println("成功=======submitPassword===>");
													Baomu51ApplicationCustomer.getInstance().deleteSession();
													hqyzmhandler.sendEmptyMessage(TIJIAO);
												 }
											   });
											}
								 } catch (Exception e) {
										   Log.e("51baomu",
											   "request appointment service error!", e);
										   handler.post(new Runnable() {
											@Override
											public void run() {
												toastError("系统繁忙，请稍后重试！");
											}
										   });
								  }
								  
							}
						}).start();
				
			}
			  
				
		////////////////////////////////////////////////////////////////////////
		    private void startLogin() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (requestLoginService()) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										finish();// 如果登录成功finish掉这个activity
										Reg_User_Activity.reguseractivity.finish();
										RegActivity.regactivity.finish();
										
										System.out.println("tab===startLogin==>"+tab);
										if (tab == 1 || tab == 2 ||tab == 0) {
											MainActivity.reset(tab);
										 }
									}
								});
							}
						} catch (Exception e) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									toastError("系统繁忙，请稍后重试！");
									zc_progressBar.setVisibility(View.GONE);
									dl_dlz.setVisibility(View.GONE);
									reg_login_login_button.setText("提交");
								}
							});
						}	
					}
				}).start();
				// These run on the calling thread right after the login thread starts, so the
				// progress views show while the request is in flight.
				zc_progressBar.setVisibility(View.VISIBLE);
				  dl_dlz.setVisibility(View.VISIBLE);
				  reg_login_login_button.setText("  ");
			}
		    /**
		     * Runs on the caller's thread and blocks on the login request; here, unlike the other
		     * requests, status 0 means success. On success it copies the city from the current
		     * session (default "北京" when there is no session or no city) into the returned session
		     * and saves it. It returns false after posting an error for any other status, and lets
		     * IOException propagate to the caller.
		     */
		    private boolean requestLoginService() throws IOException {
			 	final LoginTransformer.LoginResult loginResult = JsonLoader.postJsonLoader(
				"https://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_denglukehuduan", mkSearchEmployerQueryStringMap(LOGIN),
				this).transform1(LoginTransformer.getInstance());
			 	if(loginResult!=null){
			 		System.out.println("status========>"+loginResult.getStatus());
			 	}
				if (loginResult.getStatus() != 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError(loginResult.getMessage());
							zc_progressBar.setVisibility(View.GONE);
							dl_dlz.setVisibility(View.GONE);
							
						}
					});
					return false;
				}
				Session currentSession = Baomu51ApplicationCustomer.getInstance().getSession();
				String baiduCity = null;
				if (currentSession != null && currentSession.getBaiduCity() != null) {// 百度定位城市
					baiduCity = currentSession.getBaiduCity();
					System.out.println("baiduCity====>"+baiduCity);
				} else {
					baiduCity = "北京";
					System.out.println("else====baiduCity = 北京=====");
				}
					Session session = loginResult.getSession();
					// 保存百度定位城市
					session.setBaiduCity(baiduCity);
					SessionService.saveSession(session);
				return true;
			}
		    
		    /**
		     * Builds the parameter map for one request kind. POSTYANZHENGMA sends the phone with
		     * two fixed type values. LOGIN adds the password, local IP, app version, push
		     * registration id, channel (empty string when null) and device id. TIJIAO sends the
		     * phone, new password and code. Any other value sends an empty map.
		     */
		    private Map<String, String> mkSearchEmployerQueryStringMap(int value) {
				Map<String, Object> params = new HashMap<String, Object>();
				if (value == POSTYANZHENGMA) {
					params.put("shoujihao", reg_login_phone_edittext.getText().toString());
					params.put("shenfenleixing", "-1");
					params.put("leixing", "1");
				}else if (value == LOGIN) {	
					String version = Baomu51ApplicationCustomer.getInstance().getVersionName();
					String youmenhao = UmengRegistrar.getRegistrationId(this);
					String ip = getIp();
					params.put("shoujihao", reg_login_phone_edittext.getText().toString());
					// Reads the repeat field; submit requires both new-password fields to match,
					// so either holds the same value.
					params.put("mima", newpassword_edittexttwo.getText().toString());
					params.put("ip", ip);
					params.put("banbenhao", version);
					params.put("youmenhao", youmenhao);
					if(channelName!=null){
						params.put("youmengqudao", channelName);
						System.out.println("传参====渠道名称========》"+channelName);
					}else{
						params.put("youmengqudao", "");
						System.out.println("传参====渠道名称=====默认chuan'kong'j===》");
					}
					TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String sbeiid = phoneManager.getDeviceId();
					params.put("shebeihao", sbeiid);	
				}else if(value == TIJIAO)
				{
					params.put("shoujihao", reg_login_phone_edittext.getText().toString());
					params.put("xinmima", newpassword_edittexttwo.getText().toString());
					// reg_login_pass_edittext is the verification-code field, as the submit
					// validation message shows.
					params.put("yanzhengma", reg_login_pass_edittext.getText().toString());
					
				}
				return mkQueryStringMap(params);
			}
			/**
			 * 生成请求map
			 * @param params
			 * @return
			 */
			private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
				ReqProtocol protocol = new ReqProtocol();
				protocol.setVersion("1.0");
				protocol.setSign("1");
				protocol.setDataType("json");
				protocol.setToken("2");
				protocol.setClientId("00000000");
				protocol.setApiKey("1");
				protocol.setReqId(UUID.randomUUID().toString());
				protocol.setReqTime((new Date()).getTime());
				if (params != null) {
					String data = null;
					try {
						data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(params);
					} catch (IOException e) {
						Log.e("zenrolia", "query string data encode error", e);
					}
					protocol.setData(data);
				}
				return protocol.toRequestMap();
			}
		//////////////////////////////////////////////////////////////////////
		public void ChangeBeforeEditTextImg() {
			if (reg_login_phone_edittext.hasFocus()) {

				reg_login_phone_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_sj_l));
				reg_login_phone_edit_img.setVisibility(View.VISIBLE);
			} else {
				if(reg_login_phone_edittext.getText().length() == 11)
				{
					reg_login_phone_img.setImageDrawable(zhaoHuiMiMa_Activity
							.getResources().getDrawable(R.drawable.zc_sj_l));
				}else
				{
					reg_login_phone_img.setImageDrawable(zhaoHuiMiMa_Activity
							.getResources().getDrawable(R.drawable.zc_sj));
				}
			}
			/////////////////////////////验证码///////////////////////////////////////
			if (reg_login_pass_edittext.hasFocus()) {
				reg_login_pass_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_yzm_l));
				// Focusing the code field hides the phone clear icon, which the phone branch above
				// showed only while the phone field had focus.
				reg_login_phone_edit_img.setVisibility(View.GONE);
			} else {
				if(reg_login_pass_edittext.getText().length() >=6)
				{
					reg_login_pass_img.setImageDrawable(zhaoHuiMiMa_Activity
							.getResources().getDrawable(R.drawable.zc_yzm_l));
				}else
				{
					reg_login_pass_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_yzm));
				}
			}
////////////////////////////新密码//////////////////////////////////////////	
			if (newpassword_edittext.hasFocus()) {

				newpassword_img.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm_l));
				newpassword_close_img.setVisibility(View.VISIBLE);
			} else {
				if(newpassword_edittext.getText().length() >=6)
				{
					newpassword_img.setImageDrawable(zhaoHuiMiMa_Activity
							.getResources().getDrawable(R.drawable.zc_mm_l));
				}else
				{
					newpassword_img.setImageDrawable(zhaoHuiMiMa_Activity
							.getResources().getDrawable(R.drawable.zc_mm));
				}
			}
///////////////////////////再次输入新密码///////////////////////////////////////////		
			if (newpassword_edittexttwo.hasFocus()) {

				newpassword_imgtwo.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm_l));
				newpassword_close_imgtwo.setVisibility(View.VISIBLE);
			} else {
				if(newpassword_edittexttwo.getText().length() >=6)
				{
					newpassword_imgtwo.setImageDrawable(zhaoHuiMiMa_Activity
							.getResources().getDrawable(R.drawable.zc_mm_l));
				}else
				{
				newpassword_imgtwo.setImageDrawable(zhaoHuiMiMa_Activity
						.getResources().getDrawable(R.drawable.zc_mm));
				}
			}
		}

			@Override
			public void onStatus(int stus, String mesagess) {
			}
			/**
			 * 处理获取验证码和提交修改密码结果的消息
			 */
			private int second;
			{
				// Runs on the constructing thread's looper. YANZHENGMA starts the code request.
				// TIJIAO checks the session: with no session, user or user id it finishes this
				// screen and RevampMySelfDate_Activity, resets MainActivity to tab 0, and opens
				// Reg_User_Activity with tab 2 and an extra naming this activity. Otherwise it
				// only logs.
				hqyzmhandler = new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case YANZHENGMA:
							PostYanZhengMa();
							break;
						case TIJIAO:
								 System.out.println("TIJIAO=== 提交修改密码成功后，先删除缓存数据====在跳转到登陆界面让用户重新登录"); 
									Session session = Baomu51ApplicationCustomer.getInstance().getSession();
									if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
										System.out.println("还在登录状态===============》");
									}else
									{
										System.out.println("不是登录状态======去登录=========》");
										finish();
										RevampMySelfDate_Activity.revampmyselfdate_activity.finish();
										MainActivity.reset(0);
										Intent intent = new Intent(XiuGaiMiMa_Activity.this, Reg_User_Activity.class);
										intent.putExtra("tab", 2);
										intent.putExtra("XiuGaiMiMa_Activity", "XiuGaiMiMa_Activity");
										startActivity(intent);
									}
							break;	
						default:
							break;
						}
					}
				};
			}
			/**
			 * 获取验证码按钮的倒计时
			 */
			{
				// Each run decrements second first. While it is positive, the run shows "(n秒)发送"
				// on a disabled button and reposts itself in 1000 ms. Example: starting from 60 it
				// shows 59 down to 1, and the 60th run reaches 0. At 0 it restores "获取验证码" and
				// enables the button, but only when the phone field still holds 11 characters. It
				// runs on handler, which onCreate assigns before any post.
				threadui = new Thread() {
					@Override
					public void run() {
						second--;
						if (second > 0) {
							reg_login_getpass_button.setBackgroundResource(R.drawable.dcbg);
							reg_login_getpass_button.setText("("+second+"秒)" +"发送");
							reg_login_getpass_button.setTextColor(getResources().getColor(R.color.no_login_text));
							reg_login_getpass_button.setEnabled(false);
							  handler.postDelayed(this, 1000);
						}else{
							if(reg_login_phone_edittext.getText().length() == 11)
							{   
										reg_login_getpass_button.setText("获取验证码");
										reg_login_getpass_button.setEnabled(true);
										reg_login_getpass_button.setTextColor(getResources().getColor(R.color.main_title_bar_text_color));
										reg_login_getpass_button.setBackgroundResource(R.drawable.all_button);
							}
						}		
					}
				};
				
			}
			/**
			 * Builds a long, centered Toast whose view is a plain TextView with the app
			 * network-error string. The work is posted through handler, so background threads may
			 * call it.
			 */
			public void showNetworkErrorToast() {
				runInMainThread(new Runnable() {
					@Override
					public void run() {
						Toast netErrorToast = Toast.makeText(zhaoHuiMiMa_Activity,
								getString(R.string.app_net_error), Toast.LENGTH_LONG);
						netErrorToast.setGravity(Gravity.CENTER, 0, 0);
						TextView netErrorTextView = new TextView(getApplicationContext());
						netErrorTextView.setText(getString(R.string.app_net_error));
						netErrorTextView.setTextColor(zhaoHuiMiMa_Activity.getResources().getColor(R.color.app_dark_background));
						netErrorToast.setView(netErrorTextView);
						netErrorToast.show();
					}
				});
			}
			
			/**
			 * Shows the message inline in error_tv and hides it after 2000 ms. The delay uses a
			 * new Handler on the calling thread's looper, so callers must be on the main thread,
			 * as every call in this class is.
			 */
			public void toastError(String message) {
					error_tv.setText(message);
					error_tv.setVisibility(View.VISIBLE);
					new android.os.Handler().postDelayed(new Runnable() {
						public void run() {
							error_tv.setVisibility(View.GONE);
						}
					}, 2000);
			}

			/**
			 * Posts to the main-thread handler; the Runnable runs on a later turn of the main
			 * loop, not inline.
			 */
			public void runInMainThread(Runnable runnable) {
				handler.post(runnable);
			}
			
		public String getIp()
		{	    
		     String bsFindIp = null;
		     try {
		    	 Enumeration enumeration;
		    	 enumeration = NetworkInterface.getNetworkInterfaces();
		    	 while (enumeration.hasMoreElements()) {
		    		 NetworkInterface nif =(NetworkInterface)enumeration.nextElement();
		    		 Enumeration inetAddresses = nif.getInetAddresses();
		    		 while (inetAddresses.hasMoreElements()) {
		    			 InetAddress ip = (InetAddress)inetAddresses.nextElement();
		    			 // 跳过回环地址
		    			 if (!ip.isLoopbackAddress()){
		    				 bsFindIp = ip.getHostAddress();
		    				 return bsFindIp;
		    			 }
		    		 }
		    	 
		        }
		     } catch (SocketException ex) {
		    	 Log.e("zenrolia",ex.toString());
		     }
		     return null;
		 }	
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back resets MainActivity to tab 0 and finishes, then the key still goes to the
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				MainActivity.reset(0);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}	
/**
 * 获取渠道名
 * @param ctx
 * @return
 */
public static String getChannelName(Context ctx) {
	if (ctx == null) {
		return null;
	}
	channelName = null;
	try {
		PackageManager packageManager = ctx.getPackageManager();
		if (packageManager != null) {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				if (applicationInfo.metaData != null) {
					channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
				}
			}
		}
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	
	System.out.println("channelName=============>"+channelName);
	return channelName;
	}
}
