/*
 * Binds a list of insurance records, each a map of string keys to parsed values, into reusable
 * rows of the mybaoxian_appointment_item layout. getView inflates a row once, keeps its views in a
 * holder stored as the view's tag, and passes that holder and the row's map to updateViewHolder,
 * which fills or hides each field. Tapping the phone text copies that row's number into the
 * baoxian_bddh field and opens a confirm dialog whose dial button reads the same field. Tapping
 * the info image opens BaoXianShuoMing_Activity with the record's description and name. update,
 * add and clear replace, extend or empty the backing list and then refresh.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.BaoXianShuoMing_Activity;

import java.util.List;
import java.util.Map;

/**
 * 我的保险liswview适配器
 */
public class MyBaoXian_ListViewAdapter extends BaseAdapter {

	/** 数据源 */
	private List<Map<String, Object>> app_list;

	/** 联系电话提示框 */
	private Dialog callphone_Dialog;
	/** 拨打 */
	private TextView lxkf_bd;
	/** 取消 */
	private TextView lxkf_qx;
	/** 默认拨打电话信息 */
	private TextView umeng_update_content;

	/** 电话 **/
	private String baoxian_bddh;

	/** 上下文 */
	private Context context;

	/**
	 * Keeps a reference to the given list rather than a copy, so changes the caller makes to it
	 * appear after the next refresh; a null list is allowed and reads as empty.
	 */
	public MyBaoXian_ListViewAdapter(Context c, List<Map<String, Object>> lstDE) {
		app_list = lstDE;
		context = c;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position in that case.
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row map's hashCode, which for a Map is computed from its entries, so two
		// rows with equal contents get the same id.
		if (app_list != null && !app_list.isEmpty())
			return app_list.get(position).hashCode();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_BaoXian_Appoint_Holder holder;

		// A row is inflated only when no recycled view is offered; otherwise the holder saved in
		// the tag is reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.mybaoxian_appointment_item,
					null);

			holder = new My_BaoXian_Appoint_Holder();
			holder.mybaoxian_my_appointment_tbr = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_tbr);
			// 保险名称
			holder.mybaoxian_my_appointment_bxname = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxname);
			holder.mybaoxian_my_appointment_bxgongsi = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxgongsi);
			holder.mybaoxian_my_appointment_bxfeiyong = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxfeiyong);
			holder.mybaoxian_my_appointment_bxqixian = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixian);
			holder.mybaoxian_my_appointment_bxshengxiaotime = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxshengxiaotime);
			//保险说明
			holder.baoxian_shuoimg = (ImageView) convertView
					.findViewById(R.id.baoxian_shuoimg);
			// 保单号1
			holder.mybaoxian_my_appointment_bdh = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixianhao);
			// 保单号2
			holder.mybaoxian_my_appointment_bdh2 = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixianhao2);
			// 保单号3
			holder.mybaoxian_my_appointment_bdh3 = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixianhao3);
			// 保单号4
			holder.mybaoxian_my_appointment_bdh4 = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixianhao4);
			// 保单号5
			holder.mybaoxian_my_appointment_bdh5 = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixianhao5);
			// 保单号布局1
			holder.layout_bxbd1 = (LinearLayout) convertView
					.findViewById(R.id.layout_bxbd1);
			// 保单号布局2
			holder.layout_bxbd2 = (LinearLayout) convertView
					.findViewById(R.id.layout_bxbd2);
			// 保单号布局3
			holder.layout_bxbd3 = (LinearLayout) convertView
					.findViewById(R.id.layout_bxbd3);
			// 保单号布局4
			holder.layout_bxbd4 = (LinearLayout) convertView
					.findViewById(R.id.layout_bxbd4);
			// 保单号布局5
			holder.layout_bxbd5 = (LinearLayout) convertView
					.findViewById(R.id.layout_bxbd5);
			// 保单号1横线
			holder.bdh_xian1 = convertView.findViewById(R.id.bdh_xian1);
			holder.bdh_xian2 = convertView.findViewById(R.id.bdh_xian2);
			holder.bdh_xian3 = convertView.findViewById(R.id.bdh_xian3);
			holder.bdh_xian4 = convertView.findViewById(R.id.bdh_xian4);
			holder.bdh_xian5 = convertView.findViewById(R.id.bdh_xian5);
			// 保单 布局
			holder.bd1_layout = (LinearLayout) convertView
					.findViewById(R.id.bd1_layout);
			// 保单布局一横线
			holder.bd1_xian = convertView.findViewById(R.id.bd1_xian);
			// 保单 布局二
			holder.bd2_layout = (LinearLayout) convertView
					.findViewById(R.id.bd2_layout);
			// 保单布局二横线
			holder.bd2_xian = convertView.findViewById(R.id.bd2_xian);

			// 电子保单地址，可选中复制
			holder.mybaoxian_my_appointment_bddizhi = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixiandizhi);
			// Both address fields are made selectable once, when the row is inflated, so the user
			// can copy the policy link; the setting stays with the view when it is recycled.
			holder.mybaoxian_my_appointment_bddizhi.setTextIsSelectable(true);
			// 保单第二个地址，可选中复制
			holder.mybaoxian_my_appointment_bddizhi2 = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixiandizhi2);
			holder.mybaoxian_my_appointment_bddizhi2.setTextIsSelectable(true);
			// 保单点击拨打电话
			holder.mybaoxian_my_appointment_bddianhua = (TextView) convertView
					.findViewById(R.id.mybaoxian_my_appointment_bxqixiandianhua);
			// setFlags replaces the paint's flags with just the underline flag, which marks the
			// number as something to tap.
			holder.mybaoxian_my_appointment_bddianhua.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			// The holder is stored in the view's tag; the else branch below relies on every
			// inflated row carrying one.
			convertView.setTag(holder);
		} else {
			holder = (My_BaoXian_Appoint_Holder) convertView.getTag();
		}
		// The cast holds because the backing list contains only maps.
		updateViewHolder(holder, (Map<String, Object>) getItem(position));
		return convertView;
	}

	/**
	 * 赋值
	 * 
	 * @param holder
	 * @param map
	 */
	private void updateViewHolder(My_BaoXian_Appoint_Holder holder,
			final Map<String, Object> map) {
		// Each string field is written only when its key is present; a missing key leaves that
		// TextView untouched.
		String xingming=(String) map.get("XINGMING");
		if(xingming != null){
			holder.mybaoxian_my_appointment_tbr.setText(xingming);
		}		
			String baoxian_mc = (String) map.get("BAOXIANMINGCHENG");
			if (baoxian_mc != null) {
				holder.mybaoxian_my_appointment_bxname.setText(baoxian_mc);
			}

			String baoxian_gs = (String) map.get("BAOXIANGONGSI");
			if (baoxian_gs != null) {
				holder.mybaoxian_my_appointment_bxgongsi.setText(baoxian_gs);
			}
			// Amounts arrive as Double and intValue truncates them before the unit is appended, so
			// 1200.0 becomes "1200元" and 99.9 becomes "99元".
			Double feiyong = (Double) map.get("BAOXIANJINE");
			int bxfeiyong1 = 0;
			if (feiyong != null) {
				bxfeiyong1 = feiyong.intValue();
				holder.mybaoxian_my_appointment_bxfeiyong.setText(bxfeiyong1
						+ "元");
			}

			// The term is truncated the same way, so 3.0 shows "3年".
			Double bxqixian = (Double) map.get("BAOXIANQIXIAN");
			int bxqixian2 = 0;
			if (bxqixian != null) {
				bxqixian2 = bxqixian.intValue();
				holder.mybaoxian_my_appointment_bxqixian
						.setText(bxqixian2 + "年");
			}
			String bxshengxiaotime = (String) map.get("SHIJIAN");
			String bxshengxiaotime2 = "";
			if (bxshengxiaotime != null) {
				// The value is split on the characters in the bracketed class and only the text
				// before the first match is shown. A value with no such character is shown whole.
				String time[] = bxshengxiaotime.split("[  ]");
				if (bxshengxiaotime != null) {
					bxshengxiaotime2 = time[0];
				}
				holder.mybaoxian_my_appointment_bxshengxiaotime
						.setText(bxshengxiaotime2);
			}

			// 布局一
			String dizhi = (String) map.get("DIANZHIBAODAN");
			// Both branches set visibility, so a recycled row never keeps a previous record's
			// address section, and the divider line toggles with it.
			if (dizhi != null) {// 判断电子保单是否为空
				holder.mybaoxian_my_appointment_bddizhi.setText(dizhi);
				holder.bd1_xian.setVisibility(View.VISIBLE);
				holder.bd1_layout.setVisibility(View.VISIBLE);
			} else {
				holder.bd1_xian.setVisibility(View.GONE);
				holder.bd1_layout.setVisibility(View.GONE);
			}
			// 布局二
			String dizhi2 = (String) map.get("POLICYURL");
			if (dizhi2 != null) {// 判断保单链接是否为空
				holder.mybaoxian_my_appointment_bddizhi2.setText(dizhi2);
				holder.bd2_xian.setVisibility(View.VISIBLE);
				holder.bd2_layout.setVisibility(View.VISIBLE);
			} else {
				holder.bd2_xian.setVisibility(View.GONE);
				holder.bd2_layout.setVisibility(View.GONE);
			}
			// This field is overwritten on every bind, so after scrolling it holds the number of
			// the last row that was bound, not necessarily the row that gets tapped.
			baoxian_bddh = (String) map.get("LIANXIFANGSHI");
			if (baoxian_bddh != null) {
				holder.mybaoxian_my_appointment_bddianhua
						.setText(baoxian_bddh);

				// 记下本行的电话，点击时拨打本行而不是最后绑定的一行
				final String phone = baoxian_bddh;
				holder.mybaoxian_my_appointment_bddianhua
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Puts this row's number back into the field just before the
								// dialog opens, because ShowAlertDialog and its dial button both
								// read baoxian_bddh rather than taking a parameter.
								baoxian_bddh = phone;
								ShowAlertDialog();
							}
						});
			} else {
				// Clearing both the text and the listener keeps a recycled row from showing or
				// dialing the number of the record it displayed before.
				holder.mybaoxian_my_appointment_bddianhua.setText("");
				holder.mybaoxian_my_appointment_bddianhua.setOnClickListener(null);
			}
			//保险说明
			holder.baoxian_shuoimg.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					System.out.println("点击了说明==========》");
					String beizhu=(String) map.get("BAOXIANSHUOMING");
					System.out.println("备注======》"+beizhu);
					String name=(String) map.get("BAOXIANMINGCHENG");
					System.out.println("名称======》"+name);
					// The description screen receives the extras "beizhu" and "name"; missing keys
					// are passed on as null values.
					Intent intent=new Intent(context,BaoXianShuoMing_Activity.class);
					intent.putExtra("beizhu", beizhu);
					intent.putExtra("name", name);
					context.startActivity(intent);
				}		
			});
	}

	/**
	 * 提示拔打电话
	 */
	private void ShowAlertDialog() {
		// A new dialog is built on each tap and kept in callphone_Dialog so dismissDialogMethod
		// can close it. The custom layout is set after show(), because AlertDialog sets up its own
		// content when it is first shown.
		callphone_Dialog = new AlertDialog.Builder(context).create();
		callphone_Dialog.show();

		Window window = callphone_Dialog.getWindow();
		callphone_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.more_lxkf_dialog);

		// These views can be found on the dialog only after setContentView has attached the
		// layout.
		umeng_update_content = (TextView) callphone_Dialog
				.findViewById(R.id.umeng_update_content);
		umeng_update_content.setText("是否拨打:" + baoxian_bddh);

		lxkf_qx = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) callphone_Dialog.findViewById(R.id.morelxkf_boda);

		lxkf_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});

		lxkf_bd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拨打电话
				dismissDialogMethod();
				// ACTION_DIAL opens the dialer with the number already entered and does not place
				// the call itself. The dialog is dismissed first so it is gone when the user
				// returns.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + baoxian_bddh));
				context.startActivity(intent);
			}

		});

	}

	/**
	 * 关闭提示拨打电话
	 */
	private void dismissDialogMethod() {
		// The isShowing check lets both the cancel and dial buttons call this method without
		// dismissing a dialog that is already closed.
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	/**
	 * Replaces the reference without copying; the caller's list becomes the backing list.
	 */
	public void update(List<Map<String, Object>> lstDE) {
		app_list = lstDE;
		notifyDataSetChanged();
	}

	/**
	 * 适配器中添加数据
	 * 
	 * @param lstDE
	 */
	public void add(List<Map<String, Object>> lstDE) {
		// With no list yet, the given list itself becomes the backing list; otherwise its items
		// are appended to the current list, which must support addAll.
		if (app_list == null) {
			app_list = lstDE;
		} else {
			app_list.addAll(lstDE);
		}

		notifyDataSetChanged();
	}

	/**
	 * 适配器清空数据
	 * 
	 * @param lstDE
	 */
	public void clear(List<Map<String, Object>> lstDE) {
		// Takes the given list and then empties it, so the caller's list object is cleared as
		// well; a null argument throws.
		app_list = lstDE;
		app_list.clear();

		notifyDataSetChanged();
	}

	/**
	 * Refreshes the view after the caller has changed the referenced list in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Reports only whether a list has been attached; an attached but empty list still returns
	 * true.
	 */
	public boolean hasData() {
		return app_list != null;
	}
}
