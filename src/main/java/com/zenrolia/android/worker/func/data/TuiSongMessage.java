/*
 * A LitePal DataSupport model whose one stored field is the title string.
 */
package com.zenrolia.android.worker.func.data;

import org.litepal.crud.DataSupport;

/**
 * 推送消息，保存在本地数据库中
 */
public class TuiSongMessage extends DataSupport {

	private String title;

	public String getTitle() {
		return title;
	}
}
