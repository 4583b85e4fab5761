/*
 * Screen with three images, each opening QiangHongBao_H5_Activity with its own page address in the
 * "url" extra. The back area finishes the activity. The left title label, given the text "说明" at
 * setup, opens YouHuQuan_YueEShuoMing2_Activity. initUi registers this activity as the click
 * listener for all five views, and onClick dispatches by view id.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;

public class QiangHongBao_Activity extends Activity implements
		View.OnClickListener {
	private TextView title_text, title_left;
	private RelativeLayout all_tab_title_back_layout;
	private ImageView img_one, img_two, img_three;
	/**
	 * Addresses for the three images, which differ only in their id query parameter; each is
	 * passed unchanged as the "url" extra.
	 */
	private String urlone="http://m.housekeeping.example/coupons.html?id=159" ;
	private String urltwo="http://m.housekeeping.example/coupons.html?id=160";
			private String urlthree="http://m.housekeeping.example/coupons.html?id=161";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qianghongbao_activity);
		initUi();
	}

	private void initUi() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.qianghongbao_title));
		title_left = (TextView) findViewById(R.id.title_left);
		// The label is made visible here so it can act as the link that onClick handles.
		title_left.setText("说明");
		title_left.setVisibility(View.VISIBLE);
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);
		img_three = (ImageView) findViewById(R.id.img_three);
		img_one.setOnClickListener(this);
		img_two.setOnClickListener(this);
		img_three.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the five registered views reach here; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.title_left:
			startActivity(new Intent(QiangHongBao_Activity.this,
					YouHuQuan_YueEShuoMing2_Activity.class));
			break;
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.img_one:
			Intent intent = new Intent(QiangHongBao_Activity.this,
					QiangHongBao_H5_Activity.class);
			intent.putExtra("url", urlone);
			startActivity(intent);
			break;
		case R.id.img_two:
			Intent intent2 = new Intent(QiangHongBao_Activity.this,
					QiangHongBao_H5_Activity.class);
			intent2.putExtra("url", urltwo);
			startActivity(intent2);
			break;
		case R.id.img_three:
			Intent intent3 = new Intent(QiangHongBao_Activity.this,
					QiangHongBao_H5_Activity.class);
			intent3.putExtra("url", urlthree);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
}
