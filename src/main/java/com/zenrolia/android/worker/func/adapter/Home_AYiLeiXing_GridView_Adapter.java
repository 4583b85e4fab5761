/*
 * Binds a list of string-keyed maps to grid cells, each showing a title and a remotely loaded
 * picture. getView either inflates a cell and caches its image and text views in a holder stored
 * as the cell's tag, or reuses the holder of a recycled cell. It then has updateViewHolder fill
 * the holder. The picture is requested from the ImageLoader obtained in the constructor, using the
 * item's URL_TUPIAN value. update and add replace or extend the list and trigger a redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class Home_AYiLeiXing_GridView_Adapter extends BaseAdapter implements
		View.OnClickListener {
	private List<Map<String, Object>> employerList;
	private HomeActivity homeActivity;
	private int pos;
	private ImageLoader asyncImageLoader;

	public Home_AYiLeiXing_GridView_Adapter(HomeActivity context,
			List<Map<String, Object>> employerList) {
		this.homeActivity = context;
		this.employerList = employerList;
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return (employerList == null) ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int position) {
		return (employerList == null) ? null : employerList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return (employerList == null || employerList.isEmpty()) ? 0
				: employerList.get(position).hashCode();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		Home_AYiLeiXing_GridView_Adapter_Holder holder = null;
		if (convertView == null) {

			this.pos = pos;
			LayoutInflater inflater = LayoutInflater.from(homeActivity);
			convertView = inflater.inflate(R.layout.ayileixing_gridview, null);
			holder = new Home_AYiLeiXing_GridView_Adapter_Holder();
			holder.leixing_img = (ImageView) convertView
					.findViewById(R.id.leixing_img);
			holder.leixing_name = (TextView) convertView
					.findViewById(R.id.leixing_name);
			convertView.setTag(holder);

		} else {
			holder = (Home_AYiLeiXing_GridView_Adapter_Holder) convertView
					.getTag();
		}

		// pos here is the method parameter, which hides the field of the same name, so the item
		// always matches the requested position.
		Map<String, Object> item = (Map<String, Object>) getItem(pos);
		updateViewHolder(holder, item);
		return convertView;
	}

	private void updateViewHolder(
			Home_AYiLeiXing_GridView_Adapter_Holder holder,
			Map<String, Object> item) {

		String biaoti = (String) item.get("BIAOTI");
		if (biaoti != null) {
			System.out.println("leixing_name===========>" + biaoti);
			holder.leixing_name.setText(biaoti);
		}
		// The placeholder is set before any load, so a recycled cell does not keep the previous
		// item's picture while the new one loads or when this item has no URL.
		holder.leixing_img.setImageResource(R.drawable.vip_moren);
		String url = (String) item.get("URL_TUPIAN");
		System.out.println("url====>" + url);
		if (url != null) {
			holder.leixing_img.setTag(url);
			asyncImageLoader.addTask(url, holder.leixing_img);
		}

	}

	public void update(List<Map<String, Object>> list) {
		this.employerList = list;
		this.notifyDataSetChanged();
	}

	/**
	 * A null list is replaced by the caller's list itself, so later additions also change that
	 * list.
	 */
	public void add(List<Map<String, Object>> list) {
		if (this.employerList == null)
			this.employerList = list;
		else
			this.employerList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		return employerList != null;
	}

	@Override
	public void onClick(View v) {
	}
}
