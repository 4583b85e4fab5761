package com.zenrolia.android.worker.func.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Pickers that write their choice straight into the given TextView: the booking date and the
 * interview way.
 */
public class DateDialog {

	/** 面试方式 */
	private static final String[] WAYS = { "公司面试", "电话面试" };

	/** Static, so a listener set on any instance is told of the next choice. */
	private static ChangeUiAppType changeUiAppType;

	public void setUiChangeListener(ChangeUiAppType listener) {
		changeUiAppType = listener;
	}

	/**
	 * 选择面试方式：the chosen way is shown and passed to the listener.
	 */
	public static void showTextWays(Context context, final TextView textView) {
		new AlertDialog.Builder(context).setTitle("面试方式")
				.setItems(WAYS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(WAYS[which]);
						if (changeUiAppType != null)
							changeUiAppType.changui(WAYS[which]);
					}
				}).show();
	}

	/**
	 * 快速预约的日期：starts at today and writes the pick as yyyy-MM-dd.
	 */
	public static void showDateTimePickerkuaisuyuyue(Context context, final TextView textView) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
				month = month + 1;
				textView.setText(year + "-" + (month < 10 ? "0" + month : "" + month) + "-"
						+ (day < 10 ? "0" + day : "" + day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** Told which interview way was picked. */
	public interface ChangeUiAppType {
		void changui(String result);
	}
}
