/*
 * Holds the nine envelope fields of a request and flattens them into a string map with
 * toRequestMap. Callers fill each field through its setter, put the payload into data as
 * already-encoded text, and pass the returned map on. The class neither encodes nor checks any
 * value.
 */
package com.zenrolia.android.worker.func.conn;

import java.util.HashMap;
import java.util.Map;

/**
 * Request envelope: every field goes out as a request parameter of the same name, data holding
 * the request's own values as JSON text.
 */
public class ReqProtocol {

	private String version;
	private String clientId;
	private String apiKey;
	private String token;
	private String reqId;
	/**
	 * A primitive long, so an unset time is 0 and leaves as the text "0", never as null.
	 */
	private long reqTime;
	private String data;
	private String dataType;
	private String sign;

	/**
	 * Builds a new HashMap on every call, so setter calls made afterwards don't change maps
	 * already returned. Unset string fields go in as null values, which HashMap accepts. For
	 * example, an envelope with only version "1.0" set gives nine keys: version "1.0", reqTime "0"
	 * and seven null values.
	 */
	public Map<String, String> toRequestMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("clientId", clientId);
		map.put("apiKey", apiKey);
		map.put("token", token);
		map.put("reqId", reqId);
		map.put("reqTime", String.valueOf(reqTime));
		map.put("data", data);
		map.put("dataType", dataType);
		map.put("sign", sign);
		return map;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getReqId() {
		return reqId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public long getReqTime() {
		return reqTime;
	}

	public void setReqTime(long reqTime) {
		this.reqTime = reqTime;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
