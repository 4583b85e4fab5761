/*
 * Groups the WeChat app ID, app secret, merchant ID and API key as public static string constants.
 */
package com.zenrolia.android.worker.func.weixinpay;

public class ConstantsWx {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String APPSECTET = "YOUR_WECHAT_APP_SECRET";

    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

    public static final String API_KEY = "YOUR_WECHAT_API_KEY";
}
