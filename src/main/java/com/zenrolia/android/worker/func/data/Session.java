/*
 * Holds the current login state, meaning the token, its creation time and the user record,
 * together with the last chosen city and the city found by Baidu location, all as plain mutable
 * fields.
 */
package com.zenrolia.android.worker.func.data;

public class Session {

	private String lastCity;// 上次选择的城市

	private long createdTime;// token创建的时间

	private String token;// token

	private UserCustomer userCustomer;// 用户信息
	
	private String baiduCity;// 百度定位城市

	public String getBaiduCity() {
		return baiduCity;
	}

	public void setBaiduCity(String baiduCity) {
		this.baiduCity = baiduCity;
	}

	public String getLastCity() {
		return lastCity;
	}

	public void setLastCity(String lastCity) {
		this.lastCity = lastCity;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserCustomer getUserCustomer() {
		return userCustomer;
	}

	public void setUserCustomer(UserCustomer userCustomer) {
		this.userCustomer = userCustomer;
	}

	/**
	 * Returns false whatever createdTime or token hold, so callers that check this method keep the
	 * session.
	 */
	public boolean isExpired() {
		return false;
	}

}
