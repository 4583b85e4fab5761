/*
 * Feeds a list view with one row per map in compact_list, for screens run by
 * MyDataCompactActivity. getView inflates a row or reuses a recycled one through the
 * My_Data_Compact_Holder kept in its tag. updateViewHolder then fills the texts and status image
 * from the row's map and attaches click listeners. When clicked, those listeners read the same map
 * and start SaoMiaoZhiFuActivity or Compact_PingJiaay_Activity with values copied into Intent
 * extras, in one case after a confirmation dialog held in callphone_Dialog. update, add and clear
 * change which list backs the adapter and call notifyDataSetChanged so the view redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Compact_PingJiaay_Activity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MyData_Compact_ListViewAdapter extends BaseAdapter {
	/**
	 * Backing rows, each a map keyed by upper-case field names; it may be null, which getCount,
	 * getItem and getItemId treat as an empty list.
	 */
	private List<Map<String, Object>> compact_list;
	private MyDataCompactActivity myDataCompactActivity;
	/**
	 * Holds the most recently built dialog so dismissDialogMethod can close it from either button
	 * listener; each click on a row whose flag is 1 replaces it.
	 */
	private Dialog callphone_Dialog;
	private TextView btn_qx,btn_qd,pj_miaoshu;
	/**
	 * Written by updateViewHolder and by the click listeners just before each use; every write
	 * overwrites whatever another row stored.
	 */
	private int iId,intshifoupingjiaflag;

	public MyData_Compact_ListViewAdapter(MyDataCompactActivity myDataCompactActivity, List<Map<String, Object>> compact_list) {
		super();
		this.compact_list = compact_list;
		this.myDataCompactActivity = myDataCompactActivity;
	}

	@Override
	public int getCount() {
		return compact_list == null ? 0 : compact_list.size();
	}

	@Override
	public Object getItem(int position) {
		return compact_list == null ? null : compact_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the map's hash code, widened from int to long, as the id; a null or empty list
		// gives 0 without calling get.
		return compact_list == null || compact_list.isEmpty() ? 0 : compact_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		My_Data_Compact_Holder holder = null;
		// With no recycled row, a new row is inflated and its views are looked up once and cached
		// in a holder stored as the tag; a recycled row reuses that holder instead of searching
		// the layout again.
		if (convertView == null) {
			convertView = LayoutInflater.from(myDataCompactActivity).inflate(R.layout.mydata_compact_item, null);
			holder = new My_Data_Compact_Holder();
			holder.compact_code = (TextView) convertView.findViewById(R.id.code_text);
			holder.compact_state = (TextView) convertView.findViewById(R.id.my_compacet_state);
			holder.compact_name = (TextView) convertView.findViewById(R.id.mydata_my_compact_name);
			holder.compact_acount = (TextView) convertView.findViewById(R.id.mydata_my_compact_acount);
			holder.compact_time = (TextView) convertView.findViewById(R.id.mydata_my_compact_time);
			holder.compact_compact_time = (TextView) convertView.findViewById(R.id.mydata_my_compact_cpmpact_time);
			holder.compact_state_img = (ImageView) convertView.findViewById(R.id.qianyue_state_img);
			holder.compact_pjay = (TextView) convertView.findViewById(R.id.compact_pjay);
			convertView.setTag(holder);
		} else {
			holder = (My_Data_Compact_Holder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);

		updateViewHolder(holder, map);
		return convertView;
	}

	/**
	 * 更新控件
	 * 
	 * @param holder
	 * @param map
	 */
	private void updateViewHolder(My_Data_Compact_Holder holder, final Map<String, Object> map) {
		// Numeric fields arrive as Double; the int cast drops the fraction, so an ID of 42.0 shows
		// as 42.
		Double id_double = (Double) map.get("ID");
		iId = (int) id_double.doubleValue();
		holder.compact_code.setText(iId + "");
		
		String zhuangtai = (String) map.get("ZHUANGTAI");
		// Three ZHUANGTAI values are matched in order: the first two show the evaluate button,
		// each with its own image, and the third hides it. Any other value leaves both views as
		// they were, which on a recycled row is what the previous item set.
		if (zhuangtai.equals("已签约")){
			holder.compact_pjay.setVisibility(View.VISIBLE);
			holder.compact_state_img.setImageDrawable(myDataCompactActivity.getResources().getDrawable(R.drawable.ht_qianyue));
		}else if (zhuangtai.equals("已中止")){
			holder.compact_pjay.setVisibility(View.VISIBLE);
			holder.compact_state_img.setImageDrawable(myDataCompactActivity.getResources().getDrawable(R.drawable.ht_zhongzhi));
		}else if (zhuangtai.equals("已结束")){
			holder.compact_pjay.setVisibility(View.GONE);
			holder.compact_state_img.setImageDrawable(myDataCompactActivity.getResources().getDrawable(R.drawable.ht_jiesu));
		}
		
		
		String shifouKezhifu = (String) map.get("SHIFOUKEZHIFU");

		System.out.println("shifoukezhifu============>"+shifouKezhifu);
		// Testing for null first keeps equals from running on a missing value; when SHIFOUKEZHIFU
		// is absent or matches neither value, compact_state keeps its earlier visibility.
		if (shifouKezhifu != null && shifouKezhifu.equals("是")) {
			holder.compact_state.setVisibility(View.VISIBLE);
		} else if (shifouKezhifu != null && shifouKezhifu.equals("否")) {
			holder.compact_state.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind and captures this row's map, so a recycled view
		// acts on the item it currently shows.
		holder.compact_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("onclick==========>");
				// PINGJIAZHUANGTAI is truncated to int and compared as text: 0.0 becomes "0" and
				// goes straight to payment, 1.0 becomes "1" and asks for an evaluation first, and
				// any other value does nothing.
				Double pingjiazhuangtai = (Double) map.get("PINGJIAZHUANGTAI");
				intshifoupingjiaflag = (int) pingjiazhuangtai.doubleValue();
				String  shifoupingjiaflag = String.valueOf(intshifoupingjiaflag);
				System.out.println("mydatacompact_listview_adapter==是否已经评价标记==>"+shifoupingjiaflag);
				String miaoshu = (String) map.get("MIAOSHU");
				System.out.println("miaoshu=======文案提示========>"+miaoshu);
				if(shifoupingjiaflag.equals("0")){
					System.out.println("是否评价标记为0====正常支付==》");
					Intent intent = new Intent(myDataCompactActivity, SaoMiaoZhiFuActivity.class);
					Double htiId = (Double) map.get("ID");
					String hetongId = String.valueOf((int)htiId.doubleValue());
					System.out.println("合同ID=========>"+hetongId);
					Double baomu_id = (Double) map.get("BAOMU_ID");
					iId = (int) baomu_id.doubleValue();
					String baomuid = String.valueOf(iId);
					System.out.println("mydatacompact_listview_adapter==保姆ID==>"+baomuid);
					Double gongziText = (Double) map.get("GONGZI");
					String baomugongzi = String.valueOf((int)gongziText.doubleValue());
					System.out.println("mydatacompact_listview_adapter==保姆工资==>"+baomugongzi);
					String type = (String) map.get("MINGCHENG");
					System.out.println("点击了item====获取类型==type==>"+type);
					// Key names here must match what the receiving activity reads; the BAOMU_ID
					// value travels under dizhis.
					intent.putExtra("dizhis", baomuid);
					intent.putExtra("gongzi", baomugongzi);
					intent.putExtra("htiId", hetongId);
					intent.putExtra("type", type);
					myDataCompactActivity.startActivity(intent);
				}else if(shifoupingjiaflag.equals("1")){
					System.out.println("是否评价标记为1====先评价==》");
					// show() runs first so the AlertDialog is created; replacing the window
					// content afterwards installs the custom layout, and the findViewById calls
					// below search that layout.
					callphone_Dialog = new AlertDialog.Builder(myDataCompactActivity).create();
					callphone_Dialog.show();
					Window win = callphone_Dialog.getWindow();
					callphone_Dialog.setCanceledOnTouchOutside(false);
					win.setContentView(R.layout.benyue_pingjiaayi_dialog);
					pj_miaoshu = (TextView) callphone_Dialog.findViewById(R.id.tv_pj_miaoshu);
					pj_miaoshu.setText(miaoshu);
					btn_qx = (TextView)callphone_Dialog.findViewById(R.id.pj_tv_qx);
					btn_qx.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dismissDialogMethod();
						}
					});
					btn_qd = (TextView) callphone_Dialog.findViewById(R.id.pj_tv_qd);
					// Confirming closes the dialog before starting Compact_PingJiaay_Activity;
					// unlike the compact_pjay path, this one also sends gongzi and a marker extra
					// naming this adapter.
					btn_qd.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dismissDialogMethod();
							Intent intent = new Intent(myDataCompactActivity, Compact_PingJiaay_Activity.class);
							Double htiId = (Double) map.get("ID");
							String hetongId = String.valueOf((int)htiId.doubleValue());
							System.out.println("合同ID======Dialog===>"+hetongId);
							Double baomu_id = (Double) map.get("BAOMU_ID");
							iId = (int) baomu_id.doubleValue();
							String baomuid = String.valueOf(iId);
							System.out.println("mydatacompact_listview_adapter====Dialog=保姆ID==>"+baomuid);
							String XINGMING = (String) map.get("XINGMING");
							System.out.println("姓名====Dialog===》"+XINGMING);

							String CHENGSHI = (String) map.get("CHENGSHI");
							System.out.println("城市===Dialog===》"+CHENGSHI);
							String shoujihao = null;
							// SHOUJIHAO may arrive as text or as a number; any other type,
							// including a missing key, leaves the phone extra null.
							if (map.get("SHOUJIHAO") instanceof String) {
								shoujihao = (String) map.get("SHOUJIHAO");
							} else if (map.get("SHOUJIHAO") instanceof Double) {
								// For example, 1.0E10 is printed as 10000000000, where
								// String.valueOf would give 1.0E10.
								DecimalFormat df = new DecimalFormat("0");
								// 使用此方式转换为String，就再也不担心科学计数法啦
								shoujihao = df.format(map.get("SHOUJIHAO"));
							}
							System.out.println("手机号======》"+shoujihao);
							String touxiangURL = (String) map.get("IMGURL");
							System.out.println("阿姨头像URL=======》"+touxiangURL);
							Double baomugongzi2 = (Double) map.get("GONGZI");
							String gongzi = String.valueOf(((int)baomugongzi2.doubleValue()));
							System.out.println("mydatacompact_listview_adapter==保姆工资==>"+gongzi);
							String baomuType = (String) map.get("MINGCHENG");
							System.out.println("点击了item====获取类型==type==>"+baomuType);
							intent.putExtra("name", XINGMING);
							intent.putExtra("id", baomuid);
							intent.putExtra("htiId", hetongId);
							intent.putExtra("handurl", touxiangURL);
							intent.putExtra("city", CHENGSHI);
							intent.putExtra("phone", shoujihao);
							intent.putExtra("myDataCompactActivityadapter", "myDataCompactActivityadapter");
							intent.putExtra("gongzi", gongzi);
							intent.putExtra("type", baomuType);
							myDataCompactActivity.startActivity(intent);
						}
					});
				}
			}
		});
		// Opens Compact_PingJiaay_Activity directly, with the same contact extras as the dialog
		// path but without gongzi or the marker extra.
		holder.compact_pjay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myDataCompactActivity, Compact_PingJiaay_Activity.class);
				
				Double htiId = (Double) map.get("ID");
				String hetongId = String.valueOf((int)htiId.doubleValue());
				System.out.println("合同ID=========>"+hetongId);
				Double baomu_id = (Double) map.get("BAOMU_ID");
				iId = (int) baomu_id.doubleValue();
				String baomuid = String.valueOf(iId);
				System.out.println("mydatacompact_listview_adapter==保姆ID==>"+baomuid);
				
				String XINGMING = (String) map.get("XINGMING");
				System.out.println("姓名=======》"+XINGMING);

				
				String CHENGSHI = (String) map.get("CHENGSHI");
				System.out.println("城市======》"+CHENGSHI);
				
				String shoujihao = null;
				if(map.get("SHOUJIHAO") instanceof String){
					 shoujihao = (String) map.get("SHOUJIHAO");
				}else if(map.get("SHOUJIHAO") instanceof Double){
					DecimalFormat df = new DecimalFormat("0"); 
					 //使用此方式转换为String，就再也不担心科学计数法啦
					 shoujihao = df.format(map.get("SHOUJIHAO"));
				}
				System.out.println("手机号======》"+shoujihao);
				
				String touxiangURL = (String) map.get("IMGURL");
				System.out.println("阿姨头像URL=======》"+touxiangURL);
				String type = (String) map.get("MINGCHENG");
				System.out.println("点击了item====获取类型==type==>"+type);
				intent.putExtra("name", XINGMING);
				intent.putExtra("id", baomuid);
				intent.putExtra("htiId", hetongId);
				intent.putExtra("handurl", touxiangURL);
				intent.putExtra("city", CHENGSHI);
				intent.putExtra("phone", shoujihao);
				intent.putExtra("type", type);
				myDataCompactActivity.startActivity(intent);
			}
		});

		String XINGMING = (String) map.get("XINGMING");
		holder.compact_name.setText(XINGMING);

		Double gongzi = (Double) map.get("GONGZI");
		int baomugongzi = (int) gongzi.doubleValue();
		// GONGZI is truncated before the suffix is appended, so 3500.9 shows as 3500.
		holder.compact_acount.setText(baomugongzi + "元");
		String kaishishijian = (String) map.get("KAISHISHIJIAN");
		if (kaishishijian != null) {
			// After trimming, keeps only the text before the first space, dropping any trailing
			// part; a value with no space is kept whole.
			kaishishijian = kaishishijian.trim().split(" ")[0];
			Log.e("kaishishijian===============>", kaishishijian.toString());
		}
		String jieshushijian = (String) map.get("JIESHUSHIJIAN");
		if (jieshushijian != null) {
			jieshushijian = jieshushijian.trim().split(" ")[0];
		}
		// A missing start or end value is concatenated as the text null on its side of the tilde.
		holder.compact_time.setText(kaishishijian + "~" + jieshushijian);
		String qianyueshijian = (String) map.get("QIANYUESHIJIAN");
		holder.compact_compact_time.setText(qianyueshijian);
	}
	
	/**
	 * Checks both null and isShowing, so it does nothing when no dialog was built or the dialog is
	 * already closed.
	 */
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
		
	}

	/**
	 * 更新具体条目
	 * 
	 * @param compact_list
	 */
	public void update(List<Map<String, Object>> compact_list) {
		// Adopts the caller's list without copying it, so later changes the caller makes appear
		// after the next notifyDataSetChanged.
		this.compact_list = compact_list;
		notifyDataSetChanged();
	}

	/**
	 * 添加条目
	 * 
	 * @param compact_list
	 */
	public void add(List<Map<String, Object>> compact_list) {
		// With no list held, the given list itself is adopted; otherwise its items are appended to
		// the held list, changing that list object in place.
		if (this.compact_list == null) {
			this.compact_list = compact_list;
		} else {
			this.compact_list.addAll(compact_list);
		}
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * 清空
	 * 
	 * @param compact_list
	 */
	public void clear(List<Map<String, Object>> compact_list) {
		// Adopts the given list and then empties it, so the caller's list object is emptied too
		// and no rows are shown.
		this.compact_list = compact_list;
		this.compact_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 返回数据加载状态
	 */
	public boolean hasData() {
		// Reports true for any non-null list, including an empty one.
		return compact_list != null;
	}
	private void ShowAlertDialog() {
	}

	
}
