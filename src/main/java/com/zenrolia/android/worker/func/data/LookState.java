/*
 * Pairs an int id with a viewed flag, which default to 0 and false until set.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 列表中一个阿姨（或条目）是否已被查看过
 */
public class LookState {

	private int id;
	private boolean look;// 是否看过

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean getLook() {
		return look;
	}

	public void setLook(boolean look) {
		this.look = look;
	}
}
