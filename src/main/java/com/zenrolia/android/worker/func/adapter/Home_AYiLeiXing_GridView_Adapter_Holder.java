/*
 * Keeps a grid cell's views so they are found once at inflation and reused on recycling; the shown
 * adapter sets only leixing_img and leixing_name.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Home_AYiLeiXing_GridView_Adapter_Holder {
	public ImageView leixing_img;
	public TextView leixing_name;

	public LinearLayout fx_layout;

	public TextView miaoshu2;
	public TextView fx_czfxje;
	public ImageView fx_img;
	public ImageView fx_imgnew;

}
