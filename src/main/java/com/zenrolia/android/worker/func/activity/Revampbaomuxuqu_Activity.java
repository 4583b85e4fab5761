/*
 * Shows a form, pre-filled from the signed-in customer's profile, for editing what the customer is
 * looking for: a store text, an expected wage, free-text remarks, and check boxes for worker types
 * and age ranges. onCreate sets up the views and then load_my_info, which calls the remote service
 * on a worker thread and hands the first result row back through the main-thread handler. That row
 * is stored in my_data_info, and message 1 on handler_aunt_info copies its fields into the views.
 * Only the back bar reacts to clicks, and onDestroy drops pending posts and messages on both
 * handlers.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Revampbaomuxuqu_Activity extends Activity implements View.OnClickListener,HttpResponseListener {
	
	public static Revampbaomuxuqu_Activity revampbaomuxuqu_activity;
	/**
	 * Created on the main thread in onCreate, so runnables posted from the loader thread run on
	 * the UI thread.
	 */
	private Handler handler;

	private RelativeLayout all_tab_title_back_layout;
	
	private TextView title_text;
	
	private TextView tv_jszggz,tv_jszggzshow;
	
	private LinearLayout layou_xzmd;
	private TextView tv_xzmd;
	
	private EditText edt_yhyq;
	
	private CheckBox cb_zjbm,cb_bzjbm,cb_ys,cb_yes,cb_cqxqg,cb_esyx,cb_esdesj,cb_ssdsj,cb_ssdsjsj,cb_wsys;
	
	private String szmd;
	
	private String qtyq;

	private String gz;
	
	/**
	 * First row of the query result. It is set on the main thread just before message 1 is sent,
	 * and handleMessage reads it.
	 */
	private Map<String, Object> my_data_info;
	
	private String bmyq;
	
	private String bmage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though the form holds an
		// editable field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_revamapbaomuxuqu);
		
		// The static reference points to the current instance and is cleared in onDestroy. The
		// loader thread, its callbacks and onClick use the instance itself.
		revampbaomuxuqu_activity = this;
		
		// Must exist before load_my_info starts, because the worker thread posts every result back
		// through it.
		handler = new Handler();
		
		inintUI();
		
		load_my_info();
	}

	private void inintUI() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xiugaibaomuxuqiutitle));
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		
		tv_jszggz = (TextView) findViewById(R.id.tv_jszggz);
		tv_jszggz.setOnClickListener(this);
		
		tv_jszggzshow = (TextView) findViewById(R.id.tv_jszggzshow);
		
		layou_xzmd = (LinearLayout) findViewById(R.id.layou_xzmd);
		layou_xzmd.setOnClickListener(this);
		
		tv_xzmd = (TextView) findViewById(R.id.tv_xzmd);
		
		edt_yhyq = (EditText) findViewById(R.id.edt_yhyq);
		
		cb_zjbm = (CheckBox) findViewById(R.id.cb_zjbm);
		cb_bzjbm = (CheckBox) findViewById(R.id.cb_bzjbm);
		cb_ys = (CheckBox) findViewById(R.id.cb_ys);
		cb_yes = (CheckBox) findViewById(R.id.cb_yes);
		cb_cqxqg = (CheckBox) findViewById(R.id.cb_cqxqg);
		cb_esyx = (CheckBox) findViewById(R.id.cb_esyx);
		cb_esdesj = (CheckBox) findViewById(R.id.cb_esdesj);
		cb_ssdsj = (CheckBox) findViewById(R.id.cb_ssdsj);
		cb_ssdsjsj = (CheckBox) findViewById(R.id.cb_ssdsjsj);
		cb_wsys = (CheckBox) findViewById(R.id.cb_wsys);
	}
	
	@Override
	public void onClick(View v) {
		// Only the title back bar is handled. The other views given this listener do nothing on
		// click here.
		if (v.getId() == R.id.all_tab_title_back_layout) {
			finish();
		}
	}
	/**
	 * Status reports from the loader are ignored; only the returned data matters to this screen.
	 */
	@Override
	public void onStatus(int status, String message) {
		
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
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued posts and messages so no callback touches the views of a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		handler_aunt_info.removeCallbacksAndMessages(null);
		// Clears the static reference only if it still points here, so a newer instance that has
		// already replaced it keeps its reference.
		if (revampbaomuxuqu_activity == this) {
			revampbaomuxuqu_activity = null;
		}
	}
	
	/**
	 * The lock is held only while the thread is created and started. The request itself runs
	 * unlocked on the new thread.
	 */
	private synchronized void load_my_info(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					final JsonLoader usersLoader = JsonLoader
							.getLoader("http://service.example/wcfyonghu/appdatacustomer.svc/mycenter", mkSearchEmployerQueryStringMap(), 
									Revampbaomuxuqu_Activity.this);
					final QueryResult result = usersLoader.transform(QueryResultTransformer.getInstance());

					// With no rows, an empty runnable is posted and the form keeps its layout
					// defaults.
					if (result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						Revampbaomuxuqu_Activity.this.runInMainThread(new Runnable() {
							@Override
							public void run() {
								
							}
						});

					} else {
						Revampbaomuxuqu_Activity.this.runInMainThread(new Runnable() {
							
							@Override
							public void run() {
								
								// Only the first row is used, even if the service returns several.
								my_data_info = result.getDataInfo().get(0);
								
								handler_aunt_info.sendEmptyMessage(1);
								
							}
						});
					}
				} catch (IOException e) {
					// Only an IOException from loading or transforming leads to the network error
					// toast.
					handler.post(new Runnable() {
						@Override
						public void run() {
							NetWorkUtil.showNetworkErrorToast(Revampbaomuxuqu_Activity.this);
						}
					});
				}
			}
		}).start();
	}
	
	// Fills the form fields and check boxes from the loaded profile data
	private Handler handler_aunt_info = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == 1) {
				// Missing keys leave the matching view empty, not showing stale text.
				szmd = (String) my_data_info.get("SUOSHUMENDIAN");
				if (szmd!=null) {
					tv_xzmd.setText(szmd);
				}else {
					tv_xzmd.setText("");
				}
				// The parsed number arrives as a Double and is cut to an int before display, so
				// 4500.7 shows as "4500".
				Double aaa = (Double) my_data_info.get("QIWANGGONGZI");
				if (aaa!=null) {
					String b = (int) aaa.doubleValue()+"";
					tv_jszggzshow.setText(b);
				}else {
					tv_jszggzshow.setText("");
				}
				qtyq = (String) my_data_info.get("BEIZHU");
				if (qtyq!=null) {
					edt_yhyq.setText(qtyq);
				}else {
					edt_yhyq.setText("");
				}
				if (my_data_info!=null) {
					// The check boxes below are only ever set, never cleared. A second message 1
					// would keep any earlier ticks.
					if (my_data_info.get("XUYAOBAOMULEIXING")!=null) {
						bmyq = my_data_info.get("XUYAOBAOMULEIXING").toString();
					
						System.out.println("bmyq==保姆要求==>"+bmyq);
					// Every run of non-Chinese characters becomes ':' before the split, and empty
					// pieces are dropped. Only the first five pieces are looked at below.
					String[] name = bmyq.replaceAll("[^\u4E00-\u9FA5\uf900-\ufa2d]+", ":").split(":");
					List<String> bmyqlist = new ArrayList<String>();
					for (String string : name) {
						if (string.length()>0) {
							bmyqlist.add(string);
						}
					}
					
					System.out.println("bmyqlist========>"+bmyqlist);
					
					// Each of the first five pieces is compared with the same five labels, so the
					// order of labels in the stored string does not matter. For "住家保姆,月嫂" the
					// first piece ticks cb_zjbm and the second ticks cb_ys. Unknown labels and
					// repeats change nothing.
					if (bmyqlist.size()>0) {
						String zjbm = bmyqlist.get(0);
						System.out.println("zjbm====1====="+zjbm);
						if (zjbm.equals("住家保姆")) {
							cb_zjbm.setChecked(true);
						}
					
						if (zjbm.equals("不住家保姆")) {
							cb_bzjbm.setChecked(true);
						}
						
						if (zjbm.equals("月嫂")) {
							cb_ys.setChecked(true);
						}
						
						if (zjbm.equals("育儿嫂")) {
							cb_yes.setChecked(true);
						}
						
						if (zjbm.equals("小时工")) {
							cb_cqxqg.setChecked(true);
						}
					}
					
					if (bmyqlist.size()>1) {
						
						String  bzjbm = bmyqlist.get(1);
						System.out.println("bzjbm====2====="+bzjbm);
						if (bzjbm.equals("不住家保姆")) {
							cb_bzjbm.setChecked(true);
						}
						
						if (bzjbm.equals("住家保姆")) {
							cb_zjbm.setChecked(true);
						}
						
						if (bzjbm.equals("月嫂")) {
							cb_ys.setChecked(true);
						}
						
						if (bzjbm.equals("育儿嫂")) {
							cb_yes.setChecked(true);
						}
						
						if (bzjbm.equals("小时工")) {
							cb_cqxqg.setChecked(true);
						}
					}
					
					if (bmyqlist.size()>2) {
						
						String ys = bmyqlist.get(2);
						System.out.println("ys=====3===="+ys);
						if (ys.equals("月嫂")) {
							cb_ys.setChecked(true);
						}
						
						if (ys.equals("不住家保姆")) {
							cb_bzjbm.setChecked(true);
						}
						
						if (ys.equals("住家保姆")) {
							cb_zjbm.setChecked(true);
						}
						
						if (ys.equals("育儿嫂")) {
							cb_yes.setChecked(true);
						}
						
						if (ys.equals("小时工")) {
							cb_cqxqg.setChecked(true);
						}
					}
					if (bmyqlist.size()>3) {
						
						String yes = bmyqlist.get(3);
						System.out.println("yes===4======"+yes);
						if (yes.equals("育儿嫂")) {
							cb_yes.setChecked(true);
						}
						if (yes.equals("不住家保姆")) {
							cb_bzjbm.setChecked(true);
						}
						
						if (yes.equals("住家保姆")) {
							cb_zjbm.setChecked(true);
						}
						
						if (yes.equals("月嫂")) {
							cb_ys.setChecked(true);
						}
						
						if (yes.equals("小时工")) {
							cb_cqxqg.setChecked(true);
						}
					}
					if (bmyqlist.size()>4) {
						
						String cqxsg = bmyqlist.get(4);
						System.out.println("cqxsg===5======"+cqxsg);
						if (cqxsg.equals("小时工")) {
							cb_cqxqg.setChecked(true);
						}
						if (cqxsg.equals("不住家保姆")) {
							cb_bzjbm.setChecked(true);
						}
						
						if (cqxsg.equals("住家保姆")) {
							cb_zjbm.setChecked(true);
						}
						
						if (cqxsg.equals("月嫂")) {
							cb_ys.setChecked(true);
						}
						
						if (cqxsg.equals("育儿嫂")) {
							cb_yes.setChecked(true);
						}
					}
					}
				}
					if (my_data_info!=null) {
						if (my_data_info.get("BAOMUNIANLING")!=null) {
							 bmage = my_data_info.get("BAOMUNIANLING").toString();
							 System.out.println("bmage===保姆年龄=>"+bmage);
							// Every single non-digit character becomes a comma, so "20--30"
							// becomes "20,,30" and splits into "20", "" and "30". The empty piece
							// is skipped below.
							String[] bmn = bmage.replaceAll("[^0-9]", ",").split(",");
							List<String> bmnllist = new ArrayList<String>();
							 for (String string : bmn) {
								 if (string.length()>0) {
									 bmnllist.add(string);
								}
								 // These checks sit inside the loop and run again after each piece
								 // is added. They only tick boxes, so repeating them gives the
								 // same final state as running them once.
								 if (bmnllist.size()>0) {
									 String aaaaaaaa= bmnllist.get(0);
									 System.out.println("aaaaaaaa========="+aaaaaaaa);
									 // Only the exact strings "10", "20", "30", "40" and "50" tick
									 // a box. Any other number is ignored.
									 if (aaaaaaaa.equals("10")) {
										cb_esyx.setChecked(true);
									}
									 if (aaaaaaaa.equals("20")) {
										 cb_esdesj.setChecked(true);
									 }
									 if (aaaaaaaa.equals("30")) {
										cb_ssdsj.setChecked(true);
									}
									 if (aaaaaaaa.equals("40")) {
										cb_ssdsjsj.setChecked(true);
									}
									 if (aaaaaaaa.equals("50")) {
										 cb_wsys.setChecked(true);
									}
								}
								 
								 if (bmnllist.size()>1) {
									String bbbbbbbb = bmnllist.get(1);
									System.out.println("bbbbbbbb========="+bbbbbbbb);
									 if (bbbbbbbb.equals("20")) {
										 cb_esdesj.setChecked(true);
									 }
									 if (bbbbbbbb.equals("10")) {
										 cb_esyx.setChecked(true);
									 }
									 if (bbbbbbbb.equals("30")) {
										cb_ssdsj.setChecked(true);
									}
									 if (bbbbbbbb.equals("40")) {
										cb_ssdsjsj.setChecked(true);
									}
									 if (bbbbbbbb.equals("50")) {
										 cb_wsys.setChecked(true);
									}
								}
								 
								 if (bmnllist.size()>2) {
									String cccccc = bmnllist.get(2);
									System.out.println("ccccc========="+cccccc);
									 if (cccccc.equals("30")) {
										cb_ssdsj.setChecked(true);
									}
									 if (cccccc.equals("20")) {
										 cb_esdesj.setChecked(true);
									 }
									 if (cccccc.equals("10")) {
										 cb_esyx.setChecked(true);
									 }
									 if (cccccc.equals("40")) {
										cb_ssdsjsj.setChecked(true);
									}
									 if (cccccc.equals("50")) {
										 cb_wsys.setChecked(true);
									}
								}
								 
								 if (bmnllist.size()>3) {
									String dddddd = bmnllist.get(3);
									System.out.println("ddddd========="+dddddd);
									 if (dddddd.equals("40")) {
										cb_ssdsjsj.setChecked(true);
									}
									 if (dddddd.equals("20")) {
										 cb_esdesj.setChecked(true);
									 }
									 if (dddddd.equals("10")) {
										 cb_esyx.setChecked(true);
									 }
									 if (dddddd.equals("30")) {
										cb_ssdsj.setChecked(true);
									}
									 if (dddddd.equals("50")) {
										 cb_wsys.setChecked(true);
									}
								}
								 
								 // Pieces after the fifth are never checked, so a sixth age value
								 // has no effect on the form.
								 if (bmnllist.size()>4) {
									String eeeeee = bmnllist.get(4);
									System.out.println("eeeeee========="+eeeeee);
									 if (eeeeee.equals("50")) {
										cb_wsys.setChecked(true);
									}
									 if (eeeeee.equals("20")) {
										 cb_esdesj.setChecked(true);
									 }
									 if (eeeeee.equals("10")) {
										 cb_esyx.setChecked(true);
									 }
									 if (eeeeee.equals("30")) {
										cb_ssdsj.setChecked(true);
									}
									 if (eeeeee.equals("40")) {
										cb_ssdsjsj.setChecked(true);
									}
								}
							}
							 System.out.print("bmnllist========>"+bmnllist);
						}
					}
					
			}
		}
	};
	
	/**
	 * Adds yonghuid only when a session, its customer and that customer's id are all present.
	 * Otherwise an empty map is still encoded and sent.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		final Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session != null && session.getUserCustomer() != null && null != session.getUserCustomer().getId()){
			paramMap.put("yonghuid", session.getUserCustomer().getId());
		}
		
		return mkQueryStringMap(paramMap);
	}
	
	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {

		// Apart from the data, every field is a fixed value except the request id and time. The id
		// is a new random UUID and the time is the current epoch milliseconds, so each call is a
		// distinct request.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (data != null) {
			String dataStr = null;
			// If JSON encoding fails, the error is logged and the data is set to null rather than
			// stopping the request.
			try {
				dataStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(dataStr);
		}

		return reqProtocol.toRequestMap();
	}
	
	public void showNetworkErrorToast() {
		// Posted through handler so it can be called from any thread. The toast itself is built on
		// the main thread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// The toast's default view is replaced by a plain TextView with the same error
				// text in the dark background color, centered on screen.
				Toast toast = Toast.makeText(Revampbaomuxuqu_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(Revampbaomuxuqu_Activity.this.getResources().getColor(R.color.app_dark_background));
				toast.setView(tv);
				toast.show();
			}
		});
	}
	
	/**
	 * Depends on handler, so it is usable only after onCreate has run. Runnables run in posting
	 * order on the main thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
}
