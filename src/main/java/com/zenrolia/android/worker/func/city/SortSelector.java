/*
 * Shows a popup listing the sort options from InnerData.SORT_LIST, highlighting the one whose
 * value equals the application's current search sort, and passes the tapped option's Item to
 * OnSortSelectedListener. showSelector toggles the popup: it builds and drops one down when
 * popupWindowBuilder is null, otherwise dismisses it. The dismiss listener also clears the field
 * so the next call reopens. Unlike the filter popup, it does not dim the screen.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

import java.util.Iterator;

public class SortSelector implements PopupWindowBuilder.PopupWindowViewBuilder, View.OnClickListener {

	private Activity activity;
	private View fragmentView;

	private QueryCondition queryCondition;

	private OnSortSelectedListener onSortSelectedListener;

	private PopupWindowBuilder popupWindowBuilder;

	private int width;
	private int height;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setOnSortSelectedListener(OnSortSelectedListener onSortSelectedListener) {
		this.onSortSelectedListener = onSortSelectedListener;
	}

	public void setFragmentView(View fragmentView) {
		this.fragmentView = fragmentView;
	}

	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
	}

	/**
	 * Anchored directly under view with no offset. activity must be set first, since buildBuilder
	 * reads its display and resources.
	 */
	public void showSelector(View view) {
		if (popupWindowBuilder == null) {
			buildBuilder();
			popupWindowBuilder.dropdown(view);
		} else {
			popupWindowBuilder.dismiss();
			popupWindowBuilder = null;
		}
	}

	private void buildBuilder() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// Height is the display height less its width, e.g. 1920 − 1080 = 840 px.
		height = display.getHeight() - width;
		
		popupWindowBuilder = PopupWindowBuilder.build(activity, R.layout.pop_cs_sort).setOutsideTouchable(true).setFocusable(true).setBackgroundDrawable(
				activity.getResources().getDrawable(R.color.app_transparent)).setWidth(width).setHeight(height);
		popupWindowBuilder.buildView(this);
		popupWindowBuilder.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				popupWindowBuilder = null;
			}
		});
	}

	public void buildView(View view) {
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.cs_sort_container);
		for (Iterator<QueryCondition.Item> iter = InnerData.SORT_LIST.iterator(); iter.hasNext();) {
			QueryCondition.Item item = iter.next();
			QueryConditionItemButton btn = mkButton(item);
			btn.setText(item.getValue());
			
			
			// Matching is by label, not code, against the app-wide stored sort. The match gets a
			// filled background and text in the app background color.
			if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(item.getValue()))
			{
				btn.setBackgroundResource(R.drawable.shape_fillet_full_8);
				btn.setTextColor(activity.getResources().getColor(R.color.app_background));
			}
			
			linearLayout.addView(btn);
			
			// A 1 px full-width divider follows each button, so the container holds two views per
			// option.
			TextView tv2 = new TextView(activity);
			tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
			tv2.setBackgroundColor(activity.getResources().getColor(R.color.search_lin_color));
			linearLayout.addView(tv2);
			
		}
	}

	private QueryConditionItemButton mkButton(QueryCondition.Item item) {
		QueryConditionItemButton btn = new QueryConditionItemButton(activity);
		btn.setItem(item);
		btn.setText(item.getValue());
		btn.setBackgroundResource(R.drawable.search_button_selector);
		btn.setPadding(0, 10, 0, 10);
		btn.setTextSize(16);
		btn.setTextColor(activity.getResources().getColor(R.color.chonse_text_color));
		btn.setOnClickListener(this);
		return btn;
	}

	public void onClick(View v) {
		// Only option buttons register this listener, so the cast holds. The popup is dismissed
		// before the listener is told.
		popupWindowBuilder.dismiss();
		QueryConditionItemButton btn = (QueryConditionItemButton) v;


		if (onSortSelectedListener != null) {
			onSortSelectedListener.onSortSelected(btn.getItem());
		}
	}

	public static interface OnSortSelectedListener {
		public void onSortSelected(QueryCondition.Item item);
	}

}
