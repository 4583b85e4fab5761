/*
 * Lists the shops in ConnUsActivity.list_small_shops. Tapping a row copies that list into the
 * static Shops_Maps_Activity.list_small_shops and opens Shop_Map_Activity with the row index as
 * the "shop" extra. The map icon in the title bar opens Shops_Maps_Activity, and the back layout
 * finishes this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Shop_Info_ListViewAdapter;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShopsActivity extends Activity implements HttpResponseListener,
		View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ImageView img_gr_shezhi;
	private ListView listview;
	private Shop_Info_ListViewAdapter order_adapter;

	private ShopsActivity shopsactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops);
		shopsactivity = this;
		PushAgent mPushAgent = PushAgent.getInstance(shopsactivity);
		mPushAgent.onAppStart();
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.more_shops_adress));
		img_gr_shezhi = (ImageView) findViewById(R.id.img_gr_shezhi);
		img_gr_shezhi.setImageDrawable(shopsactivity.getResources().getDrawable(R.drawable.chakanditu));
		img_gr_shezhi.setVisibility(View.VISIBLE);
		img_gr_shezhi.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.shops_listview);
		
		// Rows come from ConnUsActivity.list_small_shops; a click hands them to Shop_Map_Activity,
		// which reads Shops_Maps_Activity.list_small_shops.
		order_adapter = new Shop_Info_ListViewAdapter(shopsactivity,
				ConnUsActivity.list_small_shops);
		listview.setAdapter(order_adapter);

		

		all_tab_title_back_layout.setOnClickListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				System.out.println("点击查看门店地图模式----item======》");
				
			
				// The list is cleared before addAll so indices match the adapter rows exactly;
				// leftover entries would shift them and make the passed position pick the wrong
				// shop.
				Shops_Maps_Activity.list_small_shops.clear();
				Shops_Maps_Activity.list_small_shops.addAll(ConnUsActivity.list_small_shops);
				Intent intent=new Intent(shopsactivity, Shop_Map_Activity.class);
				// The index is only meaningful against the list copied just above, which
				// Shop_Map_Activity reads by this position.
				intent.putExtra("shop", position);
				startActivity(intent);
			}
				
				
		});
		
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * HTTP status callbacks are ignored; this screen makes no request of its own in the code
	 * shown.
	 */
	@Override
	public void onStatus(int statusCode, String message) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
			//查看地图
		case R.id.img_gr_shezhi:
			Intent intent=new Intent(shopsactivity, Shops_Maps_Activity.class);
			startActivity(intent);
		// The map case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	
	
}
