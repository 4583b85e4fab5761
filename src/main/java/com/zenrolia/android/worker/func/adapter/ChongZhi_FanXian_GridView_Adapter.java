/*
 * Binds top-up cashback options to grid cells and marks one of them as selected. Each row map
 * supplies two description texts, a VIP tag that shows or hides a badge, and a link copied into
 * the static czfx_url. The selected index lives in clickTemp: setSeclection changes it, and cells
 * only redraw when the grid rebinds, for example after update(holder), update(list) or add. Cells
 * are recycled through a holder kept as the view tag, so each bind sets every view state it uses.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.WoDeQianBao_ChongZhi_Activity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class ChongZhi_FanXian_GridView_Adapter  extends BaseAdapter implements View.OnClickListener{

	private int pos;

	private WoDeQianBao_ChongZhi_Activity woDeQianBao_ChongZhi_Activity;

	private List<Map<String, Object>> employerList;

	private ImageLoader asyncImageLoader;

	/**
	 * Starts at 0, so the first option is shown as selected until setSeclection is called.
	 */
	private int clickTemp = 0;//默认选中位置

	//充值返现 链接
	public static String czfx_url;


	public ChongZhi_FanXian_GridView_Adapter(WoDeQianBao_ChongZhi_Activity woDeQianBao_ChongZhi_Activity,List<Map<String, Object>> employerList) {
		this.woDeQianBao_ChongZhi_Activity = woDeQianBao_ChongZhi_Activity;
		this.employerList = employerList;
		this.asyncImageLoader = ImageLoader.getInstance(woDeQianBao_ChongZhi_Activity);

	}

	@Override
	public int getCount() {
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return employerList == null || employerList.isEmpty() ? 0
				: employerList.get(position).hashCode();
	}

	/**
	 * 设置选中的position
	 */
	public void setSeclection(int posi) {

		// Only stores the index; nothing is redrawn here, so the caller must trigger a rebind,
		// such as update(holder), for the mark to move.
		this.clickTemp = posi;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Home_AYiLeiXing_GridView_Adapter_Holder holder = null;
		if (null == convertView) {
			pos = position;
			convertView = LayoutInflater.from(woDeQianBao_ChongZhi_Activity).inflate(R.layout.chongzhifanxian_gridview, null);
			holder = new Home_AYiLeiXing_GridView_Adapter_Holder();

			holder.fx_layout = (LinearLayout) convertView
					.findViewById(R.id.fx_layout);

			holder.fx_img = (ImageView) convertView
					.findViewById(R.id.fx_img);

			holder.fx_imgnew = (ImageView) convertView
					.findViewById(R.id.fx_imgnew);

			holder.fx_czfxje = (TextView) convertView
					.findViewById(R.id.fx_czfxje);

			holder.miaoshu2 = (TextView) convertView
					.findViewById(R.id.miaoshu2);


			convertView.setTag(holder);
		} else {
			holder = (Home_AYiLeiXing_GridView_Adapter_Holder) convertView.getTag();
		}

		updateViewHolder(holder, (Map<String, Object>) this.getItem(position),position);
		return convertView;
	}

	/***
	 * 根据数据更新视图，并标出选中项
	 * @param holder
	 * @param employer
	 */
	private void updateViewHolder(Home_AYiLeiXing_GridView_Adapter_Holder holder,
								  Map<String, Object> employer,int position) {
		//--描述 1
		String fx_czfxje = (String) employer.get("MIAOSHU");
		// A null MIAOSHU clears the text, so a recycled cell does not keep the old one.
		if (null != fx_czfxje) {
			System.out.println("miaoshu1===========>"+fx_czfxje);
			holder.fx_czfxje.setText(fx_czfxje);
		} else {
			holder.fx_czfxje.setText("");
		}

		//--描述 2
		String miaoshu2 = (String) employer.get("MIAOSHU2");
		if (null != miaoshu2) {
			System.out.println("miaoshu2===========>"+miaoshu2);
			holder.miaoshu2.setText(miaoshu2);
		} else {
			holder.miaoshu2.setText("");
		}

		String vip = (String) employer.get("VIP");
		// The badge shows only when VIP is exactly "VIP0"; a null or any other value hides it with
		// GONE, so it takes no space in the cell.
		if (null != vip && vip.equals("VIP0")) {
			System.out.println("isvip===是==VIP0===的全部可见===>"+vip);
			holder.fx_imgnew.setVisibility(View.VISIBLE);
		}else {
			System.out.println("isvip===不是==VIP0===的全部不可见===>"+vip);
			holder.fx_imgnew.setVisibility(View.GONE);
		}

		//充值返现 链接
		czfx_url = (String) employer.get("LIANJIEDIZHI");
		System.out.println("czfx_url==========>"+czfx_url);
		System.out.println("clickTemp ====cc=======??==>"+clickTemp);
		System.out.println("position ======cc=====??==>"+position);

		// Both branches set the same text colours; the selected cell differs only by the visible
		// fx_img and the shape_fillet_full_0 background, and the other branch resets both for
		// recycled cells. Example: after setSeclection(2) and a rebind, only the third cell gets
		// the icon.
		if (clickTemp == position) {
			holder.fx_czfxje.setTextColor(woDeQianBao_ChongZhi_Activity.getResources().getColor(R.color.before_text_viewbg));
			holder.fx_img.setVisibility(View.VISIBLE);

			holder.miaoshu2.setTextColor(woDeQianBao_ChongZhi_Activity.getResources().getColor(R.color.chonse_text_color));

			holder.fx_layout.setBackgroundDrawable(woDeQianBao_ChongZhi_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_0));

		}

		else{
			holder.fx_czfxje.setTextColor(woDeQianBao_ChongZhi_Activity.getResources().getColor(R.color.before_text_viewbg));
			// INVISIBLE keeps the icon's space, so cells keep one size whether selected or not.
			holder.fx_img.setVisibility(View.INVISIBLE);

			holder.miaoshu2.setTextColor(woDeQianBao_ChongZhi_Activity.getResources().getColor(R.color.chonse_text_color));

			holder.fx_layout.setBackgroundDrawable(woDeQianBao_ChongZhi_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_1));
		}
	}


	/**
	 * 添加list 更新
	 * 
	 */
	public void update(List<Map<String, Object>> employerList) {
		this.employerList = employerList;
		notifyDataSetChanged();
	}

	/**
	 * 添加list 添加
	 * 
	 */
	public void add(List<Map<String, Object>> employerList) {

		if (this.employerList == null) {
			this.employerList = employerList;
		} else {
			this.employerList.addAll(employerList);
		}
		notifyDataSetChanged();
	}

	/**
	 *
	 * 进行数据更新
	 */
	public void update(Home_AYiLeiXing_GridView_Adapter_Holder holder) {
		// The holder argument is not read; this only asks the grid to rebind, which applies a new
		// selection.
		notifyDataSetChanged();
	}

	/**
	 * 是否有数据
	 */
	public boolean hasData() {
		return null != this.employerList;
	}

	@Override
	public void onClick(View v) {

	}

}
