/*
 * Binds maps to rows of jingqi_kf_pingjiajilu_item_list through My_Data_Appoint_Holder.
 * WENZI_PINGJIA and RIQI fill two text views and fall back to "" when missing; XINGMING fills a
 * third view that is hidden when missing. Rows reuse recycled views, with the holder kept in the
 * view's tag. update, add and clear replace, extend or empty the backing list, then call
 * notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class JinQi_HaoPingKF_PingJiaJiLu_Adapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> app_list;
	private ImageLoader asyncImageLoader;
	private int iId;

	/**
	 * The list is kept by reference, so add and clear change the caller's list.
	 */
	public JinQi_HaoPingKF_PingJiaJiLu_Adapter(Context context,
			List<Map<String, Object>> app_list) {
		super();
		this.app_list = app_list;
		this.context = context;
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return this.app_list == null ? 0 : this.app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.app_list == null ? 0
				: (this.app_list.isEmpty() ? 0 : this.app_list.get(position)
						.hashCode());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		My_Data_Appoint_Holder holder = null;
		// A row view is inflated only when no recycled one is offered; its holder goes into the
		// tag so later binds skip the findViewById calls.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.jingqi_kf_pingjiajilu_item_list, null);
			holder = new My_Data_Appoint_Holder();
			holder.jq_hpkfxq_pjjl_nr = (TextView) convertView
					.findViewById(R.id.jq_hpkfxq_pjjl_nr);
			holder.jq_hpkfxq_pjjl_time = (TextView) convertView
					.findViewById(R.id.jq_hpkfxq_pjjl_time);
			holder.jq_hpkfxq_pjjl_yonghu = (TextView) convertView
					.findViewById(R.id.jq_hpkfxq_pjjl_yonghu);

			convertView.setTag(holder);

		} else {

			holder = (My_Data_Appoint_Holder) convertView.getTag();
		}

		Map<String, Object> map = (Map<String, Object>) getItem(position);

		updateViewHolder(holder, map);

		return convertView;
	}

	private void updateViewHolder(final My_Data_Appoint_Holder holder,
			Map<String, Object> data) {

		String place = (String) data.get("WENZI_PINGJIA");

		// Missing text is set to "" rather than skipped, since a recycled view would otherwise
		// keep another row's text.
		if (place != null) {

			holder.jq_hpkfxq_pjjl_nr.setText(place);
		} else {
			holder.jq_hpkfxq_pjjl_nr.setText("");
		}

		String time = (String) data.get("RIQI");

		if (time != null) {

			holder.jq_hpkfxq_pjjl_time.setText(time);
		} else {
			holder.jq_hpkfxq_pjjl_time.setText("");
		}

		String state = (String) data.get("XINGMING");

		// INVISIBLE hides the name but keeps its space, so rows without XINGMING keep the same
		// height. VISIBLE is set again on each bind because the recycled view may have been hidden
		// for an earlier row.
		if (state != null) {

			holder.jq_hpkfxq_pjjl_yonghu.setText(state);
			holder.jq_hpkfxq_pjjl_yonghu.setVisibility(View.VISIBLE);
		} else {
			holder.jq_hpkfxq_pjjl_yonghu.setVisibility(View.INVISIBLE);
		}

	}

	public void update(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> app_list) {
		if (this.app_list == null) {
			this.app_list = app_list;
		} else {
			this.app_list.addAll(app_list);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and empties it, so the caller's list is cleared too.
	 */
	public void clear(List<Map<String, Object>> app_list) {
		this.app_list = app_list;
		this.app_list.clear();
		this.notifyDataSetChanged();
	}

	public void update() {
		this.notifyDataSetChanged();
	}

	/**
	 * True even for an empty list; only null counts as no data.
	 */
	public boolean hasData() {
		return this.app_list == null ? false : true;
	}
}
