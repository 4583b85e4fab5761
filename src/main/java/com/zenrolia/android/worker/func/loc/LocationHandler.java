package com.zenrolia.android.worker.func.loc;

/**
 * 接收定位结果
 */
public interface LocationHandler {

	/**
	 * 定位成功
	 */
	void afterLocated(LocationPoint locationPoint);

	/**
	 * 定位失败
	 */
	void locatingError();
}
