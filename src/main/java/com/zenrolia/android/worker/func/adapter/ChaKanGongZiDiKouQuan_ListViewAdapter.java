/*
 * Shows the user's coupons in a list, one row per map. getView inflates or reuses a row with its
 * child views cached in a holder, and updateViewHolder fills in the description, expiry, count,
 * face value, level, minimum spend and usable state from the map's keys. Numeric values lose any
 * decimal part before display, and the usable flag picks a grey or cyan style. update, clear and
 * add replace, empty or extend the backing list and then call notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;

import java.util.List;
import java.util.Map;

/**
 * ======查看抵扣券列表的==Adapter
 */
public class ChaKanGongZiDiKouQuan_ListViewAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to read colors and drawables.
	 */
	private Context context;
	/**
	 * May be null, which getCount and getItem treat as an empty list.
	 */
	private List<Map<String, Object>> order_rList;

	public ChaKanGongZiDiKouQuan_ListViewAdapter(Context context,
			List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int i) {
		return order_rList == null ? null : order_rList.get(i);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row map's hashCode, so rows with equal contents share an id; it is 0 for a
		// null or empty list.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList
				.get(position).hashCode();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Discountcoupon_Info_Holder discountcoupon_Info_Holder = null;
		// Only a new row pays for inflation and view lookups; recycled rows reuse the holder
		// stored as the tag.
		if (view == null) {
			// 打气筒方法，将布局转化成view
			view = LayoutInflater.from(context).inflate(
					R.layout.chakandiyongquan_item, null);
			discountcoupon_Info_Holder = new Discountcoupon_Info_Holder();
			discountcoupon_Info_Holder.yhj_miaoshu = (TextView) view
					.findViewById(R.id.yhq_miaoshu);
			discountcoupon_Info_Holder.yhj_endtime = (TextView) view
					.findViewById(R.id.yhj_endtime);
			discountcoupon_Info_Holder.yhq_sl = (TextView) view
					.findViewById(R.id.yhq_sl);
			discountcoupon_Info_Holder.yhj_mianzhi = (TextView) view
					.findViewById(R.id.yhq_mianzhi);
			discountcoupon_Info_Holder.tv_yhq_manzu = (TextView) view
					.findViewById(R.id.tv_yhq_manzu);
			discountcoupon_Info_Holder.yhq_yuan = (TextView) view
					.findViewById(R.id.yhq_yuan);
			discountcoupon_Info_Holder.background = (RelativeLayout) view
					.findViewById(R.id.background);
			discountcoupon_Info_Holder.tv_yhq_dj = (TextView) view
					.findViewById(R.id.tv_yhq_dj);
			discountcoupon_Info_Holder.tv_yhq_dj = (TextView) view
					.findViewById(R.id.tv_yhq_dj);
			discountcoupon_Info_Holder.tv_yhq_zt = (TextView) view
					.findViewById(R.id.tv_yhq_zt);
			discountcoupon_Info_Holder.layout3 = (LinearLayout) view
					.findViewById(R.id.layout3);
			view.setTag(discountcoupon_Info_Holder);
		} else {
			discountcoupon_Info_Holder = (Discountcoupon_Info_Holder) view
					.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(i);
		updateViewHolder(discountcoupon_Info_Holder, map);
		return view;
	}

	private void updateViewHolder(
			Discountcoupon_Info_Holder discountcoupon_Info_Holder,
			Map<String, Object> data) {
		// Logs the whole row map on every bind.
		Log.e("data", "data" + data.toString());
		String yhjmiaoshu = (String) data.get("MIAOSHU");// 描述
		discountcoupon_Info_Holder.yhj_miaoshu.setText(yhjmiaoshu);
		// A missing value falls back to empty text.
		String endtime = "";// 空串
		if (data != null && data.get("YOUXIAOQI") != null) {
			endtime = data.get("YOUXIAOQI").toString();
		}
		discountcoupon_Info_Holder.yhj_endtime.setText(endtime);// 有效期
		String shuliang = "";// 空串
		if (data != null && data.get("SHULIANG") != null) {
			shuliang = data.get("SHULIANG").toString();
		}
		if (shuliang != null) {
			// Splitting on a literal dot keeps the integer part, so "3.0" becomes "3" and is shown
			// as "3张".
			String toiLet[] = shuliang.split("[.]");
			shuliang = toiLet[0];
		}
		discountcoupon_Info_Holder.yhq_sl.setText(shuliang + "张");
		String mianzhi = "";
		if (data != null && data.get("MIANZHI") != null) {
			mianzhi = data.get("MIANZHI").toString();// 面值
		}
		if (mianzhi != null) {
			String toiLet[] = mianzhi.split("[.]");
			mianzhi = toiLet[0];
		}
		discountcoupon_Info_Holder.yhj_mianzhi.setText(mianzhi);
		if (data != null && data.get("MIAOSHU2") != null) {
			String miaoshu2 = data.get("MIAOSHU2").toString();
			// The level text gets a full-width comma in front; without MIAOSHU2 it is cleared so
			// that a recycled row shows none.
			discountcoupon_Info_Holder.tv_yhq_dj.setText("，" + miaoshu2);// 等级
		} else {
			discountcoupon_Info_Holder.tv_yhq_dj.setText("");
		}

		String manjianjine = "";
		if (data != null && data.get("MANJIANJINE") != null) {
			manjianjine = data.get("MANJIANJINE").toString();// 满减金额
		}
		if (manjianjine != null) {
			String toiLet[] = manjianjine.split("[.]");
			manjianjine = toiLet[0];
		}
		// With no minimum-spend value the label is hidden but keeps its space, since INVISIBLE is
		// used rather than GONE.
		if (!manjianjine.equals("")) {
			discountcoupon_Info_Holder.tv_yhq_manzu.setText("满" + manjianjine
					+ "元可用");
			discountcoupon_Info_Holder.tv_yhq_manzu.setVisibility(View.VISIBLE);
		} else {
			discountcoupon_Info_Holder.tv_yhq_manzu.setVisibility(View.INVISIBLE);
		}
		String shifouyongtxt = "";
		if (data != null && data.get("SHIFOUKESHIYONG") != null) {
			shifouyongtxt = data.get("SHIFOUKESHIYONG").toString();// 是否可使用
		}
		if (shifouyongtxt != null) {
			String toiLet[] = shifouyongtxt.split("[.]");
			shifouyongtxt = toiLet[0];
		}
		System.out.println("shifuokeshiyong======>" + shifouyongtxt);
		// "0" greys the background and every text and sets the status to unusable.
		if (shifouyongtxt.equals("0")) {// 不可用
			discountcoupon_Info_Holder.layout3.setBackgroundDrawable(context
					.getResources().getDrawable(
							R.drawable.shape_fillet_full_yhq_wsy_huise));// 灰色
			int color = context.getResources().getColor(
					R.color.chonse_text_color_look);
			discountcoupon_Info_Holder.yhj_miaoshu.setTextColor(color);
			discountcoupon_Info_Holder.yhj_endtime.setTextColor(color);
			discountcoupon_Info_Holder.tv_yhq_manzu.setTextColor(color);
			discountcoupon_Info_Holder.tv_yhq_dj.setTextColor(color);
			discountcoupon_Info_Holder.yhj_mianzhi.setTextColor(color);
			discountcoupon_Info_Holder.yhq_yuan.setTextColor(color);
			discountcoupon_Info_Holder.yhq_sl.setTextColor(color);
			discountcoupon_Info_Holder.tv_yhq_zt.setText("不可用");
		} else if (shifouyongtxt.endsWith("1")) {// 可用
			discountcoupon_Info_Holder.layout3.setBackgroundDrawable(context
					.getResources().getDrawable(
							R.drawable.shape_fillet_full_yhq_wsy_ql));// 青色

			// The face value and its unit turn cyan, and the other texts are reset to the normal
			// color, which undoes the grey a recycled unusable row may carry.
			discountcoupon_Info_Holder.yhj_mianzhi.setTextColor(context.getResources().getColor(
					R.color.xsg_yhq_ql));// 青色
			discountcoupon_Info_Holder.yhq_yuan.setTextColor(context.getResources().getColor(
					R.color.xsg_yhq_ql));// 青色
			
			// 清除之前颜色
			discountcoupon_Info_Holder.yhj_miaoshu.setTextColor(context.getResources().getColor(
					R.color.chonse_text_color));// 清除之前颜色
			discountcoupon_Info_Holder.yhj_endtime.setTextColor(context.getResources().getColor(
					R.color.chonse_text_color));// 清除之前颜色
			discountcoupon_Info_Holder.tv_yhq_manzu.setTextColor(context.getResources().getColor(
					R.color.chonse_text_color));// 清除之前颜色
			discountcoupon_Info_Holder.tv_yhq_dj.setTextColor(context.getResources().getColor(
					R.color.chonse_text_color));// 清除之前颜色
			discountcoupon_Info_Holder.yhq_sl.setTextColor(context.getResources().getColor(
					R.color.chonse_text_color));// 清除之前颜色
			discountcoupon_Info_Holder.tv_yhq_zt.setText("可使用");
		}

	}

	/*** 更新列表 **/

	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/*** 设置并清空列表 **/
	public void clear(List<Map<String, Object>> order_rList) {
		// The given list is both adopted and emptied, so the caller's list is cleared as well.
		this.order_rList = order_rList;
		this.order_rList.clear();
		notifyDataSetChanged();
	}

	/*** 追加列表 **/
	public void add(List<Map<String, Object>> order_rList) {
		// When a list is already held, the new rows are appended into it, changing the caller's
		// original list; otherwise the passed list is adopted as is.
		if (this.order_rList == null) {
			this.order_rList = order_rList;
		} else {
			this.order_rList.addAll(order_rList);
		}
		notifyDataSetChanged();
	}

	/*** 刷新列表 **/
	public void update() {
		notifyDataSetChanged();
	}

	/*** 判断列表是否存在 **/
	public boolean hasData() {
		// Also true for a list that is held but empty.
		return this.order_rList != null;
	}
}
