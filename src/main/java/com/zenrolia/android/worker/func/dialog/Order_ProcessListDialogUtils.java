/*
 * Keeps a single static loading dialog that shows an animated GIF. showProcessDialog cancels any
 * dialog it still holds, then builds and shows a new one. closeProgressDilog dismisses the held
 * dialog 200 ms later on a background thread, and clears the static reference only if no newer
 * dialog has replaced it.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ant.liao.GifView;
import com.zenrolia.android.R;

public class Order_ProcessListDialogUtils {

	/**
	 * Holds the most recently shown dialog, or null once a close has finished and nothing newer
	 * has been shown.
	 */
	public static AlertDialog mDialog;
	private static GifView mgifview;

	
	public static void showProcessDialog(Context mActivity) {
		try {
			// Cancelling first means at most one dialog is tracked, so repeated calls do not stack
			// dialogs.
			if (mDialog != null)
				mDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes Home and Search; every other key, including Back, gets
				// the default dialog handling.
				if (keyCode == KeyEvent.KEYCODE_HOME
						|| keyCode == KeyEvent.KEYCODE_SEARCH)
					return true;
				else
					return false;
			}
		};
		try {
			mDialog = new AlertDialog.Builder(mActivity,R.style.MyDialog).create();
			mDialog.setOnKeyListener(onKeyListener);
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();
			// The layout is set after show(), because show() is when the AlertDialog installs its
			// own content, so setting it earlier would be overwritten.
			mDialog.setContentView(R.layout.round_process_list_dialog);
			mgifview=(GifView) mDialog.findViewById(R.id.img_gif);
			// Any failure while building or showing the dialog is swallowed, leaving mDialog as
			// whatever was assigned before the failure.
			mgifview.setGifImage(R.drawable.logindialog);

		} catch (Exception e) {
		}
	}
	
	/**
	 * 关闭进度框
	 */
	public static void closeProgressDilog() {
		if (mDialog != null) {
			final AlertDialog dialog = mDialog;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The dialog is captured before the 200 ms sleep, so a dialog shown within
						// that window stays open.
						Thread.sleep(200);
						dialog.dismiss();
						// The comparison leaves mDialog alone when showProcessDialog has stored a
						// newer dialog during the sleep.
						synchronized (Order_ProcessListDialogUtils.class) {
							if (mDialog == dialog)
								mDialog = null;
						}
					} catch (Exception e) {}
				}
			}).start();
		}
	}
}
