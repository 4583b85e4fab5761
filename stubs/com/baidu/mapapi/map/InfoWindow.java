/** Stand-in for the Baidu map info window: a view shown at a point, with an optional click listener. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final View view;
	private final BitmapDescriptor descriptor;
	private final LatLng position;
	private final OnInfoWindowClickListener listener;

	/**
	 * yOffset is ignored here, and a window built from a view never has a click listener.
	 */
	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.descriptor = null;
		this.position = position;
		this.listener = null;
	}

	public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.view = null;
		this.descriptor = descriptor;
		this.position = position;
		this.listener = listener;
	}

	public LatLng getPosition() {
		return position;
	}

	View view() {
		return view != null ? view : descriptor != null ? descriptor.view : null;
	}

	OnInfoWindowClickListener listener() {
		return listener;
	}
}
