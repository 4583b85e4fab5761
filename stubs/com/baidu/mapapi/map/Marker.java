/** Stand-in for a Baidu map marker: an overlay at a position. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	Marker(MarkerOptions options) {
		super(options);
	}

	public LatLng getPosition() {
		return ((MarkerOptions) getOptions()).position;
	}
}
