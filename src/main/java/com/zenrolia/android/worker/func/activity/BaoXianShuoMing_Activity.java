/*
 * Shows an insurance explanation. The title comes from "name", and the body is the "sm_lianjie"
 * page when one is given, otherwise the "beizhu" text; with neither, the WebView stays empty.
 */
package com.zenrolia.android.worker.func.activity;

/**
 * 保险说明：标题为"name"，有说明链接"sm_lianjie"时载入链接，否则显示备注"beizhu"
 */
public class BaoXianShuoMing_Activity extends ShuoMing_ChangJianWenTi_H5_Activity {

	@Override
	protected void showPage() {
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			title_text.setText(name);
		}
		String sm_lianjie = getIntent().getStringExtra("sm_lianjie");
		String beizhu = getIntent().getStringExtra("beizhu");
		if (sm_lianjie != null) {
			wb.loadUrl(sm_lianjie);
		} else if (beizhu != null) {
			// The remark is rendered as HTML markup with no base URL, so it is shown inline rather
			// than fetched.
			wb.loadDataWithBaseURL(null, beizhu, "text/html", "utf-8", null);
		}
	}

}
