/*
 * Shows the label types as a list, one LEIXING name per row, and highlights the row whose position
 * equals BiaoQianSouSuoLeiXing_Activity.mPosition. The selected index lives in that activity's
 * static field and is checked only when a row is bound, so a change there shows after the list
 * redraws. getView reuses rows through a holder and passes the map and position to
 * updateViewHolder, which sets the text and picks the background and text color.
 */
package com.zenrolia.android.worker.func.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.BiaoQianSouSuoLeiXing_Activity;

import java.util.List;
import java.util.Map;

/***
 *    自定义适配器---标签---类型
 */

public class MyAdapter extends BaseAdapter {

    private List<Map<String, Object>> list;
    private BiaoQianSouSuoLeiXing_Activity biaoQianSouSuoLeiXing_Activity;
    /**
     * Static and shared by every instance. It is set to each row's position as that row is bound,
     * so it holds the last position drawn rather than the selected one.
     */
    public static int mPosition;

    public MyAdapter(BiaoQianSouSuoLeiXing_Activity biaoQianSouSuoLeiXing_Activity, List<Map<String, Object>> list) {
        this.biaoQianSouSuoLeiXing_Activity = biaoQianSouSuoLeiXing_Activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are the map's hashCode, so rows with equal contents share an ID. A null or empty
        // list gives 0.
        return list != null && !list.isEmpty() ? list.get(position)
                .hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HuiYuan_Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(biaoQianSouSuoLeiXing_Activity).inflate(
                    R.layout.listview_item, null);
            holder = new HuiYuan_Holder();
            holder.biaoqianleixing = (TextView) convertView.findViewById(R.id.tv);
            holder.biaoqian_background = (LinearLayout) convertView.findViewById(R.id.biaoqian_background);
            convertView.setTag(holder);
        } else {
            holder = (HuiYuan_Holder) convertView.getTag();
        }

        updateViewHolder(holder, (Map<String, Object>) getItem(position), position);
        return convertView;
    }

    private void updateViewHolder(HuiYuan_Holder holder,
                                  Map<String, Object> data, int position) {
        mPosition = position;
        String leixing_mingcheng = (String) data.get("LEIXING");
        System.out.println("标签类型名称：====》" + leixing_mingcheng);
        holder.biaoqianleixing.setText(leixing_mingcheng);
        System.out.println("mPosition=====>" + MyAdapter.mPosition);
        System.out.println("position=====>" + position);
        // For example, with the activity's mPosition at 2, only the third row gets the
        // tongcheng_all_bg01 background and the before_text_viewbg color. Every other row gets the
        // fixed color and chonse_text_color, which also removes a highlight left on a recycled
        // row.
        if (position == BiaoQianSouSuoLeiXing_Activity.mPosition) {
            holder.biaoqian_background.setBackgroundResource(R.drawable.tongcheng_all_bg01);
            holder.biaoqianleixing.setTextColor(biaoQianSouSuoLeiXing_Activity.getResources().getColor(R.color.before_text_viewbg));
        } else {
            holder.biaoqian_background.setBackgroundColor(Color.parseColor("#f1f1f1"));
            holder.biaoqianleixing.setTextColor(biaoQianSouSuoLeiXing_Activity.getResources().getColor(R.color.chonse_text_color));
        }
    }

}
