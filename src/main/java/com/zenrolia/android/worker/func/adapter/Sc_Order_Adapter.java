/*
 * Shows order rows from maps in sc_order_item: product name, payment status, total, creation time
 * and a picture loaded asynchronously. Views are inflated once and reused through a holder kept in
 * the tag, and a recycled row first gets the morenbanner drawable before it is rebound. The list
 * reference is shared with callers and changed through update, add and clear, each followed by
 * notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Sc_Order_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class Sc_Order_Adapter extends BaseAdapter implements View.OnClickListener{


	/**
	 * getCount and getItem call this list directly, so it must be non-null whenever they run.
	 */
	private List<Map<String, Object>> collect_info_List;

	private Sc_Order_Activity sc_Order_Activity;

	/**
	 * 异步图片加载器
	 */
	private ImageLoader asyncImageLoader;
	private int iId;

	public Sc_Order_Adapter(
			Sc_Order_Activity sc_Order_Activity,
			List<Map<String, Object>> collect_info_List) {
		super();
		this.collect_info_List = collect_info_List;
		this.sc_Order_Activity = sc_Order_Activity;
		asyncImageLoader = ImageLoader.getInstance(sc_Order_Activity);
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
		// Ids are the positions themselves, so an id names a slot, not a row's contents.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(sc_Order_Activity).inflate(
					R.layout.sc_order_item, null);
			viewHolder = new Aunt_Deatail_Work_Info_Holder();
			viewHolder.sc_order_item_hand = (ImageView) convertView
					.findViewById(R.id.sc_order_item_hand);
			viewHolder.sc_order_item_name = (TextView) convertView
					.findViewById(R.id.sc_order_item_name);
			viewHolder.sc_order_item_zfzt = (TextView) convertView
					.findViewById(R.id.sc_order_item_zfzt);
			viewHolder.sc_order_item_jine = (TextView) convertView
					.findViewById(R.id.sc_order_item_jine);
			viewHolder.sc_order_item_time = (TextView) convertView
					.findViewById(R.id.sc_order_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Aunt_Deatail_Work_Info_Holder) convertView
					.getTag();
			// A recycled view is reset to morenbanner so it shows that drawable, not the previous
			// row's picture, before the new URL is queued.
			viewHolder.sc_order_item_hand.setImageDrawable(sc_Order_Activity
					.getResources().getDrawable(R.drawable.morenbanner));
		}
		updateViewHolder(viewHolder, collect_info_List.get(position));
		return convertView;
	}

	

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder,
			Map<String, Object> map) {
		// Name, status and time are set without null checks; a missing key gives null text, which
		// TextView shows as empty.
		String strmc = (String) map.get("SHANGPINMINGCHENG");
		viewHolder.sc_order_item_name.setText(strmc);
		
		
		String strzfzt = (String) map.get("ZHIFUZHUANGTAI");
		viewHolder.sc_order_item_zfzt.setText(strzfzt);
		
		
		Double doublejine = (Double) map.get("ZONGJIA");
		if (doublejine != null) {
			// The total is truncated toward zero, so 99.9 shows "99"; when ZONGJIA is missing, the
			// field is left unchanged.
			String strjine=String.valueOf((int)doublejine.doubleValue());
			viewHolder.sc_order_item_jine.setText(strjine);
		}
		
		
		String strtime = (String) map.get("CREATED_ON");
		viewHolder.sc_order_item_time.setText(strtime);
		
		String pUrl = (String) map.get("TUPIAN_URL");
		// 开始加载图片，当图片下载完成后并显示在对用的图片空间中
		viewHolder.sc_order_item_hand.setTag(pUrl);
		asyncImageLoader.addTask(pUrl, viewHolder.sc_order_item_hand);
	}

	/**
	 * 更新适配器中的数据
	 * 
	 * @param app_list
	 */
	public void update(List<Map<String, Object>> app_list) {
		this.collect_info_List = app_list;
		notifyDataSetChanged();
	}

	/**
	 * 改用传入的列表并将其清空
	 * 
	 * @param app_list
	 */
	public void clear(List<Map<String, Object>> app_list) {
		// Adopts the argument and empties it in place, clearing the caller's list too; null throws
		// NullPointerException.
		this.collect_info_List = app_list;
		this.collect_info_List.clear();
		notifyDataSetChanged();
	}

	/**
	 * 在原来的数据的基础上增加新的数据
	 * 
	 * @param app_list
	 */
	public void add(List<Map<String, Object>> app_list) {
		// A null held list adopts the argument; otherwise its rows are appended to the shared
		// list.
		if (this.collect_info_List == null) {
			this.collect_info_List = app_list;
		} else {
			this.collect_info_List.addAll(app_list);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// True for any non-null list, even an empty one.
		if (collect_info_List == null)
			return false;
		return true;
	}

	@Override
	public void onClick(View v) {
		
	}
}
