/*
 * Adapter over a list of maps, one per similar nanny, each drawn in an xsay_adapter row through an
 * Aunt_Deatail_Work_Info_Holder. getView inflates and caches views only for new rows.
 * updateViewHolder then fills the text fields from the map, queues the small avatar by the nanny's
 * ID, and formats the numeric fields as whole numbers.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 相似阿姨推荐 on the nanny detail screen: one xsay_adapter row per map, with the same fields as
 * Other_XiangSiAyTuiJian_Adapter shows on the other detail screen.
 */
public class XiangSiAyTuiJian_Adapter extends BaseAdapter {

	/**
	 * Owned by the caller; a null list shows no rows.
	 */
	private List<Map<String, Object>> xsay_List;
	private Context context;
	private ImageLoader asyncImageLoader;

	public XiangSiAyTuiJian_Adapter(Context context, List<Map<String, Object>> xsay_List) {
		this.context = context;
		this.xsay_List = xsay_List;
		// Obtained once here and used for every row's avatar load.
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return xsay_List == null ? 0 : xsay_List.size();
	}

	@Override
	public Object getItem(int position) {
		return xsay_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder's xsay_ fields are bound to the layout's collect_ ids, and the holder is kept
		// in the row's tag.
		Aunt_Deatail_Work_Info_Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xsay_adapter, null);
			holder = new Aunt_Deatail_Work_Info_Holder();
			holder.xsay_sxay_headimg = (ImageView) convertView.findViewById(R.id.collect_headimg);
			holder.xsay_name = (TextView) convertView.findViewById(R.id.collect_name);
			holder.xsay_nl = (TextView) convertView.findViewById(R.id.collect_nl);
			holder.xsay_age = (TextView) convertView.findViewById(R.id.collect_age);
			holder.xsay_jg = (TextView) convertView.findViewById(R.id.collect_jg);
			holder.xsay_jy = (TextView) convertView.findViewById(R.id.collect_jy);
			holder.collect_gz = (TextView) convertView.findViewById(R.id.collect_gz);
			holder.xsay_zgts = (TextView) convertView.findViewById(R.id.collect_days);
			holder.xsay_hp = (TextView) convertView.findViewById(R.id.collect_good_comments);
			holder.collect_chengxin = (TextView) convertView.findViewById(R.id.collect_chengxin);
			holder.collect_nurse_animal = (TextView) convertView.findViewById(R.id.collect_nurse_animal);
			convertView.setTag(holder);
		} else {
			holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
			// 复用的行先显示默认头像，避免显示上一位阿姨的照片
			holder.xsay_sxay_headimg.setImageResource(R.drawable.touxiang);
		}
		updateViewHolder(holder, xsay_List.get(position));
		return convertView;
	}

	private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder, Map<String, Object> map) {
		// ID must be a non-null Double here, or the cast or unboxing throws.
		int id = ((Double) map.get("ID")).intValue();
		holder.xsay_name.setText((String) map.get("XINGMING"));
		holder.xsay_nl.setText((String) map.get("NENGLI"));
		holder.xsay_age.setText((String) map.get("NIANLING"));
		holder.xsay_jg.setText(map.get("JIGUAN") + "人");
		holder.xsay_jy.setText((String) map.get("GONGZUOJINGYAN"));
		holder.collect_nurse_animal.setText((String) map.get("XUELI"));

		// The avatar address is the small-photo prefix plus the ID and ".jpg", so ID 1234 gives
		// the prefix followed by "1234.jpg".
		String smallPorUrl = Constants.touxiangsmall_qianzhui + id + ".jpg";
		// The view is tagged with the URL meant for this row before the load is queued.
		holder.xsay_sxay_headimg.setTag(smallPorUrl);
		asyncImageLoader.addTask(smallPorUrl, holder.xsay_sxay_headimg);

		// 没有期望工资时显示“面谈”，计数缺省为 0
		Double gongzi = (Double) map.get("QIWANGGONGZI");
		// Example: 3500.0 shows "3500/月", and a missing wage shows "面谈/月".
		holder.collect_gz.setText((gongzi == null ? "面谈" : whole(gongzi)) + "/月");
		// Counts missing from the map show as 0 through whole.
		holder.xsay_zgts.setText("在岗:" + whole((Double) map.get("ZAIGANGTIANSHU")));
		holder.xsay_hp.setText("好评:" + whole((Double) map.get("HAOPINGSHU")));
		holder.collect_chengxin.setText("诚信:" + whole((Double) map.get("CHENGXINZHISHU")));
	}

	/** 取整显示，null 为 0 */
	private static String whole(Double value) {
		// DecimalFormat "0" rounds to a whole number with half-even ties: 4.6 gives "5", 2.5 gives
		// "2", and null gives "0".
		return new DecimalFormat("0").format(value == null ? 0 : value);
	}
}
