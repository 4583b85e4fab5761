/*
 * Holds one boolean flag that is false by default, so a new instance means the welcome page is
 * unseen.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 欢迎页开关：为true时已看过欢迎页（不是第一次进入应用），保存在SharedPreferences中
 */
public class Welcome {

	private boolean kaiguan;

	public boolean isKaiguan() {
		return kaiguan;
	}

	public void setKaiguan(boolean kaiguan) {
		this.kaiguan = kaiguan;
	}
}
