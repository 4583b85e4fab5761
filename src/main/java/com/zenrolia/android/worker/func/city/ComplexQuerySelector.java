/*
 * Holds an activity, a fragment view, a query condition and a popup builder, and shows the
 * builder's popup as a dropdown under an anchor. A builder supplied through setPopupWindowBuilder
 * is used as given; otherwise showSelector calls buildBuilder first.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.view.View;

import com.zenrolia.android.worker.func.util.PopupWindowBuilder;

public class ComplexQuerySelector implements PopupWindowBuilder.PopupWindowViewBuilder {

    private Activity activity;

    private View fragmentView;

    private PopupWindowBuilder popupWindowBuilder;

    private QueryCondition queryCondition;

    public void setPopupWindowBuilder(PopupWindowBuilder popupWindowBuilder) {
        this.popupWindowBuilder = popupWindowBuilder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragmentView(View fragmentView) {
        this.fragmentView = fragmentView;
    }

    public void setQueryCondition(QueryCondition queryCondition) {
        this.queryCondition = queryCondition;
    }

    /**
     * buildBuilder is only called when no builder has been set, so a builder that was injected or
     * kept from an earlier call is reused.
     */
    public void showSelector(View anchor) {
        if (popupWindowBuilder == null) {
            buildBuilder();
        }
        popupWindowBuilder.dropdown(anchor);
    }

    private void buildBuilder() {
    }

    @Override
    public void buildView(View popupWindowView) {
    }

}
