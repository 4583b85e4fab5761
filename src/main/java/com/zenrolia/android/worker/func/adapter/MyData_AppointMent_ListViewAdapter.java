/*
 * Lists a user's appointments in rows of the mydata_appointment_item layout, one map per row.
 * getView either reuses the holder from a recycled row's tag or inflates a new row and caches a
 * holder for it. It then calls updateViewHolder, which writes the record's number, status, name,
 * method and time. The status text is colored by matching it against four fixed values. update,
 * add and clear replace, extend or empty the backing list and then refresh.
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

/**
 * 我的预约列表刷新adapter
 * 
 */
public class MyData_AppointMent_ListViewAdapter extends BaseAdapter{
	
	/** 数据源 */
	private List<Map<String,Object>>  app_list;
	
	/**上下文*/
	private Context context;
	
	//预约编号
	private int iId;
	/**
	 * Keeps a reference to the caller's list; null is allowed and counts as zero rows.
	 */
	public MyData_AppointMent_ListViewAdapter(Context c,List<Map<String,Object>> lstDE){
		app_list = lstDE;
		context=c;
	}
	
	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's entry-based hashCode, so rows with equal contents share an id.
		if(app_list != null && !app_list.isEmpty()) 
			return app_list.get(position).hashCode();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_Data_Appoint_Holder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.mydata_appointment_item,null);
			
			holder = new My_Data_Appoint_Holder();
			//预约编号
			holder.appoint_code= (TextView) convertView
					.findViewById(R.id.code_text);
			//预约状态
			holder.appoint_state = (TextView) convertView
					.findViewById(R.id.mydata_my_appointment_state);
			
			//预约的阿姨姓名
			holder.appoint_name = (TextView) convertView
					.findViewById(R.id.mydata_my_appointment_name);
			//预约方式
			holder.appoint_acount = (TextView) convertView
					.findViewById(R.id.madata_my_appointment_acount);
			//预约时间
			holder.appoint_time = (TextView) convertView
					.findViewById(R.id.mydata_my_appointment_time);
				
			convertView.setTag(holder);
		} else {
			holder = (My_Data_Appoint_Holder) convertView.getTag();
		}
		// getCount returns zero for a null list, so the map passed here is never null from a
		// missing list.
		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		return convertView;
	}
	
	/**
	 * 赋值
	 * @param holder
	 * @param map
	 */
	private void updateViewHolder(My_Data_Appoint_Holder holder,
			Map<String, Object> map) {
		// ID must be a Double. Its fraction is dropped before display, so 1024.0 shows as "1024".
		iId = (int) ((Double)map.get("ID")).doubleValue();
		//预约编号
		holder.appoint_code.setText(""+iId);
		//预约状态
		String state=(String) map.get("YONGHUZHUANGTAI");		
		// Only these four exact values set the text: "已确认" gets the yiqueding color and the other
		// three share popbg. Any other value, including null, leaves the status view as it was.
		if(state != null && state.equals("已确认")){
			holder.appoint_state.setTextColor(context.getResources().getColor(R.color.yiqueding));
			holder.appoint_state.setText(state);
		}else if(state != null && state.equals("已取消")){
			holder.appoint_state.setTextColor(context.getResources().getColor(R.color.popbg));
			holder.appoint_state.setText(state);
		}else if(state != null && state.equals("已谈完")){
			holder.appoint_state.setTextColor(context.getResources().getColor(R.color.popbg));
			holder.appoint_state.setText(state);
		}else if(state != null && state.equals("未确认")){
			holder.appoint_state.setTextColor(context.getResources().getColor(R.color.popbg));
			holder.appoint_state.setText(state);
		}
		//姓名
		String name=(String) map.get("XINGMING");
		// Name, method and time go straight to setText, and a missing key shows as empty text.
		holder.appoint_name.setText(name);
		//我的预约方式
		String count=(String) map.get("FANGSHI");
		holder.appoint_acount.setText(count);
		//预约时间
		String time=(String) map.get("YUYUESHIJIAN");
		holder.appoint_time.setText(time);

	}
	/**
	 * 适配器更新数据
	 * @param lstDE
	 */
	public void update(List<Map<String, Object>> lstDE) {	
		// Replaces the reference without copying.
		app_list = lstDE;
		notifyDataSetChanged();
	}
	
	/**
	 * 适配器中添加数据
	 * @param lstDE
	 */
	public void add(List<Map<String, Object>> lstDE) {	
		// With no list yet, the given list itself is adopted; otherwise its items are appended.
		if(app_list == null){
			app_list = lstDE;	
		}else{
			app_list.addAll(lstDE);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 适配器清空数据
	 * @param lstDE
	 */
	public void clear(List<Map<String, Object>> lstDE) {
		// Takes the given list and empties it, which also clears the caller's list object.
		app_list = lstDE;
		app_list.clear();
		
		notifyDataSetChanged();
	}
	
	public void update() {
		notifyDataSetChanged();
	}
	
	/**
	 * True once a list is attached, even an empty one.
	 */
	public boolean hasData() {
		return app_list != null;
	}	
}
