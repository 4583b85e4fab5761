/*
 * Lists detail pictures, one map per row, in sc_xq_tupian_item; each row holds a single image
 * loaded asynchronously from the URL under XIANGQINGTUPIAN. A row without a URL is hidden with
 * GONE so it takes no space. Views are reused through a holder kept in the tag, and the list is
 * swapped, extended or emptied through update, add and clear, each of which calls
 * notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Sc_shangpingxiangqing_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class Sc_Xq_TuPian_Adapter extends BaseAdapter{


	private Sc_shangpingxiangqing_Activity homeActivity;
	

	private List<Map<String, Object>> list;// 详情图片列表
	
	/**
	 * 异步图片加载器
	 */
	private ImageLoader asyncImageLoader;
	
	private Session session = Baomu51ApplicationCustomer.getInstance().getSession();
	
	
	public Sc_Xq_TuPian_Adapter(Sc_shangpingxiangqing_Activity homeActivity,
			List<Map<String, Object>> list) {

		this.homeActivity = homeActivity;
		asyncImageLoader = ImageLoader.getInstance(homeActivity);
		this.list = list;

	}

	@Override
	public int getCount() {
		
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns Integer 0, not null, when the list is null; getCount reports 0 in that case.
		return list== null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row map's hashCode serves as id; a null or empty list gives 0.
		return list == null || list.isEmpty() ? 0 : list.get(position)
				.hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ZiXun_Holder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(homeActivity).inflate(
					R.layout.sc_xq_tupian_item, null);
			viewHolder = new ZiXun_Holder();
			viewHolder.img_sc_xq=(ImageView) convertView
					.findViewById(R.id.img_sc_xq);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ZiXun_Holder) convertView.getTag();
		}

		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position));
		return convertView;

	}

	private void updateViewHolder(ZiXun_Holder viewHolder,
			Map<String, Object> map) {
		
		String pUrl=(String) map.get("XIANGQINGTUPIAN");
		System.out.println("url====>"+pUrl);
		// Visibility is set on both branches because views are recycled: a view hidden for a row
		// without a URL must be shown again for a row with one.
		if(pUrl!=null){
			viewHolder.img_sc_xq.setVisibility(View.VISIBLE);
			viewHolder.img_sc_xq.setTag(pUrl);
			asyncImageLoader.addTask(pUrl, viewHolder.img_sc_xq);
		}else{
			viewHolder.img_sc_xq.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * 更新适配器中的数据
	 *
	 * @param app_list
	 */
	public void update(List<Map<String, Object>> app_list) {
		// Stores the given list by reference; null shows as empty.
		this.list = app_list;
		notifyDataSetChanged();
	}

	/**
	 * 在原来的数据的基础上增加新的数据
	 *
	 * @param app_list
	 */
	public void add(List<Map<String, Object>> app_list) {
	// A null held list adopts the argument; otherwise its rows are appended to the held list.
	if(this.list == null) {
	    this.list = app_list;
	}
	else {
	    this.list.addAll(app_list);
	}
	notifyDataSetChanged();
    }
    
    /**
     * 改用传入的列表并将其清空
     * @param app_list
     */
    public void clear(List<Map<String, Object>> app_list) {
	// Adopts the argument and empties it in place, so the caller's list is emptied too; null
	// throws NullPointerException.
	this.list = app_list;
	this.list.clear();
	notifyDataSetChanged();
    }

	public void update(){
	    	notifyDataSetChanged();
	    }
	    
	    public boolean hasData(){  
	        // True whenever a list is set, even an empty one.
	        if(list == null) return false;  
	        return true;  
	    } 
}
