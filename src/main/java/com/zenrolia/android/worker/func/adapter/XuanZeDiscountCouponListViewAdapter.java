/*
 * Shows the coupons a user can pick from and returns the chosen one's amount and id to the calling
 * screen. getView inflates a row only when there is no recycled view and caches its views in a
 * holder tag. On the first inflate it also records the default text colours of the layout.
 * updateViewHolder formats each field, trimming numbers at the first dot, so "20.0" becomes "20".
 * It then styles the row from SHIFOUKESHIYONG. A value of "1" gives red styling, the default
 * colours and a click listener that sets result code 1 with the coupon's mianzhi and youhuijuanid,
 * then finishes the activity. Any other value gives grey styling and no listener.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.XuanZeDiscountCoupon;

import java.util.List;
import java.util.Map;

/**
 * 集合里面的item的数据适配器
 */
public class XuanZeDiscountCouponListViewAdapter extends BaseAdapter {
    private int index = -1;
    /**
     * These colours are captured once from a freshly inflated row. The usable branch restores them
     * so that a row recycled from a greyed-out coupon loses its grey text.
     */
    private ColorStateList defaultMiaoshuColors, defaultEndtimeColors, defaultBianhaoColors, defaultManzuColors, defaultDjColors;

    private List<Map<String, Object>> order_rList;
    XuanZeDiscountCoupon xuanzediscountcoupon;


    public XuanZeDiscountCouponListViewAdapter(XuanZeDiscountCoupon xuanzediscountcoupon, List<Map<String, Object>> order_rList) {
        this.order_rList = order_rList;
        this.xuanzediscountcoupon = xuanzediscountcoupon;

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
        // The id is the map's hashCode. A null or empty list gives 0.
        return order_rList != null && !order_rList.isEmpty() ? order_rList.get(position).hashCode() : 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Discountcoupon_Info_Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(xuanzediscountcoupon).inflate(R.layout.xuanzediscountcoupon_item, null);
            holder = new Discountcoupon_Info_Holder();
            holder.yhj_miaoshu = (TextView) convertView.findViewById(R.id.yhq_miaoshu);
            holder.yhj_endtime = (TextView) convertView.findViewById(R.id.yhj_endtime);
            holder.yhq_bianhao = (TextView) convertView.findViewById(R.id.yhq_bianhao);
            holder.yhj_mianzhi = (TextView) convertView.findViewById(R.id.yhq_mianzhi);
            holder.tv_yhq_manzu = (TextView) convertView.findViewById(R.id.tv_yhq_manzu);
            holder.tv_yhq_zt = (TextView) convertView.findViewById(R.id.tv_yhq_zt);
            holder.yhq_yuan = (TextView) convertView.findViewById(R.id.yhq_yuan);
            holder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);


            holder.xuanze_layout = (RelativeLayout) convertView.findViewById(R.id.xuanze_layout);

            holder.tv_yhq_dj = (TextView) convertView.findViewById(R.id.tv_yhq_dj);
            // This runs only for the first inflated row, before any row has been recoloured, so
            // the stored colours are the layout's own defaults.
            if (defaultMiaoshuColors == null) {
                defaultMiaoshuColors = holder.yhj_miaoshu.getTextColors();
                defaultEndtimeColors = holder.yhj_endtime.getTextColors();
                defaultBianhaoColors = holder.yhq_bianhao.getTextColors();
                defaultManzuColors = holder.tv_yhq_manzu.getTextColors();
                defaultDjColors = holder.tv_yhq_dj.getTextColors();
            }

            convertView.setTag(holder);
        } else {
            holder = (Discountcoupon_Info_Holder) convertView.getTag();
        }

        Log.e("AAAAA", "AAAAA" + position);
        final Map<String, Object> data = (Map<String, Object>) getItem(position);
        updateViewHolder(holder, data);
        return convertView;
    }


    private void updateViewHolder(final Discountcoupon_Info_Holder viewHolder, final Map<String, Object> data) {
        // data must be non-null here, since toString is called on it before any of the later null
        // checks.
        Log.e("data", "data" + data.toString());
        String yhq_miaoshu2 = "";
        String yhq_id = "";
        String yhq_mianzhi = "";

        // MIAOSHU is cast directly, so a value that is not a String throws a ClassCastException.
        String yhq_miaoshu = (String) data.get("MIAOSHU");
        viewHolder.yhj_miaoshu.setText(yhq_miaoshu);


        String yhq_endtime = "";
        if (data != null && data.get("YOUXIAOQI") != null) {
            yhq_endtime = data.get("YOUXIAOQI").toString();
        }

        viewHolder.yhj_endtime.setText(yhq_endtime);


        /*优惠券mingcheng*/
        String yhq_mingcheng = "";
        if (data != null && data.get("MINGCHENG") != null) {
            yhq_mingcheng = data.get("MINGCHENG").toString();
        }


        //优惠券id
        String yhq_id2 = "";
        if (data != null && data.get("ID") != null) {
            yhq_id2 = data.get("ID").toString();
        }
        if (yhq_id2 != null) {
            // Splitting on a literal dot keeps the integer part: an ID of "57.0" gives "57". A
            // missing ID stays "", because splitting "" yields a single empty element.
            yhq_id = yhq_id2.split("[.]")[0];
        }

        String yhq_shuliang = "";
        if (data != null && data.get("SHULIANG") != null) {
            yhq_shuliang = data.get("SHULIANG").toString();
        }
        if (yhq_shuliang != null) {
            yhq_shuliang = yhq_shuliang.split("[.]")[0];
        }

        // Coupons named 抵用券 show a count, so a SHULIANG of "3.0" shows as "3张". Any other coupon
        // shows its id, as in "编号：57".
        if (yhq_mingcheng.equals("抵用券")) {
            viewHolder.yhq_bianhao.setText(yhq_shuliang + "张");
        } else {
            viewHolder.yhq_bianhao.setText("编号：" + yhq_id);
        }

        // The suffix is set only when MIAOSHU2 is present. Otherwise it is cleared.
        if (data != null && data.get("MIAOSHU2") != null) {
            yhq_miaoshu2 = data.get("MIAOSHU2").toString();
            viewHolder.tv_yhq_dj.setText("，" + yhq_miaoshu2);
        } else {
            viewHolder.tv_yhq_dj.setText("");
        }


        if (data != null && data.get("MIANZHI") != null) {
            yhq_mianzhi = data.get("MIANZHI").toString();
        }
        if (yhq_mianzhi != null) {
            // A MIANZHI of "20.0" is shown as "20". A missing MIANZHI shows an empty text.
            yhq_mianzhi = yhq_mianzhi.split("[.]")[0];
        }

        viewHolder.yhj_mianzhi.setText(yhq_mianzhi);

        String manjiantext = "";
        String manjian = "";
        if (data != null && data.get("MANJIANJINE") != null) {
            manjiantext = data.get("MANJIANJINE").toString();
        }
        if (manjiantext != null) {
            manjian = manjiantext.split("[.]")[0];
        }

        // A MANJIANJINE of "100.0" shows "满100元可用". With no threshold the text is made INVISIBLE,
        // so it keeps its space in the layout.
        if (!manjian.equals("")) {
            viewHolder.tv_yhq_manzu.setText("满" + manjian + "元可用");
            viewHolder.tv_yhq_manzu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_yhq_manzu.setVisibility(View.INVISIBLE);
        }

        String sfksy = "";
        if (data != null && data.get("SHIFOUKESHIYONG") != null) {
            sfksy = data.get("SHIFOUKESHIYONG").toString();
        }
        if (sfksy != null) {
            // The value is trimmed before comparison, so a numeric 1.0 stored in the map still
            // matches "1".
            sfksy = sfksy.split("[.]")[0];
        }
        System.out.println("是否可使用=====sfksy==>" + sfksy);


        // DANGQIANZHUANGTAI must be present and a String, or this throws. Any other status or
        // SHIFOUKESHIYONG value leaves the text from the recycled row.
        String zt = (String) data.get("DANGQIANZHUANGTAI");
        System.out.println("使用状态=??=zt==>" + zt);
        if (zt.equals("未使用") && sfksy.equals("1")) {
            viewHolder.tv_yhq_zt.setText("立即使用");
            viewHolder.xuanze_layout.setClickable(true);
        } else if (zt.equals("未使用") && sfksy.equals("0")) {
            viewHolder.tv_yhq_zt.setText("不可用");
            viewHolder.xuanze_layout.setClickable(false);

        }


        // A usable coupon gets the red background and red amount colours. Its other texts are
        // reset to the captured defaults.
        if (sfksy.equals("1")) {//可使用
            viewHolder.layout3.setBackgroundDrawable(xuanzediscountcoupon.getResources().getDrawable(R.drawable.shape_fillet_full_yhq_wsy_red));
            viewHolder.yhq_yuan.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.hongse));
            viewHolder.yhj_mianzhi.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.hongse));
            viewHolder.tv_yhq_manzu.setTextColor(defaultManzuColors);
            viewHolder.yhj_miaoshu.setTextColor(defaultMiaoshuColors);
            viewHolder.tv_yhq_dj.setTextColor(defaultDjColors);
            viewHolder.yhj_endtime.setTextColor(defaultEndtimeColors);
            viewHolder.yhq_bianhao.setTextColor(defaultBianhaoColors);

            // The listener captures this position's map and re-reads MIANZHI and ID from it,
            // trimmed the same way. An ID of "57.0" is returned as youhuijuanid "57".
            viewHolder.xuanze_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了item===========》");
// 刷新UI
                    notifyDataSetChanged();

                    String yhq_myans = "";
                    if (data != null && data.get("MIANZHI") != null) {
                        yhq_myans = data.get("MIANZHI").toString();
                    }
                    if (yhq_myans != null) {
                        yhq_myans = yhq_myans.split("[.]")[0];
                    }

                    String youhuijuanid = "";
                    if (data != null && data.get("ID") != null) {
                        youhuijuanid = data.get("ID").toString();
                    }
                    if (youhuijuanid != null) {
                        youhuijuanid = youhuijuanid.split("[.]")[0];
                    }

                    Intent intent = new Intent();
                    intent.putExtra("mianzhi", yhq_myans);
                    intent.putExtra("youhuijuanid", youhuijuanid);

                    // Result code 1 with the mianzhi and youhuijuanid extras goes back to the
                    // caller, and finish closes the selection screen.
                    xuanzediscountcoupon.setResult(1, intent);
                    xuanzediscountcoupon.finish();
                }
            });

        } else {//不可使用
            // On Android, setting any click listener marks the view clickable. So clickability is
            // turned off after the listener is cleared, which stops a recycled, formerly usable
            // row from returning a coupon.
            viewHolder.xuanze_layout.setOnClickListener(null);
            viewHolder.xuanze_layout.setClickable(false);
            // An unusable coupon gets the grey background, and every text and amount uses the same
            // muted colour.
            viewHolder.layout3.setBackgroundDrawable(xuanzediscountcoupon.getResources().getDrawable(R.drawable.shape_fillet_full_yhq_ysy));
            viewHolder.yhq_yuan.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));
            viewHolder.yhj_mianzhi.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));
            viewHolder.tv_yhq_manzu.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));
            viewHolder.yhj_miaoshu.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));
            viewHolder.tv_yhq_dj.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));
            viewHolder.yhj_endtime.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));
            viewHolder.yhq_bianhao.setTextColor(xuanzediscountcoupon.getResources().getColor(R.color.chonse_text_color_look));


        }


    }




    /**
     * The given list becomes the shared backing list, and the rows are redrawn from it.
     */
    public void update(final List<Map<String, Object>> objects) {


        this.order_rList = objects;
        notifyDataSetChanged();
    }

    /**
     * The argument replaces the backing list and is then emptied, so it must be non-null and the
     * caller's list is cleared as well.
     */
    public void clear(List<Map<String, Object>> list) {
        this.order_rList = list;
        this.order_rList.clear();
        notifyDataSetChanged();

    }

    /**
     * With no list yet, the given list is adopted by reference. Otherwise its items are appended
     * to the held list. In that case objects must be non-null.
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
     * Rebinds the rows after the shared list has been changed in place.
     */
    public void update() {
        notifyDataSetChanged();
    }


    /**
     * This returns true even for an empty list. Only a null list counts as having no data.
     */
    public boolean hasData() {
        return order_rList != null;
    }
}
