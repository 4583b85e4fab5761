/*
 * Binds a list of string-keyed maps to list rows of three text fields: a title, a prompt line and
 * a creation time. Rows are recycled through a holder stored as each view's tag, and
 * updateViewHolder fills the three fields from the map at the row's position, showing the
 * placeholder "无" when a key is missing. The list is shared with the caller by reference and
 * changed only through update, add and clear, each of which calls notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.util.List;
import java.util.Map;

public class Message_Notification_ListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> app_list;
	private Context context;
	private int iId ;

	public Message_Notification_ListViewAdapter(Context context,
            List<Map<String, Object>> app_list) {
        this.app_list = app_list;
        this.context = context;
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
		// An empty list returns 0 without reading any element; otherwise the id is the map's
		// hashCode.
		return (app_list == null || app_list.isEmpty()) ?
                0 : app_list.get(position).hashCode();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_Data_Appoint_Holder holderView = null;
		if(convertView == null) {
			//每次显示的时候都利用inflate方法来填充一个view对象
			LayoutInflater inflater
	            = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.message_notification_item, null);
			holderView = new My_Data_Appoint_Holder();
			// Only these three fields of the shared holder type are looked up for this layout, and
			// updateViewHolder reads only these three.
			holderView.appoint_name = (TextView)convertView.findViewById(R.id.message_notification_title);
			holderView.appoint_acount= (TextView)convertView.findViewById(R.id.message_notification_count);
			holderView.appoint_time = (TextView)convertView.findViewById(R.id.message_notification_time);

			convertView.setTag(holderView);
		} else {
			holderView = (My_Data_Appoint_Holder)convertView.getTag();
		}
		Map<String, Object> map =
                (Map<String, Object>)getItem(position);
		updateViewHolder(holderView, map);
		return convertView;
	}
		
	/**
	 * 设置view的text
	 * @param holderView
	 * @param map
	 */
	private void updateViewHolder(My_Data_Appoint_Holder holderView, Map<String, Object> map) {		
		String BiaoTi = (String) map.get("BIAOTI");
		// The placeholder is written on every bind with a missing title, so a recycled row never
		// keeps the previous title.
		if (BiaoTi != null){
			holderView.appoint_name.setText(BiaoTi);
		}else{
			holderView.appoint_name.setText("无");
		}

		
		String TiShi = (String) map.get("TISHI");
		if (TiShi != null){
			holderView.appoint_acount.setText(TiShi);
		}else{
			holderView.appoint_acount.setText("无");
		}
		
		String Time = (String) map.get("CREATED_ON");
		if (Time != null){
			holderView.appoint_time.setText(Time);
		}else{
			holderView.appoint_time.setText("无");
		}

		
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
        // Later batches go into the list already held, so that caller-owned list grows in place.
        if (this.app_list == null) {  
            this.app_list = app_list;  
        } else {  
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
        // The passed list becomes the held one and is then emptied, so it is cleared for the
        // caller as well.
        this.app_list = app_list;  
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
        // True for any held list, including an empty one.
        if (app_list != null) {  
            return true;  
        }  
        return false;  
    } 

}
