/*
 * Plain holder of public references to the views of one list row: images, text fields, buttons and
 * a layout. An adapter can store it as the row's tag and refill a recycled row without calling
 * findViewById again for each view.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuntListItemViewHolder {

	public ImageView search_nurse_headimg;
	
	public TextView search_nurse_name;
	public TextView search_item_bh;
	public TextView search_nurse_age;
	public TextView search_nurse_birthdayplace;
	public TextView search_nurse_constellation;
	public TextView search_nurse_workage;
	public TextView search_nurse_animal;
	public ImageView search_img_bx;
	
	
	public Button dx_icon;
	
	public TextView search_nurse_earning;
	public TextView search_nurse_online_days;
	public TextView search_nurse_online_chengxin;
	public TextView search_nurse_online_nengli;
	public TextView search_nurse_good_comments;
	public Button lxdh_num;
	public LinearLayout search_nurse_qulike_appointment_layout;
	public Button wyyy;

}
