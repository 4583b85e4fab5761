/*
 * Binds a list of work-record maps to list rows and drives a two-step paid request flow from each
 * row's icon. getView reuses rows through the holder kept as the view tag and fills them in
 * updateViewHolder. Tapping a row's icon opens registration when no logged-in customer id exists;
 * otherwise it loads item data on a background thread and posts the outcome to handler_aunt_info,
 * which shows a dialog built from a loaded record. Confirming the dialog posts an order on another
 * thread, stores the first returned record in map, and message 3 opens the payment screen with its
 * fields. The worker threads and the handler share result, aunt_deatail_map_list, mingcheng,
 * weituo_jine, beizhu, id and map as instance fields.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.AuntDetailActivity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AuntDetailWork_InfoListViewAdapter extends BaseAdapter {
	
	/**
	 * Backing rows; add assigns it directly when it is null, and hasData reports whether it is
	 * set.
	 */
	private List<Map<String, Object>> work_info_List;
	AuntDetailActivity auntDetailActivity;
	/**
	 * Written by the load thread and read later by the handler's case ONE, so it holds the most
	 * recent load response.
	 */
	private QueryResult<Map<String, Object>> result;
	private Session session;
	private String mingcheng;
	/**
	 * Amount from the chosen loaded record, with everything from the first dot removed, sent as
	 * zhifujine in the order request.
	 */
	private String weituo_jine="";
	private String beizhu;
	/**
	 * The one dialog tracked at a time; the handler loop stops while it is showing, and
	 * dismiss_dialog checks it before closing.
	 */
	private Dialog dialog;
	private List<Map<String, Object>> aunt_deatail_map_list;
	/**
	 * First record returned by a successful order request; case 3 of the handler reads it to build
	 * the payment intent.
	 */
	private Map<String, Object> map;
	/**
	 * Copied from the activity's static instance when the dialog opens and sent as
	 * xiangguanbianhao in the order.
	 */
	private int id;

	public AuntDetailWork_InfoListViewAdapter(AuntDetailActivity auntDetailActivity, List<Map<String, Object>> work_info_List) {
		
		this.auntDetailActivity = auntDetailActivity;
		this.work_info_List = work_info_List;
		
	}

	@Override
	public int getCount() {
		return work_info_List.size();
	}

	@Override
	public Object getItem(int i) {
		return work_info_List.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so ids do not follow an item after update or add changes
		// the list.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		Aunt_Deatail_Work_Info_Holder holder = null;
		// Inflates a new row only when no recycled view is passed in; otherwise it reuses the
		// holder saved in the tag.
		if (view == null) {
			view = LayoutInflater.from(auntDetailActivity).inflate(R.layout.activity_aunt_deatail_work_info_item, null);
			holder = new Aunt_Deatail_Work_Info_Holder();
			holder.work_adress = (TextView) view.findViewById(R.id.work_adress);
			holder.work_time = (TextView) view.findViewById(R.id.work_time);
			holder.work_jieshutime = (TextView) view.findViewById(R.id.work_jieshutime);
			
			holder.work_aunt_type = (TextView) view.findViewById(R.id.work_aunt_type);
			holder.work_aunt_type_img = (ImageView) view.findViewById(R.id.work_aunt_type_img);
			holder.img_wtdc = (ImageView) view.findViewById(R.id.img_wtdc);
			
			
			
			view.setTag(holder);
		} else {
			holder = (Aunt_Deatail_Work_Info_Holder) view.getTag();
			// A recycled row is first reset to the touxiang image, because updateViewHolder leaves
			// the icon untouched when the type is null, and the previous row's icon would
			// otherwise remain.
			holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
					R.drawable.touxiang));
		
		}
		Map<String, Object> skillMap = work_info_List.get(i);
		updateViewHolder(holder, skillMap);
		return view;

	}

	/**
	 * Fills one row from a record map. Each date keeps only the text before its first space, so
	 * "abc def" becomes "abc"; a missing start or end date shows the placeholder text instead.
	 */
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder, Map<String, Object> map) {
		String kaishi_time=(String) map.get("KAISHISHIJIAN");
		if(kaishi_time!=null){
			kaishi_time=kaishi_time.trim();
			// Trimming first matters: "  a b".split(" ") yields "", "", "a", "b", so without the
			// trim the shown date would be empty; after the trim it is "a".
			String shijian[]=kaishi_time.split(" ");
			kaishi_time=shijian[0];
		}
		String jieshu_time=(String) map.get("JIESHUSHIJIAN");
		if(jieshu_time!=null){
			jieshu_time=jieshu_time.trim();
			String shijian[]=jieshu_time.split(" ");
			jieshu_time=shijian[0];
		}
		
		
		if(kaishi_time!=null){
			holder.work_time.setText(kaishi_time+" ~");
		}else{
			holder.work_time.setText("暂无 ~");
		}
		
		if(jieshu_time!=null){
			holder.work_jieshutime.setText(jieshu_time);
		}else{
			holder.work_jieshutime.setText("暂无");
		}
		
		
		// Picks one of five icons by exact match on the type text and xqicon_6 for any other
		// non-null value; a null type clears the text and keeps the icon set in getView.
		String xuyao_type=(String) map.get("XUYAOBAOMULEIXING");
		if(xuyao_type!=null){
			holder.work_aunt_type.setText(xuyao_type);
			if(xuyao_type.equals("住家保姆")){
				holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
						R.drawable.xqicon_1));
			}else if(xuyao_type.equals("不住家保姆")){
				holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
						R.drawable.xqicon_2));
			}else if(xuyao_type.equals("月嫂")){
				holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
						R.drawable.xqicon_3));
			}else if(xuyao_type.equals("育儿嫂")){
				holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
						R.drawable.xqicon_4));
			}else if(xuyao_type.equals("长期小时工")){
				holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
						R.drawable.xqicon_5));
			}else{
				holder.work_aunt_type_img.setImageDrawable(auntDetailActivity.getResources().getDrawable(
						R.drawable.xqicon_6));
			}
			
		}else{
			holder.work_aunt_type.setText("");
		}
		
		
		String jiatingzhuzhi=(String) map.get("JIATINGZHUZHI");
		if(jiatingzhuzhi!=null){
			holder.work_adress.setText(jiatingzhuzhi);
		}else{
			holder.work_adress.setText("");
		}
		
		// Each bind sets a new listener, replacing the one from the row's previous position; the
		// listener does not read this row's map.
		holder.img_wtdc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("点击了委托调查=======》");
				session = Baomu51ApplicationCustomer.getInstance().getSession();
				// A missing session, customer or customer id all count as not logged in, and
				// RegActivity opens instead of the load.
				if (session==null||session.getUserCustomer()==null||session.getUserCustomer().getId()==null) {// 未登陆
					System.out.println("去登陆===else=》");
					Intent iIntent = new Intent(auntDetailActivity, RegActivity.class);//跳转到登录
					auntDetailActivity.startActivity(iIntent);
				} else{
					System.out.println("点击了委托调查====loadWeiTuoShuJu()===》");
					loadWeiTuoShuJu();
				}
			}
		});
	}
	
	/**
	 * Fetches with query case 1 off the main thread, then hands the outcome to the handler through
	 * runInMainThread: TWO when the data list is non-empty, ONE otherwise. An IOException is
	 * logged and shows a failure toast, and no message is sent.
	 */
	private void loadWeiTuoShuJu() {
		
		new Thread(new Runnable() {
			public void run() {
				try {
					result = JsonLoader.getLoader(
							"http://www.carehome.example/wcfyonghu/appdatacustomer.svc/i_g_chuzhiliebiao",
							mkSearchEmployerQueryStringMap(1), auntDetailActivity)
							.transform(QueryResultTransformer.getInstance());
					

					if (result != null&& result.getDataInfo() != null&& ! result.getDataInfo().isEmpty()) {
						
						auntDetailActivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("委托调查数据不为空===========》");
								
								// Assigned on the main thread before the message is sent, so the
								// list is already set when TWO is handled.
								aunt_deatail_map_list = result.getDataInfo();
								System.out.println("aunt_deatail_map_list=====委托调查数据==>"+String.valueOf( aunt_deatail_map_list));
								
								handler_aunt_info.sendEmptyMessage(TWO);
							}
						});
					} else {
						auntDetailActivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("委托调查数据为空===========》");
								
								handler_aunt_info.sendEmptyMessage(ONE);
								
							}
						});
					}
				} catch (IOException e) {
					Log.e("carehome", "load weituo data error", e);
					showToastInMainThread("加载失败，请稍后重试");
					
				}
			}
		}).start();
	}
	
	/**
	 * Message codes for handler_aunt_info; the literal 3 is sent by weiTuoXiaDan after an order
	 * succeeds.
	 */
	private final int ONE = 1;
	private final int TWO = 2;
	/**
	 * Created with no explicit looper, so it is bound to the looper of the thread that constructs
	 * the adapter and handles messages there.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ONE:
				// Case ONE only logs; an empty load shows no dialog and no toast.
				if (result == null || result.getPageInfo().getPageCount() == 0) {// 无数据
					System.out.println("为空=======委托调查为空case：1=======》");
				} 
				break;
			case TWO:
				if (aunt_deatail_map_list!= null&& aunt_deatail_map_list.size()>0) {// 有数据
					System.out.println("不为空========委托调查不为空case：2======》");
					// If a dialog is already showing, no record is read. Otherwise the first
					// record with a non-null amount and note opens the dialog, and the loop ends.
					// The fields mingcheng, weituo_jine and beizhu keep that record's values for
					// the order request.
					for(int i=0;i<aunt_deatail_map_list.size()&&!(dialog!=null&&dialog.isShowing());i++){
						mingcheng=(String) aunt_deatail_map_list.get(i).get("MINGCHENG");
						System.out.println("mingcheng=======>"+mingcheng);
						weituo_jine=aunt_deatail_map_list.get(i).get("ZHIFUJINE")!=null?aunt_deatail_map_list.get(i).get("ZHIFUJINE").toString():"";
						// Keeps the part before the first dot, e.g. "200.00" becomes "200".
						weituo_jine=weituo_jine!=null?weituo_jine.split("[.]")[0]:"";
						System.out.println("委托金额：=========》"+weituo_jine);
						beizhu=(String) aunt_deatail_map_list.get(i).get("BEIZHU");
						System.out.println("beizhu=======>"+beizhu);
						if(weituo_jine!=null&&beizhu!=null){
							show_dialog();	
						}
					}
					
				} 
				break;
				
			case 3:
				System.out.println("case3:==========获取到了委托调查数据的ID等数据====>");
			    // This local mingcheng hides the field, so the name sent with the order is not
			    // changed here.
			    String mingcheng=(String) map.get("MINGCHENG");//名称
				System.out.println("委托调查名称：==========》"+mingcheng);
				
				String chaungjian_time=(String) map.get("CREATED_ON");//时间
				System.out.println("委托调查时间：==========》"+chaungjian_time);
				
				String bianhao="";
				if(map!=null&&map.get("ID")!=null)
					bianhao=map.get("ID").toString();
				// Keeps only the integer part, e.g. an ID read as 15.0 gives "15.0" and then "15".
				bianhao=bianhao!=null?(bianhao.split("[.]")[0]):"";
				System.out.println("委托调查id======》"+bianhao);
				
				String jine="";
				if(map.get("JINE")!=null)
					jine=map.get("JINE").toString();
				jine=jine!=null?(jine.split("[.]")[0]):"";
				System.out.println("委托调查金额：=========》"+jine);
				
				
				// In practice only a missing name or creation time makes this check fail, because
				// bianhao and jine start as empty strings and are only reassigned from split
				// results.
				if(mingcheng!=null&&chaungjian_time!=null&&bianhao!=null&&jine!=null){
					Intent iIntent = new Intent(auntDetailActivity, ZhiFuActivity.class);
					iIntent.putExtra("type", mingcheng);//名称
					iIntent.putExtra("time", chaungjian_time);
					iIntent.putExtra("dingdanhao", bianhao);
					iIntent.putExtra("jinr", jine);
					//委托调查
					iIntent.putExtra("weituozhifu", "weituozhifu");
					iIntent.putExtra("weituozhifu_sussess2", "weituozhifu_sussess2");
					auntDetailActivity.startActivity(iIntent);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shows the note dialog for the current beizhu. setContentView comes after show() because
	 * AlertDialog installs its own content when first shown, which would replace weituo_dialog.
	 * The two buttons are looked up in that layout afterwards.
	 */
	private void show_dialog() {
		// Reads iId through the activity's static instance when the dialog opens, not when the row
		// was bound.
		id=AuntDetailActivity.auntdetailacitvity.iId;
		System.out.println("id=====??===>"+id);
		dialog=new AlertDialog.Builder(auntDetailActivity).create();  
		dialog.show();  
		dialog.setCanceledOnTouchOutside(true); // 点击对话框外部可关闭
		dialog.getWindow().setContentView(R.layout.weituo_dialog);  
		TextView tv_content=(TextView) dialog.findViewById(R.id.tv_content);  
		if(beizhu!=null){
			System.out.println("show_dialog=======beizhu==>"+beizhu);
			tv_content.setText(beizhu);
		}
		
		TextView wtdc_quxiao=(TextView) dialog.findViewById(R.id.wt_quxiao);  
		wtdc_quxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("点击了取消=======》");
				dismiss_dialog();
			}
		});
		TextView wtdc_jixuzhifu=(TextView) dialog.findViewById(R.id.wt_jixuzhifu);  
		wtdc_jixuzhifu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("点击了继续支付=======》");
				dismiss_dialog();
				// The dialog closes first, then the order request starts using the fields the
				// handler loop left set.
				weiTuoXiaDan();
			}
		});  
	}
	/**
	 * Posts query case 2 on a background thread. Only status 1 with a non-empty data list stores
	 * the first record in map and sends message 3. Every other outcome, including any exception,
	 * shows the failure toast.
	 */
	private void weiTuoXiaDan() {
		
new Thread(new Runnable() {
	public void run() {
		try {
			RespProtocol respProtocol = JsonLoader.postJsonLoader(
					"https://www.carehome.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
					mkSearchEmployerQueryStringMap(2), auntDetailActivity)
					.transform(RespTransformer.getInstance());
			
			System.out.println("respProtocol==???==>"+respProtocol.toString());
			if (respProtocol.getStatus() == 1) {
				 System.out.println("status==1========成功===》");
				 if(respProtocol.getDataResult().getDataInfo()!=null&&!respProtocol.getDataResult().getDataInfo().isEmpty()){
					 //获取到了ID
					 
					 map=(Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
					 System.out.println("map======??=====>"+map.toString());
					 
					 // Sent after map is assigned, so case 3 reads this order's record.
					 handler_aunt_info.sendEmptyMessage(3);
					 return;
				 }
				
			}
			
			showToastInMainThread("下单失败，请稍后重试");
		} catch (Exception e) {
			Log.e("carehome", "request appointment service error!", e);
			showToastInMainThread("下单失败，请稍后重试");
		}
	}
}).start();

	}
	
	/**
	 * Builds the request data per case. Case 1 carries a fixed product id. Case 2 carries the
	 * selected name and amount, the id taken when the dialog opened, and the customer id when the
	 * session has one. Any other value serializes an empty data object.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int i) {
		Map<String, Object> queryStringDataMap = new HashMap<String, Object>();
		switch (i) {
		case 1:
			queryStringDataMap.put("shangpin_id", "81");
			
			break;
		case 2:
			
			if (mingcheng != null) {
				queryStringDataMap.put("mingcheng", mingcheng);
				System.out.println("传参===名称===>" + mingcheng);
			}
			if (weituo_jine != null) {
				queryStringDataMap.put("zhifujine", weituo_jine);//金额
				System.out.println("传参===面值===>" + weituo_jine);
			}
			
			queryStringDataMap.put("xiadanlaiyuan", "安心家政安卓");
			// id is an int, so it is written as a JSON number, unlike the string fields.
			queryStringDataMap.put("xiangguanbianhao", id);
			System.out.println("相关编号传保姆id=======传参xiangguanbianhao==》"+id);
			
		
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session!=null&&! Util.isEmpty((session.getUserCustomer().getId()))) {
				queryStringDataMap.put("yonghu_id", session.getUserCustomer().getId());// 用户ID
				System.out.println("传参===用户id====>" + session.getUserCustomer().getId());
			}
			
			break;

		default:
			break;
		}

		return mkQueryStringMap(queryStringDataMap);
	}
	
	/**
	 * Wraps the data in a ReqProtocol with fixed version, sign, token and api key, the device id,
	 * a random request id and the current time in milliseconds. If JSON encoding fails, the error
	 * is logged and data is set to null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> queryStringDataMap) {

		ReqProtocol queryMap = new ReqProtocol();
		queryMap.setVersion("1.0");
		queryMap.setSign("1");
		queryMap.setDataType("json");
		queryMap.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) auntDetailActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		queryMap.setClientId(clientId);
		queryMap.setApiKey("1");
		// A new UUID on every call gives each request a distinct id, including retries.
		queryMap.setReqId(UUID.randomUUID().toString());
		queryMap.setReqTime(new Date().getTime());
		if (queryStringDataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryStringDataMap);

			} catch (IOException e) {
				Log.e("carehome", "query string data encode error", e);
			}
			queryMap.setData(data);
		}
		return queryMap.toRequestMap();
	}
	/**
	 * The worker threads call this because a Toast must be made and shown on the UI thread.
	 */
	private void showToastInMainThread(final String text) {
		auntDetailActivity.runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(auntDetailActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Does nothing when no dialog was ever created or it is already closed.
	 */
	private void dismiss_dialog() {
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}


	public void update(List<Map<String, Object>> changeDataList) {
		// Keeps the caller's list itself, so later add calls append into that same list.
		this.work_info_List = changeDataList;
		notifyDataSetChanged();
	}

	/**
	 * A null current list is replaced by the given list itself, not a copy; otherwise the items
	 * are appended in place, and the rows are redrawn in both cases.
	 */
	public void add(List<Map<String, Object>> addDataList) {
		if (work_info_List == null) {
			this.work_info_List = addDataList;
			Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list" + this.work_info_List.size());
		} else {
			work_info_List.addAll(addDataList);
		}
		notifyDataSetChanged();
	}
	
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True for any non-null list, including an empty one.
	 */
	public boolean hasData() {
	
		return work_info_List != null ? true : false;
	}
	

}
