/*
 * Loads the "url" article under the "title" extra and offers it for sharing with its "content"
 * summary. A missing title reaches OpenShare as null, and OpenShare then uses the app name.
 */
package com.zenrolia.android.worker.func.activity;

/**
 * 资讯文章：载入"url"，标题为"title"，可把文章（标题、摘要"content"）分享出去
 */
public class WeiXinWenZhang_Activity extends ShuoMing_ChangJianWenTi_H5_Activity {

	@Override
	protected void showPage() {
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			title_text.setText(title);
		}
		wb.loadUrl(url);
		showShare(url, title, getIntent().getStringExtra("content"));
	}

}
