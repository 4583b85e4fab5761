/*
 * Backs a list of filter choices in which each row is a Map and only its LEIXING string is shown,
 * in the xmsx_leixing TextView of the xiangmushaixuan_item layout. Each row view is inflated once
 * and then reused through a holder stored as the view's tag. update, add and clear replace, extend
 * or empty the backing list and then call notifyDataSetChanged so the list redraws, and a null
 * list counts as zero rows.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.main.OrderActivity;

import java.util.List;
import java.util.Map;

/**
 * 类说明：项目筛选listview  adapter
 */
public class OrderTypeShaiXuan_ListViewAdapter extends BaseAdapter {

    private Context context;

    private List<Map<String, Object>> app_list;

    private OrderActivity mActivity;

    public OrderTypeShaiXuan_ListViewAdapter(OrderActivity mActivity, List<Map<String, Object>> app_list) {
        this.app_list = app_list;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return app_list == null ? 0 : app_list.size();
    }

    @Override
    public Object getItem(int position) {
        return app_list == null ? null : app_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the row map's hashCode, so two rows with equal maps share an id; a null or
        // empty list gives 0.
        if (app_list == null || app_list.isEmpty())
            return 0;
        return app_list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        My_ChuZhiCa_Holder holder = null;
        // convertView is null only for a fresh row; a recycled row already carries its holder in
        // the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.xiangmushaixuan_item, null);
            holder = new My_ChuZhiCa_Holder();
            holder.xmsx_leixing = (TextView) convertView.findViewById(R.id.xmsx_leixing);

            convertView.setTag(holder);
        } else {
            holder = (My_ChuZhiCa_Holder) convertView.getTag();
        }
        Map<String, Object> map = (Map<String, Object>) getItem(position);
        updateViewHolder(holder, map);
        return convertView;
    }

    private void updateViewHolder(My_ChuZhiCa_Holder holder,
                                  Map<String, Object> map) {

        // A row without LEIXING yields null here, and setText(null) shows an empty field.
        String XM_LEIXING = (String) map.get("LEIXING");


        holder.xmsx_leixing.setText(XM_LEIXING);

    }


    public void update(List<Map<String, Object>> app_list) {
        this.app_list = app_list;
        notifyDataSetChanged();
    }
    /**
     * Appends into the current list object, so the list first handed to the constructor or update
     * changes as well; with no current list the argument is adopted as is.
     */
    public void add(List<Map<String, Object>> app_list) {
        if (this.app_list == null) {
            this.app_list = app_list;
        } else {
            this.app_list.addAll(app_list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list and then empties it in place, so the caller's list is cleared too; a
     * null argument throws NullPointerException.
     */
    public void clear(List<Map<String, Object>> app_list) {
        this.app_list = app_list;
        this.app_list.clear();
        notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * True once any list, even an empty one, has been set.
     */
    public boolean hasData() {
        return app_list != null;
    }
}
