/*
 * Binds worker records, each a map from field key to JSON-decoded value, into rows for
 * SearchAuntActivity. getView inflates or recycles a row, and updateViewHolder fills it, formats
 * numeric fields as whole numbers and queues the portrait download. update and add raise an
 * app-wide look-state flag. While it is up, each bound row passes a LookState with its ID and look
 * false to the app. Recycling a row lowers the flag, after which binding looks the row's ID up in
 * the stored states to pick a colour method. messageContent fetches message text off the UI
 * thread, then opens the SMS composer.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchEmployerListViewAdapter extends BaseAdapter implements
		View.OnClickListener {
	private SearchAuntActivity mActivity;
	private static final String DEBUG_TAG = "SEND_MESSAGE";
	private List<Map<String, Object>> employerList;
	private ImageLoader asyncImageLoader;
	private String smallPorUrl;
	private String searchemployerlistviewadapter;
	private String dataSmallPortraitUrl;
	/**
	 * ID of the row bound last. updateViewHolder sets it first, and the later steps of that bind
	 * (the LookState, the look-state lookup and the portrait URL) all read it.
	 */
	private int iId;
	/**
	 * Built on the constructing thread, so runnables posted from messageContent's worker thread
	 * run on that thread's looper.
	 */
	private Handler handler;

	public SearchEmployerListViewAdapter(SearchAuntActivity context,
			List<Map<String, Object>> employerList) {
		mActivity = context;
		this.employerList = employerList;
		handler = new Handler();
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list reads as empty.
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int param) {
		return employerList == null ? null : employerList.get(param);
	}

	@Override
	public long getItemId(int position) {
		// The row map's hashCode serves as its ID; 0 is returned when the list is null or empty.
		return employerList != null && !employerList.isEmpty() ? employerList
				.get(position).hashCode() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuntListItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.adpt_emmployer, null);
			holder = new AuntListItemViewHolder();
			holder.search_nurse_headimg = (ImageView) convertView
					.findViewById(R.id.search_nurse_headimg);
			holder.search_img_bx = (ImageView) convertView
					.findViewById(R.id.search_img_bx);
			holder.search_nurse_name = (TextView) convertView
					.findViewById(R.id.search_nurse_name);
			holder.search_nurse_age = (TextView) convertView
					.findViewById(R.id.search_nurse_age);
			holder.search_nurse_workage = (TextView) convertView
					.findViewById(R.id.search_nurse_workage);
			holder.search_nurse_earning = (TextView) convertView
					.findViewById(R.id.search_nurse_earning);
			holder.search_nurse_animal = (TextView) convertView
					.findViewById(R.id.search_nurse_animal);
			holder.search_nurse_constellation = (TextView) convertView
					.findViewById(R.id.search_nurse_constellation);
			holder.search_nurse_online_days = (TextView) convertView
					.findViewById(R.id.search_nurse_online_days);
			holder.search_nurse_good_comments = (TextView) convertView
					.findViewById(R.id.search_nurse_good_comments);
			holder.search_nurse_online_nengli = (TextView) convertView
					.findViewById(R.id.search_nurse_online_nengli);
			holder.search_nurse_online_chengxin = (TextView) convertView
					.findViewById(R.id.search_nurse_online_chengxin);
			convertView.setTag(holder);
		} else {
			// Recycling lowers the flag, so later binds stop recording fresh LookStates and colour
			// rows from the stored ones. The portrait is reset to the placeholder so the old image
			// is not shown meanwhile.
			Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(
					false);
			holder = (AuntListItemViewHolder) convertView.getTag();
			holder.search_nurse_headimg.setImageDrawable(mActivity
					.getResources().getDrawable(R.drawable.touxiang));
		}

		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		return convertView;
	}

	private void updateViewHolder(AuntListItemViewHolder holder,
			Map<String, Object> map) {
		// ID must be a Double, and a missing key throws NullPointerException. The int cast
		// truncates, e.g. 12.0 gives 12 and 12.9 also gives 12.
		iId = (int) ((Double) map.get("ID")).doubleValue();
		// While the flag is up (after update or add, before any row is recycled), each bound row's
		// ID is handed to the app's state list with look set to false.
		if (Baomu51ApplicationCustomer.getInstance().getseatchlookstate()) {
			LookState lookState = new LookState();
			lookState.setId(iId);
			lookState.setLook(false);
			Baomu51ApplicationCustomer.getInstance()
					.searchlistlookstatelist(lookState);
		}
		// Text fields are cast straight to String, so a value of another type throws
		// ClassCastException.
		String str_name = (String) map.get("XINGMING");
		holder.search_nurse_name.setText(str_name);
		String str_age = (String) map.get("SUISHU");
		holder.search_nurse_age.setText(str_age);
		String str_work_age = (String) map.get("JINGYAN");
		holder.search_nurse_workage.setText(str_work_age);
		String str_animal = (String) map.get("XUELI");
		holder.search_nurse_animal.setText(str_animal);
		String str_constellation = (String) map.get("JIGUAN");
		holder.search_nurse_constellation.setText(str_constellation+"人");
		String str_nengli = (String) map.get("NENGLI");
		holder.search_nurse_online_nengli.setText(str_nengli);
		// Days on post and good reviews: null shows the label with 0, otherwise a half-even whole
		// number, e.g. 30.0 gives the label followed by 30.
		Double d_workdays = (Double) map.get("ZAIGANGTIANSHU");
		 String str_workdays;
		if (d_workdays == null) {
			str_workdays = "在岗:" + "0";
		} else {

			DecimalFormat formatter = new DecimalFormat("0");
			str_workdays = "在岗:" + formatter.format(d_workdays);
		}
		holder.search_nurse_online_days.setText(str_workdays);
		Double d_goodcomment = (Double) map.get("HAOPINGSHU");
		 String str_goodcomment;
		if (d_goodcomment == null) {
			str_goodcomment = "好评:" + "0";
		} else {
			DecimalFormat formatter = new DecimalFormat("0");
			str_goodcomment = "好评:" + formatter.format(d_goodcomment);
		}
		holder.search_nurse_good_comments.setText(str_goodcomment);
		// This count is read from the CHENXING key; a null or missing value shows the label with
		// 0.
		Double d_chengxin = (Double) map.get("CHENXING");
		 String str_chengxin;
		if (d_chengxin == null) {
			str_chengxin = "诚信:" + "0";

		} else {
			DecimalFormat formatter = new DecimalFormat("0");
			str_chengxin = "诚信:" + formatter.format(d_chengxin);
		}
		holder.search_nurse_online_chengxin.setText(str_chengxin);
		// A null salary shows the fixed text; otherwise the value is rounded to a whole number,
		// e.g. 4800.0 gives "4800/月".
		Double d_earning = (Double) map.get("QIWANGGONGZI");
		String str_earning;
		if (d_earning == null) {
			str_earning = "面谈";
		} else {

			DecimalFormat formatter = new DecimalFormat("0");
			str_earning = formatter.format(d_earning);

		}
		holder.search_nurse_earning.setText(str_earning + "/月");
	
		// With the flag down and stored states present, every state whose ID equals iId runs a
		// colour method chosen by its look value, so duplicates run in list order and the last one
		// wins; an ID with no state runs neither. With the flag up or no states, the default
		// method runs.
		if (!Baomu51ApplicationCustomer.getInstance().getseatchlookstate()
				&& Baomu51ApplicationCustomer.getInstance()
						.getsearchlookstateslist().size() != 0) {
			for (LookState lookstate : Baomu51ApplicationCustomer.getInstance()
					.getsearchlookstateslist()) {
				if (lookstate.getId() == iId) {
					if (lookstate.getLook()) {
						changecolorandbackground(holder);
					} else {
						defaltcolorandbackground(holder);
					}

				}
			}
		} else {
			defaltcolorandbackground(holder);
		}

		// search_img_bx shows only when BAOXIAN rounds to exactly "1", e.g. 1.0 or 0.6; 0.0, 2.0
		// or a missing value hides it.
		Double d_baoxian = (Double) map.get("BAOXIAN");
		System.out.println("d_baoxian=========>" + d_baoxian);
		String str_baoxian = "";
		if (d_baoxian != null) {
			DecimalFormat formatter = new DecimalFormat("0");
			str_baoxian = str_baoxian + formatter.format(d_baoxian);
		}
		System.out.println("str_baoxian=========>" + str_baoxian);
		if (str_baoxian != null && str_baoxian.equals("1")) {
			holder.search_img_bx.setVisibility(View.VISIBLE);
		} else {
			holder.search_img_bx.setVisibility(View.GONE);
		}

		// The placeholder is set again before the new URL is tagged and queued, so a stale
		// portrait is replaced before the download starts.
		holder.search_nurse_headimg
				.setImageResource(R.drawable.touxiang);
		smallPorUrl = Constants.touxiangsmall_qianzhui
				+ String.valueOf(iId) + ".jpg";
		System.out.println("smallPorUrl======加上前缀和保姆id====>"
				+ smallPorUrl);
		holder.search_nurse_headimg.setTag(smallPorUrl);
		asyncImageLoader.addTask(smallPorUrl, holder.search_nurse_headimg);

	}

	/**
	 * Replaces the list by reference and raises the look-state flag, so the next binds record
	 * LookStates again.
	 */
	public void update(List<Map<String, Object>> employerList) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * A null current list adopts the argument; otherwise items are appended in place, which needs
	 * a mutable current list and a non-null argument.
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
	 * Redraws rows without changing the list or the flag.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {

		return employerList != null;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Runs the request off the UI thread with baomuid as its data. A non-null response opens the
	 * composer addressed to telephone, with the response data as the body. Exceptions, including
	 * those from building the request, are logged and a toast is posted; a null response does
	 * nothing.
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
	 * Builds the envelope from fixed protocol fields, the device ID as client ID, a random request
	 * ID and the current time in epoch milliseconds, then flattens it with toRequestMap.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> content) {

		ReqProtocol reqProtocol = new ReqProtocol();
		// 请求协议
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("51baomu");
		reqProtocol.setDataType("json");

		// 用户身份
		reqProtocol.setToken("2");
		// getDeviceId requires the phone-state permission; a SecurityException here propagates to
		// messageContent's catch, which logs it and shows the toast.
		TelephonyManager telephonyManager = (TelephonyManager) mActivity
				.getSystemService(mActivity.TELEPHONY_SERVICE);
		reqProtocol.setClientId(telephonyManager.getDeviceId());
		reqProtocol.setApiKey("CustomerApp");

		// 标识
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());

		// An encoding failure is logged and leaves data null; null content skips setData.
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

	private void changecolorandbackground(final AuntListItemViewHolder holder) {
	}

	private void defaltcolorandbackground(final AuntListItemViewHolder holder) {
	}
}
