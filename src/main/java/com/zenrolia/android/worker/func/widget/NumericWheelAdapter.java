package com.zenrolia.android.worker.func.widget;

/**
 * Items of a WheelView: the whole numbers from min to max.
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** 第 index 项显示的文字 */
	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}
}
