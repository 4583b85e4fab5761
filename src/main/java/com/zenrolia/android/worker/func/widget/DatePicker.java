/*
 * Builds a one-wheel day picker: construction fills a list of DAYS DateObjects starting at today's
 * date, wraps them in a WheelView whose numeric adapter indexes that list, and forwards each wheel
 * change to the OnChangeListener as the chosen day's fields. Wheel index and list index are the
 * same, so item 0 is today.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A wheel of the days from today on (DAYS of them). Turning it reports the chosen year, month
 * (from 1), day and day of the week.
 */
public class DatePicker extends LinearLayout {

	private static final int DAYS = 30;
	private final ArrayList<DateObject> dateList = new ArrayList<DateObject>();
	private WheelView days;
	private OnChangeListener onChangeListener;

	public DatePicker(Context context) {
		super(context);
		init(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < DAYS; i++) {
			// Calendar.MONTH counts from 0, hence the +1; calendar.add rolls over month and year
			// ends, e.g. 31 December is followed by 1 January of the next year.
			dateList.add(new DateObject(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK)));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		days = new WheelView(context);
		days.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		days.setAdapter(new NumericWheelAdapter(0, DAYS - 1) {
			@Override
			public String getItem(int index) {
				// Row 0 shows the word for today instead of its date text, but the callback still
				// reports its real date fields.
				return index == 0 ? "今天" : dateList.get(index).listItem;
			}
		});
		days.setVisibleItems(3);
		days.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (onChangeListener != null) {
					DateObject d = dateList.get(newValue);
					onChangeListener.onChange(d.year, d.month, d.day, d.week);
				}
			}
		});
		addView(days);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public interface OnChangeListener {
		public void onChange(int year, int month, int day, int dayOfWeek);
	}
}
