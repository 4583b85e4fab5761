/*
 * Shows a list of interview candidates, one row per map record, in a list view, reusing row views
 * through a holder kept in each view's tag. getView inflates or recycles a row, then
 * updateViewHolder fills its text from map keys, queues an avatar load keyed by BAOMU_ID and wires
 * two row buttons that open other activities with IDs from the same map. update, clear and add
 * swap, empty or extend the backing list in place, then call notifyDataSetChanged so the list
 * redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.AuntDetailActivity;
import com.zenrolia.android.worker.func.activity.Daimianshiayi_Activity;
import com.zenrolia.android.worker.func.activity.MianShiLeiXing_Activity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 待面试阿姨列表的适配器：把数据列表中的每一项与列表项中的控件关联起来。
 */
public class Daimianshiayi_Adapter extends BaseAdapter implements OnClickListener {

	/**
	 * Holds the very list reference passed in, so changes made here through add or clear also
	 * change the caller's list.
	 */
	private List<Map<String, Object>> collect_info_List;
	private Daimianshiayi_Activity daimianshiayi_Activity;
	/**
	 * Overwritten each time a row is bound, so it only holds the ID of the row bound last.
	 */
	private int iId;
	private ImageLoader asyncImageLoader;

	public Daimianshiayi_Adapter(Daimianshiayi_Activity daimianshiayi_Activity, List<Map<String, Object>> collect_info_List) {
		this.collect_info_List = collect_info_List;
		this.daimianshiayi_Activity = daimianshiayi_Activity;
		asyncImageLoader = ImageLoader.getInstance(daimianshiayi_Activity);

	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the list is null, a state that add allows for and hasData
		// reports.
		return collect_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return collect_info_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID, so IDs are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder holder;
		if (convertView == null) {// 新建列表项：加载布局并保存各控件
			convertView = LayoutInflater.from(daimianshiayi_Activity).inflate(R.layout.daimianshiayi_item_activity, null);
			holder = new Aunt_Deatail_Work_Info_Holder();
			holder.dmsay_hand = (ImageView) convertView.findViewById(R.id.dmsay_hand);
			holder.dmsay_bh = (TextView) convertView.findViewById(R.id.dmsay_bh);
			holder.dmsay_ckzl = (TextView) convertView.findViewById(R.id.dmsay_ckzl);
			holder.dmsay_name = (TextView) convertView.findViewById(R.id.dmsay_name);
			holder.dmsay_time = (TextView) convertView.findViewById(R.id.dmsay_time);
			holder.dmsay_dizhi = (TextView) convertView.findViewById(R.id.dmsay_dizhi);
			holder.tv_txtx = (TextView) convertView.findViewById(R.id.tv_txtx);
			convertView.setTag(holder);// 将其放入tag
		} else {
			// A recycled row still shows the avatar of the record it last displayed until the
			// reset below.
			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// 复用的列表项先显示默认头像
			holder.dmsay_hand.setImageDrawable(daimianshiayi_Activity.getResources().getDrawable(R.drawable.touxiang));
		}
		updateViewHolder(holder, collect_info_List.get(position));
		return convertView;
	}

	/**
	 * 把一条数据填入列表项，并设置两个按钮的点击事件
	 */
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder, final Map<String, Object> map) {

		// BAOMU_ID is stored as a Double, so it is unboxed and truncated to int, e.g. 1203.0
		// becomes 1203; a missing key fails on unboxing and a non-Double value fails on the cast.
		iId = (int) (double) (Double) map.get("BAOMU_ID");
		String strId = String.valueOf(iId);
		viewHolder.dmsay_bh.setText(strId);

		String name = (String) map.get("XINGMING");
		viewHolder.dmsay_name.setText(name);

		String shijian = (String) map.get("SHIJIAN");
		viewHolder.dmsay_time.setText(shijian);

		String didian = (String) map.get("DIDIAN");
		viewHolder.dmsay_dizhi.setText(didian);

		// The avatar URL is the prefix plus the ID plus ".jpg", e.g. ID 1203 gives the prefix
		// followed by "1203.jpg".
		String imgurl = Constants.touxiangsmall_qianzhui + String.valueOf(iId) + ".jpg";
		System.out.println("imgurl====待面试阿姨头像URL==>" + imgurl);
		// The tag is set before queuing so the view carries the URL of the row it now shows.
		viewHolder.dmsay_hand.setTag(imgurl);
		asyncImageLoader.addTask(imgurl, viewHolder.dmsay_hand);

		// Each bind replaces the listener, and it captures this row's map, so a click reads the
		// record currently shown; it sends the ID key, not BAOMU_ID, as a string extra.
		viewHolder.tv_txtx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Double doubleid = (Double) map.get("ID");
				System.out.println("doubleid=====获取id==>" + doubleid);
				int intid = (int) (double) doubleid;
				System.out.println("intid======获取id===>" + intid);
				String strid = String.valueOf(intid);
				System.out.println("strid=====获取id==>" + strid);
				Intent intent = new Intent(daimianshiayi_Activity, MianShiLeiXing_Activity.class);
				intent.putExtra("dms_id", strid);
				daimianshiayi_Activity.startActivity(intent);
			}
		});

		// Sends BAOMU_ID as an int extra, together with a marker extra naming this screen as the
		// caller.
		viewHolder.dmsay_ckzl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Double doubleid = (Double) map.get("BAOMU_ID");
				System.out.println("doubleid=====获取保姆id==>" + doubleid);
				int intid = (int) (double) doubleid;
				System.out.println("intid======获取保姆id===>" + intid);
				Intent intent = new Intent(daimianshiayi_Activity, AuntDetailActivity.class);
				intent.putExtra("bm_id", intid);
				intent.putExtra("daimianshiayi_Activity", "daimianshiayi_Activity");
				daimianshiayi_Activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	public void update(List<Map<String, Object>> collect_info_List) {
		this.collect_info_List = collect_info_List;
		notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and then empties it, so the caller's list is cleared as well.
	 */
	public void clear(List<Map<String, Object>> collect_info_List) {
		this.collect_info_List = collect_info_List;
		this.collect_info_List.clear();
		notifyDataSetChanged();
	}

	/**
	 * With no list yet, the given list is adopted as is; otherwise its items are appended to the
	 * current one.
	 */
	public void add(List<Map<String, Object>> collect_info_List) {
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
	 * Returns true for an empty but non-null list.
	 */
	public boolean hasData() {
		return collect_info_List != null;
	}
}
