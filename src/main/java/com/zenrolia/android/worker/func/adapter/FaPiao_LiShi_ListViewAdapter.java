/*
 * Lists past invoices, one map per row, showing id, invoice type, service type, order time and
 * amount. It reuses inflated rows through a holder kept in each row's tag. update, add and clear
 * work on the caller's list directly and refresh the list view each time.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** 历史发票 */
public class FaPiao_LiShi_ListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> app_list;
	/**
	 * Set on each bind to the current row's id; it holds only the last bound value.
	 */
	private int iId;
	private Context context;

	public FaPiao_LiShi_ListViewAdapter(Context context, List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.context = context;
	}

	/** 设置数据个数 */

	@Override
	public int getCount() {
		return this.app_list == null ? 0 : this.app_list.size();
	}

	/** 获取对应的数据 */

	@Override
	public Object getItem(int position) {
		return this.app_list == null ? null : this.app_list.get(position);
	}

	/** 获取数据ID */

	@Override
	public long getItemId(int position) {
		return (this.app_list == null || this.app_list.isEmpty()) ? 0 : this.app_list.get(position).hashCode();
	}

	/** 设置显示内容 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		My_Data_Appoint_Holder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_fapiao_lishi_item, null);
			holder = new My_Data_Appoint_Holder();

			holder.fpls_bh = (TextView) convertView.findViewById(R.id.fpls_bh);// 编号

			holder.fpls_fplx = (TextView) convertView.findViewById(R.id.fpls_fplx);// 发票类型

			holder.fpls_fwlx = (TextView) convertView.findViewById(R.id.fpls_fwlx);// 服务类型

			holder.fpls_xdsj = (TextView) convertView.findViewById(R.id.fpls_xdsj);// 下单时间

			holder.fpls_jine = (TextView) convertView.findViewById(R.id.fpls_jine);// 金额

			convertView.setTag(holder);

		} else {
			holder = (My_Data_Appoint_Holder) convertView.getTag();
		}

		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		return convertView;

	}

	private void updateViewHolder(My_Data_Appoint_Holder holder, Map<String, Object> data) {

		// ID must be a non-null Double, or the cast or unboxing throws; 57.0 becomes 57.
		iId = (int) ((double) ((Double) data.get("ID")));// 编号
		holder.fpls_bh.setText(iId + "");

		String sFAPIAOLEIXING = (String) data.get("FAPIAOLEIXING");// 发票类型
		holder.fpls_fplx.setText(sFAPIAOLEIXING);

		String sFAPIAONEIRONG = (String) data.get("FAPIAONEIRONG");// 服务类型
		holder.fpls_fwlx.setText(sFAPIAONEIRONG);

		String sCREATED_ON = (String) data.get("CREATED_ON");// 下单时间
		holder.fpls_xdsj.setText(sCREATED_ON);

		Double price = (Double) data.get("JINE");// 获取金额
		System.out.println("price==JINE==double类型==>" + price);
		if (price != null) {
			// BigDecimal removes trailing zeros without scientific notation, so 100.0 is shown as
			// "100元" and 120.50 as "120.5元".
			String strprice = BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
			System.out.println("strprice====JINE==string类型====>" + strprice);
			holder.fpls_jine.setText(strprice + "元");
		} else {
			System.out.println("else======0====>");
			// A missing amount is shown as zero rather than left blank.
			holder.fpls_jine.setText("0元");
		}

	}

	/** 更新数据 */
	public void update(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		notifyDataSetChanged();
	}

	/** 添加 */
	public void add(List<Map<String, Object>> list) {
		if (this.app_list == null) {
			this.app_list = list;
		} else {
			this.app_list.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** 清除 */
	public void clear(List<Map<String, Object>> list) {
		// The passed list becomes the data and is emptied in place, so the caller sees it emptied
		// too.
		this.app_list = list;
		this.app_list.clear();
		notifyDataSetChanged();
	}

	/** 刷新数据 */
	public void update() {
		notifyDataSetChanged();
	}

	/** 判断数据是否为空 */
	public boolean hasData() {
		// Returns true for an empty list as well; only null means no data.
		return (this.app_list != null);
	}

}
