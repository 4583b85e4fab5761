/*
 * Binds a list of worker records, each a map keyed by upper-case field names, to rows of a list
 * screen, and starts a booking from a row's appointment area. getView inflates a row or reuses
 * one, caches its views in a holder kept as the row's tag, and calls updateViewHolder to fill
 * texts and queue the small head image. update and add swap in or append data and set a shared
 * look-state flag to true on the application object, while reusing a row sets it back to false.
 * messageContent fetches SMS text on a worker thread and returns to the adapter's Handler to open
 * the SMS composer, with mkQueryStringMap building the request envelope.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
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
import com.zenrolia.android.worker.func.activity.QuilkAppointAunt_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchBianHaoList;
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

/**
 * 
 * 找保姆页
 * 
 */
public class SearchBianHaoListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Log tag used when the SMS-content request in messageContent fails.
	 */
	private static final String DEBUG_TAG = "SEND_MESSAGE";

	/**
	 * View holder taken only by the two text-colour methods at the end of the class; getView binds
	 * rows with the other holder.
	 */
	private static class AuntListItemViewHolder {

		// 姓名
		private TextView search_nurse_name;

		// 年龄
		private TextView search_nurse_age;

		// 好评
		private TextView search_nurse_good_comments;

		// 类别
		private TextView search_nurse_earning;

		// 工作经验
		private TextView search_nurse_workage;

		// 网上在岗的多少天
		private TextView search_nurse_online_days;

		// 属相
		private TextView search_nurse_animal;

		// 星座
		private TextView search_nurse_constellation;

	}

	/**
	 * Holds the row views found once per inflated row; getView stores it as the row's tag so
	 * reused rows skip the findViewById lookups.
	 */
	private static class Aunt_Deatail_Work_Info_Holder {
		ImageView collect_headimg;
		TextView collect_name;
		TextView collect_nl;
		TextView collect_age;
		TextView collect_jg;
		TextView collect_jy;
		TextView collect_gz;
		TextView collect_days;
		TextView collect_good_comments;
		TextView collect_chengxin;
		TextView collect_nurse_animal;
	}

	// 主线程消息处理
	private Handler handler;

	/** 上下文 */
	private SearchBianHaoList mActivity;

	/** 数据类 */
	private List<Map<String, Object>> employerList;

	/** 异步加载图片对象 */
	private ImageLoader asyncImageLoader;

	private String dataSmallPortraitUrl;
	/**
	 * Set by each updateViewHolder call and read straight after by getView to tag that row's
	 * appointment view, so the order bind-then-tag inside getView matters.
	 */
	private int iId;
	private String iIds;
	private String smallPorUrl;

	/**
	 * 
	 * @param mActivity 上下文
	 * @param employerList 数据
	 */
	public SearchBianHaoListAdapter(SearchBianHaoList mActivity,
			List<Map<String, Object>> employerList) {
		this.mActivity = mActivity;
		this.employerList = employerList;
		// A Handler built with no arguments attaches to the looper of the thread that constructs
		// the adapter; messageContent posts its UI work back through it.
		this.handler = new Handler();
		asyncImageLoader = ImageLoader.getInstance(mActivity);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before any data arrives.
		return employerList == null ? 0 : employerList.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the map's hashCode, so two equal maps share an id and an id changes when a
		// map's contents change.
		return employerList == null || employerList.isEmpty() ? 0 : employerList.get(position)
				.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 保姆信息对象
		Aunt_Deatail_Work_Info_Holder holder = null;
		if (convertView == null) {

			// Inflating with a null parent means the parent's layout parameters are not applied to
			// the row root.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.searchbianhaolistadapter,
					null);

			holder = new Aunt_Deatail_Work_Info_Holder();

			holder.collect_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);

			holder.collect_name = (TextView) convertView.findViewById(R.id.collect_name);

			holder.collect_nl = (TextView) convertView.findViewById(R.id.collect_nl);

			holder.collect_age = (TextView) convertView.findViewById(R.id.collect_age);

			holder.collect_jg = (TextView) convertView.findViewById(R.id.collect_jg);

			holder.collect_jy = (TextView) convertView.findViewById(R.id.collect_jy);

			holder.collect_gz = (TextView) convertView.findViewById(R.id.collect_gz);

			holder.collect_days = (TextView) convertView.findViewById(R.id.collect_days);

			holder.collect_good_comments = (TextView) convertView
					.findViewById(R.id.collect_good_comments);

			holder.collect_chengxin = (TextView) convertView.findViewById(R.id.collect_chengxin);

			holder.collect_nurse_animal = (TextView) convertView
					.findViewById(R.id.collect_nurse_animal);

			convertView.setTag(holder);

		} else {
			// 复用的视图：重置浏览状态并恢复默认头像
			Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(false);

			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();

			// Clears the previous person's picture from a reused row so it does not show while the
			// new image is still loading.
			holder.collect_headimg.setImageDrawable(mActivity.getResources().getDrawable(
					R.drawable.touxiang));

		}

		// 更新数据对界面控件赋值
		updateViewHolder(holder, (Map<String, Object>) getItem(position));

		// Each row's appointment view carries its own ID as a tag, which onClick prefers over the
		// shared iId that only reflects the last bound row.
		View appointView = convertView.findViewById(R.id.search_nurse_qulike_appointment_layout);
		if (appointView != null) {
			appointView.setTag(iId);
		}

		return convertView;
	}

	/**
	 * 
	 * 更新控件数据
	 * @param holder 缓存类
	 * @param map 数据
	 */
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder, Map<String, Object> map) {

		// 主键id
		Double dId = (Double) map.get("ID");

		// ID arrives as a Double, so 1234.0 becomes 1234, and a missing ID throws on unboxing. The
		// field iId is overwritten on every bind, so it holds the ID of the row bound last, and
		// onClick sends that value only when the tapped view carries no ID tag.
		iId = dId.intValue();

		// 姓名
		String xingming = (String) map.get("XINGMING");
		// Values are cast straight from the map, so a non-String value here throws
		// ClassCastException.
		holder.collect_name.setText(xingming);

		// 能力
		String nengli = (String) map.get("NENGLI");
		holder.collect_nl.setText(nengli);

		// 年龄
		String suishu = (String) map.get("SUISHU");
		holder.collect_age.setText(suishu);

		// 籍贯
		String jiguan = (String) map.get("JIGUAN");
		holder.collect_jg.setText(jiguan + "人");

		// 工作经验
		String jingyan = (String) map.get("JINGYAN");
		holder.collect_jy.setText(jingyan);

		// The image URL is the fixed prefix plus the whole-number ID plus ".jpg", e.g. ID 1234.0
		// gives prefix + "1234.jpg"; the URL is also kept as the image view's tag.
		String imgurl = Constants.touxiangsmall_qianzhui + String.valueOf(iId) + ".jpg";
		System.out.println("imgurl====收藏==>" + imgurl);
		holder.collect_headimg.setTag(imgurl);

		// 异步加载小头像
		asyncImageLoader.addTask(imgurl, holder.collect_headimg);

		/********************* 期望工资 ******************************/
		Double qiwangGongzi = (Double) map.get("QIWANGGONGZI");
		String qiwangGongzi_text = "";
		if (qiwangGongzi == null) {
			qiwangGongzi_text = "面谈";
		} else {
			// DecimalFormat("0") drops decimals with half-even rounding, so 3500.0 shows "3500"
			// and 2.5 shows "2"; a missing wage shows a fixed label instead, and both get "/月"
			// appended.
			qiwangGongzi_text = new DecimalFormat("0").format(qiwangGongzi);
		}
		holder.collect_gz.setText(qiwangGongzi_text + "/月");

		/********************* 在岗天数 ******************************/
		Double zaiganTS = (Double) map.get("ZAIGANGTIANSHU");
		String zaigang_text = "";

		// A missing on-duty day count is shown as 0 rather than left blank; the comment and credit
		// counts below follow the same rule.
		if (zaiganTS == null) {
			zaigang_text = "在岗:0";
		} else {
			zaigang_text = "在岗:" + new DecimalFormat("0").format(zaiganTS);
		}
		holder.collect_days.setText(zaigang_text);

		/********************* 好评数 ******************************/
		Double haoPingShu = (Double) map.get("HAOPINGSHU");

		String haoping_text = "";

		if (haoPingShu == null) {
			haoping_text = "好评:0";
		} else {
			haoping_text = "好评:" + new DecimalFormat("0").format(haoPingShu);
		}

		holder.collect_good_comments.setText(haoping_text);

		/********************* 诚信指数 ******************************/
		Double dChengXinZhiShu = (Double) map.get("CHENGXINZHISHU");
		String sChengXinZhiShu = "";

		if (dChengXinZhiShu == null) {
			sChengXinZhiShu = "诚信:0";
		} else {
			sChengXinZhiShu = "诚信:" + new DecimalFormat("0").format(dChengXinZhiShu);
		}
		holder.collect_chengxin.setText(sChengXinZhiShu);

		/********************* 学历 ******************************/
		String shuxiang = (String) map.get("XUELI");
		holder.collect_nurse_animal.setText(shuxiang);

	}

	/**
	 * Replaces the list reference without copying it, so later changes by the caller to resumes1
	 * show up after the next refresh.
	 */
	public void update(List<Map<String, Object>> resumes1) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		this.employerList = resumes1;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place, so the list passed to the constructor or update grows too; with no list
	 * yet, the new batch itself becomes the data.
	 */
	public void add(List<Map<String, Object>> employerList_more) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		if (this.employerList == null) {
			this.employerList = employerList_more;
		} else {
			this.employerList.addAll(employerList_more);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Reports true for an empty but loaded list, telling "never loaded" apart from "loaded with no
	 * results".
	 */
	public boolean hasData() {
		return employerList != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_nurse_qulike_appointment_layout:

			// 立即预约
			// 判断有无会话;无，就跳转到注册页面

			Session session = Baomu51ApplicationCustomer.getInstance().getSession();

			// Any missing link in session, customer or customer id sends the user to registration
			// instead of booking.
			if (session == null || session.getUserCustomer() == null
					|| session.getUserCustomer().getId() == null) {

				// 跳转到注册页面
				mActivity.startActivity(new Intent(mActivity, RegActivity.class));

			} else {

				// The booking screen gets the worker ID from the tapped view's Integer tag,
				// falling back to iId, plus a marker extra naming this adapter as the source.
				Intent intent = new Intent(mActivity, QuilkAppointAunt_Activity.class);

				// 需要传递该保姆的id
				intent.putExtra("baomu_id", v.getTag() instanceof Integer ? (Integer) v.getTag() : iId);
				intent.putExtra("SearchBianHaoListAdapter", "SearchBianHaoListAdapter");

				mActivity.startActivity(intent);

			}

			break;
		default:
			break;
		}
	}

	/**
	 * 获取短信信息
	 */
	public void messageContent(final String baomuid, final String telephone) {
		// The request runs on a new thread because network access is not allowed on the main
		// thread; results reach the UI only through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, Object> queryParamMap = new HashMap<String, Object>();
					queryParamMap.put("baomuid", baomuid);
					JsonLoader mJsonLoader = JsonLoader.postJsonLoader(
							mActivity.getString(R.string.message_content),
							mkQueryStringMap(queryParamMap), mActivity);
					final RespProtocol respProtocol = mJsonLoader
							.transform(RespTransformer.getInstance());
					// A null response does nothing at all, with no SMS screen and no toast.
					if (respProtocol != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The smsto: URI addresses the given number and sms_body pre-fills
								// the message with the server's data.
								Uri uri = Uri.parse("smsto:" + telephone);
								Intent it = new Intent(Intent.ACTION_SENDTO, uri);
								it.putExtra("sms_body", respProtocol.getData());
								mActivity.startActivity(it);
							}
						});
					}
				} catch (Exception e) {
					Log.e(DEBUG_TAG, "request message service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Duration 0 is Toast.LENGTH_SHORT.
							Toast.makeText(mActivity, "系统繁忙，请稍后重试！", 0).show();
						}
					});
				}
			}
		}).start();
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
		// Builds the request envelope around the JSON-encoded parameters; if encoding fails the
		// error is logged and the request still goes out with null data.
		ReqProtocol rp = new ReqProtocol();
		rp.setVersion("1.0");
		rp.setSign("YOUR_SIGN");
		rp.setDataType("json");
		rp.setToken("2");
		TelephonyManager phoneMgr = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the phone-state permission and throws
		// SecurityException without it, which messageContent's catch turns into the busy toast.
		rp.setClientId(phoneMgr.getDeviceId());
		rp.setApiKey("YOUR_API_KEY");
		// A fresh random request id and the current time in milliseconds are set on every call.
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime(new Date().getTime());
		if (data != null) {
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("nannyapp", "query string data encode error", e);
			}
			rp.setData(jsonData);
		}
		return rp.toRequestMap();
	}

	/**
	 * 
	 * @param holder 恢复默认的文字颜色
	 */
	private void defaltcolorandbackground(AuntListItemViewHolder holder) {

		// 设置默认的文字颜色
		holder.search_nurse_age.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));

		// Restores the default colours: age, earnings, online days and comments use the normal
		// text colour, work age uses the unlook colour, and animal sign and constellation keep the
		// look colour; the name colour is left unchanged.
		holder.search_nurse_earning.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));

		holder.search_nurse_workage.setTextColor(mActivity.getResources().getColor(
				R.color.search_item_text_unlook_color));

		holder.search_nurse_animal.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		holder.search_nurse_constellation.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		holder.search_nurse_online_days.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));

		holder.search_nurse_good_comments.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color));

	}

	/**
	 * 
	 * @param holder 文字都变浅色
	 */
	private void changecolorandbackground(AuntListItemViewHolder holder) {
		// 设置浅色文字颜色
		holder.search_nurse_age.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		// Every field except work age switches to the look colour, including the name, which
		// defaltcolorandbackground never resets, so a dimmed name stays dimmed.
		holder.search_nurse_earning.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		holder.search_nurse_workage.setTextColor(mActivity.getResources().getColor(
				R.color.search_item_text_unlook_color));

		holder.search_nurse_animal.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		holder.search_nurse_constellation.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		holder.search_nurse_online_days.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

		holder.search_nurse_name.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));
		holder.search_nurse_good_comments.setTextColor(mActivity.getResources().getColor(
				R.color.chonse_text_color_look));

	}
}
