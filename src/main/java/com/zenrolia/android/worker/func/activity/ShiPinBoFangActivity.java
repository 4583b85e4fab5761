/*
 * Plays a store video from the "videourl" extra in a VideoView with media controls, starting as
 * soon as the screen is created; the title bar's back area finishes the activity. Playback is
 * stopped in onDestroy, and Umeng page statistics are reported from onResume and onPause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenrolia.android.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 门店视频：播放"videourl"
 */
public class ShiPinBoFangActivity extends Activity implements View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;// 返回按钮
	private TextView title_text;// title标志位
	private VideoView video_play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_video);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("门店视频");
		video_play = (VideoView) findViewById(R.id.video_play);
		// The MediaController attaches play, pause and seek controls to the video.
		video_play.setMediaController(new MediaController(this));
		String videourl = getIntent().getStringExtra("videourl");
		// Without a URL nothing is loaded and the view stays empty.
		if (videourl != null) {
			video_play.setVideoURI(Uri.parse(videourl));
			video_play.start();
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
	protected void onDestroy() {
		// stopPlayback releases the media player before the activity goes away.
		video_play.stopPlayback();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

}
