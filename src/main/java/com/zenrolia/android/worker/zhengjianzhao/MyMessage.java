package com.zenrolia.android.worker.zhengjianzhao;

import java.util.List;

/**
 * 服务器返回的照片消息：list stays null when the reply could not be parsed.
 */
public class MyMessage {
	public List<MyBean> list;
}
