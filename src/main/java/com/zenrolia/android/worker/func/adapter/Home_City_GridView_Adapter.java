/*
 * Shows a list of city Items as grid cells, each cell displaying the item's value text. The
 * one-argument constructor leaves the list null, so the grid shows no cells until update or add
 * supplies a list. getView either reuses the holder stored in a recycled cell's tag or inflates a
 * new cell with one, then updateViewHolder writes the text.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;

import java.util.ArrayList;

public class Home_City_GridView_Adapter extends BaseAdapter implements View.OnClickListener{
	private ArrayList<Item> employerList;
	private Context context;
	private int pos;
	
    public Home_City_GridView_Adapter(Context context){
    this.context=context;	
    }
	public Home_City_GridView_Adapter(Context context,ArrayList<Item> employerList) {
	    this.context=context;			
		this.employerList = employerList;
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
		
		return (employerList == null || employerList.isEmpty()) ? 0 : employerList.get(position).hashCode();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		Home_City_GridView_Adapter_Holder holder = null;
		if (convertView == null) {
			
			this.pos = pos;
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.city_gridview, null);
			holder = new Home_City_GridView_Adapter_Holder();
			holder.selector_city = (TextView) convertView.findViewById(R.id.selector_city);
			convertView.setTag(holder);
			
			
		} else {
			holder = (Home_City_GridView_Adapter_Holder) convertView.getTag();
		}

		
		// The list is read directly rather than through getItem; pos is the parameter, which hides
		// the field of the same name.
		Item item = employerList.get(pos);
		updateViewHolder(holder, item);
		return convertView;
	}

	private void updateViewHolder(Home_City_GridView_Adapter_Holder holder, Item item) {
		
		// A null value becomes an empty string, so a recycled cell never keeps an earlier city's
		// name.
		holder.selector_city.setText(item.getValue()==null?"":item.getValue());
		
	}

	public void update(ArrayList<Item> arrayList) {
		this.employerList = arrayList;
		this.notifyDataSetChanged();
	}

	public void add(ArrayList<Item> arrayList) {
		if (this.employerList == null)
			this.employerList = arrayList;
		else
			this.employerList.addAll(arrayList);
		this.notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Returns true for an empty list; only a null list counts as having no data.
	 */
	public boolean hasData() {
		return employerList != null;
	}
	@Override
	public void onClick(View v) {
	}
}
