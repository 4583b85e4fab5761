package com.zenrolia.android.worker.func.conn;

/**
 * Turns a reply body into a result: transform for the replies whose success status is 0,
 * transform1 for those whose success status is 1.
 */
public interface BodyStringTransformer<T> {

	T transform(String bodyString);

	T transform1(String bodyString);
}
