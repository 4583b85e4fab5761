/*
 * Reuses Shop_ListViewAdapter's list, count and item methods, but draws each shop with the
 * shop_info_item layout, showing its name, address and phone.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.Shops;

import java.util.List;

/**
 * Rows of the shop list: name, address and phone of each shop.
 */
public class Shop_Info_ListViewAdapter extends Shop_ListViewAdapter {

	public Shop_Info_ListViewAdapter(Context context, List<Shops> shopList) {
		super(context, shopList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, but no holder is kept as in the parent, so the
		// three views are looked up again on every call.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_info_item, null);
		Shops shop = shopList.get(position);
		((TextView) convertView.findViewById(R.id.shop_info_name)).setText(shop.getShop());
		((TextView) convertView.findViewById(R.id.shop_info_dizhi)).setText(shop.getDizhi());
		((TextView) convertView.findViewById(R.id.shop_info_dianhua)).setText(shop.getDianhua());
		return convertView;
	}
}
