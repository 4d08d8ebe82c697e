// Stand-in for the helper framework's resource locations.
package com.belsanex.cn.ganga.base;

public final class IR {
	/** The resource folder prefix. */
	public static String Base() {
		return "/assets/";
	}
}
