/*
 * Binds worker records, each a map from field key to JSON-decoded value, into list rows for
 * SearchBiaoQianList_Activity. getView inflates or recycles a row, and updateViewHolder fills it:
 * it formats numbers as whole values, queues the portrait download and leaves the row's ID in iId,
 * which getView then copies into the appointment view's tag. onClick reads that tag to open the
 * appointment screen for a signed-in customer, or the registration screen otherwise.
 * messageContent posts a request built by mkQueryStringMap on a worker thread, then returns to the
 * Handler to open the SMS composer. update and add raise the app-wide look-state flag, and
 * recycling a row lowers it.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.QuilkAppointAunt_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchBiaoQianList_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchBiaoQiaanList_Adapter extends BaseAdapter implements View.OnClickListener{
	private SearchBiaoQianList_Activity mActivity;
	private static final String DEBUG_TAG = "SEND_MESSAGE";
	private List<Map<String, Object>> employerList;
	private ImageLoader asyncImageLoader;
	private String smallPorUrl;
	private String dataSmallPortraitUrl;
	private int iId;
	/**
	 * Created on the thread that builds the adapter, so runnables posted from messageContent's
	 * worker thread run on that thread's looper. The adapter must be built on the UI thread for
	 * the intents and toasts to be issued there.
	 */
	private Handler handler;
	private String iIds;
	public SearchBiaoQiaanList_Adapter(SearchBiaoQianList_Activity context,
			List<Map<String, Object>> employerList) {
		mActivity = context;
		this.employerList = employerList;
		handler = new Handler();
		asyncImageLoader = ImageLoader.getInstance(context);
	}
	@Override
	public int getCount() {
		// A null list reads as empty, so no rows appear before the first update or add.
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int param) {
		// Null comes back only when no list is set; a position outside a set list throws
		// IndexOutOfBoundsException.
		return employerList == null ? null : employerList.get(param);
	}

	@Override
	public long getItemId(int position) {
		// The row map's hashCode serves as its ID, so two rows with equal contents share an ID; 0
		// is returned when the list is null or empty.
		return employerList != null && !employerList.isEmpty() ? employerList
				.get(position).hashCode() : 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder holder;
		
		// A fresh row inflates the layout and caches its views in a holder stored as the view's
		// tag, so later recycles skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.searchbianhaolistadapter, null);
			holder = new Aunt_Deatail_Work_Info_Holder();
			
			holder.search_img_bx = (ImageView) convertView.findViewById(R.id.search_img_bx);
			holder.collect_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);
			holder.collect_name = (TextView) convertView.findViewById(R.id.collect_name);
			holder.collect_nl = (TextView) convertView.findViewById(R.id.collect_nl);
			holder.collect_age = (TextView) convertView.findViewById(R.id.collect_age);
			holder.collect_jg = (TextView) convertView.findViewById(R.id.collect_jg);
			holder.collect_jy = (TextView) convertView.findViewById(R.id.collect_jy);
			holder.collect_gz = (TextView) convertView.findViewById(R.id.collect_gz);
			holder.collect_days = (TextView) convertView.findViewById(R.id.collect_days);
			holder.collect_good_comments = (TextView) convertView.findViewById(R.id.collect_good_comments);
			holder.collect_chengxin = (TextView) convertView.findViewById(R.id.collect_chengxin);
			holder.collect_nurse_animal = (TextView) convertView.findViewById(R.id.collect_nurse_animal);
			convertView.setTag(holder);
			
		} else {
			// Recycling clears the app-wide look-state flag that update and add set. The portrait
			// is reset to the placeholder so the previous row's image is not shown while the new
			// one loads.
			Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(false);
			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			holder.collect_headimg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.touxiang));
		}
		
		// Must run before the tagging below, because updateViewHolder is what sets iId to this
		// row's ID.
		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		View appointView = convertView.findViewById(R.id.search_nurse_qulike_appointment_layout);
		// findViewById returns null when the layout lacks that view; then no tag is set and
		// onClick falls back to iId.
		if (appointView != null) {
			appointView.setTag(iId);
		}
		return convertView;
	}

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder, Map<String, Object> map) {
		// ID must be present as a Double; a missing ID throws NullPointerException. iId is
		// overwritten on every bind, so it holds the ID of the row bound last, and onClick sends
		// that value only when the tapped view carries no ID tag.
		iId = (int) ((Double)map.get("ID")).doubleValue();
		
		// Text fields are cast straight to String, so a value of any other type throws
		// ClassCastException and aborts the bind.
		String str_xingming = (String) map.get("XINGMING");
		holder.collect_name.setText(str_xingming);
		String str_nengli = (String)map.get("NENGLI");
		holder.collect_nl.setText(str_nengli);
		String str_suishu = (String)map.get("SUISHU");
		holder.collect_age.setText(str_suishu);
		String str_jiguan = (String)map.get("JIGUAN");
		holder.collect_jg.setText(str_jiguan+"人");
		String nurseServiceJobs = (String) map.get("JINGYAN");
		holder.collect_jy.setText(nurseServiceJobs);
		
		
		// The portrait URL is the small-portrait prefix plus the ID, e.g. ID 1234.0 gives prefix +
		// "1234.jpg". The URL is stored as the image view's tag before addTask queues the
		// download.
		String imgurl = Constants.touxiangsmall_qianzhui+ String.valueOf(iId) +".jpg";
		System.out.println("imgurl===="+"收藏"+"==>"+imgurl);
		holder.collect_headimg.setTag(imgurl);
		asyncImageLoader.addTask(imgurl,
				holder.collect_headimg);
		
		
		// Numeric fields arrive as Double. DecimalFormat("0") prints them without decimals using
		// half-even rounding, e.g. 3500.0 gives "3500/月" and 2.5 gives "2". A null salary shows
		// the fixed text instead.
		Double d_earning = (Double) map.get("QIWANGGONGZI");
		String str_earning;
		if(d_earning == null){
			str_earning = "面谈";
		}else{
			
			DecimalFormat formatter = new DecimalFormat("0");
			str_earning = formatter.format(d_earning) ;
			
		}
		holder.collect_gz.setText(str_earning+"/月");
		// Days on post, good reviews and the index below follow one pattern: null shows the label
		// with 0, otherwise the rounded count, e.g. 12.0 gives the label followed by 12.
		Double d_workdays = (Double) map.get("ZAIGANGTIANSHU"); 
		String str_workdays;
		if(d_workdays == null){
			str_workdays = "在岗:"+"0";
		}else{
			
			DecimalFormat formatter = new DecimalFormat("0");
			str_workdays = "在岗:"+formatter.format(d_workdays);
		}
		holder.collect_days.setText(str_workdays);
		Double d_goodcomment = (Double) map.get("HAOPINGSHU");
		String str_goodcomment;
		if(d_goodcomment == null){
			str_goodcomment = "好评:"+"0";
			
		}else{
			DecimalFormat formatter = new DecimalFormat("0");
			str_goodcomment = "好评:"+formatter.format(d_goodcomment);
		}
		holder.collect_good_comments.setText(str_goodcomment);
		
		
		Double d_chengxin = (Double) map.get("CHENGXINZHISHU");
		String str_chengxin;
		if(d_chengxin == null){
			str_chengxin = "诚信:"+"0";
			
		}else{
			DecimalFormat formatter = new DecimalFormat("0");
			str_chengxin = "诚信:"+formatter.format(d_chengxin);
		}
		holder.collect_chengxin.setText(str_chengxin);
		
		String str_nurseserviceanimal = (String) map.get("XUELI");
		holder.collect_nurse_animal.setText(str_nurseserviceanimal);
		
		
		// search_img_bx shows only when BAOXIAN rounds to exactly "1": 1.0 or 0.6 shows it, while
		// 0.0, 2.0 or a missing value (left as an empty string) hides it.
		Double d_baoxian = (Double) map.get("BAOXIAN");
System.out.println("d_baoxian=========>"+d_baoxian);
		String str_baoxian = "";
		if(d_baoxian != null){
			DecimalFormat formatter = new DecimalFormat("0");
			str_baoxian = str_baoxian + formatter.format(d_baoxian);
		}
System.out.println("str_baoxian=========>"+str_baoxian);
		if(str_baoxian != null && str_baoxian.equals("1")){
			holder.search_img_bx.setVisibility(View.VISIBLE);
		}else{
			holder.search_img_bx.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Replaces the list by reference, so later add calls append into the caller's list; the
	 * look-state flag is raised before the refresh.
	 */
	public void update(List<Map<String, Object>> employerList) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * With no list yet, the given list is adopted as is; otherwise its items are appended to the
	 * current list, which must be mutable. A null argument with an existing list throws
	 * NullPointerException.
	 */
	public void add(List<Map<String, Object>> employerList) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		if (this.employerList == null) {
			this.employerList = employerList;
		} else {
			this.employerList.addAll(employerList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Redraws rows without touching the list or the look-state flag, for when the caller has
	 * edited the list in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True once any list has been set, even an empty one.
	 */
	public boolean hasData() {

		return employerList != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_nurse_qulike_appointment_layout:
			Session session = Baomu51ApplicationCustomer.getInstance().getSession();
			if(session != null && session.getUserCustomer()!= null && session.getUserCustomer().getId() != null){
				Intent intent = new Intent(mActivity,QuilkAppointAunt_Activity.class);
		        intent.putExtra("baomu_id", v.getTag() instanceof Integer ? (Integer) v.getTag() : iId);
		        intent.putExtra("searchBiaoQiaanList_Adapter", "searchBiaoQiaanList_Adapter");
		        mActivity.startActivity(intent);
			}
			else{
				Intent intent = new Intent(mActivity,RegActivity.class);
				mActivity.startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Runs the request off the UI thread with baomuid as its JSON data. A non-null response opens
	 * the composer addressed to telephone, with the response data as the body. Any exception,
	 * including one thrown while building the request, is logged and a toast is posted; a null
	 * response does nothing.
	 */
	public void messageContent(final String baomuid, final String telephone) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("baomuid", baomuid);
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							mActivity
									.getString(R.string.message_content),
							mkQueryStringMap(map),
							mActivity).transform(RespTransformer.getInstance());
					if (respProtocol != null) {
						handler.post(new Runnable() {
							public void run() {
								Uri smsToUri = Uri.parse("smsto:" + telephone);
								Intent intent = new Intent(
										android.content.Intent.ACTION_SENDTO,
										smsToUri);
								intent.putExtra("sms_body",
										respProtocol.getData());
								mActivity.startActivity(intent);
							}
						});

					}
				} catch (Exception e) {
					Log.e(DEBUG_TAG, "request message service error!", e);
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(mActivity, "系统繁忙，请稍后重试！",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Wraps content in a request envelope with fixed protocol and identity fields, a fresh random
	 * request ID and the current time in epoch milliseconds, then flattens it with toRequestMap.
	 * If JSON encoding fails, the error is logged and data is set to null; null content leaves
	 * data unset.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> content) {

		ReqProtocol reqProtocol = new ReqProtocol();
		// 请求协议
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("51baomu");
		reqProtocol.setDataType("json");

		// 用户身份
		reqProtocol.setToken("2");
		reqProtocol.setClientId("00000000");
		reqProtocol.setApiKey("CustomerApp");

		// 标识
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());

		String data = null;
		if (content != null) {
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(content);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	
	/**
	 * Default scheme: age, birthplace, earning, online days and good comments use
	 * chonse_text_color, work age uses search_item_text_unlook_color, animal and constellation use
	 * chonse_text_color_look, and the name is left as it was.
	 */
	private void defaltcolorandbackground(final AuntListItemViewHolder holder){
		holder.search_nurse_age
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));
		holder.search_nurse_birthdayplace
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));
		holder.search_nurse_earning
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));
		holder.search_nurse_workage
		.setTextColor(mActivity.getResources().getColor(
				R.color.search_item_text_unlook_color));
		holder.search_nurse_animal
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_constellation
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_online_days
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));
		holder.search_nurse_good_comments
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));
	}
	
	/**
	 * Alternate scheme: every field, now including the name, uses chonse_text_color_look, except
	 * work age, which keeps search_item_text_unlook_color as in the default.
	 */
	private void changecolorandbackground(final AuntListItemViewHolder holder){
		holder.search_nurse_age
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_birthdayplace
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_earning
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_workage
		.setTextColor(mActivity.getResources().getColor(
				R.color.search_item_text_unlook_color));
		holder.search_nurse_animal
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_constellation
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_online_days
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_name
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_good_comments
		.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
	}
}
