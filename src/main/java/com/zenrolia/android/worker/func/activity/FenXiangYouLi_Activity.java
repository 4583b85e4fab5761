/*
 * Loads the fixed invite page under the title "分享有礼" and turns on the share button for the same
 * URL with no summary text, so OpenShare gets a null description.
 */
package com.zenrolia.android.worker.func.activity;

/**
 * 分享有礼：邀请好友的活动页（H5），分享按钮把活动页交给OpenShare
 */
public class FenXiangYouLi_Activity extends ShuoMing_ChangJianWenTi_H5_Activity {
	private static final String YAOQING_URL = "http://m.app.example/yaoqingyouli.html";

	@Override
	protected void showPage() {
		title_text.setText("分享有礼");
		wb.loadUrl(YAOQING_URL);
		showShare(YAOQING_URL, "分享有礼", null);
	}

}
