/*
 * Lists the question types that can be picked to filter the interview history, showing one
 * CHUTI_LEIXING text per row. getView reuses rows through a holder tag and passes each row's map
 * to updateViewHolder. update, add and clear replace or change the shared list and then notify the
 * view to redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MianShiLiShi_Activity;

import java.util.List;
import java.util.Map;

/**
 *  面试历史--ListView--Adapter
 */

public class MianShiTypeShaiXuan_ListViewAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero and getItem returns null, so the view shows no rows.
     */
    private List<Map<String, Object>> app_list;
    private Context context;
    private MianShiLiShi_Activity mActivity;

    public MianShiTypeShaiXuan_ListViewAdapter(
            MianShiLiShi_Activity mianShiLiShi_Activity,
            List<Map<String, Object>> apps_list) {
        this.app_list = apps_list;
        this.mActivity = mianShiLiShi_Activity;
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
        // IDs come from the map's hashCode, so two rows with equal contents get the same ID. A
        // null or empty list gives 0.
        return app_list != null && !app_list.isEmpty() ? app_list.get(position)
                .hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        My_ChuZhiCa_Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.xiangmushaixuan_item, null);
            holder = new My_ChuZhiCa_Holder();

            holder.xmsx_leixing = (TextView) convertView
                    .findViewById(R.id.xmsx_leixing);

            convertView.setTag(holder);
        } else {
            holder = (My_ChuZhiCa_Holder) convertView.getTag();
        }

        updateViewHolder(holder, (Map<String, Object>) getItem(position));
        return convertView;
    }

    private void updateViewHolder(My_ChuZhiCa_Holder holder,
                                  Map<String, Object> data) {

//	    CHUTI_LEIXING   面试-- 出题类型

        String leixing = (String) data.get("CHUTI_LEIXING");
        // The TextView is written only when CHUTI_LEIXING is present; a missing type leaves the
        // text as it was.
        if (leixing != null) {
            String title = leixing;
            holder.xmsx_leixing.setText(title);
        }

    }

    public void update(List<Map<String, Object>> apps_list) {
        this.app_list = apps_list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which is the caller's earlier list and not a copy. If no list
     * is set, the given one is adopted.
     */
    public void add(List<Map<String, Object>> apps_list) {
        if (app_list == null) {
            app_list = apps_list;
        } else {
            app_list.addAll(apps_list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list and empties it, so the caller's list ends up empty too.
     */
    public void clear(List<Map<String, Object>> apps_list) {
        this.app_list = apps_list;
        this.app_list.clear();
        this.notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * Returns true once any list has been set, even an empty one.
     */
    public boolean hasData() {

        return app_list != null;
    }

}
