/*
 * Holds one row's views so HuiYuan_Adapter can take them from a recycled view's tag instead of
 * looking them up again.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HuiYuan_Holder {

	public TextView mianzhi;
	public TextView taocan_fanquan;
	public TextView taocan_cz;
	public ImageView img_name;
	public LinearLayout biaoqian_background;
	public TextView biaoqianleixing;
}
