/*
 * A city picker that hands the chosen city back to the screen that started it, always with result
 * code 1 and the city name in the "result_city" extra. The label at the top shows the city passed
 * in as "dq_city", and tapping that label or the close icon returns the label's current text.
 * Tapping a cell in the grid returns that cell's item value instead. The grid is filled from
 * InnerData.CITY_LIST, and a static field holds the running instance while it is alive.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.Home_City_GridView_Adapter;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.data.InnerData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/*
 *选择城市的类
 */
public class Map_XuanZeCity_Activity extends Activity implements  View.OnClickListener,AdapterView.OnItemClickListener {
	private GridView cityGridView;
	private Home_City_GridView_Adapter gridViewAdapter;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
	 * older instance being destroyed cannot null out a newer one.
	 */
	public static Map_XuanZeCity_Activity map_XuanZeCity_Activity;
	private TextView dingwei_city;
	private  ImageView clos_drawerLayout;
	private  String dq_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzecity);
		PushAgent.getInstance(this).onAppStart();
		 map_XuanZeCity_Activity=this;
		 dq_city=getIntent().getStringExtra("dq_city");
		 System.out.println("当前城市=====??=====》"+dq_city);
		 dingwei_city=(TextView)findViewById(R.id.dingwei_city);
		 // With no "dq_city" extra the label reads 北京, so the label and close paths then return 北京
		 // rather than an empty result.
		 if(dq_city!=null){
			 dingwei_city.setText(dq_city);
		 }else{
			 dingwei_city.setText("北京");
			 System.out.println("当前城市====为空=??==默认北京===》");
		 }
		 dingwei_city.setOnClickListener(map_XuanZeCity_Activity);
		 
		 clos_drawerLayout=(ImageView)findViewById(R.id.clos_drawerLayout);
		 clos_drawerLayout.setOnClickListener(this);
		 
		 
		 initCity();

	}
	/**
	 * 初始化城市列表
	 */
	private void initCity(){
		cityGridView = (GridView)findViewById(R.id.selector_city_gridview);
		// The adapter, and with it the item listener, is set up only when the grid has no adapter
		// yet; if one is already attached, no click listener is registered here.
		gridViewAdapter = (Home_City_GridView_Adapter) cityGridView.getAdapter();
		if(gridViewAdapter == null){
		System.out.println("gridViewAdapter == null============>");
		gridViewAdapter =new Home_City_GridView_Adapter(map_XuanZeCity_Activity, (ArrayList)InnerData.CITY_LIST);
		System.out.println("InnerData.CITY_LIST==========>"+InnerData.CITY_LIST);
		cityGridView.setAdapter(gridViewAdapter);
		cityGridView.setOnItemClickListener(this);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// The identity check keeps the shared reference intact when another instance has replaced
		// it since this one was created.
		if (map_XuanZeCity_Activity == this) {
			map_XuanZeCity_Activity = null;
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close icon and the top label both return the label's text, so closing without
		// picking keeps the current or default city.
		case R.id.clos_drawerLayout:
			Intent intents=new Intent();
			String mycity=dingwei_city.getText().toString();
			intents.putExtra("result_city",mycity);
			
			map_XuanZeCity_Activity.setResult(1,intents);
			map_XuanZeCity_Activity.finish();
			break;
		case R.id.dingwei_city:
			Intent intent = new Intent();
			String dmycity=dingwei_city.getText().toString();
			intent.putExtra("result_city",dmycity);
			map_XuanZeCity_Activity.setResult(1,intent);
			map_XuanZeCity_Activity.finish(); 
			break;
		default:
			break;
		}
		


	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
		String city=null;
		Home_City_GridView_Adapter adapter =(Home_City_GridView_Adapter)adapterView.getAdapter();
		System.out.println("position==========>"+index);
		// Grid items are expected to be QueryCondition.Item, since the cast is unchecked.
		QueryCondition.Item item = (QueryCondition.Item)adapter.getItem(index);
		System.out.println("adapter.getItem(position)=====onItemClick=====>"+adapter.getItem(index));
		System.out.println("item======onItemClick=====>"+item);

		// An item with a null value is sent back as an empty string, so the caller gets "" rather
		// than a missing extra.
		if(item.getValue()==null){
			city="";
		}else{
			city=item.getValue().toString();
		}
		System.out.println("回传的城市====city=====》"+city);
		if (city != null) {
			Intent intent = new Intent();
			intent.putExtra("result_city",city);
			map_XuanZeCity_Activity.setResult(1,intent);
			map_XuanZeCity_Activity.finish(); 
		}	
	}

}
