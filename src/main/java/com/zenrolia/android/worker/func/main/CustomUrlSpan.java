/*
 * A clickable text span that opens ShuoMing_ChangJianWenTi_H5_Activity with its url passed as the
 * "url" extra.
 */
package com.zenrolia.android.worker.func.main;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrolia.android.worker.func.activity.ShuoMing_ChangJianWenTi_H5_Activity;

/**
 * 文本中的网页链接：点击后在应用内的H5界面打开
 */
public class CustomUrlSpan extends ClickableSpan {
	private Context context;
	private String url;

	public CustomUrlSpan(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, ShuoMing_ChangJianWenTi_H5_Activity.class);
		intent.putExtra("url", url);
		// The intent sets no FLAG_ACTIVITY_NEW_TASK, so the context given at construction must be
		// one that can start an activity without it, such as an Activity.
		context.startActivity(intent);
	}

}
