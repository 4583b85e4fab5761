/*
 * Binds a list of string-keyed maps to list rows that show a name, a second text line, a phone
 * number, a content text, a time and an avatar image. getView inflates the row layout only when no
 * recycled view is given, caches its subviews in a holder kept as the view's tag, and then
 * updateViewHolder copies the map at that position into them. The adapter holds the caller's list
 * by reference: update swaps it, add appends into it and clear empties it, and each then calls
 * notifyDataSetChanged so the list redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class JinQi_HaoPingKeFu_List_Adapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports 0 rows and getItem returns null.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;
	private int iId ;
	private ImageLoader asyncImageLoader;	

	public JinQi_HaoPingKeFu_List_Adapter(Context context,
            List<Map<String, Object>> app_list) {
        this.app_list = app_list;
        this.context = context;
        // The loader is fetched once here and reused for every avatar load in updateViewHolder.
        asyncImageLoader = ImageLoader.getInstance(context);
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
		// The id is the row map's hashCode, so two maps with equal contents get the same id.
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
			convertView = inflater.inflate(R.layout.fragment_jinqi_haopinkefu_item_list, null);
			holderView = new My_Data_Appoint_Holder();
			holderView.jq_hpkf_hand = (ImageView)convertView.findViewById(R.id.jq_hpkf_hand);;
	        holderView.jq_hpkf_name = (TextView)convertView.findViewById(R.id.jq_hpkf_name);
	        holderView.jq_hpkf_mendian = (TextView)convertView.findViewById(R.id.jq_hpkf_mendian);
	        holderView.jq_hpkf_phone = (TextView)convertView.findViewById(R.id.jq_hpkf_phone);
	        holderView.jq_hpkf_nr = (TextView)convertView.findViewById(R.id.jq_hpkf_nr);
	        holderView.jq_hpkf_time  = (TextView)convertView.findViewById(R.id.jq_hpkf_time);
			// Keeping the holder as the tag lets a recycled row skip the findViewById lookups, as
			// the else branch does.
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
	 * 设置view的text和icon
	 * @param holderView
	 * @param map
	 */
	private void updateViewHolder(My_Data_Appoint_Holder holderView, Map<String, Object> map) {		
		String xingming = (String) map.get("XINGMING");
		if (xingming != null){
			holderView.jq_hpkf_name.setText(xingming);
		} else {
			// Text is reset to empty rather than left alone, since a recycled row would otherwise
			// keep the previous item's value.
			holderView.jq_hpkf_name.setText("");
		}
		
		String mendian = (String) map.get("MENDIAN");
		if (mendian != null){
			holderView.jq_hpkf_mendian.setText(mendian);
		} else {
			holderView.jq_hpkf_mendian.setText("");
		}
		
		String neirong = (String) map.get("NEIRONG");
		if (neirong != null){
			holderView.jq_hpkf_nr.setText(neirong);
		} else {
			holderView.jq_hpkf_nr.setText("");
		}
		
		String huojiangshijian = (String) map.get("HUOJIANGSHIJIAN");
		if (huojiangshijian != null){
			holderView.jq_hpkf_time.setText(huojiangshijian);
		} else {
			holderView.jq_hpkf_time.setText("");
		}
		
		String shoujihao = " ";
		// The phone number is held as a Double; DecimalFormat("0") prints it with no fraction and
		// no exponent, e.g. 12345678901.0 becomes 12345678901, where Double.toString would give
		// 1.2345678901E10. A missing value shows a single space.
		Double shoujihao_x = (Double) map.get("SHOUJIHAO");
		if(shoujihao_x == null) {
			shoujihao = " ";
		}
		else {
			shoujihao = new DecimalFormat("0").format(shoujihao_x);
		}
		holderView.jq_hpkf_phone.setText(shoujihao);
		
		String lianjiedizhi = (String) map.get("LIANJIEDIZHI");
		System.out.println("好评客服头像==url===>" + lianjiedizhi);
		 if (lianjiedizhi != null) {
			// Each bind overwrites the tag with this row's URL before the load is queued, so a
			// recycled view's tag always matches the item it now shows.
			holderView.jq_hpkf_hand.setTag(lianjiedizhi);
		    asyncImageLoader.addTask(lianjiedizhi, holderView.jq_hpkf_hand);
		    System.out.println("头像URL不为空==客服======》");
		} else {
			// Without a URL the default avatar replaces whatever image a recycled row still held.
			holderView.jq_hpkf_hand.setImageResource(R.drawable.touxiang);
			System.out.println("头像URL为空==默认头像===客服===》");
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
        // The first batch is adopted as the held list; later batches are appended into it, which
        // also grows the list the caller first passed in.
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
        // The argument becomes the held list and is then emptied itself, so it is cleared for the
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
        // Reports only whether a list is held; an empty list still returns true.
        if (app_list != null) {  
            return true;  
        }  
        return false;  
    } 

}
