/*
 * Groups public view references for one row of a list item layout. It has no methods, so whatever
 * builds the row assigns these fields and later reads them back.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class My_BaoXian_Appoint_Holder {
	/**
	 * The bd1 and bd2 blocks each pair a layout with a divider view and number and address texts;
	 * the first block also carries further text fields and an image.
	 */
	public LinearLayout bd1_layout;
	public View bd1_xian;
	public TextView mybaoxian_my_appointment_bdh;
	public ImageView baoxian_shuoimg;
	public TextView mybaoxian_my_appointment_bxname;
	public TextView mybaoxian_my_appointment_tbr;
	public TextView mybaoxian_my_appointment_bxgongsi;
	public TextView mybaoxian_my_appointment_bxqixian;
	public TextView mybaoxian_my_appointment_bxfeiyong;
	public TextView mybaoxian_my_appointment_bddianhua;
	public TextView mybaoxian_my_appointment_bddizhi;
	public TextView mybaoxian_my_appointment_bxshengxiaotime;
	public LinearLayout bd2_layout;
	public View bd2_xian;
	public TextView mybaoxian_my_appointment_bdh2;
	public TextView mybaoxian_my_appointment_bddizhi2;

	/**
	 * The five numbered layouts and dividers line up by index with the bdh text fields, bdh and
	 * bdh2 through bdh5.
	 */
	public LinearLayout layout_bxbd1;
	public LinearLayout layout_bxbd2;
	public LinearLayout layout_bxbd3;
	public LinearLayout layout_bxbd4;
	public LinearLayout layout_bxbd5;
	public View bdh_xian1;
	public View bdh_xian2;
	public View bdh_xian3;
	public View bdh_xian4;
	public View bdh_xian5;

	public TextView mybaoxian_my_appointment_bdh3;
	public TextView mybaoxian_my_appointment_bdh4;
	public TextView mybaoxian_my_appointment_bdh5;

}
