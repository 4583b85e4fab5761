/*
 * Shows the fixed coupon usage-rules page under the title "使用规则"; nothing is read from the intent.
 */
package com.zenrolia.android.worker.func.activity;

/**
 * 平台服务费优惠券的使用规则（H5）
 */
public class PingTaiFuWuFei_ShuoMing_Activity extends ShuoMing_ChangJianWenTi_H5_Activity {

	@Override
	protected void showPage() {
		title_text.setText("使用规则");
		wb.loadUrl("http://m.housekeeping.example/bmshuoming/coupon.html");
	}

}
