/*
 * Copies the status, message and plain data string of a parsed response into a QulikLoginResult
 * whatever the status, so callers must read status to judge whether data is meaningful. A null
 * from RespTransformer is passed back as null. transform1 returns null for every body.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;

public class QuilkLoginGetPassTransformer implements BodyStringTransformer<QuilkLoginGetPassTransformer.QulikLoginResult>{
	
	private static final String DEBUG_TAG = "TRANSFORMER";

	private static QuilkLoginGetPassTransformer instance;
	
	private static final QueryResultTransformer QUERY_RESULT_TRANSFORMER=QueryResultTransformer.getInstance();
		
	private QuilkLoginGetPassTransformer() {
		
	}
	
	/**
	 * Every call returns a newly constructed instance and overwrites the static field.
	 */
	public static QuilkLoginGetPassTransformer getInstance() {
		instance = new QuilkLoginGetPassTransformer();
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
	 * Holder whose fields are written only by transform in the enclosing class.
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
	 * Returns null regardless of the body, so callers of this method never get a result object.
	 */
	@Override
	public QulikLoginResult transform1(String bodyStr) {
		
		return null;
	}
	
	

}
