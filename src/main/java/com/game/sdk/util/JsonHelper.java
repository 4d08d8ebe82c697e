/*
 * Treats a JSON key as null when the key is absent or holds JSON null.
 */
package com.game.sdk.util;

import org.json.JSONObject;

public class JsonHelper {
	public static boolean isNull(JSONObject obj, String key) {
		return !obj.has(key) || obj.isNull(key);
	}
}
