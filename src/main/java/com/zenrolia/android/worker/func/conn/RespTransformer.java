/*
 * Parses a response body into RespProtocol with the shared object mapper, returning null when the
 * body is null or the JSON cannot be read. Read errors are logged, not thrown. transform and
 * transform1 run identical code. getInstance returns a newly created transformer on every call.
 */
package com.zenrolia.android.worker.func.conn;

import android.util.Log;

import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;

public class RespTransformer implements BodyStringTransformer<RespProtocol>{
	
	private static final String DEBUG_TAG="TRANSFORMER";
	
	private static RespTransformer instance;  
	
	private RespTransformer() {
	}

	public static RespTransformer getInstance() {
		instance = new RespTransformer();
		return instance;
	}
	
	/**
	 * 默认处理动作，如果出现问题会使结果置空
	 */
	@Override
	public RespProtocol transform(String bodyString) {

		// Null skips parsing; an IOException from the mapper is logged and falls through to the
		// null return, so callers must check for null.
		if(bodyString != null)
		try {
			return SingletonHolder.OBJECT_MAPPER.readValue(bodyString, RespProtocol.class);
		} catch (IOException e) {
			Log.e(DEBUG_TAG, "json parse error!", e);
		}

		return null;
	}
	public RespProtocol transform1(String bodyString) {

		if(bodyString != null)
			try {
				return SingletonHolder.OBJECT_MAPPER.readValue(bodyString, RespProtocol.class);
			} catch (IOException e) {
				Log.e(DEBUG_TAG, "json parse error!", e);
			}

		return null;
	}
}
