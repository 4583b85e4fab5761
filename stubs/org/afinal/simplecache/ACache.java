/** Stand-in for the ACache library: a small file cache of strings in the app's cache dir, with optional expiry. */
package org.afinal.simplecache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ACache {

	private static final Map<String, ACache> caches = new HashMap<String, ACache>();

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = caches.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			caches.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	/** Keeps the value until it is replaced. */
	public void put(String key, String value) {
		write(key, 0, value);
	}

	/** Keeps the value for the given number of seconds. */
	public void put(String key, String value, int saveTime) {
		write(key, System.currentTimeMillis() + saveTime * 1000L, value);
	}

	/** The stored value, or null when there is none or it has expired. The first line of a file is its expiry time (0: none). */
	public synchronized String getAsString(String key) {
		File file = file(key);
		try {
			String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			int newline = content.indexOf('\n');
			long expiry = Long.parseLong(content.substring(0, newline));
			if (expiry != 0 && System.currentTimeMillis() > expiry) {
				file.delete();
				return null;
			}
			return content.substring(newline + 1);
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** As getAsString, but a key never stored is told by FileNotFoundException. */
	public String get(String key) throws FileNotFoundException {
		if (!file(key).exists()) {
			throw new FileNotFoundException(key);
		}
		return getAsString(key);
	}

	/** Size of the app's cache dirs, e.g. "0KB", "12.50KB", "3.20MB". */
	public static String getTotalCacheSize(Context context) {
		long size = sizeOf(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += sizeOf(context.getExternalCacheDir());
		}
		double kb = size / 1024.0;
		if (kb < 1) {
			return "0KB";
		}
		if (kb < 1024) {
			return String.format(Locale.US, "%.2fKB", kb);
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return String.format(Locale.US, "%.2fMB", mb);
		}
		return String.format(Locale.US, "%.2fGB", mb / 1024);
	}

	private synchronized void write(String key, long expiry, String value) {
		File file = file(key);
		try {
			Files.write(file.toPath(), (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			file.delete();
		}
	}

	private File file(String key) {
		try {
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
