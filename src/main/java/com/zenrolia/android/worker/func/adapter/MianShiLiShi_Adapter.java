/*
 * Fills each row of the interview history list from one map of server fields: BAOMU_ID as a
 * number, question type, status, name, time, place, satisfaction and result, plus an avatar
 * fetched through ImageLoader. getView reuses rows through a holder kept as the row's tag and
 * hands each row to updateViewHolder. updateViewHolder also wires two click targets: one opens
 * MianshiHuiGu_Activity with the interview ID, and the other passes the recording URL to an app
 * that plays audio. getCount, getItem and getView all read the same list field, and update, add
 * and clear replace or change that list and then tell the ListView to redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MianShiLiShi_Activity;
import com.zenrolia.android.worker.func.activity.MianshiHuiGu_Activity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 *  面试历史--ListView--Adapter
 */

public class MianShiLiShi_Adapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing rows for the list. getCount reads its size directly, so it must be set before the
     * list is shown. update and clear adopt the caller's list itself rather than a copy.
     */
    private List<Map<String, Object>> collect_info_List;
    private MianShiLiShi_Activity mianShiLiShi_Activity;
    private ImageLoader asyncImageLoader;// 头像
    /**
     * Holds the BAOMU_ID of the row bound most recently. updateViewHolder sets it and uses it at
     * once for both the number text and the avatar URL.
     */
    private int iId;

    public MianShiLiShi_Adapter(MianShiLiShi_Activity mianShiLiShi_Activity,
                                List<Map<String, Object>> collect_info_List) {
        this.collect_info_List = collect_info_List;
        this.mianShiLiShi_Activity = mianShiLiShi_Activity;
        // The loader is fetched once per adapter, and one task is added to it for each row that is
        // bound.
        asyncImageLoader = ImageLoader.getInstance(mianShiLiShi_Activity);

    }

    @Override
    public int getCount() {
        return collect_info_List.size();
    }

    @Override
    public Object getItem(int position) {
        return collect_info_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position doubles as its ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Aunt_Deatail_Work_Info_Holder holder = null;
        // Holder pattern: the child views are looked up only when a row is first inflated, and the
        // holder is kept on the row as its tag so a recycled row can skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mianShiLiShi_Activity).inflate(
                    R.layout.mianshilishi_item_activity, null);
            holder = new Aunt_Deatail_Work_Info_Holder();

            holder.msls_hand = (ImageView) convertView
                    .findViewById(R.id.msls_hand);
            holder.msls_leixing = (TextView) convertView
                    .findViewById(R.id.msls_leixing);
            holder.msls_bh = (TextView) convertView.findViewById(R.id.msls_bh);
            holder.msls_zhuangtai = (TextView) convertView
                    .findViewById(R.id.msls_zhuangtai);
            holder.msls_name = (TextView) convertView
                    .findViewById(R.id.msls_name);
            holder.msls_time = (TextView) convertView
                    .findViewById(R.id.msls_time);
            holder.msls_dizhi = (TextView) convertView
                    .findViewById(R.id.msls_dizhi);
            holder.msls_manyilu = (TextView) convertView
                    .findViewById(R.id.msls_manyilu);
            holder.msls_mianshijieguo = (TextView) convertView
                    .findViewById(R.id.msls_mianshijieguo);
            holder.layout_shitihuigu = (LinearLayout) convertView
                    .findViewById(R.id.layout_shitihuigu);
            holder.layout_luyinbofang = (LinearLayout) convertView
                    .findViewById(R.id.layout_luyinbofang);

            convertView.setTag(holder);
        } else {
            holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();

            // A recycled row still shows the avatar of the row it showed before, so it is reset to
            // the default image before the new one is requested.
            holder.msls_hand.setImageDrawable(mianShiLiShi_Activity
                    .getResources().getDrawable(R.drawable.touxiang));

        }

        Map<String, Object> data = collect_info_List.get(position);

        updateViewHolder(holder, data);

        return convertView;
    }

    private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder,
                                  Map<String, Object> data) {
        // BAOMU_ID arrives as a Double and must be present. For example, 37.0 becomes 37 and is
        // shown as the text "37".
        double id = (Double) data.get("BAOMU_ID");
        iId = (int) id;
        String bh = String.valueOf(iId);
        holder.msls_bh.setText(bh);

        String leixing = (String) data.get("CHUTI_LEIXING");
        holder.msls_leixing.setText(leixing);

        String zhuangtai = (String) data.get("ZHUANGTAI");
        holder.msls_zhuangtai.setText(zhuangtai);

        String name = (String) data.get("XINGMING");
        holder.msls_name.setText(name);

        String shijian = (String) data.get("SHIJIAN");
        holder.msls_time.setText(shijian);

        String dizhi = (String) data.get("DIDIAN");
        holder.msls_dizhi.setText(dizhi);

        String manyilu = (String) data.get("MANYILV");
        // MANYILV and JIEGUO are only written when present. When absent, the text is cleared so a
        // recycled row does not keep the text from its previous row.
        if (manyilu != null) {
            holder.msls_manyilu.setText(manyilu);
        } else {
            holder.msls_manyilu.setText("");
        }

        String result = (String) data.get("JIEGUO");
        if (result != null) {
            holder.msls_mianshijieguo.setText(result);
        } else {
            holder.msls_mianshijieguo.setText("");
        }

        // The avatar URL is the prefix constant followed by the ID and ".jpg"; for example, ID 37
        // gives the prefix followed by "37.jpg".
        String imgUrl = Constants.touxiangsmall_qianzhui
                + String.valueOf(iId) + ".jpg";
        System.out.println("imgurl====待面试阿姨头像URL==>" + imgUrl);
        holder.msls_hand.setTag(imgUrl);
        asyncImageLoader.addTask(imgUrl, holder.msls_hand);

        // A new listener is set on every bind and captures this row's map, so a recycled row
        // always acts on its current data. The ID is read at click time; for example, 1024.0 is
        // sent as the extra "1024".
        holder.layout_shitihuigu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double ms_id = (Double) data.get("ID");
                int msId = (int) ms_id;
                String ms_id_str = String.valueOf(msId);
                System.out.println("点击了试题回顾===ms_id====》" + ms_id_str);
                if (ms_id_str != null) {
                    Intent intent = new Intent(mianShiLiShi_Activity,
                            MianshiHuiGu_Activity.class);
                    intent.putExtra("ms_id", ms_id_str);
                    mianShiLiShi_Activity.startActivity(intent);
                }
            }
        });

        holder.layout_luyinbofang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String luyin_url = (String) data.get("LUYIN");
                System.out.println("点击了录音播放==luyin_url============>"
                        + luyin_url);
                if (luyin_url != null) {
                    Intent intent = new Intent();
                    intent.setDataAndType(Uri.parse(luyin_url), "audio/*");
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    mianShiLiShi_Activity.startActivity(intent);

                } else {
                    Toast.makeText(mianShiLiShi_Activity, "该次面试没有录音",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Replaces the backing list with the caller's list, not a copy, and redraws.
     */
    public void update(List<Map<String, Object>> collect_info_List) {
        this.collect_info_List = collect_info_List;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list and empties it, so the caller's list ends up empty as well, and then
     * redraws with no rows.
     */
    public void clear(List<Map<String, Object>> collect_info_List) {
        this.collect_info_List = collect_info_List;
        this.collect_info_List.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which also changes the list the caller passed in earlier. If no
     * list is set yet, the new one is adopted as it is.
     */
    public void add(List<Map<String, Object>> collect_info_List) {
        if (this.collect_info_List != null) {
            this.collect_info_List.addAll(collect_info_List);
        } else {
            this.collect_info_List = collect_info_List;
        }
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Redraws after a caller has changed the shared list in place.
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * The adapter's own click handler does nothing; rows rely on the listeners set in
     * updateViewHolder.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Returns true once a list has been set, even if that list is empty.
     */
    public boolean hasData() {
        return collect_info_List != null;
    }

}
