/** Stand-in for the Umeng push message: the fields read from a message's JSON (its "body" object or the top level). */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

	public static final String DISPLAY_TYPE_CUSTOM = "custom";
	public static final String OPEN_CUSTOM = "go_custom";
	public static final String OPEN_ACTIVITY = "go_activity";

	public String display_type;
	public String title;
	public String text;
	public String custom;
	public String after_open;
	public String activity;
	public int builder_id;

	public UMessage(JSONObject json) {
		display_type = json.optString("display_type", "notification");
		JSONObject body = json.optJSONObject("body");
		if (body == null) {
			body = json;
		}
		title = body.optString("title", null);
		text = body.optString("text", null);
		custom = body.optString("custom", null);
		after_open = body.optString("after_open", null);
		activity = body.optString("activity", null);
		builder_id = json.optInt("builder_id", body.optInt("builder_id", 0));
	}
}
