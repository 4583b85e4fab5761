/*
 * Shows a dropdown popup listing the regions of the query condition's current city, with a second
 * column of sub-areas that opens when a region is tapped. showSelector works as a toggle. When no
 * popup is open, it dims SearchAuntActivity's window, builds the popup and drops it below the
 * anchor; buildView fills the popup with region buttons. When a popup is open, it dismisses it.
 * Tapping a region (code without ":") records it with setQuyu and lists its sub-areas from
 * NATIVE_AREA_MAP. Tapping a sub-area closes the popup and passes the item to the listener. The
 * region list is reversed in place while the popup is shown and reversed back, with the window
 * alpha restored, when it goes away.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

import java.util.Collections;
import java.util.List;

public class AreaConditionSelector implements
        PopupWindowBuilder.PopupWindowViewBuilder, View.OnClickListener {

    // 返回参数 籍貫1 工资2
    private static int ALLCHOSE_CANSHU;
    /**
     * Position codes accepted by showSelector; any other value builds the popup but never shows
     * it.
     */
    private static final int BIRTHPLACE = 1;
    private static final int EARNINTS = 2;
    private final String TAG_PART = "part";

    private Activity activity;

    private View fragmentView;

    /**
     * Display height minus 350 px, computed in showSelector before the popup is built.
     */
    private int height;

    private PopupWindowBuilder popupWindowBuilder;

    private int width;

    private QueryCondition queryCondition;

    private OnAreaConditionSelectorListener onAreaConditionSelectedListener;

    /**
     * This is the same list object held in CITY_REGION_MAP, so reversing it changes the map's
     * list; every reversal must be matched by one that reverses it back.
     */
    List<QueryCondition.Item> parts;

    public void setFragmentView(View fragmentView) {
        this.fragmentView = fragmentView;
    }

    public void setQueryCondition(QueryCondition queryCondition) {
        this.queryCondition = queryCondition;
    }

    public void setOnFilterConditionSelectedListener(
            OnAreaConditionSelectorListener listener) {
        this.onAreaConditionSelectedListener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * canshu is only read when no popup is open. A second call while the popup is open dismisses
     * it, so the anchor acts as an open/close toggle.
     */
    public void showSelector(View anchor, int canshu) {
        if (popupWindowBuilder == null) {
            ALLCHOSE_CANSHU = canshu;
            Display display = activity.getWindowManager()
                    .getDefaultDisplay();
            // Example: a 1080 x 1920 display gives width 1080 and height 1570.
            width = display.getWidth();
            height = display.getHeight() - 350;
            buildBuilder();

            switch (ALLCHOSE_CANSHU) {
            case BIRTHPLACE:
                // Region popup is shifted right by a quarter of the display width (270 px for
                // width 1080) and 10 px down; the other case shifts it left by the same amount.
                popupWindowBuilder.dropdown(anchor, width / 4, 10);
                break;

            case EARNINTS:
                popupWindowBuilder.dropdown(anchor, -width / 4, 10);
                break;

            default:
                // Not shown, so onDismiss never runs: undo the dimming and the reversal here.
                if (parts != null) {
                    Collections.reverse(parts);
                }
                colorresume();
                break;
            }

        } else {
            popupWindowBuilder.dismiss();
            popupWindowBuilder = null;
            System.out.println("popupWindowBuilder != null");

        }

    }

    /**
     * The window is dimmed before the popup is built. The popup spans the full display width, and
     * buildView(this) makes this class fill in its content.
     */
    private void buildBuilder() {
        setbackgroudcolor();
        popupWindowBuilder = PopupWindowBuilder
                .build(activity, R.layout.pop_cs_filter)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundDrawable(
                        activity.getResources().getDrawable(
                                R.drawable.buttonclick_for_select))
                .setWidth(width).setHeight(height).buildView(this)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Narrows the builder and hides the child column before the builder is
                        // dropped; the next showSelector builds a fresh one.
                        popupWindowBuilder.setWidth(width / 2);
                        popupWindowBuilder.getContentView()
                                .findViewById(R.id.childScrollView)
                                .setVisibility(View.GONE);
                        popupWindowBuilder = null;
                        System.out.println("点击消失======>");
                        // restore the order reversed in buildView
                        if (parts != null) {
                            Collections.reverse(parts);
                        }
                        colorresume();
                    }

                });
    }
    
    /**
     * Dims SearchAuntActivity's window to 40% opacity through its static instance; only
     * colorresume sets it back to fully opaque.
     */
    public void setbackgroudcolor() {
        WindowManager.LayoutParams params = SearchAuntActivity.searchauntactivity
                .getWindow().getAttributes();
        params.alpha = 0.4f;
        SearchAuntActivity.searchauntactivity.getWindow().setAttributes(params);
    }

    public void colorresume() {
        WindowManager.LayoutParams params = SearchAuntActivity.searchauntactivity
                .getWindow().getAttributes();
        params.alpha = 1f;
        SearchAuntActivity.searchauntactivity.getWindow().setAttributes(params);
    }

    @Override
    public void buildView(View popupWindowView) {
        LinearLayout containerLinearLayout = (LinearLayout) popupWindowView
                .findViewById(R.id.category_root_container);
        // Needs queryCondition and its city set; the city code is the key used to look up the
        // region list.
        String currentCityCode = this.queryCondition.getCity().getCode();
        System.out.println("currentCityCode=======>" + currentCityCode.toString());
        parts = InnerData.CITY_REGION_MAP.get(currentCityCode);
        if (parts != null) {
            // Reversed in place, so the regions are listed in the reverse of the map's order;
            // onDismiss or the default branch of showSelector reverses the list back.
            Collections.reverse(parts);
            for (QueryCondition.Item item : parts) {
                // Each button gets its own copy of the code and value, so later changes to the
                // button's item leave the map's entries untouched.
                QueryCondition.Item item2 = new QueryCondition.Item();
                item2.setCode(item.getCode());
                item2.setValue(item.getValue());
                QueryConditionItemButton tv1 = mkButton(item2);
                tv1.setWidth(180);
                containerLinearLayout.addView(tv1);
            }
               
        }

    }
    
    /**
     * Every button gets the same 180 x 80 size and styling, and this object as its click listener,
     * so each click goes to onClick.
     */
    private QueryConditionItemButton mkButton(QueryCondition.Item item) {
        QueryConditionItemButton tv = new QueryConditionItemButton(activity);
        tv.setItem(item);
        tv.setWidth(180);
        tv.setHeight(80);
        tv.setText(item.getValue());
        tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(14f);
        tv.setPadding(40, 10, 0, 10);
        tv.setTextColor(activity.getResources().getColor(R.color.chonse_text_color));
        tv.setOnClickListener(this);
        return tv;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof QueryConditionItemButton) {
            QueryConditionItemButton tv = (QueryConditionItemButton) view;
            QueryCondition.Item item = tv.getItem();
            View popupView = popupWindowBuilder.getContentView();
            LinearLayout containerLinearLayout = (LinearLayout) popupView
                    .findViewById(R.id.category_root_container);
            // Resets every region button to the unselected style. The cast relies on buildView
            // having added only QueryConditionItemButton children.
            for (int i = 0; i < containerLinearLayout.getChildCount(); i++) {
                ((QueryConditionItemButton)containerLinearLayout.getChildAt(i))
                        .setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));
                ((QueryConditionItemButton)containerLinearLayout.getChildAt(i)).setPadding(40, 10, 0, 10);
                ((QueryConditionItemButton)containerLinearLayout.getChildAt(i)).setTextSize(14f);
            }
            // Example: a region with code "12" has no colon and opens its sub-areas; a sub-area
            // with code "Central:03" goes to the else branch.
            if (isRootCategory(item)) {
                // Applies the full width and current height again, then reveals the child column
                // beside the regions.
                popupWindowBuilder.update(width,
                        popupWindowBuilder.getHeight());
                ((ScrollView) popupWindowBuilder.getContentView().findViewById(
                        R.id.childScrollView)).setVisibility(View.VISIBLE);
                queryCondition.setQuyu(item);
                updateChildView(
                        item,
                        (LinearLayout) popupWindowBuilder.getContentView()
                                .findViewById(R.id.category_child_container));
            } else {
                // A sub-area was tapped, so the popup closes before the listener receives the
                // chosen item.
                popupWindowBuilder.dismiss();
                if (onAreaConditionSelectedListener != null) {
                    onAreaConditionSelectedListener
                            .onAreaConditionSelected(item);
                }
            }
        }

    }

    private boolean isRootCategory(QueryCondition.Item item) {
        return item.getCode().indexOf(":") < 0;
    }

    private void updateChildView(QueryCondition.Item item, LinearLayout childContainer) {
        // Sub-areas are looked up by the region's value, not its code. Their codes become value +
        // ":" + child code, e.g. "Central" and "03" give "Central:03", which isRootCategory treats
        // as a child.
        String code = item.getValue();
        // Clears the previous region's sub-areas so that only the tapped region's children are
        // shown.
        childContainer.removeAllViews();
        List<QueryCondition.Item> items = InnerData.NATIVE_AREA_MAP.get(code);
        if (items != null) {
            addButtonToChildView(code, items, childContainer);
        }

    }

    private void addButtonToChildView(String code, List<QueryCondition.Item> items,
            LinearLayout childContainer) {
        for (QueryCondition.Item c : items) {
            QueryCondition.Item item2 = new QueryCondition.Item();
            item2.setCode(code + ":" + c.getCode());
            item2.setValue(c.getValue());
            QueryConditionItemButton tv = mkButton(item2);
            // Sub-area buttons replace mkButton's background with a different drawable to set them
            // apart from region buttons.
            tv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select2));
            tv.setPadding(40, 10, 0, 10);
            tv.setWidth(180);
            tv.setHeight(80);
            tv.setTextSize(14f);
            childContainer.addView(tv);
        }

    }

    public interface OnAreaConditionSelectorListener {
        void onAreaConditionSelected(QueryCondition.Item item);
    }

}
