/** Stand-in for a Baidu map status change: a new zoom, or a whole new status. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	private final MapStatus status;
	private final float zoom;

	MapStatusUpdate(MapStatus status, float zoom) {
		this.status = status;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return status != null ? status : new MapStatus(current.target, zoom);
	}
}
