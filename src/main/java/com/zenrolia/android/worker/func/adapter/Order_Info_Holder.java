/*
 * Holds direct references to the TextViews and LinearLayouts of one order row, so a recycled row
 * can be refilled without repeating findViewById; every field is public and is filled in by the
 * code that inflates the row.
 */
package com.zenrolia.android.worker.func.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class Order_Info_Holder {

	public TextView order_code;
	public TextView order_price;
	public TextView order_state;
	public LinearLayout layout_fwsj;
	public LinearLayout layout_fwsc;
	public LinearLayout layout_dashang;
	public  TextView   order_item_fwsj;
	
	public TextView order_type;
	public TextView order_time;//服务日期
	public TextView order_app_time;//下单日期
	public TextView order_time_long;//服务时长
	
	public TextView order_item_fwsc;//服务时间
	

    public TextView order_item_xs; //XiaoShi

    public LinearLayout order_item_xdsj_layout; //下单时间


	
	public TextView tv_dsje;//大赏金额
	
	public TextView qx_order;//取消订单；

}
