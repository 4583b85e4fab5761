/*
 * Fades an ImageView in over 500 ms the first time a given image URI finishes loading. The static
 * set records URIs across all listener instances for the life of the process.
 */
package com.zenrolia.android.worker.func.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片第一次显示时淡入，之后再显示同一张图片时直接显示。
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView) {
			// add returns false for a URI already in the set, so repeat displays skip the fade,
			// and the set only grows.
			if (displayedImages.add(imageUri)) {
				FadeInBitmapDisplayer.animate(view, 500);
			}
		}
	}
}
