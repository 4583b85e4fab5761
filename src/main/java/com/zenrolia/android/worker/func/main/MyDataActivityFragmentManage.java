/*
 * Drives the personal-center screen: on creation it wires the title-bar icons and a column of menu
 * rows, each opening another screen, and on every resume it reloads the user's profile summary and
 * acts on one pending push payload. Profile loading runs on a background thread whose request is
 * built by mkSearchEmployerQueryStringMap and mkQueryStringMap; the first result row is handed to
 * the main thread, where handler_aunt_info copies its fields into labels and into strkfid and
 * qianyuenumber. Those two fields later decide whether the store and insurance rows open their
 * screens or show a toast or dialog. handler is created in onCreate, and every main-thread
 * hand-off depends on it. Exiting the app takes two back presses within two seconds.
 */
package com.zenrolia.android.worker.func.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Daimianshiayi_Activity;
import com.zenrolia.android.worker.func.activity.FenXiangYouLi_Activity;
import com.zenrolia.android.worker.func.activity.GeRenZhongXin_KeFuXiangQing_Activity;
import com.zenrolia.android.worker.func.activity.Message_Notification_Activity;
import com.zenrolia.android.worker.func.activity.MyBaoXianAppintActivity;
import com.zenrolia.android.worker.func.activity.MyCollectActivity;
import com.zenrolia.android.worker.func.activity.MyDataAppintActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.MyFaPiao_Activity;
import com.zenrolia.android.worker.func.activity.MyLiuLanLiShi_Activity;
import com.zenrolia.android.worker.func.activity.MyPingJiaActivity;
import com.zenrolia.android.worker.func.activity.MyYouHuiQuan_Activity;
import com.zenrolia.android.worker.func.activity.RevampMySelfDate_Activity;
import com.zenrolia.android.worker.func.activity.WoDeQianBao_Activity;
import com.zenrolia.android.worker.func.activity.XuanZeDiZhiZhanShi_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.TuiSongMessage;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zf.myzxing.CaptureActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.litepal.crud.DataSupport;

/**
 * Activity that receives HTTP status callbacks and its own title-bar clicks; the lint suppression
 * covers handler_aunt_info, an anonymous Handler subclass that holds an implicit reference to this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class MyDataActivityFragmentManage extends Activity implements HttpResponseListener, OnClickListener {
    
    static TabHost tabHost;
    
    private RelativeLayout all_tab_title_back_layout;
    
    private Baomu51ApplicationCustomer applicationCustomer;

    /**
     * Raw push payload taken from the application in onResume; its fields are separated by
     * semicolons.
     */
    private String custom;
    
    private TextView ewm_zf;
    
    private String szmd;
    
    private String zskf;
    
    private int beforetab = 0;

    /**查看所属门店*/
    private LinearLayout  layout_ckssmd;
    /**我的预约*/
    private LinearLayout grzx_wdyy;
    /**我的合同*/
    private LinearLayout grzx_wdht;
    /**我的保险*/
    private LinearLayout grzx_wdbx;
    /**常用地址*/
    private LinearLayout grzx_changyongdizhi;
    /**我的优惠券*/
    private LinearLayout grzx_wdyhj;
    /**我的储蓄卡*/
    private LinearLayout grzx_wdcxk;
    /**我的评价*/
    private LinearLayout grzx_wdpj;
    /**我的收藏*/
    private LinearLayout grzx_wdsc;
    /**我浏览过的阿姨*/
    private LinearLayout grzx_wllday;
    /**待面试阿姨*/
    private LinearLayout grzx_mianshiayi;
    /**分享有礼*/
    private LinearLayout layout_yqyl;
    /**我的发票*/
    private LinearLayout grzx_wdfp;
    
    
    /**
     * First row of the profile query result. It is set on the main thread just before
     * handler_aunt_info receives message 1, and stays null until the first load returns a
     * non-empty result.
     */
    private Map<String,Object> my_data_info;
    
    private  ImageView img_gr_shezhi;
    
    private Session session1;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mydatamanage_layout);
        
        // The application object keeps this activity; the same object's exitApp is called on a
        // double back press.
        applicationCustomer = (Baomu51ApplicationCustomer)getApplication();
        applicationCustomer.addActivity(MyDataActivityFragmentManage.this);
        PushAgent mPushAgent = PushAgent.getInstance(MyDataActivityFragmentManage.this);
        mPushAgent.onAppStart();
        
        
        // Created here on the main thread, so actions posted through runInMainThread and the error
        // post in load_my_info run on the UI thread; it must exist before onResume starts a load.
        handler = new Handler();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setVisibility(View.GONE);

        title_img = (ImageView) findViewById(R.id.title_img);
        title_img.setVisibility(View.GONE);
        
        ditu_shuaixin = (ImageView) findViewById(R.id.ditu_shuaixin);
        ditu_shuaixin.setVisibility(View.GONE);
        // The scan icon gets its image and listener but stays hidden; making it visible is enough
        // to enable the scan entry in onClick.
        ditu_shuaixin.setImageDrawable(getResources().getDrawable(R.drawable.saomiao));
        ditu_shuaixin.setOnClickListener(this);
        
        
        // The img_shoucang view is reused as the message-notification icon, and onClick routes its
        // id to the notification screen.
        img_xxtz = (ImageView) findViewById(R.id.img_shoucang);
        img_xxtz.setImageDrawable(getResources().getDrawable(R.drawable.xiaoxi));
        img_xxtz.setVisibility(View.VISIBLE);
        img_xxtz.setOnClickListener(this);
       
        
        
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getString(R.string.mydata_my_title));
        
        img_gr_shezhi = (ImageView)findViewById(R.id.img_gr_shezhi);
        img_gr_shezhi.setVisibility(View.VISIBLE);
        img_gr_shezhi.setOnClickListener(this);
        
        title_back.setOnClickListener(this);
        
        initui();
        
        mCache = ACache.get(this);
    }
    
    /**修改个人资料*/
    private LinearLayout layout_xgzl;
    
    private ACache mCache;
    
    /**
     * Last created instance, used as Context by the listeners and the loader; initui overwrites it
     * on each onCreate.
     */
    public static MyDataActivityFragmentManage mydataactivityfragmentmanage;
    /**
     * Binds the profile labels and attaches one click listener to each menu row. Most rows record
     * an analytics event and open a screen; the store and insurance rows first check state filled
     * in by handler_aunt_info.
     */
    private void initui(){
    	
    	
    	// Set first because every listener below and the background loader read this static field
    	// instead of this.
    	mydataactivityfragmentmanage=this;
    	
		my_data_name=(TextView)findViewById(R.id.my_data_name);
		my_data_phone=(TextView)findViewById(R.id.my_data_phone);
		my_yy_number=(TextView)findViewById(R.id.my_yy_number);
		my_ht_number=(TextView)findViewById(R.id.my_ht_number);
		
		
		 layout_xgzl=(LinearLayout)findViewById(R.id.layout_xgzl);
		 /** 点击修改个人中心资料*/
		 layout_xgzl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_bianjigerenziliao");
				
				System.out.println("点击了修改个人资料");
			
				Intent intent=new Intent(mydataactivityfragmentmanage,RevampMySelfDate_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
				
			}
		});
		 
		 
		 layout_ckssmd=(LinearLayout)findViewById(R.id.layout_ckssmd);
		 /**查看所属门店  */
		 layout_ckssmd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// strkfid starts as "" and becomes non-empty only after a load that carried a KHDB
				// value, so before that this row always shows the no-dedicated-service toast.
				if(strkfid!=null&&!strkfid.isEmpty()){
					
					
					Intent intentkfxq=new Intent(mydataactivityfragmentmanage,GeRenZhongXin_KeFuXiangQing_Activity.class);
					// The detail screen receives the id as kf_id, already trimmed of any decimal
					// part by handler_aunt_info.
					intentkfxq.putExtra("kf_id", strkfid);
					MyDataActivityFragmentManage.this.startActivity(intentkfxq);
					
				}else{
					
					Toast.makeText(mydataactivityfragmentmanage, "您还没有专属客服",Toast.LENGTH_LONG).show();
				}
				
				
				
			}
		});
		 
		 
		 /**我的预约*/
		 grzx_wdyy=(LinearLayout)findViewById(R.id.grzx_wdyy);
		 grzx_wdyy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_yuyue");
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,MyDataAppintActivity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		
		 
		 /**我的合同*/
		 
		 grzx_wdht=(LinearLayout)findViewById(R.id.grzx_wdht);
		 grzx_wdht.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_hetong");
				 
				Intent intent=new Intent (mydataactivityfragmentmanage,MyDataCompactActivity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
			}
		});
		 
		 
		 /**我的保险*/
		 grzx_wdbx=(LinearLayout)findViewById(R.id.grzx_wdbx);
		 grzx_wdbx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// qianyuenumber holds the contract count from the last load. A null value (nothing
				// loaded, or no ZONGHETONGSHU) or "0" shows the dialog instead; a count of 2.0
				// becomes "2" and opens the insurance list.
				if(qianyuenumber!=null&&!qianyuenumber.equals("0")){
					
					MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_baoxian");
					
					Intent intent=new Intent(mydataactivityfragmentmanage,MyBaoXianAppintActivity.class);
					MyDataActivityFragmentManage.this.startActivity(intent);
					
				}else{
					
					ShowAlertDialog();
				}
				
				
				
			}
		});
		 
		 /**常用的地址*/
		 
		 grzx_changyongdizhi=(LinearLayout)findViewById(R.id.grzx_changyongdizhi);
		 grzx_changyongdizhi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_changyongdizhi");
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,XuanZeDiZhiZhanShi_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		 /**我的优惠券*/
		 grzx_wdyhj=(LinearLayout)findViewById(R.id.grzx_wdyhj);
		 
		 grzx_wdyhj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_youhuiquan");
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,MyYouHuiQuan_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		 
		 
		 /**我的钱包*/
		 
		 grzx_wdcxk=(LinearLayout)findViewById(R.id.grzx_wdcxk);
		 grzx_wdcxk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_chuzhika");
				
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,WoDeQianBao_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
			}
		});
		 
		 /**我的评价*/
		 grzx_wdpj=(LinearLayout)findViewById(R.id.grzx_wdpj);
		 
		 grzx_wdpj.setOnClickListener(new OnClickListener() {
			
			 
			@Override
			public void onClick(View v) {
				
				System.out.println("点击了我的评价");
				
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_wodepingjia");
				 
				
				Intent intent=new Intent(mydataactivityfragmentmanage,MyPingJiaActivity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		 
		 /**我的收藏*/
		 grzx_wdsc=(LinearLayout)findViewById(R.id.grzx_wdsc);
		 
		 grzx_wdsc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("点击了我的收藏");
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_wodeshoucang");
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,MyCollectActivity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		 
		 /**我浏览过的阿姨*/
		 grzx_wllday=(LinearLayout)findViewById(R.id.grzx_wllday);
		 
		 grzx_wllday.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				System.out.println("点击了我浏览的阿姨");
				
				
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_liulanguodeayi");
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,MyLiuLanLiShi_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		 
		 
		 /**待面试阿姨*/
		 grzx_mianshiayi=(LinearLayout)findViewById(R.id.grzx_mianshiayi);
		 
		 grzx_mianshiayi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent intent=new Intent(mydataactivityfragmentmanage,Daimianshiayi_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
			}
		});
		 
		 
		 /**我的发票*/
		 grzx_wdfp=(LinearLayout)findViewById(R.id.grzx_wdfp);
		 
		 grzx_wdfp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(mydataactivityfragmentmanage,MyFaPiao_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
			}
		});
		 
		 
		 /**分享有礼*/
		 
		 layout_yqyl=(LinearLayout)findViewById(R.id.layout_yqyl);
		 
		 layout_yqyl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(mydataactivityfragmentmanage,FenXiangYouLi_Activity.class);
				MyDataActivityFragmentManage.this.startActivity(intent);
				
			}
		});
		 
		 
		 
		 
		 
	}
    
    
    /**
     * Runs on every return to this screen: prints stored push messages, reloads the profile when
     * the session has a user id, then consumes one pending push payload.
     */
    @Override
    protected void onResume() {
    	
    	super.onResume();
    	
    	
    	MobclickAgent.onResume(this);
    	
    	// Reads every stored TuiSongMessage row through LitePal only to print the titles; nothing
    	// on screen depends on them.
    	List<TuiSongMessage> allMessages = DataSupport.findAll(TuiSongMessage.class);
      	 System.out.println("allMessages======推送数据====>" + allMessages);
      	 for (int i = 0; i < allMessages.size(); i++) {
			
      		String title = allMessages.get(i).getTitle();
      		
				System.out.println("allMessages======推送数据==title==>" + title);
				
			}
      	
    	
    	 
    	// Fetched again rather than reusing the onCreate value, so a login or logout made on
    	// another screen is seen here.
    	session = Baomu51ApplicationCustomer.getInstance().getSession();
    	 
        if (session != null) {
            if(session.getUserCustomer() != null && session.getUserCustomer().getId() != null){
            	
            	// With no user id no request is made, and the labels keep whatever text they
            	// already had.
            	load_my_info();
            }
        }
		
		
		 custom = Baomu51ApplicationCustomer.getInstance().getUmengPush();
    	 if(custom!=null){
    		 
    		 
    		 // The second semicolon-separated field selects the target screen; for example
    		 // "x;baoxian" opens the insurance list. Values other than the four handled here open
    		 // nothing.
    		 String[]customArray = custom.split(";");
    		 // Cleared before dispatch so the same push does not reopen its screen on the next
    		 // resume.
    		 Baomu51ApplicationCustomer.getInstance().setUmengPush(null);//每处理一次推送，就把缓存中的推送值置空。
    		 
    		 /**
    		  * 当收到自定义推送时的处理方式
    		  */
    		 if ("hetong".equals(customArray[1])) {
    		 	//发工资了,或者合同生效结束通知
    			 
    			 System.out.println("发工资了,或者合同生效结束通知======我的模块=====通知=====跳转到合同=====》");
    			 
    			Intent intent = new Intent(mydataactivityfragmentmanage, MyDataCompactActivity.class);
    			
    			startActivity(intent);
    			 
    			 
       	  	}else if("baoxian".equals(customArray[1])){
       	  		
           		 System.out.println("跳转到我的保险界面======我的模块=====通知=========》");
           		
           		 Intent intent = new Intent(mydataactivityfragmentmanage, MyBaoXianAppintActivity.class);
    			
           		startActivity(intent);
           	
           	 }else if("shoucang".equals(customArray[1])){
           		 
           		 System.out.println("跳转到我的收藏界面======我的模块=====通知=========》");
           		 
           		 Intent intent = new Intent(mydataactivityfragmentmanage, MyCollectActivity.class);
           			startActivity(intent);
           		 
           	 }else if("youhuiquan".equals(customArray[1])){
           		 
           		 System.out.println("跳转到我的优惠券界面======我的模块=====通知=========》");
           		 
           		Intent intent = new Intent(mydataactivityfragmentmanage, MyYouHuiQuan_Activity.class);
       			startActivity(intent);
           		
           	 }
    	 }
    	
    	 
    	 System.out.println("onresume=========mydataactivityfragmentmanage====>");
    	
    }
    
    
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    
    
    
    /**
     * Request code for the profile query; mkSearchEmployerQueryStringMap adds the user id only
     * when it is given this value.
     */
    private final int info=0x000003;
    
    
    /**
     * Starts a new thread on each call. synchronized covers only starting the thread, so two quick
     * resumes can run two requests, and whichever finishes last fills the labels.
     */
    private synchronized void load_my_info(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call on the worker thread. This activity is passed as the
                    // HttpResponseListener, and its onStatus does nothing.
                    JsonLoader loader = JsonLoader.getLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/mycenter",mkSearchEmployerQueryStringMap(info),mydataactivityfragmentmanage);
                    // transform to result
                    QueryResult result = loader.transform(QueryResultTransformer.getInstance());
                   
                    System.out.println("result======>"+result);
                    
                    
                    // A null or empty result leaves my_data_info and the labels untouched; the
                    // runnable posted in the else branch does nothing.
                    if (result != null && !result.getDataInfo().isEmpty()) {

                        // render result
                    	
                    	 mydataactivityfragmentmanage.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                                // Assigned on the main thread, then message 1 is sent so the
                                // handler reads the new map on that same thread.
                                my_data_info = result.getDataInfo().get(0);
                                
                                System.out.println("my_data_info====>"+String.valueOf(my_data_info));
                                
                                handler_aunt_info.sendEmptyMessage(1);
                            }
                        });



                    } else {

                        mydataactivityfragmentmanage.runInMainThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                } catch (IOException e) {
                    		// An IOException from loading or transforming is reported with a toast
                    		// posted to the main thread; other exceptions are not caught here.
                    		handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(mydataactivityfragmentmanage);
						}
					});
                    
                }
            }
        }).start();
    }
    
    
    /** 个人中心的电话号码 */
    private String sPhone;
    /** 个人中心的名称 */
    private  String name;
    /** 个人资料的电话号码 或昵称 */
    private TextView my_data_name,my_data_phone;
    /** 我的体验预约 */
    private TextView my_yy_number;
    /**我的合同 */
    private TextView my_ht_number;
    /** 性别 */
    private String sex;
    /** 家庭地址 */
    private String jiatingdizhi;
    /**存储卡剩余金额*/
    private String czkjine;
    
    /**
     * Main-thread handler that turns my_data_info into label text and stored fields. It handles
     * only message 1 and reads each numeric field by casting it to Double.
     */
    private Handler handler_aunt_info=new Handler(){
        
        public void handleMessage(Message msg) {
            
            super.handleMessage(msg);
            if (msg.what == 1) {
                
            	// The phone number arrives as a Double. Pattern "0" prints it with no decimals or
            	// grouping, so 12345.0 becomes "12345"; a missing value shows a single space.
            	Double phone=(Double)my_data_info.get("SHOUJIHAO");
                sPhone =phone==null?" ":new DecimalFormat("0").format(phone);
                my_data_phone.setText(sPhone);
                
                 name=(String)my_data_info.get("XINGMING");
                
                if(name!=null){
                	
                	my_data_name.setText(name);
                }else{
                	my_data_name.setText("暂无");
                }
                
                 sex=(String)my_data_info.get("CHENGHU");
                 
                 System.out.println("性别："+sex);
                
                 
                 jiatingdizhi=(String)my_data_info.get("JIATINGDIZHI");
                 
                 System.out.println("家庭地址："+jiatingdizhi);
                
                 
                 
                 // Counts are truncated to int before display, so 4.0 shows as "(4)". When the
                 // value is absent the label keeps its previous text.
                 Double my_yy_number_Double=(Double)my_data_info.get("YIQUERENSHU");
                 
                  if(my_yy_number_Double!=null){
                	  
                	  String yy_number=String.valueOf(((int)(my_yy_number_Double.doubleValue())));
                	  
                	  my_yy_number.setText("("+yy_number+")");
                  }
                  
                  
                  Double my_ht_number_Double=(Double)my_data_info.get("ZONGHETONGSHU");
                 
                  
                  if(my_ht_number_Double!=null){
                	  
                	  String ht_number=String.valueOf(((int)(my_ht_number_Double.doubleValue())));
                	  my_ht_number.setText("("+ht_number+")");
                  }
                  
                  
                 
                  Double my_yh_number_Double=(Double)my_data_info.get("YOUHUIQUANSHU");
                  
                   if(my_yh_number_Double!=null){
                 	  
                 	  String my_yh_number=String.valueOf(((int)(my_yh_number_Double.doubleValue())));
                   }
                  
                   
                   // czkjine keeps String.valueOf of the Double, so 12.5 becomes "12.5" and 10
                   // becomes "10.0".
                   Double czkjineDouble=(Double)my_data_info.get("CHUZHIKAYUE");
                   if(czkjineDouble!=null){
                	   
                	 czkjine =String.valueOf(czkjineDouble);
                  
                     System.out.println("czkjine======??=====》"+czkjine);
                   }
               
                  
                   
                   
                   /**专属客服id*/
                   if(my_data_info!=null&&my_data_info.get("KHDB")!=null){
                	   
                	   strkfid=my_data_info.get("KHDB").toString();
                   }
                   
                    // Drops everything from the first dot on, because a numeric id arrives as a
                    // Double: 42.0 gives "42.0" and then "42".
                    strkfid=strkfid!=null?strkfid.split("[.]")[0]:"";
                   
                   
                    System.out.println("客服id======>"+strkfid);
                    
                    // Reset on each load so a missing phone does not keep the old value. It
                    // accepts a String as is, or a Double formatted with no decimals.
                    kfshouji=null; 
                    
                    /**我的专属客服手机号*/
                    if(my_data_info.get("LIANXIRENSHOUJIHAO") instanceof String){
                    	
                    	 kfshouji=(String)my_data_info.get("LIANXIRENSHOUJIHAO");
                    	
                    }else if(my_data_info.get("LIANXIRENSHOUJIHAO") instanceof Double){
                    	
                    	 kfshouji=new DecimalFormat("0").format(my_data_info.get("LIANXIRENSHOUJIHAO"));
                    }
                   
                   /**客服手机号*/
                   
                   System.out.println("客服手机号========》"+kfshouji);
                   
                   /**客服头像url*/
                   kf_handurl=(String)my_data_info.get("LIANXIRENTOUXIANG_URL");
                   
                   /**综合统数*/
                   
                   Double zonghesihu =(Double)my_data_info.get("ZONGHETONGSHU");
                   
                   if(zonghesihu!=null){
                	   
                    	int yiqiandinsts =(int) zonghesihu.doubleValue();
                   
                   qianyuenumber=String.valueOf(yiqiandinsts);
                   	   
                      System.out.println("qianyuenumber=====已签约数=====>"+qianyuenumber);
                   }
                  
            }    
        };
    };
    
    /**专属客服id*/
    private String strkfid="";
    
    
    /**专属客服手机号*/
    private String kfshouji;
    
    /**专属客服头像url*/
    
    private String kf_handurl;
    
    /**我的合同已签约数*/
    private String qianyuenumber;
    
    
    
    
	/**
	 * Time in epoch milliseconds of the last back press that showed the exit hint; 0 means no
	 * press yet.
	 */
	long  exitTime = 0;

	 /**
	  * Intercepts only the back key; every other key goes straight to the default handling.
	  */
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		 if(event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			  
			
			// A first press, or one more than 2000 ms after the recorded time, shows the hint,
			// records the time and consumes the key. With a press at T, another at T+1500 exits,
			// while one at T+2500 shows the hint again.
			if((System.currentTimeMillis()-exitTime) > 2000){ 
				
		                       	Toast.makeText(MyDataActivityFragmentManage.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		                       	exitTime = System.currentTimeMillis();  
		                       	
		                       	
		                       	System.out.println("退出=======》");
		                       	
		                       	
		                        return true;
		                       	
		                       }
			// A second press within two seconds calls exitApp and then still passes the key to the
			// default handler.
			applicationCustomer.exitApp();
		                       
			System.out.println("==退出else=====》");
			 
			 }
			return super.onKeyDown(keyCode, event);  
	}
	 
	 
	 
	 /** 返回键 */
	    private TextView title_back;
	    
	    
	    private ImageView title_img;
	    /**头部标题*/
	    private TextView title_text;
	    
	    
	    /**扫码发工资*/
	    private ImageView ditu_shuaixin;
	    

	    
	   /**消息通知*/
	    private ImageView img_xxtz;
	    

	    /**
	     * Replaced in onResume; the value set in onCreate is only a starting value.
	     */
	    private Session session;
	    
	    
	    /**
	     * Handles the three title-bar icons that were given this activity as their listener; the
	     * menu rows use their own anonymous listeners.
	     */
	    @Override
	    public void onClick(View v) {
	    	
	    	
	    	switch (v.getId()) {
	    	
	    	case R.id.ditu_shuaixin:
	    		
	    		
	    		/**友盟*/
             MobclickAgent.onEvent(this, "wo_saomafagongzi");  
             
	    		 Intent intent = new Intent(mydataactivityfragmentmanage,CaptureActivity.class);
		         // The extra tells the scan screen which caller opened it.
		         intent.putExtra("mydatactivity", "mydatactivity");
		        startActivity(intent);
	             
	    		 break;
	    		 
	    	case R.id.img_shoucang:
				
	    		startActivity(new Intent(mydataactivityfragmentmanage, Message_Notification_Activity.class));
	    		
				break;
				
	    	case R.id.img_gr_shezhi:
				
	    		startActivity(new Intent(mydataactivityfragmentmanage,MoreActivity.class));
				
				break;
				
	    		
			default:
				break;
			}
	    }
	    
	    
    /**
     * Required by HttpResponseListener; status reports from the loader are ignored.
     */
    @Override
    public void onStatus(int statusCode, String message) {
    }

    /**
     * Posts to the main-thread handler, so it works only after onCreate has set handler.
     */
    public void runInMainThread(Runnable action) {
        handler.post(action);
    }

    /*
         * 提示对话框
         * */
    private Dialog mendian_Dialog;
    /**确定按钮*/
    private TextView queding;

    /**
     * Shown when the insurance row is tapped and there is no non-zero contract count; each call
     * builds a new dialog and stores it in mendian_Dialog.
     */
    private void ShowAlertDialog() {

        mendian_Dialog = new AlertDialog.Builder(mydataactivityfragmentmanage).create();
        mendian_Dialog.show();
        Window window = mendian_Dialog.getWindow();
        // Besides the OK button, a touch outside the dialog also dismisses it.
        mendian_Dialog.setCanceledOnTouchOutside(true);
        // The layout replaces the window content after show(). An AlertDialog built by create()
        // installs its own content on first show, which would overwrite an earlier setContentView.
        // The OK view is then looked up in the new layout.
        window.setContentView(R.layout.mendianqianhetong_dialog);
        queding = (TextView) mendian_Dialog.findViewById(R.id.mendian_ok);
        
        
        
        queding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
              
                dismissDialogMethod();
            }
        });
    }

    private void dismissDialogMethod() {
        // The null and isShowing checks make a repeated dismissal, or one before any dialog
        // exists, do nothing.
        if (mendian_Dialog != null && mendian_Dialog.isShowing()) {
        	mendian_Dialog.dismiss();
        }
       
    }
    
    
    /**
     * 获取查询员工map 启动查询操作使用
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int informationcode) {
        // For any code other than info, or when there is no logged-in user id, the map stays empty
        // and is still wrapped into a request.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        
        
		if (informationcode == this.info) {
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();

			if (session != null) {
				if (session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
					// Stores the object returned by getId, so its serialized form follows that
					// type.
					dataMap.put("yonghuid", session.getUserCustomer().getId());
					
					System.out.println("session.getUserCustomer().getId()==传参====>"+session.getUserCustomer().getId());
					
				}
			}
			
		}

        return mkQueryStringMap(dataMap);
    }
    
    /**
     * 生成QueryStringMap
     * @param dataMap data string
     * @return queryStringMap
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // All protocol fields are fixed values except reqId, a new random UUID for each request,
        // and reqTime, the current epoch milliseconds.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        reqProtocol.setClientId("00000000");
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());
        if (dataMap != null) {
            String dataString = null;
            try {
                // If serialization fails, the error is logged and data is set to null; the request
                // map is still returned.
                dataString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia","query string data encode error", e);
            }
            reqProtocol.setData(dataString);
        }
        return reqProtocol.toRequestMap();
    }
    
    
    /**
     * 网络异常Toast弹出
     */
    public void showNetworkErrorToast() {
        // Builds a toast whose view is replaced by a plain black TextView with padding, placed 140
        // pixels above the bottom edge. Posting keeps the work on the main thread even when this
        // is called from a worker.
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mydataactivityfragmentmanage,
                        getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 140);
                TextView view = new TextView(getApplicationContext());
                view.setBackgroundColor(Color.BLACK);
                view.setPadding(10, 10, 10, 10);
                view.setText(getString(R.string.app_net_error));
                view.setTextColor(mydataactivityfragmentmanage.getResources().getColor(R.color.app_background));
                toast.setView(view);
                toast.show();
            }
        });
    }

    /** 主线程Handler */
    private Handler handler;
    
}
