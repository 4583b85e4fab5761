/*
 * Shows a user's collected workers in rows of the mycollect_item_activity layout, filling each row
 * from a map of string keys to parsed values. getView inflates a row once, keeps its views in a
 * holder stored in the tag, and passes that holder and the position's map to updateViewHolder.
 * That method writes the text fields and turns Double counts into whole-number strings with fixed
 * labels. It also queues a headshot load with the ImageLoader, using a URL built from the record's
 * ID. update, clear and add replace, empty or extend the backing list before refreshing.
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
import com.zenrolia.android.worker.func.activity.MyCollectActivity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 收藏阿姨列表适配器
 * @ClassName: MyCollect_Adapter
 */
public class MyCollect_Adapter extends BaseAdapter implements  View.OnClickListener{
	//上下文对象
	private MyCollectActivity mycollectactivity;
	//异步加载图片对象
	private ImageLoader asyncImageLoader;
	//阿姨id
	private int iId;
	//集合
	private List<Map<String, Object>>  collect_info_List;
	
	/**
	 * Keeps a reference to the given list. It must not be null, because getCount and getItem use
	 * it without a check.
	 */
	public MyCollect_Adapter(MyCollectActivity c,List<Map<String, Object>> collect_id_List){
		collect_info_List = collect_id_List;
		mycollectactivity=c;
		asyncImageLoader = ImageLoader.getInstance(c);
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
		// The id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Aunt_Deatail_Work_Info_Holder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mycollectactivity);
			convertView = inflater.inflate(R.layout.mycollect_item_activity,null);
			holder = new Aunt_Deatail_Work_Info_Holder();
	
		//获取对象id对应控件
		holder.collect_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);
		holder.collect_name=(TextView) convertView.findViewById(R.id.collect_name);
		holder.collect_nl = (TextView) convertView.findViewById(R.id.collect_nl);
		holder.collect_age = (TextView) convertView.findViewById(R.id.collect_age);
		holder.collect_jg = (TextView) convertView.findViewById(R.id.collect_jg);
		holder.collect_jy = (TextView) convertView.findViewById(R.id.collect_jy);		
		holder.collect_gz = (TextView) convertView.findViewById(R.id.collect_gz);
		holder.collect_days=(TextView) convertView.findViewById(R.id.collect_days);
		holder.collect_good_comments=(TextView) convertView.findViewById(R.id.collect_good_comments);
		holder.collect_chengxin = (TextView) convertView.findViewById(R.id.collect_chengxin);
		holder.collect_nurse_animal = (TextView) convertView.findViewById(R.id.collect_nurse_animal);
		
		convertView.setTag(holder);
		} else {
			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// A recycled row first gets the default avatar back, so the previous worker's photo is
			// not shown while the new one loads.
			holder.collect_headimg.setImageDrawable(mycollectactivity.getResources().getDrawable(R.drawable.touxiang));
		}
		//根据位置获取集合数据
		Map<String, Object> map=collect_info_List.get(position);
		Log.e("position", "position"+position+"");
		updateViewHolder(holder, map);
		return convertView;
	}
	
	/**
	 * 更新视图内容
	 * @param holder
	 * @param map
	 */
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder,Map<String, Object> map){
		//获取对象id
		iId = (int)((Double)map.get("ID")).doubleValue();
		//姓名
		String collect_name=(String) map.get("XINGMING");
		// The ID read just above must be present as a Double, or the cast throws. The string
		// fields here are passed straight to setText, and a null value shows as empty text.
		holder.collect_name.setText(collect_name);
		//能力
		String collect_nengli = (String) map.get("NENGLI");
		holder.collect_nl.setText(collect_nengli);
		//年龄
		String collect_age = (String) map.get("NIANLING");
		holder.collect_age.setText(collect_age);
		//籍贯
		String collect_jg = (String) map.get("JIGUAN");
		holder.collect_jg.setText(collect_jg);
		//工作经验
		String collect_jy = (String) map.get("GONGZUOJINGYAN");
		holder.collect_jy.setText(collect_jy);
		//头像
		String url = Constants.touxiangsmall_qianzhui + String.valueOf(iId) + ".jpg";
		System.out.println("imgurl====收藏==>" + url);
		// The URL is the small-avatar prefix plus the ID with its fraction dropped, so an ID of
		// 37.0 gives the prefix followed by "37.jpg". The view is tagged with this URL before the
		// load task is queued, which records the picture this possibly recycled view now expects.
		holder.collect_headimg.setTag(url);
		asyncImageLoader.addTask(url, holder.collect_headimg);		
		//工资
		Double collect_gz=(Double) map.get("QIWANGGONGZI");
		String gz;
		// A missing wage shows "面谈/月". Otherwise DecimalFormat("0") rounds to a whole number, so
		// 4500.0 gives "4500/月" and 3999.6 gives "4000/月".
		if(collect_gz == null){
			gz="面谈";
		}else{
			gz=new DecimalFormat("0").format(collect_gz);
		}
		holder.collect_gz.setText(gz+"/月");
		//在岗天数
		Double collect_days=(Double) map.get("ZAIGANGTIANSHU");
		String ztianshu;
		// The days, praise and honesty counts all show 0 when missing, and are rounded the same
		// way when present, so 120.0 becomes "在岗:120".
		if(collect_days == null){
			ztianshu="在岗:0";
		}else{			
			ztianshu="在岗:"+new DecimalFormat("0").format(collect_days);
		}	
		holder.collect_days.setText(ztianshu);		
		//好评数
		Double collect_good_comments=(Double) map.get("HAOPINGSHU");
		String haoping;
		if(collect_good_comments == null){
			haoping="好评:0";
		}else{			
			haoping="好评:"+new DecimalFormat("0").format(collect_good_comments);
		}
		holder.collect_good_comments.setText(haoping);		
		//诚信
		Double collect_chengxin=(Double) map.get("CHENXING");
		String chengxin;
		if(collect_chengxin == null){
			chengxin="诚信:0";
		}else{			
			chengxin="诚信:"+new DecimalFormat("0").format(collect_chengxin);
		}
		holder.collect_chengxin.setText(chengxin);		
			//学历
		String collect_nurse_animal=(String) map.get("XUELI");
		holder.collect_nurse_animal.setText(collect_nurse_animal);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * 适配器更新数据
	 * @param lstDE
	 */
	public void update(List<Map<String, Object>> lstDE) {	
		// Replaces the reference without copying; a null list here makes the next getCount throw.
		collect_info_List = lstDE;
		notifyDataSetChanged();
	}
	
	/**
	 * 适配器清空数据
	 * @param lstDE
	 */
	public void clear(List<Map<String, Object>> lstDE) {
		// Takes the given list and then empties it, so the caller's list object is cleared too.
		collect_info_List = lstDE;
		collect_info_List.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 适配器中添加数据
	 * @param lstDE
	 */
	public void add(List<Map<String, Object>> lstDE) {	
		// With no list yet, the given list itself is adopted; otherwise its items are appended to
		// the current list.
		if(collect_info_List == null){
			collect_info_List = lstDE;
		}else{
			collect_info_List.addAll(lstDE);
		}
		
		notifyDataSetChanged();
	}
	public void update() {
		notifyDataSetChanged();
	}
	
	public boolean hasData() {
		// True once any list is attached, even an empty one.
		return collect_info_List != null;
	}
}
