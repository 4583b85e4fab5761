/*
 * A Button that holds one QueryCondition.Item, so a click handler can read the tapped condition
 * straight from the view.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.zenrolia.android.worker.func.city.QueryCondition;

public class QueryConditionItemButton extends Button {
    /**
     * Stays null until setItem is called; none of the constructors set it.
     */
    private QueryCondition.Item item;

    public QueryConditionItemButton(Context context) {
        super(context);
    }

    public QueryConditionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueryConditionItemButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QueryCondition.Item getItem() {
        return item;
    }

    public void setItem(QueryCondition.Item item) {
        this.item = item;
    }
}
