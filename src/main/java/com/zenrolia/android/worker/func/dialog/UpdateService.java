/*
 * Downloads the file named by the "url" extra on a background thread into update.apk, then opens
 * the system installer on it, or shows a toast on failure. The static downloading flag makes any
 * start during a download return at once. The worker stops the service when it finishes. onDestroy
 * interrupts the thread and disconnects the connection, so an unfinished download ends early.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（Intent中的"url"），下载完成后打开安装界面
 */
public class UpdateService extends Service {

	/**
	 * 是否正在下载
	 */
	public static volatile boolean downloading;

	private Thread downloadThread;
	/**
	 * Volatile because the worker thread sets it in download while onDestroy reads it on the main
	 * thread.
	 */
	private volatile HttpURLConnection connection;
	/**
	 * Updated by every start, so stopSelf(latestStartId) at the end matches the newest start and
	 * really stops the service. Stopping with an older id would leave the service running.
	 */
	private volatile int latestStartId;

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		latestStartId = startId;
		// A start that arrives during a download only updates latestStartId, and its url is
		// dropped.
		if (downloading) {
			return START_NOT_STICKY;
		}
		// With no url, this start is stopped right away and downloading stays false.
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		downloading = true;
		downloadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The name is always the same, so each download overwrites the earlier file.
				File apk = new File(apkDir(), "update.apk");
				boolean ok = download(url, apk);
				// Cleared before install or the toast, so a new start can begin a download at
				// once.
				downloading = false;
				if (ok) {
					install(apk);
				} else {
					showToast("新版本下载失败");
				}
				stopSelf(latestStartId);
			}
		});
		downloadThread.start();
		return START_NOT_STICKY;
	}

	private File apkDir() {
		File dir = getExternalFilesDir(null);
		// Falls back to the internal cache folder when getExternalFilesDir returns null.
		return dir != null ? dir : getCacheDir();
	}

	private boolean download(String url, File file) {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 counts as failure, and no file is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					// Checked after each read of up to 8192 bytes. An interrupt from onDestroy
					// therefore stops the loop between chunks, leaves a partial file and returns
					// false.
					if (Thread.currentThread().isInterrupted()) {
						return false;
					}
					out.write(buffer, 0, n);
				}
				return true;
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			Log.e("UpdateService", "download error", e);
			return false;
		} finally {
			// Runs on success, failure and interrupt alike, so the connection is always released.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void showToast(final String text) {
		// A toast must be shown on the main thread, but download runs on the worker, so the toast
		// is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 服务被停止时中断下载
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadThread != null) {
			downloadThread.interrupt();
		}
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
