/*
 * Shows a list of saved addresses to choose from and hands the chosen one back to the screen that
 * opened it. Binding works as in a plain list adapter: a row is inflated when none is recycled,
 * its views are cached in a holder tag, and updateViewHolder fills the city (with a 市 suffix),
 * district and detail address from the row's map. Binding also attaches a click listener to the
 * row's xuanze_layout. A tap packs that row's values into an Intent, sets result code 1 on the
 * activity and finishes it. update, add and clear change the shared backing list and trigger a
 * redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.XuanZeDiZhi_Activity;

import java.util.List;
import java.util.Map;

/**
 * 集合里面的item的数据适配器
 */
public class XuanZeDiZhi_ListViewAdapter extends BaseAdapter {

    /**
     * The list is shared by reference with the caller. When it is null, getCount reports 0 rows.
     */
    private List<Map<String, Object>> order_rList;
    XuanZeDiZhi_Activity xuanzedizhi_activity;
    /**
     * These three fields are rewritten on every bind, so they hold the last row bound, not
     * necessarily the row that was tapped.
     */
    private String city="";
    private String quyu="";
    private String xiangxidizhi="";


    public XuanZeDiZhi_ListViewAdapter(XuanZeDiZhi_Activity xuanzedizhi_activity, List<Map<String, Object>> order_rList) {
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
        // The id is the map's hashCode, so equal maps share an id. A null or empty list gives 0.
        return order_rList != null && !order_rList.isEmpty() ?order_rList.get(position).hashCode() : 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Discountcoupon_Info_Holder holder = null;
        if (convertView == null) {
            // A row is inflated only when there is no recycled view. The holder keeps the radio
            // button and the clickable container along with the three texts.
            convertView = LayoutInflater.from(xuanzedizhi_activity).inflate(R.layout.xuanzedizhi_item, null);
            holder = new Discountcoupon_Info_Holder();
            holder.xzdz_city = (TextView) convertView.findViewById(R.id.xzdz_chengshi);
            holder.xzdz_quyu = (TextView) convertView.findViewById(R.id.xzdz_quyu);
            holder.xzdz_qx = (TextView) convertView.findViewById(R.id.xzdz_xiangxidizhi);
            holder.img_xz = (RadioButton) convertView.findViewById(R.id.img_xz);
            holder.xuanze_layout= (RelativeLayout) convertView.findViewById(R.id.xuanze_layout);
            convertView.setTag(holder);
        } else {
            holder = (Discountcoupon_Info_Holder) convertView.getTag();
        }
        final Map<String, Object> data = (Map<String, Object>) getItem(position);
        updateViewHolder(holder, data);

        return convertView;
    }



    private void updateViewHolder(final Discountcoupon_Info_Holder viewHolder,final Map<String, Object> data) {

        if (data != null && data.get("CHENGSHI") != null ) {
            city = data.get("CHENGSHI").toString();
            // The city gets a 市 suffix, so a CHENGSHI value of "X" shows as "X市". A missing key
            // clears the text.
            viewHolder.xzdz_city.setText(city+"市");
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





        // The listener is replaced on every bind and captures the final data of this position. A
        // recycled row therefore always reports the map it currently shows.
        viewHolder.xuanze_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio button shows the checked drawable before the redraw. The activity is
                // finished right after.
                viewHolder.img_xz.setButtonDrawable(R.drawable.checkblv);

                notifyDataSetChanged();
                /**
                 * 直接把数据传回上一个页面
                 */
                String citys="";
                // The values are read again from the captured map rather than from the fields,
                // because the fields hold the last bound row. A missing key gives "".
                if (data != null && data.get("CHENGSHI") != null ) {
                     citys = data.get("CHENGSHI").toString();
                }
                System.out.println("citys====>"+citys);
                String quyus="";
                if (data != null && data.get("SUOZAIQU") != null ) {
                    quyus = data.get("SUOZAIQU").toString();
                }
                System.out.println("quyus====>"+quyus);
                String xiangxidizhis="";
                if (data != null && data.get("DIZHI") != null ) {
                     xiangxidizhis = data.get("DIZHI").toString();
                }
                System.out.println("xiangxidizhis====>"+xiangxidizhis);
                Intent intent = new Intent();

                // The check reads the adapter fields, but the extras written are the tapped row's
                // values, under "city", "quyu" and "xiangxidizhi".
                if (city != null && quyu != null && xiangxidizhi != null) {

                    intent.putExtra("city", citys);
                    intent.putExtra("quyu", quyus);
                    intent.putExtra("xiangxidizhi", xiangxidizhis);
                }

                // Result code 1 and the intent go back to the activity that started this one, and
                // finish closes the selection screen.
                xuanzedizhi_activity.setResult(1,intent);
                xuanzedizhi_activity.finish();

            }
        });

    }

    public void update(final List<Map<String, Object>> objects) {


        this.order_rList = objects;
        notifyDataSetChanged();
    }
    /**
     * The argument becomes the backing list and is emptied in place, so it must be non-null and
     * the caller's copy is cleared as well.
     */
    public void clear(List<Map<String, Object>> list) {
        this.order_rList = list;
        this.order_rList.clear();
        notifyDataSetChanged();

    }

    /**
     * A null list is replaced by the argument itself. Otherwise the new items are appended into
     * the list already held.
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
     * Use this after changing the shared list directly, so the rows are rebound.
     */
    public void update() {
        notifyDataSetChanged();
    }

    public boolean hasData() {
        // An empty list still counts as data here. Only null does not.
        return order_rList != null;
    }
}
