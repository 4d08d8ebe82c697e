package com.game.sdk.util;

import com.game.sdk.domain.LogincallBack;

public class StateHolder {
	/**
	 * The logged-in user; null when nobody is logged in.
	 */
	public static LogincallBack state;
}
