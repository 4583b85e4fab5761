/*
 * Exposes a native method to page scripts that takes the callback id from the first argument and
 * answers it with a fixed string.
 */
package com.zenrolia.android;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class AndroidBridge extends StandardFeature {

    //自定义安卓方法
    public void calcMyNameAddNum(IWebview iWebview,JSONArray _args){

        String _result = "应用宝";
        String _callbackid = _args.optString(0);

        JSONArray jsonResult = new JSONArray();
        jsonResult.put(_result);

        // Reports success with the string; false means the callback is not kept after this call.
        JSUtil.execCallback(iWebview,_callbackid,_result,
                JSUtil.OK,false);
    }
}
