/*
 * Binds a list of voucher records, each a map of string keys to values, to rows of the
 * youhuiquan_yishiyong_item layout. getView reuses or inflates a row, keeps its views in a
 * Discountcoupon_Info_Holder stored as the row tag, and passes that holder with the row's map to
 * updateViewHolder for formatting. update, add and clear change the list and then call
 * notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class YouHuiQuanYiShiYong_ListViewAdapter extends BaseAdapter{
	private List<Map<String, Object>> order_rList;
	private Context context;

	public YouHuiQuanYiShiYong_ListViewAdapter (Context context,List<Map<String, Object>> order_rList){
		this.order_rList = order_rList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return order_rList==null?0:order_rList.size();
	}

	@Override
	public Object getItem(int position) {
		return order_rList==null?null:order_rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's hashCode, so rows with equal contents share an id and the id changes
		// when a map's entries change; a null or empty list gives 0.
		return order_rList==null||order_rList.isEmpty()?0:order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Discountcoupon_Info_Holder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views looked up once, then kept in the tag for later reuse.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.youhuiquan_yishiyong_item, null);
			holder = new Discountcoupon_Info_Holder();

			holder.yhj_miaoshu=(TextView)convertView.findViewById(R.id.yhq_miaoshu);
			holder.yhj_endtime=(TextView)convertView.findViewById(R.id.yhj_endtime);
			holder.yhq_bianhao=(TextView)convertView.findViewById(R.id.yhq_bianhao);
			holder.yhj_mianzhi=(TextView)convertView.findViewById(R.id.yhq_mianzhi);
			holder.tv_yhq_manzu=(TextView)convertView.findViewById(R.id.tv_yhq_manzu);
			holder.tv_yhq_zt=(TextView)convertView.findViewById(R.id.tv_yhq_zt);
			holder.layout3=(LinearLayout)convertView.findViewById(R.id.layout3);
			holder.tv_yhq_dj=(TextView)convertView.findViewById(R.id.tv_yhq_dj);

			convertView.setTag(holder);
		}else{
			holder = (Discountcoupon_Info_Holder)convertView.getTag();
		}
		Log.e("AAAAA", "AAAAA"+position);
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(holder, map);
		return convertView;
	}

	private void updateViewHolder(Discountcoupon_Info_Holder holder,
			Map<String, Object> map) {
		Log.e("data", "data"+map.toString());
		String miaoshu=(String)map.get("MIAOSHU");
		holder.yhj_miaoshu.setText(miaoshu);

		String name="";
		if(map!=null&&map.get("MINGCHENG")!=null){
			name=map.get("MINGCHENG").toString();
		}

		String youxiaoqi="";
		if(map!=null&&map.get("YOUXIAOQI")!=null){
			youxiaoqi=map.get("YOUXIAOQI").toString();
		}
		holder.yhj_endtime.setText(youxiaoqi);

		String biaoshi="";
		// ID must be a Double or absent; DecimalFormat("0") prints no decimals, so 1234.0 becomes
		// "1234", and a missing ID becomes a single space.
		Double id=(Double) map.get("ID");
		if(id==null){
			biaoshi=" ";
		}else{
			DecimalFormat df1 = new DecimalFormat("0");
			biaoshi = df1.format(id);
		}

		String liang="";
		if(map!=null&&map.get("SHULIANG")!=null){
			liang=map.get("SHULIANG").toString();
		}
		if(liang!=null){
			// Keeps only the text before the first dot, so a count of "3.0" becomes "3"; an empty
			// string stays empty.
			liang=liang.split("[.]")[0];
		}
		// Rows named 抵用券 show the count, e.g. "3张"; every other row shows the formatted ID after
		// 编号：.
		if(name.equals("抵用券")){
			holder.yhq_bianhao.setText(liang+"张");
		}else{
			holder.yhq_bianhao.setText("编号："+biaoshi);
		}

		String mianzhi="";
		if(map!=null&&map.get("MIANZHI")!=null){
			mianzhi=map.get("MIANZHI").toString();
		}

		if(mianzhi!=null){
			// Cutting at the dot truncates rather than rounds: "49.9" shows as "49".
			mianzhi=mianzhi.split("[.]")[0];
		}
		holder.yhj_mianzhi.setText(mianzhi);

		String manjianjine="";
		if(map!=null&&map.get("MANJIANJINE")!=null){
			manjianjine=map.get("MANJIANJINE").toString();
		}
		if(manjianjine!=null){
			manjianjine=manjianjine.split("[.]")[0];
		}
		// An empty threshold hides the line with INVISIBLE, which keeps its space in the row;
		// "100.0" shows 满100元可用.
		if(!manjianjine.equals("")){
			holder.tv_yhq_manzu.setText("满"+manjianjine +"元可用");
			holder.tv_yhq_manzu.setVisibility(View.VISIBLE);
		}else{
			holder.tv_yhq_manzu.setVisibility(View.INVISIBLE);
		}


		String zt=(String) map.get("DANGQIANZHUANGTAI");
		System.out.println("使用状态==zt==>"+zt);
		holder.tv_yhq_zt.setText(zt);

		// Both branches set the text, so a recycled row never keeps the suffix of the item it
		// showed before.
		if(map!=null&&map.get("MIAOSHU2")!=null){
			String dj=map.get("MIAOSHU2").toString();
			holder.tv_yhq_dj.setText("，"+dj);
		}else{
			holder.tv_yhq_dj.setText("");
		}


		// Of the three status values, only 已过期 hides layout3; every other row shows it.
		holder.layout3.setVisibility(View.VISIBLE);
		// layout3 is reset to VISIBLE just above because the row may be recycled from an expired
		// item that hid it; the first two branches keep that reset.
		if(zt.equals("已使用")){

		}else if(zt.equals("未使用")){

		}else if(zt.equals("已过期")){
			holder.layout3.setVisibility(View.INVISIBLE);
		}

	}

	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/**
	 * Adopts and empties the given list, so the caller's list is cleared too; a null argument
	 * throws NullPointerException.
	 */
	public void clear(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.order_rList.clear();
		notifyDataSetChanged();
	}

	/**
	 * With no list yet the argument is adopted as is; otherwise its items are appended into the
	 * held list, which may be a list the caller passed earlier.
	 */
	public void add(List<Map<String, Object>> order_rList) {
		if(this.order_rList ==null){
			this.order_rList = order_rList;
		}else {
			this.order_rList.addAll(order_rList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData(){
		return order_rList != null;
	}

}
