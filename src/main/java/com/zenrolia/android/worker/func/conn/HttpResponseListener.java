package com.zenrolia.android.worker.func.conn;

/**
 * Told the HTTP status code and the body of every reply that JsonLoader reads.
 */
public interface HttpResponseListener {

	void onStatus(int code, String body);
}
