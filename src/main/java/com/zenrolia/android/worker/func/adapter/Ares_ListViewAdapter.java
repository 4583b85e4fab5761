package com.zenrolia.android.worker.func.adapter;

import android.content.Context;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the area choice dialog: the names of a city's areas, shown as in
 * Home_City_GridView_Adapter.
 */
public class Ares_ListViewAdapter extends Home_City_GridView_Adapter {

	public Ares_ListViewAdapter(Context context, List<Item> list) {
		super(context, new ArrayList<Item>(list));
	}
}
