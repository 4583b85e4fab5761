/*
 * Maps a parsed response onto a QulikLoginResult, copying status, message and the plain data
 * string without looking at the status value. If RespTransformer yields null, so does transform.
 * transform1 ignores its input and always returns null.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;

public class QuilkLoginTransformer implements BodyStringTransformer<QuilkLoginTransformer.QulikLoginResult>{
	
	private static final String DEBUG_TAG = "TRANSFORMER";

	private static QuilkLoginTransformer instance;
	
	private static final QueryResultTransformer QUERY_RESULT_TRANSFORMER=QueryResultTransformer.getInstance();
		
	private QuilkLoginTransformer() {
		
	}
	
	/**
	 * A fresh instance is built and stored on each call.
	 */
	public static QuilkLoginTransformer getInstance() {
		instance = new QuilkLoginTransformer();
		return  instance;
	}
	
	@Override
	public QulikLoginResult transform(String bodyStr) {
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyStr);
		if (respProtocol == null) {
			return null;
		}
		QulikLoginResult loginResult = new QulikLoginResult();
		loginResult.status = respProtocol.getStatus();
		loginResult.message = respProtocol.getMessage();
		loginResult.data = respProtocol.getData();
		return loginResult;
	}

	/**
	 * Read-only holder; only transform in the enclosing class sets its fields.
	 */
	public static class QulikLoginResult {
		private int status;
		private String message;
		private String data;


		public String getData() {
			return data;
		}

		public int getStatus() {
			return status;
		}

		public String getMessage() {
			return message;
		}
		
		

	}

	/**
	 * Ignores the body and returns null, so any caller must treat null as a normal outcome.
	 */
	@Override
	public QulikLoginResult transform1(String bodyStr) {
		
		return null;
	}
	
	

}
