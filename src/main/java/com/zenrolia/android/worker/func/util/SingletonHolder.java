package com.zenrolia.android.worker.func.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Objects the whole program shares: the JSON mapper, and the city of the last login.
 */
public class SingletonHolder {

	/** Replies carry more fields than the classes they fill; those are passed over. */
	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String DEFAULT_CITY;
}
