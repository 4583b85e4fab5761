/*
 * Public fields carry one entry's ID, name, time, content, avatar and URL array.
 */
package com.zenrolia.android.worker.zhengjianzhao;

public class MyBean {
	public int id;
	public String name;// 用户名
	public String time;// 时间
	public String content;// 内容
	public String avator;// 头像
	public String[] urls;
}
