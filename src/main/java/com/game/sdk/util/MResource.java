/*
 * Looks up a resource id at runtime by type and name in the app's own package.
 */
package com.game.sdk.util;

import android.content.Context;

public class MResource {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
