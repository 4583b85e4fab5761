/*
 * Adapts a list of MyBean to ListView rows where each row is a FlowLayout of square ImageViews,
 * one per URL, with images fetched through the shared ImageLoader. A recycled row is reused by
 * clearing its children and rebuilding them for the new position.
 */
package com.zenrolia.android.worker.zhengjianzhao;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.widget.FlowLayout;

import java.util.List;

/**
 * Photo list: one row per MyBean, holding its urls as pictures in wrapped rows.
 */
public class MyListAdapter extends BaseAdapter {
	private Context context;
	private List<MyBean> list;
	private ImageLoader asyncImageLoader;

	public MyListAdapter(Context context, List<MyBean> list) {
		this.context = context;
		this.list = list;
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast to FlowLayout because every row this adapter returns is one.
		FlowLayout photos = convertView == null ? new FlowLayout(context) : (FlowLayout) convertView;
		photos.removeAllViews();
		String[] urls = list.get(position).urls;
		// Tiles are 100 dp square with a margin of one twentieth of the side, e.g. 300 px tiles
		// get 15 px on each side.
		int size = (int) (100 * context.getResources().getDisplayMetrics().density);
		int margin = size / 20;
		for (int i = 0; urls != null && i < urls.length; i++) {
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setBackgroundColor(Color.LTGRAY);
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
			lp.setMargins(margin, margin, margin, margin);
			photos.addView(img, lp);
			img.setTag(urls[i]);
			asyncImageLoader.addTask(urls[i], img);
		}
		return photos;
	}
}
