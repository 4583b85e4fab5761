/*
 * Holds public references to the widgets of one list row so they are looked up only once. It has
 * no methods, and every field stays null until code outside the class assigns it.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class My_ChuZhiCa_Holder {

	public TextView cp_type,czc_item_money,czc_item_state,czc_item_time;
	// 雇主绑定的保姆资料
	public TextView tv_mx_ye,tv_mx_ls,tv_mx_name,tv_mx_type;

	// 推荐标题背景图片
	public ImageView bg_mxtlx;
	// 推荐标题显示信息
	public TextView xmsx_leixing;
	// 推荐背景动态线线性布局
	public LinearLayout a_layoutxian, b_layoutxian, c_layoutxian,d_layoutxian;
	// 推荐动态背景颜色改变线性布局
	public LinearLayout a_beijing, b_beijing, c_beijing,d_beijing;
	// 每个动态背景下的题目编号
	public TextView a_a, b_b, c_c,d_d;
	// 每个动态背景下的图片
	public ImageView a_tupian, b_tupian, c_tupian,d_tupian;
	// 每个动态背景下的题目
	public TextView a_timu, b_timu, c_timu,d_timu;

	public ImageView bg_zxjf;

	// 动态题目是否满意的线性布局
	public LinearLayout dt_manyi, dt_bumanyi;
	// 判断动态题目是否满意的对错
	public ImageView dthg_shifoumanyi;

	// 动态题目是否满意
	public TextView tv_manyi, tv_bumanyi;

	// 其余检测题型的编号和题目
	public TextView ceshi_leixing, ceshi_tumu, ceshi_tihao;

	// 类型为保姆专属的布局中的图片，姓名，年龄，服务费
	public ImageView img_bxsm;

	/**
	 * The class never assigns these three texts or btn_bxgm. Whatever fills the row sets them, and
	 * any caller can replace them because they are public fields with no setters.
	 */
	public TextView bx_name;
	public TextView bx_age;
	public TextView bx_fei;
	
	public Button btn_bxgm;
}
