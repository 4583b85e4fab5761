/*
 * Shows a grid of cities fetched from a remote service and, once the device location arrives,
 * fetches a list of shops near that point. Tapping a city copies the matching shops into the
 * static list_small_shops and then opens ShopsActivity. Each request runs on its own thread and
 * hands its result back through runInMainThread. The main-thread task then sends a message to
 * handler_shop_info: message 1 turns shop rows into Shops objects, and message 2 attaches the city
 * grid adapter. onCreate must set handler and connusactivity before either load starts, because
 * both background paths post through them.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.ChengShiMenDian_GridView_Adapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConnUsActivity extends Activity implements OnClickListener,HttpResponseListener{
	private RelativeLayout all_tab_title_back_layout;// 标题处返回布局
	private TextView title_text;// 标题标签
	/**
	 * Set in onCreate to the newest instance; the background threads, the dialogs and the
	 * ShopsActivity intent all use it as their Context.
	 */
	public static ConnUsActivity connusactivity;
	private ChengShiMenDian_GridView_Adapter chengShiMenDian_GridView_Adapter;
	private GridView ayileixing_gridview;
	/**
	 * City rows from the city request; the same list is handed to the grid adapter, and each row's
	 * "DISPLAY" value is the city name used on tap.
	 */
	private List<Map<String, Object>> resultlist_ayileixing;
	private Handler handler;
	/**
	 * Raw shop rows from the location-based request, waiting for the MENDIANXINXI message to
	 * convert them.
	 */
	private List<Map<String, Object>> list_map_shops;
	private boolean isLoading=false;
	/**
	 * Converted shops; every MENDIANXINXI message appends to this list without clearing it first.
	 */
	private List<Shops> list_shops=new ArrayList<Shops>();
	/**
	 * Rebuilt by changge_two_shop just before ShopsActivity is started.
	 */
	public static List<Shops> list_small_shops=new ArrayList<Shops>();
	
	/**
	 * Message codes for handler_shop_info; CHEGNSHIMENDIAN is also passed to
	 * mkSearchEmployerQueryStringMap.
	 */
	private final int MENDIANXINXI=1;
	private final int CHEGNSHIMENDIAN=2;
	private LocatingRequestor locatingRequestor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connus);// 绑定联系我们的布局

		PushAgent mPushAgent = PushAgent.getInstance(ConnUsActivity.this);
		mPushAgent.onAppStart(); 
		
		// Both must exist before the loads below start, since their threads post results through
		// connusactivity.runInMainThread, which uses this handler.
		handler=new Handler();
		ConnUsActivity.connusactivity = this;
		locatingRequestor = new BMapLocationRequestor(ConnUsActivity.this);
		initui();
		
		// Looked up before the load starts so that message 2 can attach the adapter to it.
		ayileixing_gridview=(GridView) findViewById(R.id.chengshimendian_gridview);
		//点击不出现背景颜色
		ayileixing_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		//加载门店信息
		submitMyLocation();
		// The two requests run at the same time. If a city is tapped before the shop rows arrive,
		// list_shops has no match and no screen opens.
		load_chengshimendian();
	}
	/**
	 * 初始化控件
	 */
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// 设置标题栏的标签名字
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText("选择城市");
		// 监听标题栏的返回按钮
		all_tab_title_back_layout.setOnClickListener(this);
	}
	
	// 点击事件处理
	public void onClick(View v) {
		// Only the title back layout is registered with this listener, in initui.
		switch (v.getId()) {
		// 标题栏返回按钮
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}
	//具体城市门店显示
	public void changge_two_shop(String cityname){
		//先清空
		ConnUsActivity.list_small_shops.clear();
		// Matches by equals on each shop's city text, so only exact, case-sensitive name matches
		// are copied.
		for (Shops shops : list_shops) {
			if(shops.getCity().equals(cityname)){
				ConnUsActivity.list_small_shops.add(shops);
			}
		}
		// ShopsActivity starts only when at least one shop matched; otherwise the tap has no
		// visible effect.
		if(ConnUsActivity.list_small_shops!=null && ConnUsActivity.list_small_shops.size()>0){
			Intent intent = new Intent(ConnUsActivity.connusactivity,ShopsActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Resets the flag so the next load_chengshimendian call shows the progress dialog again.
		load=true;
	}	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Controls whether load_chengshimendian shows the progress dialog; it is cleared when a city
	 * load finishes with or without data.
	 */
	private boolean load=true;
	/**
	 * 加载城市名称和图片
	 */	
	private synchronized void load_chengshimendian(){	
		if (load) {
		    // 进度条窗口dialog
			ProcessListDialogUtils.showProcessDialog(connusactivity);
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					// The request blocks, which is why it runs on a new thread; the data map sent
					// is empty.
					QueryResult result = JsonLoader
							.getLoader("http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_huoquchengshi",
									mkSearchEmployerQueryStringMap(CHEGNSHIMENDIAN), connusactivity)
							.transform(QueryResultTransformer.getInstance());
					
					// A null result, null data or an empty list all count as no cities: the dialog
					// closes and the grid stays empty.
					if (null == result || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						
						connusactivity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("====没有获取到城市名称和图片=======load_chengshimendian()=====》");
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
						
					} else {
						connusactivity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("====获取到城市名称和图片=====load_chengshimendian======》");
								// Assigned on the main thread, which is also the thread where
								// handler_shop_info reads it, so the message sent below always
								// sees the new list.
								resultlist_ayileixing = result.getDataInfo();
								System.out.println("resultlist_ayileixing=======有数据====结果集======获取到城市名称和图片=======>"+String.valueOf(resultlist_ayileixing));
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								handler_shop_info.sendEmptyMessage(CHEGNSHIMENDIAN);
							}
						});
						
					}
				} catch (IOException e) {
					// On a network failure this shows the error toast and closes the dialog; load
					// is not cleared on this path.
					handler.post(new Runnable() {
						public void run(){
							NetWorkUtil.showNetworkErrorToast(connusactivity);
							ProcessListDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}).start();
	}
	// 通知异步处理的结果
	private Handler handler_shop_info=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MENDIANXINXI:
				if (list_map_shops != null) {
					for (int a = 0; a < list_map_shops.size(); a++) {
						Shops shops = new Shops();
						
						// Expects ID as a Double, because it is cast and unboxed with no null
						// check, then truncated to int, so 12.0 becomes 12.
						int id = (int) ((double) ((Double) list_map_shops.get(a).get("ID")));
						
						shops.setId(id);
						String dizhi = (String) list_map_shops.get(a).get("DIZHI");
						if (dizhi != null) {
							shops.setDizhi(dizhi);
						}
						String dianhua = (String) list_map_shops.get(a).get("DIANHUA");
						if (dianhua != null) {
							shops.setDianhua(dianhua);
						}
						// The manager's phone arrives as a number; DecimalFormat("0") prints it
						// with no fraction or exponent, so 12345678901.0 becomes "12345678901".
						Double dianzhangshouji = (Double) list_map_shops.get(a).get("DIANZHANGSHOUJI");
						if (dianzhangshouji != null) {
							shops.setDz(dianzhangshouji == null ? "无" : new DecimalFormat("0").format(dianzhangshouji));
						}
						String kefu1 = (String) list_map_shops.get(a).get("KEFU1");
						if (kefu1 != null) {
							shops.setKfone(kefu1);
						}
						String kefu2 = (String) list_map_shops.get(a).get("KEFU2");
						if (kefu2 != null) {
							shops.setKftwo(kefu2);
						}
						String kefu3 = (String) list_map_shops.get(a).get("KEFU3");
						if (kefu3 != null) {
							shops.setKfthree(kefu3);
						}
						// Latitude and longitude are stored only when present; otherwise the Shops
						// defaults remain.
						Double weidu = (Double) list_map_shops.get(a).get("WEIDU");
						if (weidu != null) {
							System.out.println("weidu===>"+weidu);
							shops.setWeidu(weidu);
						}
						Double jingdu = (Double) list_map_shops.get(a).get("JINGDU");
						if (jingdu != null) {
							System.out.println("jingdu===>"+jingdu);
							shops.setJingdu(jingdu);
						}
						
	
						// The city id is truncated the same way as ID, so 3.0 becomes 3.
						Double chengshiid = (Double) list_map_shops.get(a).get("CHENGSHIID");
						System.out.println("chengshiid=====Double=====>"+chengshiid);
						if (chengshiid != null) {
							int ichengshiid = (int) ((double) (chengshiid));
							System.out.println("ichengshiid=====ichengshiid=====>"+ichengshiid);
							shops.setChengshiid(ichengshiid);
						}
						String shijinglianjie = (String) list_map_shops.get(a).get("SHIJINGLIANJIE");
						if (shijinglianjie != null) {
							shops.setShijinglianjie(shijinglianjie);
						}
						
						String city = (String) list_map_shops.get(a).get("CHENGSHI");
						if (city != null) {
							shops.setCity(city);
						}
						
						String  shop= (String) list_map_shops.get(a).get("MINGCHENG");
						if (shop != null) {
							shops.setShop(shop);
						}
						// Distance is read as text and stored unchanged.
						String  juli= (String) list_map_shops.get(a).get("JULI");
						if (juli != null) {
							shops.setJuli(juli);
						}
			
						list_shops.add(shops);
					}
				}
				break;
			case CHEGNSHIMENDIAN:
				System.out.println("case2：======获取到了城市名称和图片=========》");
				// An empty city list leaves the grid untouched.
				if (resultlist_ayileixing == null || resultlist_ayileixing.size() <= 0) {
					
				}else{
					// The adapter and click listener are created only once; a later message 2 does
					// not replace an adapter that is already set.
					chengShiMenDian_GridView_Adapter=(ChengShiMenDian_GridView_Adapter) ayileixing_gridview.getAdapter();
					if (chengShiMenDian_GridView_Adapter == null) {
						System.out.println("home_AYiLeiXing_GridView_Adapter == null============>");
						
						chengShiMenDian_GridView_Adapter = new ChengShiMenDian_GridView_Adapter(connusactivity,resultlist_ayileixing);
						ayileixing_gridview.setAdapter(chengShiMenDian_GridView_Adapter);
						
						ayileixing_gridview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
								
								System.out.println("postion======城市门店点击position==??==>"+position);
								// The grid position indexes the same list given to the adapter, so
								// the row matches the tapped cell.
								Map<String, Object> item=resultlist_ayileixing.get(position);
								System.out.println("item=====城市门店点击=====>"+item);
								
								String cityname = (String) item.get("DISPLAY");
								System.out.println("cityname=====城市名称点击===>"+cityname);
								
								// Filtering and navigation happen only while InnerData.TYPE_LIST
								// is non-null.
								if (InnerData.TYPE_LIST != null) {
									changge_two_shop(cityname);
								}
							}
						});
					}
				}
				break;
			}
		}
	};
	/**
	 * 提交我的位置信息
	 */
		@SuppressWarnings("rawtypes")
		private void submitMyLocation() {
			// Runs asynchronously; afterLocated receives the fix, and locatingError only logs, so
			// with no fix no shop request is made.
			locatingRequestor.requestLocation(new LocationHandler() {
				@Override
				public void afterLocated(LocationPoint locationPoint) {
					
					final LocationPoint point = locationPoint;
					if (LogUtil.isDebug()) {
						LogUtil.debug("zenrolia", "Located : " + point.getLongitude() + "/" + point.getLatitude());
					}
					System.out.println("个人位置==ConnUsActivity=》"+point.getLongitude() + "/" + point.getLatitude());
					// The request body has chengshi "0" plus the longitude and latitude of the
					// fix.
					final Map locationMap = new HashMap();
					locationMap.put("chengshi", "0");
					locationMap.put("jingdu", point.getLongitude());
					locationMap.put("weidu",point.getLatitude());
			
					new Thread(new Runnable() {
						public void run() {
							try {
								QueryResult result = JsonLoader.getLoader("http://www.service-host.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",mkQueryStringMap(locationMap),connusactivity).transform(QueryResultTransformer.getInstance());
								// An empty answer posts a no-op, so list_shops keeps whatever it
								// already held.
								if (null == result || result.getDataInfo() == null|| result.getDataInfo().isEmpty()) {
									connusactivity.runInMainThread(new Runnable() {
										public void run() {
										}
									});
								} else {
									connusactivity.runInMainThread(new Runnable() {
										public void run() {
											list_map_shops = result.getDataInfo();
											handler_shop_info.sendEmptyMessage(MENDIANXINXI);
										}
									});
								}
							} catch (IOException e) {
								Log.e("IO_EXCEPTION", "loading "+ getString(R.string.search_employer_data_url), e);
								connusactivity.runInMainThread(new Runnable() {
									public void run() {
										NetWorkUtil.showNetworkErrorToast(connusactivity);
									}
								});
							} finally {
								isLoading=false;
							}
						}
					}).start();
					// Cancelled right after the request thread starts, so each submitMyLocation
					// call uses only one fix.
					locatingRequestor.cancelLocating();
				}
				@Override
				public void locatingError() {
					System.out.println("ConnUsActivity====locatingError");
				}
			});
		}
	/**
	 * Always sends an empty data map; type affects only logging.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
		Map<String, Object> data = new HashMap<String, Object>();
		if(type==CHEGNSHIMENDIAN){
			System.out.println("获取城市名称=====城市图片传参======》");
		}
		return mkQueryStringMap(data);
	}
	/**
	 * Wraps data in a ReqProtocol envelope with fixed version, sign, data type, token, client id
	 * and API key, plus a new random UUID request id and the current time in milliseconds. An
	 * empty map is serialized as "{}".
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// With null data the data field is never set. If serialization fails, dataString stays
		// null, the request is still built, and the error is only logged.
		if (data != null) {
			String dataString = null;
			try {
				dataString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(dataString);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Recreates the requestor only if it has been cleared, so an instance made in onCreate is
		// kept.
		if (locatingRequestor == null) {
			locatingRequestor = new BMapLocationRequestor(this);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending location request when the screen is destroyed.
		locatingRequestor.cancelLocating();
	}
	/**
	 * Builds a centered toast whose view is a plain TextView with the app's network error text,
	 * and also closes any open progress dialog; it runs through runInMainThread, so any thread may
	 * call it.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(connusactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView message = new TextView(getApplicationContext());
				message.setText(getString(R.string.app_net_error));// 设置提示内容
				message.setTextColor(connusactivity.getResources().getColor(R.color.app_dark_background));// 设置提示内容颜色
				toast.setView(message);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();// 关闭进度条
			}
		});
	}
	@Override
	public void onStatus(int requestId, String status) {
		
	}

	/**
	 * Queues the task on the handler created in onCreate, so tasks run on the main thread in the
	 * order they were posted; it must not be called before onCreate sets handler.
	 */
	public void runInMainThread(Runnable task) {
		handler.post(task);
	}

}
