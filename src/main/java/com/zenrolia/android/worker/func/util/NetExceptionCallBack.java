package com.zenrolia.android.worker.func.util;

/**
 * 网络异常时的回调
 */
public interface NetExceptionCallBack {

	/**
	 * 已提示用户网络不可用之后调用
	 */
	void onNetUnused();
}
