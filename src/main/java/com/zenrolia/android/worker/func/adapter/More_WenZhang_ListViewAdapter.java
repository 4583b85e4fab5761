/*
 * Shows a list of articles, each row with a title, summary, time and a picture loaded through
 * ImageLoader. getView builds or reuses a row holder and hands it the row's map. updateViewHolder
 * writes the text fields, resets the picture to a default and queues a load when LIANJIEDIZHI is
 * present. update, add and clear replace or change the shared compact_list and then redraw, and
 * hasData reports whether any list has been set.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.More_WenZhang_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 *  更多--文章--Adapter
 */

public class More_WenZhang_ListViewAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem treat null as an empty list.
     */
    private List<Map<String, Object>> compact_list;
    private More_WenZhang_Activity more_WenZhang_Activity;
    private ImageLoader asyncImageLoader;

    public More_WenZhang_ListViewAdapter(
            More_WenZhang_Activity more_WenZhang_Activity,
            List<Map<String, Object>> compact_list) {
        this.compact_list = compact_list;
        this.more_WenZhang_Activity = more_WenZhang_Activity;
        // The loader is fetched once per adapter, with the activity as its context.
        asyncImageLoader = ImageLoader.getInstance(more_WenZhang_Activity);
    }

    @Override
    public int getCount() {
        return compact_list == null ? 0 : compact_list.size();
    }

    @Override
    public Object getItem(int position) {
        return compact_list == null ? null : compact_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are the map's hashCode, so rows with equal contents share an ID. A null or empty
        // list gives 0.
        return compact_list != null && !compact_list.isEmpty() ? compact_list
                .get(position).hashCode() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZiXun_Holder holder = null;
        // The child views are looked up only on inflation, and the holder is kept as the row's tag
        // for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(more_WenZhang_Activity).inflate(
                    R.layout.home_zixun_item, null);
            holder = new ZiXun_Holder();

            holder.zixun_title = (TextView) convertView
                    .findViewById(R.id.zixun_title);
            holder.zixun_content = (TextView) convertView
                    .findViewById(R.id.zixun_content);
            holder.zixun_img = (ImageView) convertView
                    .findViewById(R.id.zixun_img);
            holder.zixuan_time = (TextView) convertView
                    .findViewById(R.id.zixuan_time);

            convertView.setTag(holder);
        } else {
            holder = (ZiXun_Holder) convertView.getTag();
        }

        updateViewHolder(holder, (Map<String, Object>) getItem(position));
        return convertView;
    }

    private void updateViewHolder(ZiXun_Holder holder,
                                  Map<String, Object> data) {
//		BIAOTI    标题          ZHAIYAO 摘要           SHIJIAN 时间
//		LIANJIEDIZHI     链接地址                ZIXUN_URL

        String content = (String) data.get("BIAOTI");
        // Title, summary and time are cleared when absent, so a recycled row does not keep the
        // previous article's values.
        if (content != null) {
            String title = content;
            holder.zixun_title.setText(title);
        } else {
            holder.zixun_title.setText("");
        }

        String zhaiyao = (String) data.get("ZHAIYAO");
        if (zhaiyao != null) {
            holder.zixun_content.setText(zhaiyao);
        } else {
            holder.zixun_content.setText("");
        }

        String time = (String) data.get("SHIJIAN");
        if (time != null) {
            holder.zixuan_time.setText(time);
        } else {
            holder.zixuan_time.setText("");
        }

        // The default picture is set first on every bind, so a row with no LIANJIEDIZHI, or one
        // still loading, never shows the previous article's image.
        holder.zixun_img.setImageResource(R.drawable.vip_moren);
        String url = (String) data.get("LIANJIEDIZHI");
        System.out.println("url====>" + url);
        // Only a present URL is queued to load into this row's image.
        if (url != null) {
            holder.zixun_img.setTag(url);
            asyncImageLoader.addTask(url, holder.zixun_img);
        }

        // ZIXUN_URL is read here only to be logged.
        String content_url = (String) data.get("ZIXUN_URL");
        if (content_url != null) {
            System.out.println("contenturl===========>" + content_url);
        }

    }

    /**
     * Adopts the caller's list in place of the current one and redraws.
     */
    public void update(List<Map<String, Object>> apps_list) {
        this.compact_list = apps_list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which is a list a caller passed in earlier. With no list yet,
     * the given one is adopted.
     */
    public void add(List<Map<String, Object>> apps_list) {
        if (compact_list == null) {
            compact_list = apps_list;
        } else {
            compact_list.addAll(apps_list);
        }
        notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();

    }

    /**
     * Adopts the given list and empties it, so the caller's list is emptied as well.
     */
    public void clear(List<Map<String, Object>> compact_list) {
        this.compact_list = compact_list;
        this.compact_list.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns true once any list has been set, even an empty one.
     */
    public boolean hasData() {

        return compact_list != null;
    }

}
