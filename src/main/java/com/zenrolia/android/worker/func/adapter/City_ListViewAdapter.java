package com.zenrolia.android.worker.func.adapter;

import android.content.Context;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a choice dialog (cities, nanny types, ...): the names of the given items, shown as in
 * Home_City_GridView_Adapter.
 */
public class City_ListViewAdapter extends Home_City_GridView_Adapter {

	public City_ListViewAdapter(Context context, List<Item> list) {
		super(context, new ArrayList<Item>(list));
	}
}
