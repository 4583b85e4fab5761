/*
 * Keeps a city cell's text view so recycling skips the lookup.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.TextView;

public class Home_City_GridView_Adapter_Holder {
	public TextView selector_city;
}
