package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Util {

	private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for null, and for a value whose text is empty or blank. */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().trim().length() == 0;
	}

	/** A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9. */
	public static boolean isPhoneNumber(String number) {
		return number != null && PHONE_NUMBER.matcher(number.trim()).matches();
	}

	public static class ToastUtil {

		public static void show(Context context, String text) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
