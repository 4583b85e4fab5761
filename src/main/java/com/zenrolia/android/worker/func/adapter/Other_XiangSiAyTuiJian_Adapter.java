/*
 * Binds a list of worker records, each a map keyed by upper-case field names, into rows of the
 * xsay_adapter layout for an OtherAuntDetailActivity. getView inflates a row or reuses one, keeps
 * its views in a holder stored as the row's tag, and calls updateViewHolder to fill them from the
 * map at that position. updateViewHolder also queues the portrait download on the shared
 * ImageLoader. update replaces the list reference, add extends it, and every getter reads it, so
 * it must hold a map for each position the list view asks for.
 */
package com.zenrolia.android.worker.func.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.OtherAuntDetailActivity;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class Other_XiangSiAyTuiJian_Adapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * getCount and getItem never null-check this list, so it must be set by the constructor or by
	 * update before the list view asks for rows.
	 */
	private List<Map<String, Object>> work_info_List;
	private OtherAuntDetailActivity auntdetailactivity;

	/**
	 * updateViewHolder writes this for each bound row and reads it only within that same call, to
	 * build the portrait URL.
	 */
	private int iId;

	/** 异步下载图片 */
	private ImageLoader asyncImageLoader;
	
	public Other_XiangSiAyTuiJian_Adapter(OtherAuntDetailActivity auntdetailactivity,
			List<Map<String, Object>> work_info_List) {
		super();
		this.work_info_List = work_info_List;
		this.auntdetailactivity = auntdetailactivity;
		asyncImageLoader = ImageLoader.getInstance(auntdetailactivity);
		
	}

	@Override
	public int getCount() {
		return work_info_List.size();
	}

	@Override
	public Object getItem(int position) {
		return work_info_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the row ID, so IDs follow list order rather than which record
		// sits at that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Aunt_Deatail_Work_Info_Holder holder;
		// A new row is inflated and its views are looked up only once. A reused row skips both
		// steps and takes its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(auntdetailactivity).inflate(
					R.layout.xsay_adapter, null);
			holder = new Aunt_Deatail_Work_Info_Holder();
			
			holder.collect_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);
			holder.collect_name = (TextView) convertView.findViewById(R.id.collect_name);
			holder.collect_nl = (TextView) convertView.findViewById(R.id.collect_nl);
			holder.collect_age = (TextView) convertView.findViewById(R.id.collect_age);
			holder.collect_jg = (TextView) convertView.findViewById(R.id.collect_jg);
			holder.collect_jy = (TextView) convertView.findViewById(R.id.collect_jy);
			holder.collect_gz = (TextView) convertView.findViewById(R.id.collect_gz);
			holder.collect_days = (TextView) convertView.findViewById(R.id.collect_days);
			holder.collect_good_comments = (TextView) convertView.findViewById(R.id.collect_good_comments);
			holder.collect_chengxin = (TextView) convertView.findViewById(R.id.collect_chengxin);
			holder.collect_nurse_animal = (TextView) convertView.findViewById(R.id.collect_nurse_animal);
			
			convertView.setTag(holder);
		} else {
			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// A reused row still shows the portrait of its previous record, so it is reset to the
			// default image before the new download is queued.
			holder.collect_headimg.setImageDrawable(auntdetailactivity.getResources().getDrawable(R.drawable.touxiang));
		}

		Map<String, Object> map = work_info_List.get(position);
		Log.e("position", "position"+position);
		updateViewHolder(holder, map);
		return convertView;
	}
	
	
	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder,Map<String, Object> map) {
		
		// The ID must be present as a Double, because unboxing a missing value throws. An ID of
		// 123.0 gives iId 123 and a portrait URL made of the Constants prefix followed by
		// "123.jpg".
		double doubleID = (Double) map.get("ID");
		iId = (int) doubleID;
		String xingMingString = (String) map.get("XINGMING");
		holder.collect_name.setText(xingMingString);
		
		String nengliString = (String) map.get("NENGLI");
		holder.collect_nl.setText(nengliString);
		
		String nianlingString = (String) map.get("NIANLING");
		holder.collect_age.setText(nianlingString);
		
		String jiguanString = (String) map.get("JIGUAN");
		holder.collect_jg.setText(jiguanString+"人");
		
		String jingYanString = (String) map.get("GONGZUOJINGYAN");
		holder.collect_jy.setText(jingYanString);
		
		String smallPorUrl = Constants.touxiangsmall_qianzhui + String.valueOf(iId)
				+  ".jpg";
		System.out.println("imgurl====收藏==>"+smallPorUrl);
		// The tag holds the URL queued for this view, and it is set before the task is added.
		holder.collect_headimg.setTag(smallPorUrl);
		asyncImageLoader.addTask(smallPorUrl, holder.collect_headimg);	
		
		
		// DecimalFormat("0") prints no fraction digits and rounds half-even, so 4500.6 shows
		// "4501/月" and 2500.5 shows "2500/月". A missing wage shows 面谈 instead of a number.
		Double qiwangGongzi = (Double) map.get("QIWANGGONGZI");
		String gongZiString ="";
		if (null == qiwangGongzi) {
			gongZiString = "面谈";
		}else{
			DecimalFormat df = new DecimalFormat("0");
			gongZiString = df.format(qiwangGongzi);
		}
		holder.collect_gz.setText(gongZiString + "/月");
		
		Double zaiGangTianshu= (Double) map.get("ZAIGANGTIANSHU");
		String zaiGangString = "";
		// A missing count shows 0, so the row never keeps the previous record's text. The same
		// pattern repeats for the good-review count and the integrity score.
		if (null == zaiGangTianshu) {
			zaiGangString = "在岗:"+"0";
		}else{
			DecimalFormat df = new DecimalFormat("0");
			zaiGangString = "在岗:"+df.format(zaiGangTianshu);
		}
		holder.collect_days.setText(zaiGangString);
		
		Double haopingShu=(Double) map.get("HAOPINGSHU");
		String haopingString = "";
		if (null == haopingShu) {
			haopingString = "好评:"+"0";
		}else{
			DecimalFormat df = new DecimalFormat("0");
			haopingString = "好评:"+df.format(haopingShu);
		}
		holder.collect_good_comments.setText(haopingString);
		
		Double chengXinzhiShu =(Double) map.get("CHENGXINZHISHU");
		String chengxinString ="";
		if (null== chengXinzhiShu) {
			chengxinString = "诚信:"+"0";
		}else{
			DecimalFormat df = new DecimalFormat("0");
			chengxinString = "诚信:"+df.format(chengXinzhiShu);
		}
		holder.collect_chengxin.setText(chengxinString);
		
		String xueLiString = (String) map.get("XUELI");
		holder.collect_nurse_animal.setText(xueLiString);
	}

	public void update(List<Map<String, Object>> work_info_List) {
		this.work_info_List = work_info_List;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held yet, the given list itself becomes the backing list, so later add calls
	 * append into the caller's list. Otherwise the new maps go after the existing ones.
	 */
	public void add(List<Map<String, Object>> work_info_List) {
		if (this.work_info_List == null)
		{
			this.work_info_List = work_info_List;
			Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list"+this.work_info_List.size());
		}else
		{
			this.work_info_List.addAll(work_info_List);
		}

		notifyDataSetChanged();
	}
	
	/**
	 * Only notifies the list view. Callers use it after changing the held list in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * Returns true even for an empty list, because it reports only that a list has been set.
	 */
	public boolean hasData() {
		return work_info_List != null;
	}

	@Override
	public void onClick(View v) {
	}
}
