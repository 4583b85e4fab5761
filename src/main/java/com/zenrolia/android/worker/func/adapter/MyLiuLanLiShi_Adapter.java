/*
 * Fills one list row per map in collect_info_List for MyLiuLanLiShi_Activity, showing a person's
 * name, details, expected pay and counts. getView reuses recycled rows through the holder kept in
 * the view tag and resets the head image to a placeholder before updateViewHolder binds the new
 * data. The head image is requested through the shared ImageLoader from a URL built from
 * Constants.touxiangsmall_qianzhui and the row's ID. Numeric fields are formatted with
 * DecimalFormat and fall back to fixed text when absent.
 */
package com.zenrolia.android.worker.func.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MyLiuLanLiShi_Activity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MyLiuLanLiShi_Adapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * getCount and getItem use this list directly, so it must be non-null whenever the list view
	 * asks for rows.
	 */
	private List<Map<String, Object>> collect_info_List;
	private MyLiuLanLiShi_Activity myliulanlishiactivity;
	/**
	 * Obtained once through ImageLoader.getInstance for the activity and reused for every row's
	 * head image.
	 */
	private ImageLoader asyncImageLoader;
	private int iId;

	public MyLiuLanLiShi_Adapter(MyLiuLanLiShi_Activity myliulanlishiactivity, List<Map<String, Object>> collect_info_List) {
		super();
		this.collect_info_List = collect_info_List;
		this.myliulanlishiactivity = myliulanlishiactivity;
		asyncImageLoader = ImageLoader.getInstance(myliulanlishiactivity);
	}

	@Override
	public int getCount() {
		return collect_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return collect_info_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so an item's id changes when rows are added or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(myliulanlishiactivity).inflate(R.layout.mycollect_item_activity, null);

			holder = new Aunt_Deatail_Work_Info_Holder();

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
			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// A recycled row still shows the previous person's image; resetting it to the
			// placeholder covers the time until the new image arrives.
			holder.collect_headimg.setImageDrawable(myliulanlishiactivity.getResources().getDrawable(R.drawable.touxiang));
		}

		Map<String, Object> map = collect_info_List.get(position);
		Log.e("position", "position" + position);
		updateViewHolder(holder, map);

		return convertView;
	}

	/**
	 * 各个item上内容的初始化，从集合中获取数据填充到item中
	 * 
	 * @param holder
	 * @param map
	 */
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder, Map<String, Object> map) {
		Double Id = (Double) map.get("ID");
		// The ID is truncated to int before it is appended to the URL, so 42.0 yields 42.jpg after
		// the prefix rather than 42.0.jpg.
		iId = (int) Id.doubleValue();
		
		String xingming = (String) map.get("XINGMING");
		holder.collect_name.setText(xingming);
		String nl = (String) map.get("NENGLI");
		holder.collect_nl.setText(nl);

		String age = (String) map.get("NIANLING");
		holder.collect_age.setText(age);

		String jg = (String) map.get("JIGUAN");
		holder.collect_jg.setText(jg);

		String jy = (String) map.get("GONGZUOJINGYAN");
		holder.collect_jy.setText(jy);

		// 异步加载头像
		String imgUrl = Constants.touxiangsmall_qianzhui+iId+".jpg";
		System.out.println("imgurl==浏览====>"+imgUrl);
		// The view is tagged with its URL before the load task is queued, so the view carries the
		// address of the image it should show.
		holder.collect_headimg.setTag(imgUrl);
		asyncImageLoader.addTask(imgUrl, holder.collect_headimg);

		Double qiwanggongzi = (Double) map.get("QIWANGGONGZI");
		String gz = null;
		// Without QIWANGGONGZI the fixed text is shown; otherwise DecimalFormat with pattern 0
		// rounds half-even to a whole number, so 4500.6 becomes 4501. Either result gets the
		// per-month suffix.
		if (qiwanggongzi == null) {
			gz = "面谈";
		} else {
			DecimalFormat df = new DecimalFormat("0");
			// 使用此方式转换为String，就再也不担心科学计数法啦
			gz = df.format(qiwanggongzi);
		}
		holder.collect_gz.setText(gz + "/月");

		Double zaiganTianshu = (Double) map.get("ZAIGANGTIANSHU");
		String days = null;
		// Days, good reviews and CHENXING follow one pattern: a missing value shows its label with
		// 0, and a present value shows its rounded whole number.
		if (zaiganTianshu == null) {
			days = "在岗:0";
		} else {
			DecimalFormat df = new DecimalFormat("0");
			days = "在岗:" + df.format(zaiganTianshu);

		}

		holder.collect_days.setText(days);

		Double haopingshu = (Double) map.get("HAOPINGSHU");
		String good_comments = null;
		if (haopingshu == null) {
			good_comments = "好评:0";
		} else {
			DecimalFormat df = new DecimalFormat("0");
			good_comments = "好评:" + df.format(haopingshu);
		}

		holder.collect_good_comments.setText(good_comments);

		Double chenxin = (Double) map.get("CHENXING");
		String chengxin = null;
		if (chenxin == null) {
			chengxin = "诚信:0";
		} else {
			DecimalFormat df = new DecimalFormat("0");
			chengxin = "诚信:" + df.format(chenxin);
		}

		holder.collect_chengxin.setText(chengxin);

		String xueli = (String) map.get("XUELI");
		holder.collect_nurse_animal.setText(xueli);
	}

	// 刷新
	public void update(List<Map<String, Object>> collect_info_List) {
		this.collect_info_List = collect_info_List;
		notifyDataSetChanged();
	}

	// 清零
	public void clear(List<Map<String, Object>> collect_info_List) {
		// Adopts the given list and then empties it, so the caller's list object is emptied as
		// well.
		this.collect_info_List = collect_info_List;
		this.collect_info_List.clear();
		notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> collect_info_List) {
		// With no list held, the given list is adopted; otherwise its items are appended in place
		// to the held list.
		if (this.collect_info_List == null) {
			this.collect_info_List = collect_info_List;
		} else {
			this.collect_info_List.addAll(collect_info_List);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * 返回数据加载状态
	 */
	public boolean hasData() {
		// True for any non-null list, even an empty one.
		return collect_info_List != null;
	}

	@Override
	public void onClick(View v) {

	}

}
