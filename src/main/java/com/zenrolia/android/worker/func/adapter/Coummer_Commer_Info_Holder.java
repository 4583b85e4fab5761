package com.zenrolia.android.worker.func.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * One customer comment row: score, content, user and phone, time.
 */
public class Coummer_Commer_Info_Holder {
	public RatingBar coummer_commer_ratingbar;
	public TextView coummer_commer_content;
	public TextView coummer_commer_user_and_phonenum;
	public TextView coummer_commer_time;
}
