/*
 * Lists training videos in home_zixun_item rows. For each map it puts the MIAOSHU, SHICHANG and
 * SHIJIAN strings into the title, content and time views and queues a thumbnail from LIANJIEDIZHI
 * on the shared ImageLoader. getView reuses rows through a holder kept in the view tag. update,
 * add and clear change the backing list and then notify the list view.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.PeiXunShiPing_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class PeiXunShiPing_ListViewAdapter extends BaseAdapter {

	/**
	 * The constructor and update store the caller's list reference as is, so changes made to that
	 * list outside the adapter show after the next notify.
	 */
	private List<Map<String, Object>> compact_list;

	private PeiXunShiPing_Activity peiXunShiPing_Activity;

	/** 异步下载图片 */
	private ImageLoader asyncImageLoader;

	public PeiXunShiPing_ListViewAdapter(
			PeiXunShiPing_Activity peiXunShiPing_Activity,
			List<Map<String, Object>> fujinvip_list) {
		this.compact_list = fujinvip_list;
		this.peiXunShiPing_Activity = peiXunShiPing_Activity;
		asyncImageLoader = ImageLoader.getInstance(peiXunShiPing_Activity);

	}

	@Override
	public int getCount() {

		return compact_list == null ? 0 : compact_list.size();
	}

	@Override
	public Object getItem(int position) {
		return compact_list == null ? null : compact_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An empty list returns 0 without calling get. Otherwise the ID is the map's hashCode,
		// which depends on the map's entries.
		return compact_list == null || compact_list.isEmpty() ? 0l
				: compact_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZiXun_Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(peiXunShiPing_Activity).inflate(
					R.layout.home_zixun_item, null);

			holder = new ZiXun_Holder();
			holder.zixun_title = (TextView) convertView
					.findViewById(R.id.zixun_title);
			holder.zixun_content = (TextView) convertView
					.findViewById(R.id.zixun_content);
			holder.zixun_img = (ImageView) convertView
					.findViewById(R.id.zixun_img);
			holder.zixuan_time = (TextView) convertView
					.findViewById(R.id.zixuan_time);

			convertView.setTag(holder);

		} else {
			holder = (ZiXun_Holder) convertView.getTag();
		}
		updateViewHolder(holder, (Map) getItem(position));
		return convertView;
	}

	private void updateViewHolder(ZiXun_Holder holder, Map<String, Object> map) {

		// 显示对应的控件
		String title = (String) map.get("MIAOSHU");
		// A null field leaves the view's current text in place, so on a recycled row that view
		// keeps what the previous record showed.
		if (null != title) {
			holder.zixun_title.setText(title);
		}
		String content = (String) map.get("SHICHANG");
		if (null != content) {
			holder.zixun_content.setText(content);
		}
		String time = (String) map.get("SHIJIAN");
		if (null != time) {
			holder.zixuan_time.setText(time);
		}
		// The default image is set before the URL check, so a row with no link shows the default
		// rather than the previous record's thumbnail.
		holder.zixun_img.setImageResource(R.drawable.vip_moren);
		String url = (String) map.get("LIANJIEDIZHI");
		System.out.println("url====>" + url);
		if (null != url) {
			// The tag holds the URL queued for this view, and it is set before the task is added.
			holder.zixun_img.setTag(url);
			asyncImageLoader.addTask(url, holder.zixun_img);
		}

	}

	public void update(List<Map<String, Object>> fujinvip_list) {
		this.compact_list = fujinvip_list;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held, the caller's list becomes the backing list itself, so later appends
	 * land in that same list.
	 */
	public void add(List<Map<String, Object>> fujinvip_list) {
		if (this.compact_list == null) {
			this.compact_list = fujinvip_list;
		} else {
			this.compact_list.addAll(fujinvip_list);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and then empties it, so the caller's list is cleared too. The argument
	 * must not be null.
	 */
	public void clear(List<Map<String, Object>> compact_list) {
		this.compact_list = compact_list;
		this.compact_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns true for an empty list as well, because it reports only that a list has been set.
	 */
	public boolean hasData() {
		return compact_list != null;
	}

}
