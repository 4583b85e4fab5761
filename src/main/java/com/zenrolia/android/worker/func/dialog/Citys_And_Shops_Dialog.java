package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zenrolia.android.R;

/**
 * Choice dialog holding one list (citys_and_shops_listview); the caller fills it with cities,
 * areas or shops after show() and dismisses it when a row is picked.
 */
public class Citys_And_Shops_Dialog extends Dialog {

	public Citys_And_Shops_Dialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citys_and_shops_dialog);
		setCanceledOnTouchOutside(true);
	}
}
