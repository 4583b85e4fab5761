/** Stand-in for a Baidu location fix: latitude, longitude, city, address; always a successful (network) fix. */
package com.baidu.location;

public class BDLocation {

	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final String city;
	private final String address;

	public BDLocation(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	public int getLocType() {
		return TypeNetWorkLocation;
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

	public String getAddrStr() {
		return address;
	}

	/** The position is given, not measured, so it has no error radius. */
	public float getRadius() {
		return 0f;
	}
}
