package com.zenrolia.android;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

/**
 * The example of the other version's bridge: does the DCloud host's part for
 * AndroidBridge.calcMyNameAddNum (a page calls it with its callback id) and shows the callback the
 * bridge sends back to the page.
 */
public class AndroidBridgeTest {

	@Test
	public void calcMyNameAddNumAnswersThePageCallback() {
		final List<String> scripts = new ArrayList<String>();
		new AndroidBridge().calcMyNameAddNum(scripts::add, new JSONArray().put("cb-7"));
		System.out.println("callback sent to the page: " + scripts);
		assertEquals(1, scripts.size());
		assertEquals("window.__callback && window.__callback(\"cb-7\", \"应用宝\", 1, false);", scripts.get(0));
	}
}
