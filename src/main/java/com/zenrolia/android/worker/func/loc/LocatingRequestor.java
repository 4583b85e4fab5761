package com.zenrolia.android.worker.func.loc;

/**
 * 定位请求者
 */
public interface LocatingRequestor {

	/**
	 * 请求一次定位，结果交给locationHandler
	 */
	void requestLocation(LocationHandler locationHandler);

	/**
	 * 停止定位，未返回的请求不再回调
	 */
	void cancelLocating();
}
