/*
 * Feeds a list view with address rows taken from a list of maps, showing the city, district and
 * detail address under the keys CHENGSHI, SUOZAIQU and DIZHI. getView inflates a row layout only
 * when there is no recycled view to reuse, and keeps its TextViews in a holder stored as the
 * view's tag. updateViewHolder then fills those TextViews for the current position. update, add
 * and clear swap or change the backing list and call notifyDataSetChanged so the list redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.XuanZeDiZhiZhanShi_Activity;

import java.util.List;
import java.util.Map;

/**
 * 集合里面的item的数据适配器
 */
public class XuanZeDiZhiZhanShi_ListViewAdapter extends BaseAdapter {

    /**
     * The backing list is held by reference, so the caller and this adapter share it. When it is
     * null, getCount reports 0 rows.
     */
    private List<Map<String, Object>> order_rList;
    XuanZeDiZhiZhanShi_Activity xuanzedizhi_activity;
    /**
     * These three fields are overwritten each time a row is bound, so they hold the values of
     * whichever row was bound last.
     */
    private String city="";
    private String quyu="";
    private String xiangxidizhi="";

    public XuanZeDiZhiZhanShi_ListViewAdapter(XuanZeDiZhiZhanShi_Activity xuanzedizhi_activity, List<Map<String, Object>> order_rList) {
        this.order_rList=order_rList;
        this.xuanzedizhi_activity=xuanzedizhi_activity;
    }



    @Override
    public int getCount() {
        return order_rList == null ? 0 : order_rList.size();
    }

    @Override
    public Object getItem(int position) {
        return order_rList == null ? null : order_rList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row map's hashCode, so two equal maps get the same id. A null or empty
        // list gives 0.
        return order_rList != null && !order_rList.isEmpty() ?order_rList.get(position).hashCode() : 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Discountcoupon_Info_Holder holder = null;
        if (convertView == null) {
            // The holder set as the tag lets a recycled view skip the findViewById lookups on
            // later calls.
            convertView = LayoutInflater.from(xuanzedizhi_activity).inflate(R.layout.xuanzedizhizhanshi_itme, null);
            holder = new Discountcoupon_Info_Holder();
            holder.xzdz_city = (TextView) convertView.findViewById(R.id.xzdz_chengshi);
            holder.xzdz_quyu = (TextView) convertView.findViewById(R.id.xzdz_quyu);
            holder.xzdz_qx = (TextView) convertView.findViewById(R.id.xzdz_xiangxidizhi);
            convertView.setTag(holder);
        } else {
            // A recycled view always comes from the inflate branch above, so its tag is a holder.
            holder = (Discountcoupon_Info_Holder) convertView.getTag();
        }
        final Map<String, Object> data = (Map<String, Object>) getItem(position);
        updateViewHolder(holder, data);

        return convertView;
    }



    private void updateViewHolder(Discountcoupon_Info_Holder viewHolder, Map<String, Object> data) {

        // A field is written only when its key has a non-null value. Otherwise the TextView is
        // cleared.
        if (data != null && data.get("CHENGSHI") != null ) {
            city = data.get("CHENGSHI").toString();
            viewHolder.xzdz_city.setText(city);
        } else {
            viewHolder.xzdz_city.setText("");
        }
        if (data != null && data.get("SUOZAIQU") != null ) {
            quyu = data.get("SUOZAIQU").toString();
            viewHolder.xzdz_quyu.setText(quyu);
        } else {
            viewHolder.xzdz_quyu.setText("");
        }
        if (data != null && data.get("DIZHI") != null ) {
            xiangxidizhi = data.get("DIZHI").toString();
            viewHolder.xzdz_qx.setText(xiangxidizhi);
        } else {
            viewHolder.xzdz_qx.setText("");
        }
    }

    public void update(final List<Map<String, Object>> objects) {


        this.order_rList = objects;
        notifyDataSetChanged();
    }
    /**
     * The argument becomes the backing list and is then emptied, so the caller's list is cleared
     * too. It must be non-null.
     */
    public void clear(List<Map<String, Object>> list) {
        this.order_rList = list;
        this.order_rList.clear();
        notifyDataSetChanged();

    }

    /**
     * With no list yet, the given list is adopted by reference. Otherwise its items are appended
     * to the held list, which changes the list the caller first passed in.
     */
    public void add(List<Map<String, Object>> objects) {
        if (this.order_rList == null) {
            this.order_rList = objects;

        } else {
            this.order_rList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws after a caller has changed the shared list in place.
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * This is true for an empty list too. Only a null list counts as no data.
     */
    public boolean hasData() {
        return order_rList != null;
    }
}
