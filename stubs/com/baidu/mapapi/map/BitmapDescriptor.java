/** Stand-in for a Baidu map image: a drawable resource id or a view. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

	final int resourceId;
	View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** Lets go of the view it holds. */
	public void recycle() {
		view = null;
	}
}
