/*
 * Shows a list of orders, each a map of server fields, as rows of my_fapiao_item, and a tap on a
 * row opens FaPiao_LeiXing_XuanZe_Activity with that row's order number. getView reuses rows
 * through a My_Data_Appoint_Holder kept in the view's tag. updateViewHolder then rewrites the
 * row's fields on each bind. update, add and clear change the held list and then call
 * notifyDataSetChanged so the list redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.FaPiao_LeiXing_XuanZe_Activity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class My_FaPiao_ListViewAdapter extends BaseAdapter  {

	/**
	 * May be null until a list is given; getCount, getItem and getItemId all treat null as no
	 * rows.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;
	private int iId;

	public My_FaPiao_ListViewAdapter(Context mContext,
			List<Map<String, Object>> binder_list) {
		this.app_list = binder_list;
		this.context = mContext;
	}

	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	public long getItemId(int position) {
		// The ID is the row map's hashCode, so two rows with equal contents get the same ID.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(
				position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		My_Data_Appoint_Holder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_fapiao_item, null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.fp_bh = (TextView) convertView.findViewById(R.id.fp_bh);
			viewHolder.fp_fwlx = (TextView) convertView
					.findViewById(R.id.fp_fwlx);
			viewHolder.fp_xdsj = (TextView) convertView
					.findViewById(R.id.fp_xdsj);
			viewHolder.fp_jine = (TextView) convertView
					.findViewById(R.id.fp_jine);

			viewHolder.fp_layout = (LinearLayout) convertView
					.findViewById(R.id.fp_layout);
		
			
			viewHolder.fp_xuanzhong=(CheckBox) convertView.findViewById(R.id.fp_xuanzhong);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// are not repeated.
			viewHolder = (My_Data_Appoint_Holder) convertView.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data);
		return convertView;
	}

	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder,
			final Map<String, Object> data) {
		String ddh = (String) data.get("DINGDANHAO");
		viewHolder.fp_bh.setText("" + ddh);
		// 费用要是为null就会出错
		Double dZONGJIA = (Double) data.get("ZONGJIA");
		System.out.println("price==ZONGJIA==double类型==>" + dZONGJIA);
		if (dZONGJIA != null) {
			// stripTrailingZeros followed by toPlainString drops zero decimals without scientific
			// notation: 120.50 gives "120.5元", and 100.0 gives "100元" rather than "1E+2".
			String strprice = BigDecimal.valueOf(dZONGJIA).stripTrailingZeros().toPlainString();
			System.out.println("strprice====ZONGJIA==string类型====>"
					+ strprice);
			viewHolder.fp_jine.setText(strprice + "元");
		} else {
			System.out.println("else======0====>");
			viewHolder.fp_jine.setText("0元");
		}
		String xuyaolx = (String) data.get("XUYAOLEIXING");
		viewHolder.fp_fwlx.setText(xuyaolx);
		String shijian = (String) data.get("XIADANSHIJIAN");
		viewHolder.fp_xdsj.setText(shijian);
		// Unchecked on every bind, since a recycled row could still be checked from an earlier
		// tap.
		viewHolder.fp_xuanzhong.setChecked(false);
		viewHolder.fp_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("点击了整个item=========>");
				// The box is checked just before the test, so every tap on the row opens the next
				// screen, passing this row's DINGDANHAO as the extra "ddh".
				viewHolder.fp_xuanzhong.setChecked(true);
				if (viewHolder.fp_xuanzhong.isChecked()) {
					String dd=(String) data.get("DINGDANHAO");
					Intent intent=new Intent(context,FaPiao_LeiXing_XuanZe_Activity.class);
					intent.putExtra("ddh", dd);
					context.startActivity(intent);
					
				}
			}
		});
	}

	public void update(List<Map<String, Object>> htmlData) {
		app_list = htmlData;
		notifyDataSetChanged();
	}

	// 添加更多时候用到
	public void add(List<Map<String, Object>> htmlData) {
		if (app_list == null) {
			app_list = htmlData;
		} else {
			// Appends into the held list object itself, which may be the same list a caller passed
			// in earlier.
			app_list.addAll(htmlData);
		}
		notifyDataSetChanged();
	}

	// 清除所有
	public void clear(List<Map<String, Object>> htmlData) {
		// The passed list is adopted and then emptied, so the caller's list is cleared as well.
		app_list = htmlData;
		app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True for any non-null list, even an empty one.
	 */
	public boolean hasData() {
		if (app_list != null) {
			return true;
		} else {
			return false;
		}
	}

}
