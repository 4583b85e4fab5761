package com.zenrolia.android.worker.func.adapter;

import android.widget.TextView;

/**
 * One training row of peixun_item: school, class, course and start date.
 */
public class PeiXun_Info_Holder {
	public TextView px_school;
	public TextView px_theme;
	public TextView px_class;
	public TextView px_data;
}
