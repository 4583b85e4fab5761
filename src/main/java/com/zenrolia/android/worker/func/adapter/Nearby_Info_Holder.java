/*
 * Holds the row widgets that both nearby adapters fill from nearby_item. Only
 * NearbyBaoMuLieBiao_Adapter sets layout_phone, so it stays null in NearbyBaoMu_Adapter rows.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class Nearby_Info_Holder {
	
	//保姆头像
	public ImageView nearby_item__hand;
	
	//保姆 姓名，类型，籍贯，年龄和距离
	public TextView name,nearby_item_type,nearby_item_jg,nearby_item_age,nearby_item_jl;
	public LinearLayout layout_phone;
	//评价星星
	public RatingBar nearby_item_ratingbar;

}
