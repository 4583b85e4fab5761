/*
 * Adds a time string to the position and identity fields inherited from Nearby_BaoMu.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 保姆轨迹中的一个位置
 */
public class GuiJi_BaoMu extends Nearby_BaoMu {

	private String time;// 时间

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
