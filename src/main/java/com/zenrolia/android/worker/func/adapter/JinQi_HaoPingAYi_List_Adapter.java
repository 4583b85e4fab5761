/*
 * Binds maps with BAOMU_ID, XINGMING, CHENGSHI, NEIRONG, FABUSHIJIAN and LIANJIEDIZHI values to
 * rows of fragment_jinqi_haopingayi_item_list through My_Data_Appoint_Holder. getView inflates a
 * row only when no recycled view is offered and keeps the holder in the view's tag.
 * updateViewHolder then writes every text view, using "" for missing values so a recycled row
 * shows no leftover text. It also queues the avatar download or sets a default picture. update,
 * add and clear replace, extend or empty the backing list and then call notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class JinQi_HaoPingAYi_List_Adapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> app_list;
	private ImageLoader asyncImageLoader;
	private int iId;

	/**
	 * The list is kept by reference, so add and clear change the caller's list.
	 */
	public JinQi_HaoPingAYi_List_Adapter(Context context,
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
		// Returns null when there is no list; getCount is 0 then, so no position is asked for.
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
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.fragment_jinqi_haopingayi_item_list, null);
			holder = new My_Data_Appoint_Holder();
			holder.jq_hpay_hand = (ImageView) convertView
					.findViewById(R.id.jq_hpay_hand);
			holder.jq_hpay_bianhao = (TextView) convertView
					.findViewById(R.id.jq_hpay_bianhao);
			holder.jq_hpay_name = (TextView) convertView
					.findViewById(R.id.jq_hpay_name);
			holder.jq_hpay_city = (TextView) convertView
					.findViewById(R.id.jq_hpay_city);
			holder.jq_hpay_nr = (TextView) convertView
					.findViewById(R.id.jq_hpay_nr);
			holder.jq_hpay_fbtime = (TextView) convertView
					.findViewById(R.id.jq_hpay_fbtime);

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

		// BAOMU_ID must be a Double or absent; the cast to int drops the fraction, so 1024.0 shows
		// as "1024".
		Double id = (Double) data.get("BAOMU_ID");
		if (id != null) {
			int baomu_id = (int) id.doubleValue();

			String bianhao = String.valueOf(baomu_id);

			holder.jq_hpay_bianhao.setText(bianhao);

		} else {
			holder.jq_hpay_bianhao.setText("");
		}

		String xingming = (String) data.get("XINGMING");

		if (xingming != null) {

			holder.jq_hpay_name.setText(xingming);
		} else {
			holder.jq_hpay_name.setText("");
		}

		String chengshi = (String) data.get("CHENGSHI");

		if (chengshi != null) {

			holder.jq_hpay_city.setText(chengshi);
		} else {
			holder.jq_hpay_city.setText("");
		}

		String neirong = (String) data.get("NEIRONG");

		if (neirong != null) {

			holder.jq_hpay_nr.setText(neirong);
		} else {
			holder.jq_hpay_nr.setText("");
		}

		String fabushijian = (String) data.get("FABUSHIJIAN");

		if (fabushijian != null) {

			holder.jq_hpay_fbtime.setText(fabushijian);
		} else {
			holder.jq_hpay_fbtime.setText("");
		}
		String url = (String) data.get("LIANJIEDIZHI");
		System.out.println("好评阿姨头像==url===>" + url);
		// With a URL, the view's tag is set to it before the download is queued; without one the
		// default picture is shown at once.
		if (url != null) {

			holder.jq_hpay_hand.setTag(url);

			asyncImageLoader.addTask(url, holder.jq_hpay_hand);

			System.out.println("头像URL不为空========》");

		} else {

			holder.jq_hpay_hand.setImageResource(R.drawable.touxiang);
			System.out.println("头像URL为空==默认头像======》");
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
