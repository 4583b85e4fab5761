/*
 * Turns a list of string-keyed maps into list rows, each showing one text value. getView either
 * inflates a row and stores a holder with its text view as the row's tag, or reads that holder
 * back from a recycled row. It then has updateViewHolder fill the holder from the map. update, add
 * and clear change the backing list and call notifyDataSetChanged so the list view redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;

import java.util.List;
import java.util.Map;

public class HeTong_TypeShaiXuan_ListViewAdapter extends BaseAdapter {
	
	private	List<Map<String, Object>> app_list;
	private Context context;
	private MyDataCompactActivity mActivity;
	
	public HeTong_TypeShaiXuan_ListViewAdapter(MyDataCompactActivity mActivity, List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.mActivity = mActivity;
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
		
		// The id is the map's hashCode, so two items with equal keys and values get the same id.
		return (app_list == null || app_list.isEmpty()) ? 0 : app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		My_ChuZhiCa_Holder holder = null;
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			convertView = inflater.inflate(R.layout.xiangmushaixuan_item, null);
			holder = new My_ChuZhiCa_Holder();
			
			holder.xmsx_leixing = (TextView) convertView.findViewById(R.id.xmsx_leixing);	        
	        
			convertView.setTag(holder);
		} else {
			holder = (My_ChuZhiCa_Holder) convertView.getTag();
		}

		Map<String, Object> item = (Map<String, Object>) getItem(position);

		updateViewHolder(holder, item);

		return convertView;
	}

	private void updateViewHolder(My_ChuZhiCa_Holder holder, Map<String, Object> item) {
		
	     
	        // Both keys write the same text view, so when ZHUANGTAI is present it replaces the
	        // LEIXING text; when both are absent the view keeps whatever it showed before.
	        String leixing = (String) item.get("LEIXING");   
	        if(leixing!=null){	
	        	holder.xmsx_leixing.setText(leixing);
	        }
	        String zhuangtai = (String) item.get("ZHUANGTAI");   
	        if(zhuangtai!=null){	
	        	holder.xmsx_leixing.setText(zhuangtai);
	        } 
	}

	public void update(List<Map<String, Object>> arrayList) {
		this.app_list = arrayList;
		this.notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> arrayList) {
		if (this.app_list == null)
			this.app_list = arrayList;
		else
			this.app_list.addAll(arrayList);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The given list becomes the backing list and is then emptied, so the caller's list is cleared
	 * too; a null argument throws NullPointerException.
	 */
	public void clear(List<Map<String, Object>> arrayList) {
		this.app_list = arrayList;
         
		this.app_list.clear();
		this.notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Only a null list counts as no data; an empty list still returns true.
	 */
	public boolean hasData() {
		return app_list != null;
	}
}
