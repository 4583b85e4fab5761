/** Stand-in for the Baidu map polyline options: width, colour and points. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {

	int width;
	int color;
	List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/**
	 * Accepts one or zero points; Baidu's rejects fewer than two.
	 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Overlay(this);
	}
}
