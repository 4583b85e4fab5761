/*
 * Holds no logic, only the looked-up image and text views of one row, so they can be set without
 * searching the row again.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One ranking row of paihangbang_adapter_item.
 */
public class PaiHangBang_Info_Holder {
	//保姆头像、排名图标
	public ImageView phb_item_headimg;
	public ImageView img_paiming;
	//姓名、工龄、年龄、籍贯、能力、推荐理由
	public TextView phb_item_name;
	public TextView phb_item_workage;
	public TextView phb_item_age;
	public TextView phb_item_jiguan;
	public TextView phb_item_nengli;
	public TextView phb_item_py;
}
