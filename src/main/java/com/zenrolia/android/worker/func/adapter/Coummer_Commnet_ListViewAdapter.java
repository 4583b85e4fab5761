/*
 * Shows customer reviews in a list: a star rating from PINGJUNFEN, the review text, a phone or
 * user label and the creation time. No list is given at construction, so the adapter shows nothing
 * until update or add supplies one; clear then adopts a list and empties it. Rows are inflated
 * with the context passed in and recycled through a holder kept as the view tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Coummer_CommentActivity;

import java.util.List;
import java.util.Map;

public class Coummer_Commnet_ListViewAdapter extends BaseAdapter{
	private List<Map<String, Object>> employerList;
	
	private Context context;
	
	private Coummer_CommentActivity mActivity;

	public Coummer_Commnet_ListViewAdapter(Context context,
										   Coummer_CommentActivity mActivity) {
		this.context = context;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return (employerList == null ? 0 : employerList.size());
	}

	@Override
	public Object getItem(int position) {
		return (employerList == null ? null : employerList.get(position));
	}

	@Override
	public long getItemId(int position) {
		// A null or empty list gives id 0; otherwise the id is the row map's hash code.
		return (employerList == null || employerList.isEmpty() ? 0
				: employerList.get(position).hashCode());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coummer_Commer_Info_Holder holder;
		// A row is inflated only when no recycled view is passed; otherwise its holder comes back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_commer_comment_info_item, null);
			
			holder = new Coummer_Commer_Info_Holder();
			
			holder.coummer_commer_ratingbar = (RatingBar) convertView.findViewById(R.id.coummer_comment_ratingbar); //评分
			holder.coummer_commer_content = (TextView) convertView.findViewById(R.id.coummer_comment_content);// 内容
			holder.coummer_commer_user_and_phonenum = (TextView) convertView.findViewById(R.id.coummer_comment_name_and_phone);  //手机号
			holder.coummer_commer_time = (TextView) convertView.findViewById(R.id.coummer_comment_comment_time); // 评价时间

			convertView.setTag(holder);

		} else {
			holder = (Coummer_Commer_Info_Holder) convertView.getTag();
		}
		// 进行数据更新
				updateViewHolder(holder,
						(Map<String, Object>) this.getItem(position));

				return convertView;
			}
	
	/**
	 * 更新数据
	 * 
	 */
	private void updateViewHolder(Coummer_Commer_Info_Holder holder,
			Map<String, Object> employer) {

		// 处理评分
		double ratingbarnun = (Double)employer.get("PINGJUNFEN");// 评分
		// PINGJUNFEN is cast to Double and unboxed, so each row needs a numeric value; it is
		// narrowed to float for RatingBar, e.g. 4.5 gives four and a half stars.
		Float ratingbar_score = (float)ratingbarnun; // double 转 换 float
				holder.coummer_commer_ratingbar.setRating(ratingbar_score);

		// 评论内容
		String coummer_commer_content = (String) employer.get("NEIRONG"); // 对应服务器 评论内容的 变量名
				holder.coummer_commer_content.setText(coummer_commer_content); // 评论内容


		// 用户名---手机号
		String user_and_phonenum = (String) employer.get("SHOUJIHAO"); // 对应服务器 手机号的 变量名
				holder.coummer_commer_user_and_phonenum.setText(user_and_phonenum); //用户名---手机号


		// 评论时间
		String time  = (String) employer.get("CREATED_ON");
				holder.coummer_commer_time.setText(time);


	}
	
	/**
	 * 添加list 更新
	 * 
	 */
	public void update(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * 添加list 添加
	 * 
	 */
	public void add(List<Map<String, Object>> employerList) {

		// The first call adopts the caller's list; later calls append into it in place.
		if (this.employerList == null) {
			this.employerList = employerList;
		} else {
			this.employerList.addAll(employerList);
		}
		notifyDataSetChanged();
	}
	/**
	 * 进行数据清除,刷新列表
	 *
	 *
	 */
	public void clear(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		// The passed list itself is emptied, so the caller's list is cleared as well.
		this.employerList.clear();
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
		// Needs at least one row: an empty list counts as no data.
		return null != employerList && !employerList.isEmpty();
	}

}
