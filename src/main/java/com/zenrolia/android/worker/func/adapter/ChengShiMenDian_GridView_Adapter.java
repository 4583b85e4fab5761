/*
 * Binds a list of city maps to grid cells, each showing a name from DISPLAY and a picture loaded
 * from CHENGSHITUPIANURL by the shared ImageLoader. getView inflates a cell only when no recycled
 * view is passed, keeps its two views in a holder stored as the view tag, and updateViewHolder
 * fills them. The list is held by reference: update swaps it, add appends into it, and both call
 * notifyDataSetChanged so the grid rebinds.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.ConnUsActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class ChengShiMenDian_GridView_Adapter  extends BaseAdapter implements View.OnClickListener{

	private int pos;

	private ConnUsActivity connUsActivity;

	private List<Map<String, Object>> employerList;

	private ImageLoader asyncImageLoader;


	public ChengShiMenDian_GridView_Adapter(ConnUsActivity connUsActivity,List<Map<String, Object>> employerList) {
		this.connUsActivity = connUsActivity;
		this.employerList = employerList;
		this.asyncImageLoader = ImageLoader.getInstance(connUsActivity);
	}

	@Override
	public int getCount() {
		// A null list counts as an empty grid, so no positions are requested until a list is set;
		// getItem and getItemId follow the same null rule.
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row map's hash code, so two equal maps get the same id.
		return employerList == null || employerList.isEmpty() ? 0
				: employerList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Home_AYiLeiXing_GridView_Adapter_Holder holder = null;
		// A new cell is inflated only when convertView is null; otherwise the holder set as its
		// tag below is reused.
		if (null == convertView) {
			pos = position;
			convertView = LayoutInflater.from(connUsActivity).inflate(R.layout.chengshimendain_gridviewitem, null);
			holder = new Home_AYiLeiXing_GridView_Adapter_Holder();

			holder.leixing_img = (ImageView) convertView
					.findViewById(R.id.leixing_img);

			holder.leixing_name = (TextView) convertView
					.findViewById(R.id.leixing_name);

			convertView.setTag(holder);
		} else {
			holder = (Home_AYiLeiXing_GridView_Adapter_Holder) convertView.getTag();
		}

		updateViewHolder(holder, (Map<String, Object>) this.getItem(position));
		return convertView;
	}

	/***
	 * 根据数据更新视图
	 * @param holder
	 * @param employer
	 */
	private void updateViewHolder(Home_AYiLeiXing_GridView_Adapter_Holder holder,
								  Map<String, Object> employer) {
		//城市名字
		String leixing_name = (String) employer.get("DISPLAY");
		if (null != leixing_name) {
			System.out.println("leixing_name===========>"+leixing_name);
			holder.leixing_name.setText(leixing_name);
		}

		//默认图片
		holder.leixing_img.setImageResource(R.drawable.vip_moren);

		String url = (String) employer.get("CHENGSHITUPIANURL"); // 城市图片
		System.out.println("url====>"+url);
		if (null != url) {
			// The view is tagged with its URL before the load task is queued; a null URL leaves
			// just the placeholder.
			holder.leixing_img.setTag(url);
			this.asyncImageLoader.addTask(url, holder.leixing_img);
		}

	}
	/**
	 * 添加list 更新
	 *
	 */
	public void update(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * 添加list 添加
	 *
	 */
	public void add(List<Map<String, Object>> employerList) {

		// With no list yet the caller's list is adopted as is; otherwise the rows are appended to
		// the current list in place.
		if (this.employerList == null) {
			this.employerList = employerList;
		} else {
			this.employerList.addAll(employerList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 进行数据更新
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * 是否有数据
	 */
	public boolean hasData() {
		// True even for an empty list.
		return null != this.employerList;
	}

	@Override
	public void onClick(View v) {

	}

}
