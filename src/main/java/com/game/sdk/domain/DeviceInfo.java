/*
 * Device facts, each starting as ""; YTSDKManager fills the id, model and system version.
 */
package com.game.sdk.domain;

public class DeviceInfo {
	public String deviceId = "";
	public String deviceModel = "";
	public String systemVersion = "";
	public String imei = "";
}
