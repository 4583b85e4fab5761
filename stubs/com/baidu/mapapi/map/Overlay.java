/** Stand-in for a Baidu map overlay: keeps the options it was added with. */
package com.baidu.mapapi.map;

public class Overlay {

	private final OverlayOptions options;

	Overlay(OverlayOptions options) {
		this.options = options;
	}

	public OverlayOptions getOptions() {
		return options;
	}
}
