/*
 * Keeps public widget references for several row layouts in one object. Each adapter fills only
 * the fields its own layout has, and the rest stay null.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class My_Data_Appoint_Holder {
	public TextView appoint_name, appoint_code, appoint_time, appoint_acount,
			appoint_state;

	/**
	 * My_FaPiao_ListViewAdapter fills these four texts, fp_layout and fp_xuanzhong from
	 * my_fapiao_item, and leaves every other field null.
	 */
	public TextView fp_bh, fp_fwlx, fp_xdsj, fp_jine;

	public LinearLayout fp_layout;

	public CheckBox fp_xuanzhong;

	// 发票历史布局里控件
	public TextView fpls_bh, fpls_fwlx, fpls_xdsj, fpls_jine, fpls_fplx, fpls_zt;

	// 好评控件

	public ImageView img_hp;

	public TextView jq_hpay_bianhao, jq_hpay_city, jq_hpay_fbtime, jq_hpay_name,
			jq_hpay_nr;

	// 头像
	public ImageView jq_hpay_hand;

	public TextView jq_hpkf_mendian, jq_hpkf_name, jq_hpkf_nr, jq_hpkf_phone, jq_hpkf_time;

	// 头像
	public ImageView jq_hpkf_hand;

	public TextView jq_hpkfxq_pjjl_nr, jq_hpkfxq_pjjl_time, jq_hpkfxq_pjjl_yonghu;

	// 对应的评价控件
	public TextView tv_hp, tv_pjnr, tv_rq;

	// 考勤列表 中的评价列表中的控件
	
	public ImageView pjkflist_hand;

	public TextView pjkflist_name, pjkflist_phone, pjkflist_szmd;
}
