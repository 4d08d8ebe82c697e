/*
 * Keeps one boolean under the key "init" in the private preferences file "sdk_state"; it reads
 * false until setState(true) is called.
 */
package com.game.sdk.state;

import android.content.Context;

/**
 * Whether the pay-channel init has succeeded, kept in preferences.
 */
public class LoginStateStore {
	public static void setState(boolean state, Context context) {
		// commit writes at once and blocks, so a getState call that follows sees the new value.
		context.getSharedPreferences("sdk_state", Context.MODE_PRIVATE).edit()
				.putBoolean("init", state).commit();
	}

	public static boolean getState(Context context) {
		return context.getSharedPreferences("sdk_state", Context.MODE_PRIVATE)
				.getBoolean("init", false);
	}
}
