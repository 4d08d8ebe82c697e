package com.game.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server answer: {"code", "msg", "data"}; data is kept as JSON text.
 */
public class HttpResult {
	public int code;
	public String msg;
	public String data;

	public void parse(JSONObject obj) throws JSONException {
		code = obj.getInt("code");
		msg = obj.optString("msg");
		data = obj.optString("data");
	}
}
