/*
 * Adds no behaviour to FlowLayout; its constructors only pass through, so it can be created in
 * code or inflated from XML.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选中的标签的布局：a FlowLayout.
 */
public class XuanZhongFlowLayout extends FlowLayout {

	public XuanZhongFlowLayout(Context context) {
		super(context);
	}

	public XuanZhongFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
