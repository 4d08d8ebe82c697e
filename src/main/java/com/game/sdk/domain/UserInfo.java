/*
 * The current user, with each field starting as ""; login fills uid, userName and mchId, and
 * showPay fills roleId.
 */
package com.game.sdk.domain;

public class UserInfo {
	public String uid = "";
	public String userName = "";
	public String mchId = "";
	public String roleId = "";
	public String serverId = "";
}
