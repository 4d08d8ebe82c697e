package com.game.sdk.util;

import org.json.JSONObject;

public class JsonHelper {
	public static Boolean isNull(JSONObject obj, String key) {
		return Boolean.valueOf(!obj.has(key) || obj.isNull(key));
	}
}
