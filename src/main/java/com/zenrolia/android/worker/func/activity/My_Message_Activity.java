/*
 * Shows a two-page ViewPager of fragments with a RadioGroup of tabs kept in step with it and an
 * ImageView cursor that slides under the selected tab. Checking a radio button moves the pager,
 * and selecting a page checks the matching button and animates the cursor from the old index to
 * the new one. A background thread in load_my_info can request counts for the session's user and
 * hand the first result row to the main thread. A handler then writes those counts into the two
 * tab labels. The static my_Message_Activity field gives those callbacks the live instance.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyPingJiaAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public  class My_Message_Activity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,View.OnClickListener,HttpResponseListener{
	
	/**
	 * Set in onCreate and read by the loader thread and its posted runnables; onDestroy clears it
	 * only when it still points to this instance.
	 */
	public static My_Message_Activity my_Message_Activity;

	private ViewPager viewPager;
	
	/**
	 * Screen width in pixels, stored in onCreate before InitImageView uses it to size the cursor.
	 */
	int width;
	int height;
	private RadioGroup group;
	
	private RadioButton rd_wsy;
	private RadioButton rd_ysy;
	private MyPingJiaAdapter mypingjia_adapter;
	private List<Fragment> fragments;
	private ImageView cursor;
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	private int currIndex = 0;// 当前页卡编号
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	/**
	 * First row of the query result, assigned on the main thread just before message 1 is sent, so
	 * handler_aunt_info always reads it after it is set.
	 */
	private  Map<String, Object> my_data_info;
	private Session session;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the loader thread run
	 * where views can be touched.
	 */
	private Handler handler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
		PushAgent.getInstance(this).onAppStart();
		// Published before any loading starts, because the loader thread reaches the activity only
		// through this field.
		my_Message_Activity = this;
		handler = new Handler();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("消息");
		all_tab_title_back_layout.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.youhuiquan_viewpager);
		group = (RadioGroup) findViewById(R.id.youhuiquan_rgp);
		
		rd_wsy = (RadioButton) findViewById(R.id.rd_wsy);
		rd_ysy = (RadioButton) findViewById(R.id.rd_ysy);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    display.getMetrics(outMetrics);
	    
	    width = outMetrics.widthPixels;
	    System.out.println("屏幕宽度===》"+width);
		// Order matters: InitImageView needs width, and initList must fill fragments before
		// initView hands them to the adapter.
		InitImageView();
		initList();
		initView();
	}
	
	
	
	
	/** 
     * 初始化动画 
     */
	private void InitImageView() {
                cursor = (ImageView) findViewById(R.id.cursor);
               LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) cursor.getLayoutParams();
               // The cursor spans one tab, a third of the screen; for example, 1080 pixels gives
               // 360.
               layoutParams.width=width/3;
               cursor.setLayoutParams(layoutParams);
                bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
                                .getWidth();// 获取图片宽度
                System.out.println("bmpW========??==>"+bmpW);
                DisplayMetrics dm = new DisplayMetrics();
                System.out.println("dm========??==>"+dm);
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenW = dm.widthPixels;// 获取分辨率宽度
                System.out.println("screenW==========>"+screenW);
                // Centers the bitmap inside one third; for example, screenW 1080 and bmpW 60 give
                // (360 - 60) / 2 = 150.
                offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
                System.out.println("offset==========>"+offset);
                Matrix matrix = new Matrix();
                matrix.postTranslate(offset, 0);
                cursor.setImageMatrix(matrix);// 设置动画初始位置
        }

	/**
     * 初始化Fragment集合
     */
    public void initList() {
        // Fragment order defines page indexes, which must match the child order of the radio
        // buttons.
        fragments = new ArrayList<Fragment>();
        fragments.add(new YouHuiQuanWeiShiYong_Activity());
        fragments.add(new YouHuiQuanYiShiYong_Activity());
    }

	public  void initView() {
		//如果要默认先选中哪个按钮，就调用他的setChecked（true）
		((RadioButton)(group.getChildAt(0))).setChecked(true);
		group.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		mypingjia_adapter = new MyPingJiaAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(mypingjia_adapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	//当页面滑动的时候被调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	//当滑动选中界面的时候调用此方法确定选中的是哪个按钮
	@Override
	public void onPageSelected(int position) {
		((RadioButton)(group.getChildAt(position))).setChecked(true);
		Animation animation = null;
        // One is the step between cursor positions of adjacent tabs; with offset 150 and bmpW 60,
        // one = 360 and two = 720.
        int one = offset * 2 + bmpW;
        int two = one * 2;
        switch (position) {
        case 0:
                if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                }
                break;
        case 1:
                if (currIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                }
                break;
        case 2:
                if (currIndex == 0) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                }
                break;
        }
        // Remembered so the next call knows which position the animation starts from.
        currIndex = position;
        // A TranslateAnimation does not move the view itself, so fill-after keeps the cursor drawn
        // at its end position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
	}

	//当选中组中对应的单选按钮时调用
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// A button's child index equals its page index, so the checked id is turned into a page by
		// scanning the children.
		for (int i = 0; i < group.getChildCount(); i++) {
			if(group.getChildAt(i).getId()==checkedId){
				
				viewPager.setCurrentItem(i);
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent sees each visible period of this screen.
		MobclickAgent.onResume(this);
		System.out.println("onResume=======??=====>");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static field, so it is cleared only if it
		// still points here.
		if (my_Message_Activity == this) {
			my_Message_Activity = null;
		}
		super.onDestroy();
	}
	
	
	
	/**
	 * 载入我的信息
	 */
	private synchronized void load_my_info() {
		// The network call runs on a new thread, and synchronized only covers starting it, not the
		// request.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Sends the protocol map built from the session user and converts the response
					// with the shared transformer.
					final QueryResult result = JsonLoader.getLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_g_youhuiquanshuliang", mkSearchEmployerQueryStringMap(), my_Message_Activity).transform1(QueryResultTransformer
							.getInstance());
					System.out.println("result===??===>"+result);
					
					// Only the first row is used; a null or empty result posts an empty runnable
					// and leaves the tab labels unchanged.
					if(result != null && !result.getDataInfo().isEmpty()){
						my_Message_Activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								my_data_info = (Map<String, Object>) result.getDataInfo().get(0);
								System.out.println("my_data_info===??===>"+String.valueOf(my_data_info));
								handler_aunt_info.sendEmptyMessage(1);
							}
						});
					}else{
						my_Message_Activity.runInMainThread(new Runnable() {

							@Override
							public void run() {
							}
						});
					}
				} catch (IOException e) {
					
					// An IOException is reported on the main thread through handler, since toasts
					// cannot be shown from the worker.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(my_Message_Activity);
						}
					});
				}
			}
		}).start();
		
	}
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		final Map<String, Object> dataMap = new HashMap<String, Object>();
		
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			// The user id goes in only when session, customer and id are all non-null; otherwise
			// the request is sent without yonghu_id.
			if(session!=null&&session.getUserCustomer()!=null && session.getUserCustomer().getId()!=null){
				dataMap.put("yonghu_id", session.getUserCustomer().getId());
				System.out.println("session.getUserCustomer().getId()==传参==??==>"+session.getUserCustomer().getId());
			}
			return mkQueryStringMap(dataMap);
		}
	
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Fixed protocol fields plus a random request id and the current time in milliseconds make
		// up each request.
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
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				// If serialization fails, data stays null and is set on the protocol as null.
				Log.e("homecare", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();

	}
	
	public void runInMainThread(Runnable action) {
		handler.post(action);
	}
	
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the
	 * main thread.
	 */
	private Handler handler_aunt_info = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// JSON numbers arrive as Double and intValue truncates them, so 3.0 becomes "3"; a
				// missing key leaves that label as it was.
				Double WEISHIYONG = (Double) my_data_info.get("WEISHIYONG");
				if(WEISHIYONG!=null){
					String strWeishiyong = String.valueOf(WEISHIYONG.intValue());
					rd_wsy.setText("未使用"+"("+strWeishiyong+")");
				}
				Double YISHIYONG = (Double) my_data_info.get("YISHIYONG");
				if(YISHIYONG!=null){
					String strYishiyong = String.valueOf(YISHIYONG.intValue());
					rd_ysy.setText("已使用"+"("+strYishiyong+")");
				}
				break;
			}
		};
		
	};




	@Override
	public void onStatus(int statusCode, String responseBody) {
		
	}


}
