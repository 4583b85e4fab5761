/*
 * Adds nothing to FlowLayout; both constructors pass through, for use in code or from layout XML.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 热门标签的布局：a FlowLayout.
 */
public class RenMENFlowLayout extends FlowLayout {

	public RenMENFlowLayout(Context context) {
		super(context);
	}

	public RenMENFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
