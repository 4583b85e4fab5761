/*
 * Lists wallet transaction records, one row per map, showing time, name, type, the amount as a
 * signed coloured value and the balance after it. getView recycles rows through a holder tag and
 * updateViewHolder formats each field; amount and balance arrive as Double and become text with
 * trailing zeros trimmed. The list is held by reference, so update, add and clear act on the list
 * the caller passed in.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MyChuXuCaActivity;

import java.util.List;
import java.util.Map;

public class ChuZhiCa_ListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> app_list;

	private Context context;

	private MyChuXuCaActivity mActivity;


	public ChuZhiCa_ListViewAdapter(MyChuXuCaActivity mActivity, List<Map<String, Object>> app_list) {

		this.app_list = app_list;
		this.mActivity = mActivity;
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
		return app_list == null || app_list.isEmpty() ? 0
				: app_list.get(position).hashCode();
	}

	@Override
	public View getView(int Position, View convertView, ViewGroup parent) {
		My_ChuZhiCa_Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.chuzhica_item, null);

			holder = new My_ChuZhiCa_Holder();


			holder.czc_item_time  = (TextView) convertView.findViewById(R.id.czc_item_time); //  时间

			holder.tv_mx_name = (TextView) convertView.findViewById(R.id.tv_mx_name); // 名字
			holder.tv_mx_type = (TextView) convertView.findViewById(R.id.tv_mx_type); //  类型
			holder.tv_mx_ls = (TextView) convertView.findViewById(R.id.tv_mx_ls); // 流水
			holder.tv_mx_ye = (TextView) convertView.findViewById(R.id.tv_mx_ye); // 余额

			convertView.setTag(holder);

		} else {

			holder = (My_ChuZhiCa_Holder) convertView.getTag();
		}

		// 进行数据更新
		updateViewHolder(holder,
				(Map<String, Object>) this.getItem(Position));

		return convertView;
	}

	/**
	 * 更新数据
	 * 
	 */
	private void updateViewHolder(My_ChuZhiCa_Holder holder,
								  Map<String, Object> employer) {

		// 时间
		String tv_time = (String) employer.get("JINGSHOUSHIJIAN"); // 对应服务器 时间的 变量名
		// A null time shows as an empty label, since TextView treats null text as empty.
		holder.czc_item_time.setText(tv_time); // 设置 时间


		// 名字

		String tv_name = (String) employer.get("LEIXING"); //对应服务器  名字的变量名
		holder.tv_mx_name.setText(tv_name); // 名字

		// 类型
		String tv_type= (String) employer.get("YUE_LEIXING"); // 对应服务器 类型的变量名
		holder.tv_mx_type.setText(tv_type); // 类型

		// 项目
		String tv_xiangmu = (String) employer.get("XIANGMU"); // 对应服务器 项目的变量名
		System.out.println("xiangmu===>"+tv_xiangmu);

		// 流水
		Double d_mx_ls = (Double) employer.get("JINE"); // 对应服务器 流水的 变量名
		// When JINE is absent the amount view is not touched in this bind.
		if(null !=d_mx_ls){
			String str_mx_ls = String.valueOf(d_mx_ls);
			System.out.println("str_mx_ls======??=====》"+str_mx_ls);
			if (str_mx_ls != null) { // 流水金额

				// Zero and negative amounts keep the raw Double text plus the 元 suffix, e.g. -20.0
				// shows as "-20.0元".
				if (d_mx_ls <= 0) {

					holder.tv_mx_ls.setText(str_mx_ls + "元");
					holder.tv_mx_ls.setTextColor(mActivity.getResources().getColor(R.color.before_text_viewbg));//流水为负数，颜色--浅蓝色

				} else {

					//-----大于0------金额去掉末尾的0和小数点

					if (str_mx_ls.indexOf(".") > 0) {
						str_mx_ls = str_mx_ls.replaceAll("0+?$", "");//去掉后面无用的零
						str_mx_ls = str_mx_ls.replaceAll("[.]$", "");//如小数点后面全部是零则去掉小数点


					}
					holder.tv_mx_ls.setTextColor(mActivity.getResources().getColor(R.color.chengse));// 流水为正数，颜色---01--橙色
					holder.tv_mx_ls.setText("+"+str_mx_ls);

				}

			}
		}

		// 余额
		Double d_mx_ye = (Double) employer.get("YONGHUYUE"); // 对应服务器 金额的 变量名
		if (null != d_mx_ye){

			String str_mx_ye = String.valueOf(d_mx_ye) ;
			System.out.println("str_mx_ye======??=====》"+str_mx_ye);

			// 金额去掉末尾的0和小数点
			if(str_mx_ye.indexOf(".")>0){
				str_mx_ye = str_mx_ye.replaceAll("0+?$", "");//去掉后面无用的零
				str_mx_ye = str_mx_ye.replaceAll("[.]$", "");//如小数点后面全部是零则去掉小数点
			}

			System.out.println("处理后的金额===str_mx_ye==》"+str_mx_ye);


			if (str_mx_ye != null) {

				holder.tv_mx_ye.setText("余额"+str_mx_ye);
			}
		}


	}

	/**
	 * 添加list 更新
	 * 
	 */
	public void update(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		notifyDataSetChanged();
	}

	/**
	 * 添加list 添加
	 * 
	 */
	public void add(List<Map<String, Object>> app_list) {

		if (this.app_list == null) {
			this.app_list = app_list;
		} else {
			this.app_list.addAll(app_list);
		}
		notifyDataSetChanged();
	}
	/**
	 * Adopts the given list and empties it in place, so the caller's list is cleared too; the
	 * argument must not be null.
	 */
	public void clear(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.app_list.clear();
		notifyDataSetChanged();
	}
	/**
	 * 进行数据更新
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * 是否有数据
	 */
	public boolean hasData() {
		// True even when the list is empty.
		return null != app_list;
	}

}
