/*
 * Caches the widgets of one list row as public fields. It has no logic, and each field starts
 * null.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class My_Data_Compact_Holder {
	public TextView compact_name, compact_code, compact_time, compact_acount,
			compact_state, compact_compact_time;
	
	public TextView compact_pjay;

	// 状态的对应的图片
	public ImageView compact_state_img;
}
