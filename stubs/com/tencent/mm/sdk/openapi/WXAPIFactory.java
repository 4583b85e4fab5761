/** Stand-in for the WeChat SDK: nothing is sent to WeChat; a share is answered cancelled through the app's wxapi.WXEntryActivity, any other request (payment) is refused. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			/** A share opens the app's callback screen, which then gets the cancelled answer from handleIntent. */
			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendMessageToWX.Req)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp();
				resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				resp.errStr = "cancelled";
				handler.onResp(resp);
				return true;
			}
		};
	}
}
