/*
 * Shows a dropdown popup listing the options of one filter category (birthplace, salary,
 * experience, age or ability) and reports the option the user taps. showSelector stores the
 * category in the static ALLCHOSE_CANSHU, dims the host screen, builds the popup and offsets it
 * under the anchor. buildView then reads that category and fills the popup's list through
 * updateChildView and addButtonToChildView. Tapping an option runs onClick, which dismisses the
 * popup and hands the listener an Item whose code is "category:option". The dismiss listener
 * clears popupWindowBuilder and restores full brightness, so the next showSelector call opens a
 * fresh popup.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

import java.util.Iterator;
import java.util.List;

public class FilterConditionSelector implements PopupWindowBuilder.PopupWindowViewBuilder, View.OnClickListener {

	/**
	 * Supplies the window manager, resources and button context, so it must be set before
	 * showSelector.
	 */
	private Activity activity;

	private QueryCondition queryCondition;
	/**
	 * Category Item built by buildView for the popup now shown.
	 */
	private QueryCondition.Item filterItem;

	private OnFilterConditionSelectedListener onFilterConditionSelectedListener;

	private PopupWindowBuilder popupWindowBuilder;

	/**
	 * Screen width, read again on each open; used for the popup width, the horizontal offsets and
	 * every button's width.
	 */
	private int width;
	private int height;
	private View view;

	// 当前弹出的筛选条件类别
	private static int ALLCHOSE_CANSHU;

	/**
	 * Accepted values of showSelector's canshu; AGE and NENGLI use the same popup offset.
	 */
	private static final int BIRTHPLACE = 1;
	private static final int EARNINTS = 2;
	private static final int EXPERIENCE = 3;
	private static final int AGE = 4;
	private static final int NENGLI = 5;
	
	private final String TAG_PART = "part";

	public void setFragmentView(View view) {
		this.view = view;
	}

	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
	}

	public void setOnFilterConditionSelectedListener(OnFilterConditionSelectedListener onFilterConditionSelectedListener) {
		this.onFilterConditionSelectedListener = onFilterConditionSelectedListener;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/* 对筛选条件的选择的处理 */
	public void showSelector(View view, int canshu) {
		// Each call toggles the popup: it opens when no builder exists and closes otherwise.
		// canshu is stored before building because buildView switches on it. A canshu outside 1–5
		// shows nothing and undoes the dimming (onDismiss never runs), but the builder stays set,
		// so the next call takes the dismiss branch.
		if (popupWindowBuilder == null) {
			ALLCHOSE_CANSHU = canshu;

			Display display = activity.getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			// The popup height comes from the display width less 110 px, e.g. a 1080 px wide
			// screen gives 970.
			height = display.getWidth() - 110;

			buildBuilder();

			// Each category shifts the popup left by a quarter-width step so it lines up with its
			// tab. With width 1080 the x offsets are 0, -270, -540 and -810; -width/4*3 divides
			// first, so 1082 also gives -810.
			switch (ALLCHOSE_CANSHU) {
			case BIRTHPLACE:
				popupWindowBuilder.dropdown(view, 0, 10);
				break;

			case EARNINTS:
				popupWindowBuilder.dropdown(view, -width / 4, 10);
				break;

			case EXPERIENCE:
				popupWindowBuilder.dropdown(view, -width / 2, 10);
				break;
				
			case AGE:
				popupWindowBuilder.dropdown(view, -width/4*3, 10);
				break;
				
			case NENGLI:
				popupWindowBuilder.dropdown(view, -width/4*3, 10);
				break;

			default:
				colorresume();
				break;
			}
		} else {
			popupWindowBuilder.dismiss();
			popupWindowBuilder = null;
		}
	}

	/**
	 * Dims the screen first, then configures a focusable popup that closes on outside touch, sized
	 * width by height, and passes this object as the builder's content filler.
	 */
	private void buildBuilder() {
		setbackgroudcolor();
		popupWindowBuilder = PopupWindowBuilder.build(activity, R.layout.pop_cs_filter_all).setOutsideTouchable(true).setFocusable(true).setBackgroundDrawable(
				activity.getResources().getDrawable(R.color.popbg2)).setWidth(width).setHeight(height);
		popupWindowBuilder.buildView(this);
		// 窗口关闭事件
		popupWindowBuilder.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// Nulling the builder here lets the next showSelector call build a new popup, and
			// colorresume undoes the 0.4 alpha set in buildBuilder.
			public void onDismiss() {
				popupWindowBuilder.setWidth(width / 2);
				popupWindowBuilder = null;
				colorresume();
			}
		});
	}
	
	
	/* 灰色背景 */
	
	public void setbackgroudcolor(){
		// Dimming always targets the window of the static SearchAuntActivity.searchauntactivity,
		// not this.activity, so that instance must exist whenever the popup opens or closes.
		WindowManager.LayoutParams lp = SearchAuntActivity.searchauntactivity.getWindow().getAttributes();
		lp.alpha=0.4f;
		SearchAuntActivity.searchauntactivity.getWindow().setAttributes(lp);
	}
	
	public void colorresume(){
		WindowManager.LayoutParams lp = SearchAuntActivity.searchauntactivity.getWindow().getAttributes();
		lp.alpha=1f;
		SearchAuntActivity.searchauntactivity.getWindow().setAttributes(lp);
	}

	/**
	 * Receives the popup content view and picks the category from ALLCHOSE_CANSHU, which
	 * showSelector sets just before building. Each Item's code selects the option list in
	 * updateChildView; for experience the code 工作经验 differs from its value 经验.
	 */
	public void buildView(View view) {
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.chose_filter_all);

		switch (ALLCHOSE_CANSHU) {
		case BIRTHPLACE:
			filterItem = new QueryCondition.Item("籍贯", "籍贯");
			updateChildView(filterItem, linearLayout);
			break;

		case EARNINTS:
			filterItem = new QueryCondition.Item("工资", "工资");
			updateChildView(filterItem, linearLayout);

			break;

		case EXPERIENCE:
			filterItem = new QueryCondition.Item("工作经验", "经验");
			updateChildView(filterItem, linearLayout);

			break;
			
		case AGE:
			filterItem = new QueryCondition.Item("年龄", "年龄");
			updateChildView(filterItem, linearLayout);

			break;
			
		case NENGLI:
			filterItem = new QueryCondition.Item("能力", "能力");
			updateChildView(filterItem, linearLayout);
			break;
		}

	}

	/**
	 * Builds a full-width, 80 px high button labelled with the item's value and wired to onClick;
	 * addButtonToChildView then adds padding.
	 */
	private QueryConditionItemButton mkButton(final QueryCondition.Item item) {
		QueryConditionItemButton btn = new QueryConditionItemButton(activity);
		btn.setItem(item);
		btn.setWidth(width);
		btn.setHeight(80);
		btn.setText(item.getValue());
		btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));
		btn.setTextSize(14);
		btn.setGravity(Gravity.CENTER_VERTICAL);

		activity.getResources().getColorStateList(R.drawable.search_filter_selector_button_text_color);
		btn.setTextColor(activity.getResources().getColor(R.color.chonse_text_color));
		btn.setOnClickListener(this);
		return btn;
	}

	public void onClick(final View v) {
		if (v instanceof QueryConditionItemButton) {
			QueryConditionItemButton btn = (QueryConditionItemButton) v;

			QueryCondition.Item item = btn.getItem();

			LinearLayout choseAllLinearLayout = (LinearLayout) popupWindowBuilder.getContentView().findViewById(R.id.chose_filter_all);

			// Every child of the list comes from addButtonToChildView, so the cast holds. -1 is
			// opaque white as an ARGB int and clears earlier highlights before the tapped button
			// gets the selection drawable.
			for (int i = 0; i < choseAllLinearLayout.getChildCount(); i++) {
				((QueryConditionItemButton) choseAllLinearLayout.getChildAt(i)).setBackgroundColor(-1);
			}
			btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buttonclick_for_select));

			// The popup is dismissed before the listener runs, so the listener is notified after
			// the popup has been told to close.
			popupWindowBuilder.dismiss();

			if (onFilterConditionSelectedListener != null) {
				onFilterConditionSelectedListener.onFilterConditionSelected(item);
			}
		}
	}

	/**
	 * 判断类别是否是一级类别：编码中不含冒号即为一级类别。
	 */
	private boolean isRootCategory(QueryCondition.Item item) {
		// For example 工资 is a root code, while 工资:c as built by addButtonToChildView is not.
		return item.getCode().indexOf(":") < 0;
	}

	/**
	 * 更新扩展按钮显示内容
	 */
	private void updateChildView(final QueryCondition.Item item, LinearLayout linearLayout) {
		Log.e("dayinle", "dayinle4");
		String parentCode = item.getCode();
		// Clearing first keeps the list to the one category being shown.
		linearLayout.removeAllViews();
		// The region list depends on the current city, so queryCondition must be set. A city with
		// no entry in CITY_REGION_MAP adds no buttons. This check stands apart from the chain
		// below, which matches at most one code.
		if ("区域".equals(parentCode)) {
			String cityCode = queryCondition.getCity().getCode();
			List<QueryCondition.Item> list = InnerData.CITY_REGION_MAP.get(cityCode);
			if (list != null) {
				addButtonToChildView(parentCode, list, linearLayout);
			}
		}
		Log.e("dayinle", "dayinle5");
		if ("服务员类型".equals(parentCode)) {
			addButtonToChildView(parentCode, InnerData.TYPE_LIST, linearLayout);
		} else if ("工资".equals(parentCode)) {
			addButtonToChildView(parentCode, InnerData.SALARY_LEVEL_LIST, linearLayout);
		} else if ("能力".equals(parentCode)) {
			addButtonToChildView(parentCode, InnerData.CAPABLITY_LIST, linearLayout);
		}
		else if ("籍贯".equals(parentCode)) {
			Log.e("dayinle", "dayinle6");
			addButtonToChildView(parentCode, InnerData.NATIVE_PLACE_LIST, linearLayout);
		}
		else if ("工作经验".equals(parentCode)) {
			addButtonToChildView(parentCode, InnerData.PRACTICE_LIST, linearLayout);
		}
		else if ("年龄".equals(parentCode)) {
			addButtonToChildView(parentCode, InnerData.AGE_LIST, linearLayout);
		}
		else if ("学历".equals(parentCode)) {
			addButtonToChildView(parentCode, InnerData.EDUCATION_LIST, linearLayout);
		}
	}

	/**
	 * 添加子按钮项为内容显示区。子项编码为“父编码:子编码”。
	 */
	private void addButtonToChildView(String parentCode, List<QueryCondition.Item> list, LinearLayout linearLayout) {
		// Each option gets a new Item instead of reusing subItem, so its code can carry the
		// category prefix: sub-code c under 年龄 becomes 年龄:c, while the label stays the sub-item's
		// value.
		for (Iterator<QueryCondition.Item> iter = list.iterator(); iter.hasNext();) {
			QueryCondition.Item subItem = iter.next();
			Log.e("dayinle", "dayinle7");
			QueryCondition.Item item = new QueryCondition.Item();
			item.setCode(parentCode + ":" + subItem.getCode());
			item.setValue(subItem.getValue());
			QueryConditionItemButton btn = mkButton(item);
			btn.setBackgroundDrawable(activity.getResources().getDrawable(
		            R.drawable.buttonclick_for_select));
			btn.setWidth(width);
			btn.setPadding(40, 10, 0, 10);
			Log.e("dayinle", "dayinle8");
			linearLayout.addView(btn);
		}
	}

	/**
	 * Receives the chosen option with its category-prefixed code.
	 */
	public static interface OnFilterConditionSelectedListener {
		public void onFilterConditionSelected(QueryCondition.Item item);
	}

}
