/*
 * Shows product rows from maps in sc_listview_item: type, name, an amount, two title and content
 * pairs, and a picture loaded asynchronously. getView inflates only when no view is recycled,
 * caches child views in a holder tag, resets a recycled row's picture to touxiang, and then
 * rebinds every field. The list reference is shared with callers and is replaced, appended to or
 * emptied through update, add and clear, each of which calls notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Sc_YouJiShuCai_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class Sc_YouJiShuCai_Adapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * getCount and getItem use this list directly, so it must be non-null whenever they run.
	 */
	private List<Map<String, Object>> collect_info_List;

	private Sc_YouJiShuCai_Activity sc_YouJiShuCai_Activity;

	/**
	 * 异步图片加载器
	 */
	private ImageLoader asyncImageLoader;
	private int iId;

	public Sc_YouJiShuCai_Adapter(
			Sc_YouJiShuCai_Activity sc_YouJiShuCai_Activity,
			List<Map<String, Object>> collect_info_List) {
		super();
		this.collect_info_List = collect_info_List;
		this.sc_YouJiShuCai_Activity = sc_YouJiShuCai_Activity;
		asyncImageLoader = ImageLoader.getInstance(sc_YouJiShuCai_Activity);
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
		// The position itself is the id, so ids follow slots, not row contents.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(sc_YouJiShuCai_Activity).inflate(
					R.layout.sc_listview_item, null);
			viewHolder = new Aunt_Deatail_Work_Info_Holder();
			viewHolder.sc_item_hand = (ImageView) convertView
					.findViewById(R.id.sc_item_hand);
			viewHolder.sc_item_type = (TextView) convertView
					.findViewById(R.id.sc_item_type);
			viewHolder.sc_item_name = (TextView) convertView
					.findViewById(R.id.sc_item_name);
			viewHolder.sc_item_jine = (TextView) convertView
					.findViewById(R.id.sc_item_jine);

			viewHolder.sc_item_tc = (TextView) convertView
					.findViewById(R.id.sc_item_tc);
			viewHolder.sc_item_tc_miaoshu = (TextView) convertView
					.findViewById(R.id.sc_item_tc_miaoshu);
			viewHolder.sc_item_zq = (TextView) convertView
					.findViewById(R.id.sc_item_zq);
			viewHolder.sc_item_zq_miaoshu = (TextView) convertView
					.findViewById(R.id.sc_item_zq_miaoshu);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// Resetting the picture on reuse means the row shows touxiang, not the previous row's
			// image, before the new URL is queued.
			viewHolder.sc_item_hand.setImageDrawable(sc_YouJiShuCai_Activity
					.getResources().getDrawable(R.drawable.touxiang));
		}
		Map<String, Object> map = collect_info_List.get(position);
		Log.e("position", "position" + position);
		updateViewHolder(viewHolder, map);
		return convertView;
	}

	

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder viewHolder,
			Map<String, Object> map) {

		// Text fields are set without null checks: a missing key gives null text, which TextView
		// shows as empty, and a value that is not a String throws ClassCastException.
		String strleixing = (String) map.get("LEIXING");
		viewHolder.sc_item_type.setText(strleixing);
		
		String strxm = (String) map.get("MINGCHENG");
		viewHolder.sc_item_name.setText(strxm);
		
		// MIANZHI must be a non-null Double, since a null value throws NullPointerException on
		// unboxing. The int cast truncates toward zero, so 58.8 shows "58" and -1.5 shows "-1".
		String strjine = String.valueOf((int)((Double) map.get("MIANZHI")).doubleValue());
		System.out.println("strjine=====金额===>"+strjine);
		viewHolder.sc_item_jine.setText(strjine);

		String strtc = (String) map.get("MIAOSHU_XIANGMU1");
		viewHolder.sc_item_tc.setText(strtc);
		
		String strtcms = (String) map.get("MIAOSHU_NEIRONG1");
		viewHolder.sc_item_tc_miaoshu.setText(strtcms);
		
		String strzqtitle = (String) map.get("MIAOSHU_XIANGMU2");
		viewHolder.sc_item_zq.setText(strzqtitle);
		
		String strzqms = (String) map.get("MIAOSHU_NEIRONG2");
		viewHolder.sc_item_zq_miaoshu.setText(strzqms);
		
		String iUrl = (String) map.get("TUPIAN_URL");
		System.out.println("imgurl======>"+iUrl);
		// The tag is replaced with this row's URL on every binding, so it matches the row now
		// bound to the recycled view.
		viewHolder.sc_item_hand.setTag(iUrl);
		// 开始加载图片，当图片下载完成后并显示在对用的图片空间中
		asyncImageLoader.addTask(iUrl,
				viewHolder.sc_item_hand);
	}

	/**
	 * 更新适配器中的数据
	 * @param app_list
	 */
	public void update(List<Map<String, Object>> app_list) {
	    this.collect_info_List = app_list;
	    notifyDataSetChanged();
	}
	
	/**
     * 改用传入的列表并将其清空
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
		// A null held list adopts the argument; otherwise its rows are appended into the shared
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
	
	public boolean hasData(){  
        // Checks only for null; an empty list still counts as data.
        if(collect_info_List == null) return false;  
        return true;  
    } 


	@Override
	public void onClick(View v) {
		
	}

}
