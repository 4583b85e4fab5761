/*
 * Shows one image per row, loaded from each map's TUPIAN_URL. getView inflates zaixianjiaofei_item
 * only when no recycled row is given and keeps the ImageView in a My_ChuZhiCa_Holder tag;
 * updateViewHolder queues the URL with the ImageLoader taken from the activity in the constructor.
 * The list is held by reference and changed through update, add and clear, each followed by
 * notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.ZaiXianJiaoFei_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class ZaiXianJiaoFei_ListViewAdapter extends BaseAdapter{

	private List<Map<String, Object>> app_list;
	private Context context;
	private ImageLoader asyncImageLoader;
	private ZaiXianJiaoFei_Activity mActivity;


	public ZaiXianJiaoFei_ListViewAdapter(ZaiXianJiaoFei_Activity mActivity, List<Map<String, Object>> app_list){
		this.app_list= app_list;
		this.mActivity = mActivity;
		this.asyncImageLoader = ImageLoader.getInstance(mActivity);
	}

	@Override
	public int getCount() {
		return app_list==null?0:app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list==null?null:app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return app_list==null||app_list.isEmpty()?0:app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_ChuZhiCa_Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.zaixianjiaofei_item, null);
			holder = new My_ChuZhiCa_Holder();

			holder.bg_zxjf=(ImageView)convertView.findViewById(R.id.bg_zxjf);
			
			convertView.setTag(holder);
		}else{
			holder = (My_ChuZhiCa_Holder)convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(holder, map);
		return convertView;
	}

	private void updateViewHolder(My_ChuZhiCa_Holder holder, Map<String, Object> map) {
		String tupian=(String) map.get("TUPIAN_URL");//图片
		System.out.println("tupian==========>"+tupian);
		// The URL is stored as the view's tag before the load is queued, so a recycled ImageView
		// always carries the URL of the row it now shows.
		holder.bg_zxjf.setTag(tupian);
		this.asyncImageLoader.addTask(tupian, holder.bg_zxjf); // 异步加载图片
	}

	public void update(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into the held list when one exists; otherwise the argument itself becomes the held
	 * list.
	 */
	public void add(List<Map<String, Object>> app_list) {
		if(this.app_list ==null){
			this.app_list = app_list;
		}else {
			this.app_list.addAll(app_list);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Adopts and empties the given list, so the caller's list is cleared too; a null argument
	 * throws NullPointerException.
	 */
	public void clear(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData(){
		return app_list != null;
	}


}
