/*
 * Binds a list of string-keyed maps to rows that each show one image, loaded from the map's
 * LIANJIEDIZHI URL through the project's ImageLoader. Rows are recycled through a
 * My_ChuZhiCa_Holder kept as the view's tag. The list is shared with the caller by reference
 * through update, add and clear, and each of these calls notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MianShiLeiXing_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class MianShiLeiXing_Adapter extends BaseAdapter {

	private List<Map<String, Object>> app_list;
	private ImageLoader asyncImageLoader;
	private MianShiLeiXing_Activity mActivity;

	public MianShiLeiXing_Adapter(MianShiLeiXing_Activity mActivity,
			List<Map<String, Object>> app_list) {
		super();
		this.app_list = app_list;
		this.mActivity = mActivity;
		// Fetched once and reused for every row's image load.
		asyncImageLoader = ImageLoader.getInstance(mActivity);

	}

	@Override
	public int getCount() {
		return (app_list == null) ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return (app_list == null) ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (app_list == null || app_list.isEmpty()) ? 0 : app_list.get(
				position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_ChuZhiCa_Holder holderView = null;
		if (convertView == null) {
			// 每次显示的时候都利用inflate方法来填充一个view对象
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			convertView = inflater.inflate(R.layout.mianshitileixing_item_activity,
					null);
			holderView = new My_ChuZhiCa_Holder();
			// The holder type is shared with the pager adapter; only this one image field is set
			// here.
			holderView.bg_mxtlx = (ImageView) convertView.findViewById(R.id.bg_mstlx);
			convertView.setTag(holderView);
		} else {
			holderView = (My_ChuZhiCa_Holder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(holderView, map);
		return convertView;
	}

	/**
	 * 设置view的图片
	 * 
	 * @param holderView
	 * @param map
	 */
	private void updateViewHolder(My_ChuZhiCa_Holder holderView,
			Map<String, Object> map) {
		String banner = (String) map.get("LIANJIEDIZHI");
		System.out.println("tupian==========>" + banner);
		// The tag is rewritten with the current row's URL on each bind before addTask queues the
		// load, so a recycled view's tag tracks its new item.
		holderView.bg_mxtlx.setTag(banner);
		asyncImageLoader.addTask(banner, holderView.bg_mxtlx);

	}

	/**
	 * 更新列表
	 * 
	 */
	public void update(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		notifyDataSetChanged();
	}

	/**
	 * 向列表添加数据
	 * 
	 */
	public void add(List<Map<String, Object>> app_list) {
		if (this.app_list == null) {
			this.app_list = app_list;
		} else {
			// Later batches are appended into the list already held, which belongs to the caller.
			this.app_list.addAll(app_list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空Adapter中的数据
	 * 
	 * @param app_list
	 */
	public void clear(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		// Empties the passed list itself after adopting it.
		this.app_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 刷新列表
	 * 
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * 是否有app_list数据
	 * 
	 * @return
	 */
	public boolean hasData() {
		// True whenever a list is held, even an empty one.
		if (app_list != null) {
			return true;
		}
		return false;
	}
}
