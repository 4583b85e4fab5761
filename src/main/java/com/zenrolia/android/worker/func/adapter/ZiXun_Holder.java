/*
 * Plain holder of public fields for one row's three text views and two image views.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ZiXun_Holder{
	public TextView zixun_title;//标题
	public TextView zixun_content;//摘要
	public TextView zixuan_time;//时间
	public ImageView zixun_img;//头像
	public ImageView img_sc_xq;//详情收藏
}
