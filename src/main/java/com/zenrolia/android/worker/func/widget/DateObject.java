package com.zenrolia.android.worker.func.widget;

/**
 * One entry of a picker: an hour, or a day with its day of the week, and the text shown for it.
 */
public class DateObject {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public int year, month, day, week, hour;
	public String listItem;

	/** 小时，超过 23 的算到第二天 */
	public DateObject(int hour, boolean isHourType) {
		this.hour = hour % 24;
		this.listItem = (this.hour < 10 ? "0" : "") + this.hour + ":00";
	}

	/** 日期，month 从 1 开始，week 同 Calendar.DAY_OF_WEEK */
	public DateObject(int year, int month, int day, int week) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.week = week;
		this.listItem = month + "月" + day + "日 " + WEEK[(week - 1) % 7];
	}
}
