/*
 * Result of one fix: latitude, longitude, city and address are set in the constructor and can only
 * be read afterwards.
 */
package com.zenrolia.android.worker.func.loc;

/**
 * 一次定位的结果
 */
public class LocationPoint {

	private final double latitude;// 纬度
	private final double longitude;// 经度
	private final String city;// 所在城市
	private final String address;// 详细地址

	public LocationPoint(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}
}
