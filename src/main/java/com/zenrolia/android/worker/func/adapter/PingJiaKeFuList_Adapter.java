/*
 * Backs a list of ratings, one map per row, in fragment_item_pingjiakefulist, showing name, store,
 * phone, rating icon and label, date, text and an avatar. A missing avatar URL falls back to the
 * touxiang drawable instead of queuing a load. getView inflates only when no view is recycled,
 * caches child views in a holder kept as the tag, and then rebinds through updateViewHolder.
 * update, add and clear change the shared list reference or its contents, and each calls
 * notifyDataSetChanged.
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
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class PingJiaKeFuList_Adapter extends BaseAdapter {
	/**
	 * Rows to show, or null, which getCount treats as empty; it is the caller's list object, not a
	 * copy.
	 */
	private List<Map<String, Object>> app_list;

	private Context context;

	/**
	 * 异步图片加载器
	 */
	private ImageLoader asyncImageLoader;

	private int iId;

	public PingJiaKeFuList_Adapter(Context context,
			List<Map<String, Object>> app_list) {
		super();
		this.app_list = app_list;
		this.context = context;
		asyncImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row map's hashCode serves as id, so equal maps share an id; a null or empty list
		// gives 0.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(
				position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		My_Data_Appoint_Holder viewHolder = null;
		/**
		 * 没有重复使用的View
		 */
		if (convertView == null) {
			// 指定布局文件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_item_pingjiakefulist, null);
			// Each inflated row looks up its child views once; recycled rows get them back from
			// the tag.
			viewHolder = new My_Data_Appoint_Holder();

			// 指定控件

			viewHolder.pjkflist_hand = (ImageView) convertView
					.findViewById(R.id.pjkflist_hand);
			viewHolder.pjkflist_name = (TextView) convertView
					.findViewById(R.id.pjkflist_name);
			viewHolder.pjkflist_szmd = (TextView) convertView
					.findViewById(R.id.pjkflist_szmd);
			viewHolder.pjkflist_phone = (TextView) convertView
					.findViewById(R.id.pjkflist_phone);
			viewHolder.img_hp = (ImageView) convertView
					.findViewById(R.id.img_hp);
			viewHolder.tv_hp = (TextView) convertView.findViewById(R.id.tv_hp);
			viewHolder.tv_rq = (TextView) convertView.findViewById(R.id.tv_rq);
			viewHolder.tv_pjnr = (TextView) convertView
					.findViewById(R.id.tv_pjnr);
			// 存储在标签中
			convertView.setTag(viewHolder);
			// 有ViewHolder标签的View
		} else {
			viewHolder = (My_Data_Appoint_Holder) convertView.getTag();
		}
		// 更改布局中控件的值（内容或者属性）
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position));
		// 返回更改后的View
		return convertView;
	}

	/**
	 * A missing name, store, date or text clears its field, so a reused view does not keep the
	 * previous row's text.
	 */
	private void updateViewHolder(My_Data_Appoint_Holder viewHolder,
			Map<String, Object> map) {

		String strxm = (String) map.get("XINGMING");
		if (strxm != null) {
			viewHolder.pjkflist_name.setText(strxm);
		} else {
			viewHolder.pjkflist_name.setText("");
		}
		String strbfscd = "无";
		// KHDBSHOUJIHAO must be a Double when present. DecimalFormat("0") prints it with no
		// fraction or exponent, so 1.2345678901E10 shows "12345678901"; a missing value shows 无.
		Double doublephone = (Double) map.get("KHDBSHOUJIHAO");
		if (doublephone == null) {
			strbfscd = "无";
		} else {
			DecimalFormat df = new DecimalFormat("0");
			strbfscd = df.format(doublephone);
		}
		if (strbfscd != null) {
			viewHolder.pjkflist_phone.setText(strbfscd);
		}
		String strsz = (String) map.get("MENDIANMINGCHENG");
		if (strsz != null) {
			viewHolder.pjkflist_szmd.setText(strsz);
		} else {
			viewHolder.pjkflist_szmd.setText("");
		}
		String strhp = "无";
		// PINGJIA is rounded half-even to a whole-number string: 0.6 gives "1" and 2.5 gives "2".
		// Only "1", "2" or "3" sets the star drawable and label; any other value leaves both
		// untouched.
		Double d_hp = (Double) map.get("PINGJIA");
		System.out.println("d_hp===========>" + d_hp);
		if (d_hp == null) {
			strhp = "无";
		} else {
			DecimalFormat df = new DecimalFormat("0");
			strhp = df.format(d_hp);
		}
		if (strhp != null && strhp.equals("1")) {
			System.out.println("这是好评===============》");
			viewHolder.img_hp.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.star_01_lv));
			viewHolder.tv_hp.setText("好评");
		} else if (strhp != null && strhp.equals("2")) {
			System.out.println("这是中评===============》");
			viewHolder.img_hp.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.star_02_lv));
			viewHolder.tv_hp.setText("中评");
		} else if (strhp != null && strhp.equals("3")) {
			System.out.println("这是差评===============》");
			viewHolder.img_hp.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.star_03_lv));
			viewHolder.tv_hp.setText("差评");
		}
		String str_riqi = (String) map.get("RIQI");
		if (str_riqi != null) {
			viewHolder.tv_rq.setText(str_riqi);
		} else {
			viewHolder.tv_rq.setText("");
		}

		String str_nr = (String) map.get("WENZI_PINGJIA");
		if (str_nr != null) {
			viewHolder.tv_pjnr.setText(str_nr);
		} else {
			viewHolder.tv_pjnr.setText("");
		}

		String pUrl = (String) map.get("TOUXIANG_URL");
		System.out.println("客服头像==url===>" + pUrl);
		// With a URL, the avatar is tagged with it and queued on the loader; without one, the
		// default drawable is set directly and nothing is queued.
		if (pUrl != null) {
			viewHolder.pjkflist_hand.setTag(pUrl);
			asyncImageLoader.addTask(pUrl, viewHolder.pjkflist_hand);
			System.out.println("头像URL不为空========》");
		} else {
			viewHolder.pjkflist_hand.setImageResource(R.drawable.touxiang);
			System.out.println("头像URL为空==默认头像======》");
		}

	}

	/**
	 * 更新适配器中的数据
	 * 
	 * @param app_list
	 */
	public void update(List<Map<String, Object>> app_list) {
		// Swaps in the given list by reference; null is allowed and shows no rows.
		this.app_list = app_list;
		notifyDataSetChanged();
	}

	/**
	 * 在原来的数据的基础上增加新的数据
	 * 
	 * @param app_list
	 */
	public void add(List<Map<String, Object>> app_list) {
		// A null held list adopts the argument; otherwise rows are appended into the held list,
		// which a caller may also hold.
		if (this.app_list == null) {
			this.app_list = app_list;
		} else {
			this.app_list.addAll(app_list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 改用传入的列表并将其清空
	 * 
	 * @param app_list
	 */
	public void clear(List<Map<String, Object>> app_list) {
		// Adopts the argument and empties it in place, so the caller's list ends up empty too;
		// null throws NullPointerException.
		this.app_list = app_list;
		this.app_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only notifies, for callers that changed the shared list themselves.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// True for any non-null list, including an empty one.
		if (app_list == null)
			return false;
		return true;
	}
}
