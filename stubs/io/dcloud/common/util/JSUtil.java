/** Stand-in for the DCloud script helper: hands a plugin result to the page's callback. */
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {

	public static final int OK = 1;

	public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
		webview.evalJS("window.__callback && window.__callback(" + JSONObject.quote(callbackId) + ", "
				+ JSONObject.quote(message) + ", " + status + ", " + keepCallback + ");");
	}
}
