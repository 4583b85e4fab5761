/*
 * Checks the server for a newer client on a background thread. On the UI handler it then shows
 * UpdateDialog when the server version code differs from the installed version name, or
 * NewVisonDialog when a manual check finds nothing new. The version found is kept, so that after
 * interruptDownload has stopped a running UpdateService download, retryDialogShow can reopen the
 * same update. retryDialogShow does nothing unless interruptDownload found a download running.
 */
package com.zenrolia.android.worker.func.appupade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.data.SoftwareVersion;
import com.zenrolia.android.worker.func.dialog.NewVisonDialog;
import com.zenrolia.android.worker.func.dialog.UpdateDialog;
import com.zenrolia.android.worker.func.dialog.UpdateService;
import com.zenrolia.android.worker.func.util.NetExceptionCallBack;

import java.util.List;

/**
 * 客户端升级：在后台查询服务器上的最新版本，有新版本时弹出更新对话框，由UpdateService下载。
 */
public class AppUpdate {

	private static final String TAG = "AppUpdate";

	/**
	 * 最近一次查询到的服务器版本号
	 */
	public static String newVerCode;

	/**
	 * 为false时已提示过新版本，可能正在下载
	 */
	public boolean downloadOver = true;

	private final Context context;
	private final Activity activity;
	private final Handler handler;
	private SoftwareVersion softwareVersion;
	private boolean interrupted;

	public AppUpdate(Context context, Activity activity, Handler handler) {
		this.context = context;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 在后台线程中检查更新，from为发起检查的页面
	 */
	public void startUpdateAsy(final String from) {
		// Reads and resets the manual flag at once: only this check counts as manual, and later
		// ones are automatic until UPDATE is set to 0 again.
		final boolean manual = Constants.UPDATE == 0;
		Constants.UPDATE = 1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "checking update from " + from);
				List<SoftwareVersion> versions = new BackShellService().getSoftwareVersion(
						"i_g_zidonggengxin", null, context, new NetExceptionCallBack() {
							@Override
							public void onNetUnused() {
								Log.d(TAG, "update check skipped: network unavailable");
							}
						}, null);
				// No network or an empty answer ends the check silently, even a manual one.
				if (versions == null || versions.isEmpty()) {
					return;
				}
				SoftwareVersion version = versions.get(0);
				newVerCode = version.getVercode();
				String current = GetConfig.getVerName(context);
				// Any non-empty code that differs as a string from the version name counts as new,
				// e.g. server "2.1" against installed "2.0".
				if (newVerCode != null && newVerCode.length() > 0 && !newVerCode.equals(current)) {
					softwareVersion = version;
					downloadOver = false;
					handler.post(new Runnable() {
						@Override
						public void run() {
							showUpdateDialog();
						}
					});
				} else if (manual) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The dialog is skipped if the activity is finishing by the time the
							// post runs.
							if (!activity.isFinishing()) {
								new NewVisonDialog(activity, R.style.ImageloadingDialogStyle).show();
							}
						}
					});
				}
			}
		}).start();
	}

	private void showUpdateDialog() {
		if (softwareVersion != null && !activity.isFinishing()) {
			new UpdateDialog(activity, activity, softwareVersion, R.style.ImageloadingDialogStyle);
		}
	}

	/**
	 * 中断正在进行的下载
	 */
	public void interruptDownload() {
		// Records whether a download was running, so retryDialogShow knows whether there is
		// anything to retry.
		interrupted = UpdateService.downloading;
		if (interrupted) {
			context.stopService(new Intent(context, UpdateService.class));
		}
	}

	/**
	 * 下载被中断后，询问用户是否重新下载
	 */
	public void retryDialogShow() {
		if (!interrupted || activity.isFinishing()) {
			return;
		}
		// Cleared first, so one interruption offers a retry only once.
		interrupted = false;
		new AlertDialog.Builder(activity)
				.setTitle("更新下载中断")
				.setMessage("网络连接已断开，新版本下载中断，是否重新下载？")
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showUpdateDialog();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
