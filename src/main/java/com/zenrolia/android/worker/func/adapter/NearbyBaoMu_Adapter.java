/*
 * Fills nearby_item rows for NearbyBaoMuActivity from a list of maps, showing avatar, name, type,
 * native place, age, distance and rating, with no phone action. getView keeps a Nearby_Info_Holder
 * in each row's tag so recycled rows skip the lookups. updateViewHolder then rewrites the row's
 * widgets on every bind. The list methods replace, append to or empty the held list and then ask
 * the list to redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.main.NearbyBaoMuActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class NearbyBaoMu_Adapter extends BaseAdapter {

	/**
	 * A null list means no rows for the count, item and ID methods.
	 */
	private List<Map<String, Object>> order_rList;
	private NearbyBaoMuActivity mActivity;
    Handler handler_aunt_info=null;
    
    //图片加载时候用到
    private String dataSmallPortraitUrl,smallPorUrl;
	/**
	 * Shared with the URL fields above as scratch for every bind; only the most recently bound
	 * row's values remain.
	 */
	private int iId;
	private ImageLoader asyncImageLoader;
	
	 //动态加载数据
	private String name,nearby_item_type,nearby_item_jg,nearby_item_age;
    
	public NearbyBaoMu_Adapter(NearbyBaoMuActivity gridviewActivity, List<Map<String, Object>> binder_list) {
		this.order_rList = binder_list;
		this.mActivity = gridviewActivity;
		// One loader is fetched here and used for all avatar loads.
		asyncImageLoader = ImageLoader.getInstance(gridviewActivity);
	}

	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	public Object getItem(int position) {
		return order_rList == null ? null : order_rList.get(position);
	}

	public long getItemId(int position) {
		// Rows whose maps are equal share an ID, since it is the map's hashCode.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList.get(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Nearby_Info_Holder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.nearby_item, null);
			viewHolder = new Nearby_Info_Holder();
			viewHolder.nearby_item__hand = (ImageView) convertView
					.findViewById(R.id.nearby_item__hand);
			viewHolder.name=(TextView) convertView
					.findViewById(R.id.nearby_item_name);
			viewHolder.nearby_item_type=(TextView) convertView
					.findViewById(R.id.nearby_item_type);
			viewHolder.nearby_item_jg=(TextView) convertView
					.findViewById(R.id.nearby_item_jg);
			viewHolder.nearby_item_age=(TextView) convertView
					.findViewById(R.id.nearby_item_age);
			viewHolder.nearby_item_jl=(TextView) convertView
					.findViewById(R.id.nearby_item_jl);
			// layout_phone is not looked up here, so it stays null in holders made by this
			// adapter.
			viewHolder.nearby_item_ratingbar=(RatingBar) convertView
					.findViewById(R.id.nearby_item_ratingbar);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Nearby_Info_Holder) convertView.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data, position);
		return convertView;
	}

	private void updateViewHolder(Nearby_Info_Holder viewHolder, Map<String, Object> data, int position) {
		// The placeholder is set first, so a recycled row loses its old avatar; with no ID it is
		// all the row shows.
		viewHolder.nearby_item__hand.setImageResource(R.drawable.touxiang);
		/******图片小头像加载*******/
		Double dId=(Double) data.get("ID");
		if (dId != null) {
			iId = (int) dId.doubleValue();
			System.out.println("id=====>" + iId);
			dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;
			// The double ID is cut to int before joining, so 12.0 yields "12.jpg" after the prefix
			// rather than "12.0.jpg".
			smallPorUrl = dataSmallPortraitUrl +String.valueOf(iId)+".jpg";
			viewHolder.nearby_item__hand.setTag(smallPorUrl);
			asyncImageLoader.addTask(smallPorUrl, viewHolder.nearby_item__hand);
		}
		//姓名
		name = (String) data.get("XINGMING");
		// Texts are cleared when missing, so a recycled row never keeps the previous row's text.
		if(name!=null){
			viewHolder.name.setText(name);
		}else{
			viewHolder.name.setText("");
		}
		//类型
		nearby_item_type = (String) data.get("LEIXING");
		if(nearby_item_type!=null){
		viewHolder.nearby_item_type.setText(nearby_item_type);
		}else{
			viewHolder.nearby_item_type.setText("");
		}
		//籍贯
		nearby_item_jg = (String) data.get("JIGUAN");
		if(nearby_item_jg!=null){
			viewHolder.nearby_item_jg.setText(nearby_item_jg+"人");
		}else{
			viewHolder.nearby_item_jg.setText("");
		}
		//年龄
		nearby_item_age = (String) data.get("SUISHU");
		if(nearby_item_age!=null){
			viewHolder.nearby_item_age.setText(nearby_item_age);
		}else{
			viewHolder.nearby_item_age.setText("");
		}
		//距离
		Double kmjuli=(Double) data.get("JULI");
		System.out.println("kmjuli======>"+kmjuli);
		// One decimal is always shown and the rest is rounded away, so 0.0004 km gives "0.4m".
		DecimalFormat df=new  DecimalFormat("##0.0");
		String strjuli=null;
		// Below 1 km shows metres, so 0.3456 gives "345.6m". Otherwise km, so 2.04 gives "2.0km".
		// Null clears the text.
		if(kmjuli!=null&&kmjuli<1){
		
			Double mjuli=kmjuli*1000;
			System.out.println("mjuli======>"+mjuli);
			strjuli=df.format(mjuli);
			System.out.println("strjuli========>"+strjuli);
			viewHolder.nearby_item_jl.setText(strjuli + "m");
		
		}else if(kmjuli!=null&&kmjuli>=1){
			strjuli = df.format(kmjuli);
			System.out.println("strjuli===== >1的情况 ===>"+strjuli);
			viewHolder.nearby_item_jl.setText(strjuli + "km");
		}else{
			viewHolder.nearby_item_jl.setText("");
		}
		//评价星星
		Double pingjunfen=null;
		pingjunfen=(Double) data.get("PINGJUNFEN");
		// The average score goes straight into the rating bar; with no score the bar is set to
		// zero.
		if(pingjunfen!=null){
			Float sPingjunf=(float) pingjunfen.doubleValue();
			viewHolder.nearby_item_ratingbar.setRating(sPingjunf);
		}else{
			viewHolder.nearby_item_ratingbar.setRating(0);
		}
		
		
		
	}

	// 进行数据刷新
	public void update(List<Map<String, Object>> orderList) {
		this.order_rList = orderList;
		notifyDataSetChanged();
	}

	// 清除所有item
	public void clear(List<Map<String, Object>> orderList) {
		// The given list is taken over and then emptied, so the caller's list is cleared too.
		this.order_rList = orderList;
		order_rList.clear();
		notifyDataSetChanged();
	}

	// 添加更多
	public void add(List<Map<String, Object>> orderList) {
		// When no list is held, the given one is adopted as is; otherwise its rows are appended to
		// the held list.
		if (this.order_rList == null) {
			this.order_rList = orderList;
		} else {
			order_rList.addAll(orderList);
		}
		notifyDataSetChanged();
	}



	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// A non-null empty list still counts as having data.
		return order_rList != null;
	}
}
