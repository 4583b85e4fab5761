/** Stand-in for the Alipay SDK pay call: nothing reaches Alipay here, so every payment answers cancelled. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers the pay result; resultStatus 6001 means the payment was not made (cancelled). */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={支付未完成};result={}";
	}
}
