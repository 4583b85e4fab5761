/*
 * Shows a popup grid of the cities in InnerData.CITY_LIST, three to a row, below an anchor, and
 * reports the tapped city through OnCitySelected. setMainActivity must run first: it stores the
 * activity and reads the display width, which sets the popup's width and its dropdown offset.
 * showSelector toggles the popup: it builds it with buildBuilder1 and shows it when none is open,
 * and dismisses it otherwise. The dismiss listener clears csCityBuilder so the next call rebuilds
 * the grid. The city whose name equals the given TextView's text is marked with a down icon.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

public class CityConditionSelector {
    private Activity activity;

    private PopupWindowBuilder csCityBuilder;

    /**
     * Static, so every instance shares it, and the latest setMainActivity call sets it.
     */
    private static int width;

    private OnCitySelected onCitySelectedListener;

    public Activity getMainActivity() {
        return activity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.activity = mainActivity;
        Display display = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        width = display.getWidth();
    }

    public OnCitySelected getOnCitySelectedListener() {
        return onCitySelectedListener;
    }

    public void setOnCitySelectedListener(OnCitySelected onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    public void showSelector(View tvAnchor, TextView selectedCityText) {
        if (csCityBuilder == null) {
            buildBuilder1(selectedCityText);
            // The grid is shifted left by half the display width (540 px for width 1080) and 10 px
            // down from the anchor.
            csCityBuilder.dropdown(tvAnchor, -width / 2, 10);
        } else {
            csCityBuilder.dismiss();
            csCityBuilder = null;
        }

    }

    public void buildBuilder1(final TextView selectedCityText) {

        // Height is count/3+1 rows of 130 px each, using integer division. Example: 7 cities give
        // 2+1 = 3 rows, 390 px; 6 cities also give 3 rows.
        final int count = InnerData.CITY_LIST.size();
        // three cities per row
        int height = (count / 3 + 1) * 130;
        csCityBuilder = PopupWindowBuilder
                .build(activity, R.layout.pop_cs_city)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundDrawable(
                        activity.getResources().getDrawable(
                                R.color.title_color))
                .buildView(new PopupWindowBuilder.PopupWindowViewBuilder() {
                    @Override
                    public void buildView(View popupWindowView) {
                        LinearLayout rootContainer = (LinearLayout) popupWindowView
                                .findViewById(R.id.cs_city_container);
                        // Shared layout params for each row, with 10 px top and right margins.
                        LinearLayout.LayoutParams lllBtnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lllBtnLayoutParams.setMargins(0, 10, 10, 0);
                        // Stays null until i = 0, which always satisfies i % 3 == 0 and creates
                        // the first row; a new row starts at every third city.
                        LinearLayout childContainer = null;
                        QueryConditionItemButton[] tvChonseBtes = new QueryConditionItemButton[count];
                        for (int i = 0; i < count; i++) {
                            if (i % 3 == 0) {
                                childContainer = new LinearLayout(
                                        CityConditionSelector.this.activity);
                                childContainer
                                        .setOrientation(LinearLayout.HORIZONTAL);
                                childContainer
                                        .setGravity(Gravity.CENTER);
                                rootContainer.addView(childContainer,
                                        lllBtnLayoutParams);
                                rootContainer
                                        .setGravity(Gravity.CENTER_VERTICAL);
                                // Gravity and padding of the root container are set again for each
                                // row, always with the same values.
                                rootContainer.setPadding(40, 0, 0, 40);
                            }
                            // Width 0 with weight 1 makes the cells in a row share its width
                            // equally; a last row with fewer than three cities spreads its cells
                            // across the full row.
                            LinearLayout.LayoutParams lllLayoutParams = new LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            LinearLayout itemContainer = new LinearLayout(
                                    activity);
                            itemContainer.setOrientation(LinearLayout.HORIZONTAL);
                            itemContainer.setGravity(Gravity.CENTER);
                            childContainer.addView(itemContainer,
                                    lllLayoutParams);

                            tvChonseBtes[i] = new QueryConditionItemButton(
                                    activity);
                            // The button keeps the city item, and its click listener reports that
                            // item.
                            tvChonseBtes[i].setItem(InnerData.CITY_LIST.get(i));
                            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            tvlp.setMargins(20, 5, 20, 5);
                            tvChonseBtes[i].setLayoutParams(tvlp);
                            ColorStateList csl = activity
                                    .getResources()
                                    .getColorStateList(
                                            R.drawable.main_title_bar_selector_button_text_color);
                            tvChonseBtes[i].setTextColor(csl);
                            tvChonseBtes[i].setPadding(5, 0, 5, 0);
                            tvChonseBtes[i]
                                    .setBackgroundDrawable(activity
                                            .getResources().getDrawable(
                                                    R.drawable.bgfff));
                            tvChonseBtes[i].setTextSize(14f);
                            tvChonseBtes[i].setText(InnerData.CITY_LIST.get(i)
                                    .getValue());

                            tvChonseBtes[i].setGravity(Gravity.CENTER);
                            // mark the currently selected city
                            if (selectedCityText.getText().toString()
                                    .equals(InnerData.CITY_LIST.get(i).getValue())) {
                                
                                    Drawable drawable= activity.getResources().getDrawable(R.drawable.downicon);
                                    // The bounds make the icon 26 x 26 px, and its left edge at
                                    // -13 shifts it 13 px left of its slot at the text's right
                                    // side.
                                    drawable.setBounds(-13, 0, 13, 26);
                                    tvChonseBtes[i].setCompoundDrawables(null, null, drawable, null);
                               
                            }
                            // Captured as final so the anonymous click listener can report this
                            // button's city.
                            final QueryCondition.Item item = tvChonseBtes[i].getItem();
                            tvChonseBtes[i]
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The listener is told before the popup is dismissed.
                                            if (onCitySelectedListener != null) {
                                                onCitySelectedListener
                                                        .onCitySelected(item);
                                            }

                                            csCityBuilder.dismiss();
                                        }
                                    });
                            itemContainer.addView(tvChonseBtes[i], tvlp);
                        }

                    }

                }).setWidth(width).setHeight(height)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the builder lets the next showSelector rebuild the grid, so the
                        // down icon follows the TextView's current text.
                        csCityBuilder = null;
                    }
                });
    }

    /**
     * Dims HomeActivity's window to 50% opacity through its static instance; colorresume sets it
     * back to fully opaque.
     */
    public void setbackgroudcolor() {
        WindowManager.LayoutParams params = HomeActivity.homeactivity
                .getWindow().getAttributes();
        params.alpha = 0.5f;
        HomeActivity.homeactivity.getWindow().setAttributes(params);
    }

    public void colorresume() {
        WindowManager.LayoutParams params = HomeActivity.homeactivity
                .getWindow().getAttributes();
        params.alpha = 1f;
        HomeActivity.homeactivity.getWindow().setAttributes(params);
    }

    public interface OnCitySelected {
        void onCitySelected(QueryCondition.Item cityItem);
    }

}
