/*
 * Wraps the Universal Image Loader library's shared loader in a lazily created process-wide
 * instance. The first getInstance call initialises the library with a default configuration, and
 * addTask then hands each URL and ImageView to it with options that keep decoded images in memory.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 异步加载图片：按URL下载图片并显示到ImageView中，下载过的图片保存在内存缓存里。
 */
public class ImageLoader {

	private static ImageLoader instance;

	private final com.nostra13.universalimageloader.core.ImageLoader loader;
	private final DisplayImageOptions options;

	private ImageLoader(Context context) {
		loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The library's loader is itself shared, so it is initialised only when nothing else has
		// done so yet.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	}

	/**
	 * Synchronized so concurrent first calls build one wrapper; the context of later calls is
	 * ignored.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * 加入一个下载任务：图片下载完成后显示在imageView中，一个ImageView上较早的任务被这次取代。
	 * 没有URL或下载失败时，imageView保持原来的图片。
	 */
	public void addTask(String url, ImageView imageView) {
		if (url == null || url.length() == 0) {
			loader.cancelDisplayTask(imageView);
			return;
		}
		loader.displayImage(url, imageView, options);
	}
}
