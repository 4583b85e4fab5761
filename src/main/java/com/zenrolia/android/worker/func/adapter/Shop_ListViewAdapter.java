/*
 * List adapter over a shop list that the caller owns; each row reuses the city_gridview layout and
 * the Home_City_GridView_Adapter holder to show only the shop's name. The fields are protected so
 * that Shop_Info_ListViewAdapter can draw richer rows over the same list.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.Shops;

import java.util.List;

/**
 * Rows of the shop choice dialog: each shop's name.
 */
public class Shop_ListViewAdapter extends BaseAdapter {
	protected Context context;
	protected List<Shops> shopList;

	public Shop_ListViewAdapter(Context context, List<Shops> shopList) {
		this.context = context;
		this.shopList = shopList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return shopList == null ? 0 : shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Home_City_GridView_Adapter_Holder holder;
		// A holder is created once per inflated row and stored in its tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_gridview, null);
			holder = new Home_City_GridView_Adapter_Holder();
			holder.selector_city = (TextView) convertView.findViewById(R.id.selector_city);
			convertView.setTag(holder);
		} else {
			holder = (Home_City_GridView_Adapter_Holder) convertView.getTag();
		}
		String name = shopList.get(position).getShop();
		// A shop with no name gets an empty row.
		holder.selector_city.setText(name == null ? "" : name);
		return convertView;
	}
}
