/*
 * Lets the user fill in and submit an invoice request for the order whose id arrives as the "ddh"
 * intent extra. Tapping one of two type rows switches tagString between the ordinary and special
 * VAT labels and shows or hides the extra bank and tax rows. The address row opens
 * XuanZeDiZhi_Activity, and its result fills the address text. On submit, onClick checks the
 * fields for the chosen type, then PostFaPiao builds parameters through
 * mkSearchEmployerQueryStringMap and mkQueryStringMap and posts them on a worker thread. Results
 * come back through handler, which opens FaPiaoShengQing_SussessActivity on status 1 and otherwise
 * shows the inline error banner.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FaPiao_LeiXing_XuanZe_Activity extends Activity implements View.OnClickListener,HttpResponseListener{
	/**
	 * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only
	 * while it still points here, and FaPiaoShengQing_SussessActivity uses it to finish this
	 * screen.
	 */
	public static FaPiao_LeiXing_XuanZe_Activity faPiao_LeiXing_XuanZe_Activity;
	private TextView  title_text,tv_dizhi;
    private RelativeLayout all_tab_title_back_layout;
    private TextView toast_error;
    
    private LinearLayout layout_putong,layout_zhuanyong,relayout_dizhi,layout_shibiehao,layout_kaihuhang,layout_zhanghu;
    private ImageView img_putong,img_zhuangyong;

    private EditText ed_qymc,ed_nsrsbh,ed_khh,ed_khzh,ed_sjr,ed_lxrdh;
    /**
     * Order id read from the launching intent and sent as P_DINGDAN_ID. It is null if the extra is
     * absent.
     */
    private String ddh;

    private Handler handler;
    /**
     * Blocks double submission: it is set before the request thread starts and cleared on the main
     * thread in each of the three outcome branches.
     */
    private boolean isLoading = false;
    private Button  btn_fptj;
    private Session session;
	private Map<String, Object> my_data_info;
	/**
	 * The selected type starts as the ordinary label. Both the submit checks and the parameter
	 * building compare against these exact strings, so any other value makes submit do nothing.
	 */
	private String tagString="增值税普通发票";
    private View xian_taitou,xian_shibiehao,xian_kaihuhang;
    
    //城市
	private String city;
	//区域
	private String quyu;
	//详细地址
	private String xiangxidizhi;
	//地址拼接
	private String dizhi;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fapiaoleixingxuanze_activity);		 
		 PushAgent mPushAgent = PushAgent.getInstance(this);
		 mPushAgent.onAppStart();		
		 // handler, created after initui, is built on the main thread, so the worker thread and
		 // runInMainThread post their UI work to the main thread through it.
		 faPiao_LeiXing_XuanZe_Activity=this;
		 ddh=getIntent().getStringExtra("ddh");
		 System.out.println("ddh====="+"onCreate=======>"+ddh);
		 initui();
		 //使用异步操作:
		 handler=new Handler();
		 System.out.println("onCreate====增值税普通发票=====tagString======》"+tagString);
	}

	private void initui() {
		
		toast_error = (TextView)findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("发票信息");
		
		layout_putong=(LinearLayout)findViewById(R.id.layout_putong);
		layout_zhuanyong=(LinearLayout)findViewById(R.id.layout_zhuanyong);
		img_putong=(ImageView)findViewById(R.id.img_putong);//普通
		img_zhuangyong=(ImageView)findViewById(R.id.img_zhuanyong);//专用
		
		xian_taitou=findViewById(R.id.xian_taitou);//抬头下线
		xian_shibiehao=findViewById(R.id.xian_shibiehao);//识别号下线
		xian_kaihuhang=findViewById(R.id.xian_kaihuhang);//开户行下线
			
		layout_shibiehao=(LinearLayout)findViewById(R.id.layout_shibiehao);	//识别号
		layout_kaihuhang=(LinearLayout)findViewById(R.id.layout_kaihuhang);	//开户行
		layout_zhanghu=(LinearLayout)findViewById(R.id.layout_zhanghu);	//账户

		relayout_dizhi=(LinearLayout)findViewById(R.id.relayout_dizhi);
		
		btn_fptj=(Button)findViewById(R.id.btn_fptj);	//提交发票申请

		
		tv_dizhi=(TextView) findViewById(R.id.tv_dizhi);//地址
		ed_qymc= (EditText) findViewById(R.id.ed_qymc);//企业名称/个人 
		ed_nsrsbh= (EditText) findViewById(R.id.ed_nsrsbh);//纳税人识别号
		ed_khh= (EditText) findViewById(R.id.ed_khh);//开户行
		ed_khzh= (EditText) findViewById(R.id.ed_khzh);//开户账号
		ed_sjr= (EditText) findViewById(R.id.ed_sjr);//收件人
		ed_lxrdh= (EditText) findViewById(R.id.ed_lxrdh);//联系人电话

		all_tab_title_back_layout.setOnClickListener(this);
		layout_putong.setOnClickListener(this);//增值税普通
		layout_zhuanyong.setOnClickListener(this);//增值税专用
		relayout_dizhi.setOnClickListener(this);
		btn_fptj.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();			
			break;
		case R.id.layout_putong:
			// The selected row gets fapiaoxz2 and the other gets fapiaoxz1. The ordinary type
			// hides the three separator lines and the three extra field rows.
			img_putong.setImageDrawable(getResources().getDrawable(R.drawable.fapiaoxz2));
			img_zhuangyong.setImageDrawable(getResources().getDrawable(R.drawable.fapiaoxz1));
			
			xian_taitou.setVisibility(View.GONE);
			xian_shibiehao.setVisibility(View.GONE);
			xian_kaihuhang.setVisibility(View.GONE);//设置线隐藏
			
			layout_shibiehao.setVisibility(View.GONE);
			layout_kaihuhang.setVisibility(View.GONE);
			layout_zhanghu.setVisibility(View.GONE);//设置布局隐藏
			
			// Switching back to ordinary leaves any text in the hidden fields, but
			// mkSearchEmployerQueryStringMap sends empty strings for them anyway.
			tagString="增值税普通发票";
			System.out.println("tagString========点击了"+"选择普通发票"+"====>"+tagString);

			break;
		case R.id.layout_zhuanyong:
			img_zhuangyong.setImageDrawable(getResources().getDrawable(R.drawable.fapiaoxz2));
			img_putong.setImageDrawable(getResources().getDrawable(R.drawable.fapiaoxz1));
			
			xian_taitou.setVisibility(View.VISIBLE);
			xian_shibiehao.setVisibility(View.VISIBLE);
			xian_kaihuhang.setVisibility(View.VISIBLE);//设置线显示
			
			layout_shibiehao.setVisibility(View.VISIBLE);
			layout_kaihuhang.setVisibility(View.VISIBLE);
			layout_zhanghu.setVisibility(View.VISIBLE);//设置布局显示
			
			tagString="增值税专用发票";
			System.out.println("tagString========点击了"+"选择专用发票"+"====>"+tagString);

			break;		
		case R.id.btn_fptj:
			// Checks run in display order and stop at the first failure, so only one message
			// shows. For example, an empty title field gives the company-name prompt even if the
			// phone is also empty. The special type adds the tax id, bank and account checks
			// between title and address.
			if(tagString.equals("增值税普通发票")) {
				if (!Util.isEmpty(ed_qymc.getText().toString())) {
					if (!Util.isEmpty(tv_dizhi.getText().toString())) {
						if (!Util.isEmpty(ed_sjr.getText().toString())){
							if (!Util.isEmpty(ed_lxrdh.getText().toString())) {
								// A non-empty phone must still pass Util.isPhoneNumber before
								// anything is sent.
								if (Util.isPhoneNumber(ed_lxrdh.getText().toString())) {
										PostFaPiao();

								} else {
									toastError("您输入的手机号格式不正确");
								}
							}else {
								toastError("请输入联系电话");
							}
						}else {
							toastError("请输入收件人");
						}

					} else {
						toastError("请选择邮寄地址");
					}

				} else {
					toastError("请输入企业名称");
				}
			}else if(tagString.equals("增值税专用发票")){

				if (!Util.isEmpty(ed_qymc.getText().toString())) {
					if (!Util.isEmpty(ed_nsrsbh.getText().toString())) {
						if (!Util.isEmpty(ed_khh.getText().toString())){
							if (!Util.isEmpty(ed_khzh.getText().toString())) {
								if (!Util.isEmpty(tv_dizhi.getText().toString())) {
									if (!Util.isEmpty(ed_sjr.getText().toString())) {
										if (!Util.isEmpty(ed_lxrdh.getText().toString())) {
											if (Util.isPhoneNumber(ed_lxrdh.getText().toString())) {
												PostFaPiao();

											} else {
												toastError("您输入的手机号格式不正确");
											}
										}else {
											toastError("请输入联系电话");
										}
									} else {
										toastError("请输入收件人");
									}
									
								} else {
									toastError("请选择邮寄地址");
								}
								
							} else {
								toastError("请输入开户账户");
							}
							
						} else {
							toastError("请输入开户行");
						}
						
					} else {
						toastError("请输入纳税人识别号");
					}
					
				} else {
					toastError("请输入企业名称");
				}
			
			}

			break;		
		case R.id.relayout_dizhi:
			System.out.println("点击了选择地址=====》");
			// Uses request code 1. onActivityResult does not look at the request code and reacts
			// only to result code 1.
			startActivityForResult(new Intent(faPiao_LeiXing_XuanZe_Activity, XuanZeDiZhi_Activity.class), 1);

			break;		
		default:
			break;
		}
	}
	//返回码判断
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{


		// Only result code 1 carries an address. Any other result, such as a cancel, leaves the
		// previous address text in place.
		if (resultCode == 1)
		{
			city = data.getExtras().getString("city");
			System.out.println("回传=========城市=====》" + city);
			quyu = data.getExtras().getString("quyu");
			System.out.println("回传============区域====》" + quyu);
			xiangxidizhi = data.getExtras().getString("xiangxidizhi");
			System.out.println("回传===========详细地址====》" + xiangxidizhi);

			//拼接地址字符串
			dizhi=city+quyu+xiangxidizhi;

			// dizhi joins city, area and detail with no separator, so "X", "Y" and "Z" give "XYZ".
			// That text is what the submit check sees and what is sent as P_KUAIDI_DIZHI.
			System.out.println("回传=======地址拼接======dizhi===》" + dizhi);


			if(dizhi!=null) {
				tv_dizhi.setText(dizhi);
			}

		}

	}

	/**
	 * Runs one submission at a time. It returns at once while isLoading is true; otherwise it
	 * builds and posts the request on a new thread and hands each outcome back to the main thread.
	 */
	public void PostFaPiao() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, String> paramsMap = mkSearchEmployerQueryStringMap();					
					// Any exception from building, posting or converting the response ends in the
					// catch block, which shows a generic busy message.
					final RespProtocol respProtocol =JsonLoader.postJsonLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/i_p_shenqingfapiao", paramsMap,FaPiao_LeiXing_XuanZe_Activity.this).transform(RespTransformer.getInstance());
					
									
					// Any status other than 1 counts as failure, and the server's message is shown
					// in the banner. The return keeps the success post from also running.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								isLoading = false;
								toastError(respProtocol.getMessage());
							}
						});
						return;
					}
					// 提交成功跳转到成功页面

					handler.post(new Runnable() {		
						@Override
						public void run() {
							// isLoading is cleared before the success screen opens. This activity
							// stays on the stack, and the success screen finishes it later.
							isLoading = false;
							startActivity(new Intent(FaPiao_LeiXing_XuanZe_Activity.this,
									FaPiaoShengQing_SussessActivity.class));						
						}
					});

				} catch (Exception e) {
					Log.e("HomeCareApp", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							isLoading = false;
							toastError("系统繁忙，请稍后重试！");
							
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Builds the business payload: order id, type label and title, then tax id, bank and account,
	 * each with its real value only for the special type. Address, recipient, phone and a fixed
	 * source label follow. Every key is put in on every path, with an empty string where there is
	 * no value.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("P_DINGDAN_ID", ddh);	
		System.out.println("传参======="+"订单id===="+"》"+ddh);
		params.put("P_FAPIAOLEIXING", tagString);
		System.out.println("传参======="+"发票类型===="+"》"+tagString);

		if (!Util.isEmpty(ed_qymc.getText().toString())) {
			params.put("P_TAITOU", ed_qymc.getText().toString());
		} else {
			params.put("P_TAITOU", ""); 
		}
		
		
		// The same pattern repeats for the bank and account fields: send the text only when the
		// special type is selected and the field is non-empty, else send "".
		if(tagString.equals("增值税专用发票")) {
			if (!Util.isEmpty(ed_nsrsbh.getText().toString())) {
			params.put("P_NASHUIRENSHIBIEMA", ed_nsrsbh.getText().toString());
			} else {
				params.put("P_NASHUIRENSHIBIEMA", "");
			}
		}else {
			params.put("P_NASHUIRENSHIBIEMA", "");
		}
		
		if(tagString.equals("增值税专用发票")) {
			if (!Util.isEmpty(ed_khh.getText().toString())) {
				params.put("P_KAIHUHANG", ed_khh.getText().toString());
			} else {
				params.put("P_KAIHUHANG", "");
			}
		}else {
			params.put("P_KAIHUHANG", "");
		}	

				if(tagString.equals("增值税专用发票")) {
					if (!Util.isEmpty(ed_khzh.getText().toString())) {
						params.put("P_KAIHUZHANGHU", ed_khzh.getText().toString());
					} else {
						params.put("P_KAIHUZHANGHU", "");
					}
				}else {
					params.put("P_KAIHUZHANGHU", "");
				}
		
						// These three go in as typed, with no emptiness check here, because
						// onClick requires them before it calls PostFaPiao.
						params.put("P_KUAIDI_DIZHI", tv_dizhi.getText().toString());
						params.put("P_SHOUJIANREN", ed_sjr.getText().toString());
						params.put("P_LIANXIDIANHUA", ed_lxrdh.getText().toString());
						params.put("P_LAIYUAN", "家政助手安卓");
						
		return mkQueryStringMap(params);
	}
	
	/**
	 * Wraps the payload in a ReqProtocol envelope with fixed version, sign, data type, token,
	 * client id and api key values. It adds a random UUID request id and the current time in
	 * milliseconds, sets the payload serialised to JSON as the data, and returns the envelope's
	 * toRequestMap result.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// A null map leaves data unset. If JSON encoding throws, the error is logged and setData
		// receives null, so the request is still built.
		if (dataMap != null) {
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER. //
						writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("HomeCareApp", "query string data encode error", e);
			}
			reqProtocol.setData(jsonData);
		}
		
		return reqProtocol.toRequestMap();
	}

	/**
	 * This HttpResponseListener callback is empty, so status reports passed to it have no effect
	 * here.
	 */
	public void onStatus(int status, String message) {
	}
	
	/**
	 * Shows the network-error string in a centred long toast whose view is a plain TextView
	 * coloured app_dark_background. Posting through handler lets it be called from any thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast =Toast.makeText(FaPiao_LeiXing_XuanZe_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        TextView textView = new TextView(getApplicationContext());
		        textView.setText(getString(R.string.app_net_error));
		        textView.setTextColor(FaPiao_LeiXing_XuanZe_Activity.this.getResources().getColor(R.color.app_dark_background));
		        toast.setView(textView);
		        toast.show();
			}
		});
	}
	
	/**
	 * Posts to handler, which only exists once onCreate has run, so this must not be called
	 * earlier.
	 */
	public void runInMainThread(Runnable runnable) {
		this.handler.post(runnable);
	}
	
	/**
	 * Prefills phone and recipient from the logged-in profile only while each field is empty, so
	 * text the user typed survives a return from the address picker. Both need a session whose
	 * customer has an id.
	 */
	public void onResume() {
		super.onResume();
		session=Baomu51ApplicationCustomer.getInstance().getSession();
		if(session!=null&&session.getUserCustomer() != null &&  session.getUserCustomer().getId() != null){
			if(session!=null&&Util.isEmpty(ed_lxrdh.getText().toString())&&!Util.isEmpty(session.getUserCustomer().getProfile().getShoujihao())) {
				ed_lxrdh.setText(session.getUserCustomer().getProfile().getShoujihao());
			}
			if(session!=null&&Util.isEmpty(ed_sjr.getText().toString())&&session.getUserCustomer()!=null&&session.getUserCustomer().getProfile().getName()!=null) {

				ed_sjr.setText(session.getUserCustomer().getProfile().getName());//获取用户名字
			}
			
		}
		
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle only if it still refers to this instance, so a newer instance
		// created before this one is destroyed keeps its reference.
		if (faPiao_LeiXing_XuanZe_Activity == this) {
			faPiao_LeiXing_XuanZe_Activity = null;
		}
	}
	
	/**
	 * Shows the message in the inline banner and hides it 2000 ms later. A second call within that
	 * time replaces the text, but the earlier timer still hides the banner at its own 2000 ms
	 * mark.
	 */
	public void toastError(String error) {
		toast_error.setText(error);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

}
