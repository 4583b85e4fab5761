/*
 * Shows one image full screen: the URL in "photo_imgd" is handed to ImageLoader to fill the view,
 * and any tap on the image finishes the activity. Umeng page statistics are reported from onResume
 * and onPause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 全屏显示"photo_imgd"的大图，点击图片关闭
 */
public class ImageShower extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_image);
		ImageView image_big = (ImageView) findViewById(R.id.image_big);
		image_big.setOnClickListener(this);
		String photo_imgd = getIntent().getStringExtra("photo_imgd");
		// Without a URL the view keeps whatever the layout shows, and the screen still closes on
		// tap.
		if (photo_imgd != null) {
			image_big.setTag(photo_imgd);
			ImageLoader.getInstance(this).addTask(photo_imgd, image_big);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
