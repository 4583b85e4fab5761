/*
 * Holds one server response envelope: request and response metadata, a status and message, the
 * payload as a raw JSON string, and an optional typed QueryResult. RespTransformer fills instances
 * by JSON mapping through the getters and setters. makeError instead builds one on the client
 * side, marked by the status ERROR_CLIENT_SET that isErrorClientMaked tests.
 */
package com.zenrolia.android.worker.func.conn;

import java.util.Map;

@SuppressWarnings("rawtypes")
public class RespProtocol<T> implements Cloneable {
	
	/**
	 * Integer.MIN_VALUE, set only by makeError, so isErrorClientMaked can tell a locally built
	 * error from a parsed response.
	 */
	public static final int ERROR_CLIENT_SET = Integer.MIN_VALUE;
	public static final int SUCCESS_STATUS = 0;
	public static final int SUCCESS_STATUS1 = 1;

	private String version;
	private String clientId;
	private String reqId;
	private long reqTime;
	private long respTime;
	private int status;
	private String message;
	/**
	 * The payload is kept as unparsed JSON text, and callers parse it separately.
	 */
	private String data; //Json string

	private String dataType;
	private String sign;

	/**
	 * Package-private with no accessor here, and left out of toString.
	 */
	Map<String, Object> dataMap;

	private QueryResult<T> dataResult;

	/**
	 * 生成一个自定义错误的结果
	 */
	public static RespProtocol makeError(String message) {
		// Only status and message are set; every other field keeps its default, null or 0.
		RespProtocol er = new RespProtocol();
		er.setStatus(ERROR_CLIENT_SET);
		er.setMessage(message);
		return er;
	}
	
	public boolean isErrorClientMaked() {
		return ERROR_CLIENT_SET == status;
	}

	public String getVersion() {
		return version;
	}

	public String getClientId() {
		return clientId;
	}

	public String getReqId() {
		return reqId;
	}

	public long getReqTime() {
		return reqTime;
	}

	public long getRespTime() {
		return respTime;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

	public String getDataType() {
		return dataType;
	}

	public String getSign() {
		return sign;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setReqId(String reqId) {
		this.reqId = reqId;
	}

	public void setReqTime(long reqTime) {
		this.reqTime = reqTime;
	}

	public void setRespTime(long respTime) {
		this.respTime = respTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public QueryResult<T> getDataResult() {
		return dataResult;
	}

	public void setDataResult(QueryResult<T> dataResult) {
		this.dataResult = dataResult;
	}

	/**
	 * Lists the fields as name=value pairs separated by commas; dataMap is not included.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("version=");
		buf.append(version);
		buf.append(",");
		buf.append("clientId=");
		buf.append(clientId);
		buf.append(",");
		buf.append("reqId=");
		buf.append(reqId);
		buf.append(",");
		buf.append("reqTime=");
		buf.append(reqTime);
		buf.append(",");
		buf.append("respTime=");
		buf.append(respTime);
		buf.append(",");
		buf.append("status=");
		buf.append(status);
		buf.append(",");
		buf.append("message=");
		buf.append(message);
		buf.append(",");
		buf.append("data=");
		buf.append(data);
		buf.append(",");
		buf.append("dataType=");
		buf.append(dataType);
		buf.append(",");
		buf.append("dataResult=");
		buf.append(dataResult);
		buf.append(",");
		buf.append("sign=");
		buf.append(sign);
		return buf.toString();
	}
	
}
