/*
 * Loads the "url" extra under the fixed title "抢红包" and ignores any "name" extra.
 */
package com.zenrolia.android.worker.func.activity;

/**
 * 抢红包活动的H5界面，载入"url"
 */
public class QiangHongBao_H5_Activity extends ShuoMing_ChangJianWenTi_H5_Activity {

	@Override
	protected void showPage() {
		title_text.setText("抢红包");
		wb.loadUrl(getIntent().getStringExtra("url"));
	}

}
