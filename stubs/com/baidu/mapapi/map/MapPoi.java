/** Stand-in for a Baidu map point of interest: no POIs are shown, so none is ever clicked. */
package com.baidu.mapapi.map;

public class MapPoi {
}
