/*
 * Shows the signed-in user's unused coupons as a list, fetched once when the screen opens.
 * onCreate reads the order type and entered amount from the Intent, and LoadOrderList runs the
 * request on a worker thread using parameters from mkSearchEmployerQueryStringMap and
 * mkQueryStringMap. Results come back to the main thread through handler.post and
 * handler_aunt_info, which fill order_list, keep the first coupon's face value and id, and toggle
 * the empty hint. Pressing back returns result code 1 with "0" for both values.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.XuanZeDiscountCouponListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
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

/**
 * Also registers as the HttpResponseListener passed to JsonLoader, but its onStatus callback does
 * nothing.
 */
public class XuanZeDiscountCoupon extends Activity implements HttpResponseListener{
    private RelativeLayout all_tab_title_back_layout;//返回  按钮
    private QueryCondition queryCondition;
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore= true;
	/**
	 * Created in onCreate on the main thread, so every Runnable posted to it runs on the UI
	 * thread; runInMainThread and the IOException path depend on this.
	 */
	private Handler handler;
	/**
	 * Written by the worker thread and read later by the posted Runnables and by
	 * handler_aunt_info, so those readers see the latest completed load.
	 */
	private QueryResult<Map<String, Object>> result;
	private ListView discountCouponListview;
	/**
	 * Alias of this, used inside anonymous classes where a bare this would refer to the listener
	 * or Runnable.
	 */
	private  XuanZeDiscountCoupon  xuanzediscountcoupon;
	private  XuanZeDiscountCouponListViewAdapter discountAdapter;
	private ImageView img_zwsu;//没有数据提示
	private TextView tv_zwsu ;//没有数据提示
	private TextView title_text,title_left;
	/**
	 * Backing list shared with the adapter; updateListView appends to it, so each load adds rows
	 * rather than replacing them.
	 */
	private List<Map<String, Object>> order_list=new ArrayList<Map<String,Object>>();//定义订单集合
	private String type;
	private  String zf_ptfwf;
	private String yhsr_jine;
	private List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
	 long exitTime = 0;
	 private  Session session;
	 private int balanceIndex = 0;
	 /**
	  * First entry of the last non-empty result; handler_aunt_info case 1 takes the face value and
	  * coupon id from it.
	  */
	 private Map<String, Object> tbmap;//请求过来的条目数据
	 private  String mianzhi="";
	 private String youhuijuanid="";//优惠券编号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_xuanzediscountcoupon);
		 //启动PushAgent
		PushAgent.getInstance(this).onAppStart();
		xuanzediscountcoupon=this;
		//使用程序共同的 handle 对象
		handler = new Handler();
		img_zwsu=(ImageView)this.findViewById(R.id.img_zwsu);
		tv_zwsu=(TextView)this.findViewById(R.id.tv_zwsu);
		title_text=(TextView) this.findViewById(R.id.title_text);
		title_text.setText("使用优惠券");
		title_left=(TextView) this.findViewById(R.id.title_left);
		
		all_tab_title_back_layout=(RelativeLayout) this.findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xuanzediscountcoupon.finish();
			}
		});
		
		
		
		//根据id从xml文件中获取ListView 的引用
        discountCouponListview= (ListView) this.findViewById(R.id.xz_discount_activity_listview);
        //以下两行设置ListView 分隔线不可点
        discountCouponListview.setHeaderDividersEnabled(false);
        discountCouponListview.setFooterDividersEnabled(false);
        // The adapter holds the same order_list instance, so later addAll calls show up after
        // notifyDataSetChanged.
        discountAdapter=new XuanZeDiscountCouponListViewAdapter(xuanzediscountcoupon, order_list);
        discountCouponListview.setAdapter(discountAdapter);
       
        //获取上一级传过来的订单的类型
        type=getIntent().getStringExtra("type");
        System.out.println("type=======类型：=======>"+type);
       //从平台服务费页面进入时设置使用规则
      zf_ptfwf=getIntent().getStringExtra("zf_ptfwf");
      System.out.println("zf_ptfwf======只有从平台服务过来显示说明=======>"+zf_ptfwf);
      // The rule link is only wired when the caller passed zf_ptfwf; it is made INVISIBLE, so it
      // takes up space but cannot be tapped until something shows it.
      if(zf_ptfwf!=null){
    	  title_left.setText("使用规则");
    	  title_left.setVisibility(View.INVISIBLE);
    	    title_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("点击了说明====》");
					Intent intent=new Intent(xuanzediscountcoupon, PingTaiFuWuFei_ShuoMing_Activity.class);//平台使用规则
                    startActivity(intent);
				}
			});
      }
    	  
        //获取上一级传过来的用户输入的金额
        yhsr_jine=getIntent().getStringExtra("yhsr_jine");
        System.out.println("用户输入的金额========yhsr_jine===》"+yhsr_jine);
        
        this.session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
        // Without a session user id nothing is requested, and the no-data hint keeps its layout
        // visibility.
        if (this.session != null && this.session.getUserCustomer() != null
				&& this.session.getUserCustomer().getId() != null) {
          
        //建立查询条件对象
		this.queryCondition = QueryCondition.makeDefaultQueryCondition2();
		//进入就加载数据
		load = true;
		LoadOrderList();//查询优惠券列表
        }
	}
	
	 
	
	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);   
		 Log.e("onResume============>", "onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		 Log.e("onPause============>", "onPause");
	}
	
	//查询优惠券列表
		private synchronized void LoadOrderList(){
			  isLoading = true;//标记为  正在加载
			  new Thread(new Runnable() {
				public void run() {
					  try {
							//根据查询条件对象获得查询结果对象
							  result = JsonLoader.getLoader("https://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan_xin",mkSearchEmployerQueryStringMap(),xuanzediscountcoupon)
								.transform(QueryResultTransformer.getInstance());//
							
							// A null result, or one with no data rows, goes to the empty branch,
							// which sends message 2.
							if(result != null && result.getDataInfo() != null && ! result.getDataInfo().isEmpty()){
								//所有在异步线程或非主线程中进行的在界面上的操作，均通过主线程的  handle  的  post  方法排队到主线程中来执行
								xuanzediscountcoupon.runInMainThread(new Runnable() {
									public void run() {
										System.out.println("order_list"+order_list.toString() );
										
										//获得请求过来的条目数据
										tbmap=result.getDataInfo().get(0);
										Log.e("tbmap=========>", tbmap.toString());
										
										// Sent from inside a posted Runnable, so message 1 is
										// queued after message 3, which the finally block already
										// sent from the worker thread.
										handler_aunt_info.sendEmptyMessage(1);
										//更新列表
										 updateListView(result);
									}
									
								});
								
							}else{
								
								 //没有数据
		    					xuanzediscountcoupon.runInMainThread(new Runnable() {
									public void run() {
										handler_aunt_info.sendEmptyMessage(2);
										System.out.println("数据为空");
									}
									
								});
							}
							
						}catch(IOException e){
							//记录异常
							Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
							//显示网络错误
							handler.post(new Runnable() {
								public void run() {
									NetWorkUtil.showNetworkErrorToast(xuanzediscountcoupon);
								}
								
							});
						}finally{
							isLoading = false;//标记为 加载完成
							handler_aunt_info.sendEmptyMessage(3);
						}
				}
			}).start();
		}
		
		//取出优惠券面值和编号、切换无数据提示 的  handler
		private Handler handler_aunt_info = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					System.out.println("handler_aunt_info====buweikong======>"+"handler_aunt_info");
					
					 if(tbmap!=null&&tbmap.get("MIANZHI")!=null){
						 mianzhi=tbmap.get("MIANZHI").toString();
					 }
					 
					// Drops any decimal part, e.g. "20.00" becomes "20"; a value with no dot is
					// kept as is.
					mianzhi=mianzhi!=null?mianzhi.split("[.]")[0]:"";
					
					System.out.println("面值========》"+mianzhi);
					
					 if(tbmap!=null&&tbmap.get("ID")!=null){
						 
						 youhuijuanid=tbmap.get("ID").toString();
					 }
					 
					 youhuijuanid=youhuijuanid!=null?youhuijuanid.split("[.]")[0]:"";
					 
					 

						System.out.println("优惠劵编号========》"+youhuijuanid);
						 
					break;

				case 2:
					
					 //没有数据提示   显示
					 if(result==null||result.getPageInfo().getPageCount()==0){
							img_zwsu.setVisibility(View.VISIBLE);
							tv_zwsu.setVisibility(View.VISIBLE);
						}
					
				break;
				
				case 3://有数据时隐藏没有数据提示
					// Hides the hint only when the server reports at least one page; message 3
					// arrives after every load, whatever its outcome.
					if(result!=null && result.getPageInfo().getPageCount()>0){
						
						img_zwsu.setVisibility(View.INVISIBLE);
						tv_zwsu.setVisibility(View.INVISIBLE);
					}
					
				break;

				
				}
			};
		};
		
		/**
		 * 更新数据
		 */
		private void updateListView(QueryResult<Map<String, Object>> result) {
			 // Appends the rows. On page index 0 it also hands the whole list to adapter.update,
			 // and a batch of 10 or more moves queryCondition to the next page.
			 if(result.getDataInfo() != null && result.getDataInfo().size() > 0){
				 order_list.addAll(result.getDataInfo());
				   if(result.getDataInfo() != null && result.getDataInfo().size() > 0){
						if(queryCondition.getPageInfo().getPageIndex() == 0){
							discountAdapter.notifyDataSetChanged();
							discountAdapter.update(order_list);
						}else{
							discountAdapter.notifyDataSetChanged();
						}
						if(result.getDataInfo().size() >= 10){
							queryCondition.getPageInfo().nextPage();
						}
				   }
			 }
		}
		
		//根据订单的  类型type  来 去请求 接口 传参数值 得到不同的数据
		/**
		 * 构建优惠券查询  请求参数
		 * @return
		 */
		private Map<String, String> mkSearchEmployerQueryStringMap(){
			// Request body: user id, status "未使用", and a coupon category chosen from type. The
			// amount is sent only in the default branch, and the page is fixed at 0 with up to 100
			// entries.
			Map<String, Object> item = new HashMap<String, Object>();//我的优惠券接口的请求参数
			// Reads the session again without null checks; it is only called from LoadOrderList,
			// which runs after onCreate found a user id.
			item.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId()); //用户ID
			item.put("zhuangtai", "未使用"); //定义 请求接口   传 的参数
			//1、type不为空或不等于空，且等于“临时小时工”或等于“临时小时工订单”，就传“临时小时工优惠券”；
			//2、type不为空或不等于空，且等于“护工”或等于“护工订单”，就传“护工优惠券”；
			//3、不等于以上2个就传“无忧家政优惠券”。注：传值不要传错，传错值接口查询数据就不正确了。
			
			if((type!=null&&type.equals("临时小时工订单"))||"临时小时工".equals(type)){
				 item.put("mingcheng", "临时小时工优惠券");
				 System.out.println("传参======类型==临时小时工优惠券=》"+type);
			}else if((type!=null&&type.equals("护工"))||"护工订单".equals(type)){
				  item.put("mingcheng", "护工优惠券");
				  System.out.println("传参======类型==护工优惠券=》"+type);
			}else {
				 	item.put("mingcheng", "无忧家政优惠券");
				 	 System.out.println("传参====mingcheng==默认==无忧家政优惠券==》"+type);
				 	// A missing amount is sent as "0" rather than left out.
				 	if(yhsr_jine!=null){
				 		 item.put("jine", yhsr_jine);
				 		 System.out.println("传参==yhsr_jine====默认==无忧家政优惠券==》"+yhsr_jine);
				 	}else {
				 		 item.put("jine", "0");
				 		 System.out.println("传参==yhsr_jine====默认===0=无忧家政优惠券==》");
				 	} 
				 	
			}
				item.put("currentPage", 0);
				item.put("pageSize", 100);
			return mkQueryStringMap(item);//mkQueryStringMap(item)公用
		}
		
		/**
		 * 构建请求参数
		 * @param item
		 * @return
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> item){
			// Wraps the item in a ReqProtocol envelope with fixed version, sign, token, client and
			// key values, plus a fresh random request id and the current time in milliseconds.
			ReqProtocol req = new ReqProtocol();
			//基本属性
			req.setVersion("1.0");
			req.setSign("1");
			req.setDataType("json");
			//访问令牌
			req.setToken("2");
			//客户端id
			req.setClientId("00000000");
			//api调用的key
			req.setApiKey("1");
			//请求id
			req.setReqId(UUID.randomUUID().toString());
			//请求时间
			req.setReqTime(new Date().getTime());
			//请求数据
			//先把请求数据对象编码为 json 字符串
			if(item != null){
				String jsonData = null;
				try {
					// If JSON encoding fails, the error is logged and data is set to null, so the
					// request is still sent.
					jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(item);
				}catch (IOException e) {
					Log.e("zenrolia", "query string data encode error", e);
				}
				req.setData(jsonData);
			}
			return req.toRequestMap();
		}

		/**
		 * 显示网络错误信息
		 */
		public void showNetworkErrorToast() {
			// Posts through the main-thread handler so it can be called from a worker thread; the
			// toast is centred and uses a custom TextView in place of the default view.
			runInMainThread(new Runnable() {
				public void run() {
					Toast errorToast = Toast.makeText(xuanzediscountcoupon,getString(R.string.app_net_error), Toast.LENGTH_LONG);
					errorToast.setGravity(Gravity.CENTER, 0, 0);
					TextView view = new TextView(getApplicationContext());
					view.setText(getString(R.string.app_net_error));
					view.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.app_dark_background));
					errorToast.setView(view);
					errorToast.show();
				}
			});
			
		}
		
		/**
		 * 使用 . 程序共同的  Handler  在 . 主线程中执行操作 的  方法
		 * @param with
		 */
		public void runInMainThread(Runnable with){
			handler.post(with);
		}
		
		//返回时给上级页面传默认的优惠劵面值和优惠券ID
		@Override
		public void onBackPressed() {
			Intent intent=new Intent();
		     intent.putExtra("mianzhi", "0");
		     intent.putExtra("youhuijuanid", "0");
			// Result code 1 with "0" for face value and coupon id tells the caller that no coupon
			// was chosen.
			xuanzediscountcoupon.setResult(1, intent);
			super.onBackPressed();
			xuanzediscountcoupon.finish();
		}

		@Override
		public void onStatus(int statusCode, String urn) {
			
			
		}

}
