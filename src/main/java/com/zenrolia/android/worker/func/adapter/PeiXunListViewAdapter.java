/*
 * Lists training sessions: each map fills one peixun_item row with the institution name, class
 * name, course content and start date. getView reuses rows through a holder kept as the view tag
 * and calls updateViewHolder for each position. The getters treat a null list as empty.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.util.List;
import java.util.Map;

public class PeiXunListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> order_rList;
	private Context context;
	/**
	 * Holds the current row's date only while it is being bound, and is reassigned on every bind.
	 */
	private String pxdata;

	public PeiXunListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.context = context;
	}

	@Override
	public int getCount() {

		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int position) {
		return order_rList == null ? null : order_rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An empty list returns 0 without calling get. Otherwise the ID is the map's hashCode,
		// which changes if the map's entries change.
		return order_rList == null || order_rList.isEmpty() ? 0l
				: order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PeiXun_Info_Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.peixun_item, null);

			holder = new PeiXun_Info_Holder();
			holder.px_school = (TextView) convertView
					.findViewById(R.id.px_school);
			holder.px_theme = (TextView) convertView
					.findViewById(R.id.px_theme);
			holder.px_class = (TextView) convertView
					.findViewById(R.id.px_class);
			holder.px_data = (TextView) convertView.findViewById(R.id.px_data);

			convertView.setTag(holder);

		} else {
			holder = (PeiXun_Info_Holder) convertView.getTag();

		}
		Log.e("AAAAA", "AAAAA" + position);
		updateViewHolder(holder, (Map) getItem(position));
		return convertView;
	}

	private void updateViewHolder(PeiXun_Info_Holder holder,
			Map<String, Object> map) {
		Log.e("data", "data" + map.toString());

		// 显示对应的控件
		String xingMingString = (String) map.get("JIGOUMINGCHENG");
		holder.px_school.setText(xingMingString);

		String jingYanString = (String) map.get("BANJIMINGCHENG");
		holder.px_theme.setText(jingYanString);

		String shuiShuString = (String) map.get("KECHENGNEIRONG");
		holder.px_class.setText(shuiShuString);

		// 每行重新取日期，避免沿用上一行的值
		pxdata = null;
		if (map != null) {
			if (map.get("KAISHIRIQI") != null) {
				pxdata = map.get("KAISHIRIQI").toString();
			}

		}

		// Keeps only the text before the first space, so a value such as "ABC 10:30" shows "ABC".
		// A value with no space is kept whole, and a missing date shows empty text.
		pxdata = pxdata != null ? pxdata.split(" ")[0] : "";

		holder.px_data.setText(pxdata);

	}

	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held, the caller's list becomes the backing list itself. Otherwise the new
	 * maps are appended after the existing ones.
	 */
	public void add(List<Map<String, Object>> order_rList) {
		if (this.order_rList == null) {
			this.order_rList = order_rList;
		} else {
			this.order_rList.addAll(order_rList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Returns true for an empty list as well, because it reports only that a list has been set.
	 */
	public boolean hasData() {
		return order_rList != null;
	}

}
