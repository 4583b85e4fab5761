/*
 * Keeps the views of one coupon row, so the coupon adapter looks them up once per inflated row and
 * gets them back from the row's tag when the row is recycled.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 优惠券对象
 * */
public class Discountcoupon_Info_Holder {
	// 优惠券
	public TextView tv_yhq_manzu;// 满**可使用显示
	public TextView yhj_miaoshu, yhj_endtime, yhj_mianzhi, tv_yhq_zt,
			yhq_yuan,tv_yhq_dj;// 描述+有效期（描述同名，有效期同名）、面值+使用状态、面值字体颜色
	public LinearLayout layout3;// 优惠券--面值背景色
	public RelativeLayout background;// 优惠券全部item
	public TextView yhq_bianhao;// 优惠券编号

	public RelativeLayout xuanze_layout;
	public RadioButton img_xz;
	public TextView xzdz_quyu, xzdz_city, xzdz_qx, yhj_name, yhj_time,
			yhj_tv, yhj_starttime, yhj_zt, yhq_mianzhi, yhq_sl;


}
