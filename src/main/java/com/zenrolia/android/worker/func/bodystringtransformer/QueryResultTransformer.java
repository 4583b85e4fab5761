/*
 * Parses a response body with RespTransformer and returns its data result only when the status
 * matches what each method accepts: 0 for transform and 1 for transform1. Any other status, or a
 * body the parser returns null for, yields null, so a null result does not say which case
 * occurred.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import android.util.Log;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;

import java.util.Map;

public class QueryResultTransformer implements BodyStringTransformer<QueryResult<Map<String, Object>>>{
	
	private static QueryResultTransformer instance;
	
	private QueryResultTransformer() {
		
	}
	
	/**
	 * Builds a new instance on every call and stores it in the static field.
	 */
	public static QueryResultTransformer getInstance() {
		instance = new QueryResultTransformer();
		return  instance;
	}

	@Override
	public QueryResult<Map<String, Object>> transform(String bodyStr) {
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyStr);
		if (respProtocol == null) {
			return null;
		}
		if (respProtocol.getStatus() != 0) {
			return null;
		}
		Log.e("aaa", "dataresult"+respProtocol.getDataResult());
		return respProtocol.getDataResult();
	}
	

	@Override
	public QueryResult<Map<String, Object>> transform1(String bodyStr) {
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyStr);
		if (respProtocol == null) {
			return null;
		}
		if (respProtocol.getStatus() != 1) {
			return null;
		}
		Log.e("aaa", "dataresult"+respProtocol.getDataResult());
		return respProtocol.getDataResult();
		
	}
	
	
}
