/*
 * Fills list rows with news entries held as string-keyed maps, each showing a title, summary, time
 * and picture. getView either inflates a row and caches its four views in a ZiXun_Holder stored as
 * the row's tag, or reuses that holder from a recycled row. It then has updateViewHolder copy the
 * map values in. The picture is queued on the ImageLoader obtained in the constructor, after a
 * placeholder is shown. update, add and clear change the backing list and call
 * notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class Home_ZiXun_Adapter extends BaseAdapter {
	
	private	List<Map<String, Object>> list;
	private HomeActivity homeActivity;
	private ImageLoader asyncImageLoader;
	private Session session = Baomu51ApplicationCustomer.getInstance().getSession();
	public Home_ZiXun_Adapter(HomeActivity homeActivity,List<Map<String, Object>> list) {
		this.homeActivity = homeActivity;
		this.asyncImageLoader = ImageLoader.getInstance(homeActivity);
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The id is the map's hashCode, so two entries with equal contents share an id.
		return (list == null || list.isEmpty()) ? 0 : list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ZiXun_Holder holder = null;
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(homeActivity);
			convertView = inflater.inflate(R.layout.home_zixun_item, null);
			holder = new ZiXun_Holder();
			
			holder.zixun_title = (TextView) convertView.findViewById(R.id.zixun_title);
			holder.zixun_content= (TextView) convertView.findViewById(R.id.zixun_content);
			holder.zixun_img= (ImageView) convertView.findViewById(R.id.zixun_img);
			holder.zixuan_time= (TextView) convertView.findViewById(R.id.zixuan_time);
			convertView.setTag(holder);
		} else {
			holder = (ZiXun_Holder) convertView.getTag();
		}

		Map<String, Object> item = (Map<String, Object>) getItem(position);

		updateViewHolder(holder, item);

		return convertView;
	}

	private void updateViewHolder(ZiXun_Holder holder, Map<String, Object> item) {
		
		// Text fields are cleared when absent, so a recycled row does not keep older title,
		// summary or time.
		String biaoti = (String) item.get("BIAOTI");
        if(biaoti!=null){	
			
        	holder.zixun_title.setText(biaoti);
		} else {
			holder.zixun_title.setText("");
		}
        String zhaiyao = (String) item.get("ZHAIYAO");
        if(zhaiyao!=null){	
			
        	holder.zixun_content.setText(zhaiyao);
		} else {
			holder.zixun_content.setText("");
		}
        String shijian = (String) item.get("SHIJIAN");
        if(shijian!=null){	
			
        	holder.zixuan_time.setText(shijian);
		} else {
			holder.zixuan_time.setText("");
		}
		//默认图片
		holder.zixun_img.setImageResource(R.drawable.vip_moren);
		// The picture address comes from LIANJIEDIZHI; an entry without it keeps the placeholder.
		String url = (String) item.get("LIANJIEDIZHI");
		System.out.println("url====>"+url);
		if (url != null ){
			holder.zixun_img.setTag(url);
			asyncImageLoader.addTask(url, holder.zixun_img);
		}
		// ZIXUN_URL is only logged here; the row shows nothing from it.
		String zixunUrl =(String) item.get("ZIXUN_URL");
		if(zixunUrl!=null){
			System.out.println("contenturl===========>"+zixunUrl);
		}
	}

	public void update(List<Map<String, Object>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * A null list is replaced by the caller's list itself, so later additions also change the
	 * caller's list.
	 */
	public void add(List<Map<String, Object>> list) {
		if (this.list == null)
			this.list = list;
		else
			this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The argument becomes the backing list and is then emptied, so the caller's list is cleared
	 * too; a null argument throws NullPointerException.
	 */
	public void clear(List<Map<String, Object>> list) {
		this.list = list;
         
		this.list.clear();
		this.notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * An empty list still counts as having data.
	 */
	public boolean hasData() {
		return list != null;
	}
}
