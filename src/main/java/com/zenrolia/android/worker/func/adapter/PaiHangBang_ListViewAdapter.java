/*
 * Shows a ranking list: each map in order_rList fills one row of paihangbang_adapter_item with
 * name, experience, age, hometown, skills and a recommendation text. Each row also gets a portrait
 * queued on the shared ImageLoader. getView reuses rows through a holder stored as the view tag,
 * binds the map, then sets a medal image for the first three positions only. While binding, it may
 * also report the row's ID to the application object as a LookState. The getters treat a null list
 * as empty.
 */
package com.zenrolia.android.worker.func.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.PaiHangBang_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class PaiHangBang_ListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> order_rList;
	private PaiHangBang_Activity mActivity;

	/**
	 * These fields hold the values of whichever row was bound most recently and are overwritten on
	 * every bind.
	 */
	private int iId;
	private String dataSmallPortraitUrl;
	private String smallPorUrl;

	/** 异步下载图片 */
	private ImageLoader asyncImageLoader;

	public PaiHangBang_ListViewAdapter(PaiHangBang_Activity mActivity,
			List<Map<String, Object>> order_rList, Handler handler) {
		this.order_rList = order_rList;
		this.mActivity = mActivity;
		asyncImageLoader = ImageLoader.getInstance(mActivity);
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
		// An empty list returns 0 without calling get. Otherwise the ID is the map's hashCode,
		// which depends on its entries, so changing a map's contents changes its row ID.
		return order_rList == null || order_rList.isEmpty() ? 0l
				: order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PaiHangBang_Info_Holder holder;
		if (convertView == null) {
			 convertView = LayoutInflater.from(mActivity).inflate(R.layout.paihangbang_adapter_item, null);

			 holder = new PaiHangBang_Info_Holder();
			 holder.phb_item_headimg = (ImageView) convertView.findViewById(R.id.phb_item_headimg);
			 holder.phb_item_name = (TextView) convertView.findViewById(R.id.phb_item_name);
			 holder.phb_item_workage = (TextView) convertView.findViewById(R.id.phb_item_workage);
			 holder.phb_item_age = (TextView) convertView.findViewById(R.id.phb_item_age);
			 holder.phb_item_jiguan = (TextView) convertView.findViewById(R.id.phb_item_jiguan);
			 holder.phb_item_nengli = (TextView) convertView.findViewById(R.id.phb_item_nengli);
			 holder.phb_item_py = (TextView) convertView.findViewById(R.id.phb_item_py);
			 holder.img_paiming = (ImageView) convertView.findViewById(R.id.img_paiming);
			 convertView.setTag(holder);

		} else {
			holder = (PaiHangBang_Info_Holder) convertView.getTag();
			// A reused row still shows the previous record's portrait until it is reset here.
			holder.phb_item_headimg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.touxiang));
		}

		System.out.println("position======>"+position);
		updateViewHolder(holder, (Map) getItem(position),position);
		// The medal is cleared first so a recycled row at position 3 or later shows none.
		// Positions 0, 1 and 2 then get pai1, pai2 and pai3.
		holder.img_paiming.setImageDrawable(null);
		if (position == 0)
		{
			holder.img_paiming.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.pai1));
		}
		if (position == 1)
		{
			holder.img_paiming.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.pai2));
		}
		if (position == 2)
		{
			holder.img_paiming.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.pai3));
		}
		
		return convertView;	
	}

	private void updateViewHolder(PaiHangBang_Info_Holder holder,
			Map<String, Object> map,int itemPosition) {
		double doubleID = (Double) map.get("ID");
		// 取出头像的ID
		iId = (int) doubleID;
		// Only while the application's flag is set, each bound row hands the application object a
		// LookState with this ID and look set to false. Scrolling back over a row hands it over
		// again.
		if (Baomu51ApplicationCustomer.getInstance().getseatchlookstate()) {
			LookState lookstate = new LookState();
			lookstate.setId(iId);
			lookstate.setLook(false);
			Baomu51ApplicationCustomer.getInstance().searchlistlookstatelist(lookstate);
		}

		// 显示对应的控件
		String xingMingString = (String) map.get("XINGMING");
		// A null field clears the view's text, so a recycled row does not keep what it showed
		// before.
		if (null != xingMingString) {
			holder.phb_item_name.setText(xingMingString);
		} else {
			holder.phb_item_name.setText("");
		}

		String jingYanString = (String) map.get("JINGYAN");
		if (null != jingYanString) {
			holder.phb_item_workage.setText(jingYanString);
		} else {
			holder.phb_item_workage.setText("");
		}

		String shuiShuString = (String) map.get("SUISHU");
		if (null != shuiShuString) {
			holder.phb_item_age.setText(shuiShuString);
		} else {
			holder.phb_item_age.setText("");
		}

		String jiGuanString = (String) map.get("JIGUAN");
		if (null != jiGuanString) {
			holder.phb_item_jiguan.setText(jiGuanString + "人");
		} else {
			holder.phb_item_jiguan.setText("");
		}

		String nengliString = (String) map.get("NENGLI");
		if (null != nengliString) {
			holder.phb_item_nengli.setText(nengliString);
		} else {
			holder.phb_item_nengli.setText("");
		}

		String tuijianLiuyou = (String) map.get("TUIJIANLIYOU");
		if (null != tuijianLiuyou) {
			holder.phb_item_py.setText(tuijianLiuyou);
		} else {
			holder.phb_item_py.setText("");
		}
		// The portrait is reset before the download is queued, so the default shows until the
		// image arrives. This also covers new rows, which getView does not reset.
		holder.phb_item_headimg.setImageResource(R.drawable.touxiang);

		dataSmallPortraitUrl = Constants.touxiangsmall_qianzhui;
		// An ID of 7.0 becomes iId 7, giving the URL prefix followed by "7.jpg".
		smallPorUrl = dataSmallPortraitUrl + String.valueOf(iId)
		+  ".jpg";
		holder.phb_item_headimg.setTag(smallPorUrl);
		asyncImageLoader.addTask(smallPorUrl, holder.phb_item_headimg);		

	}

	public void update(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and then empties it, so the caller's list is cleared as well and the
	 * list view shows no rows. The argument must not be null.
	 */
	public void clear(List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.order_rList.clear();
		notifyDataSetChanged();
	}
	/**
	 * When no list is held, the caller's list becomes the backing list itself, so later appends
	 * land in that same list.
	 */
	public void add(List<Map<String, Object>> order_rList) {
		if (this.order_rList == null) {
			this.order_rList = order_rList;
		} else {
			this.order_rList.addAll(order_rList);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Returns true for an empty list as well, because it reports only that a list has been set.
	 */
	public boolean hasData() {
		return order_rList != null;
	}

}
