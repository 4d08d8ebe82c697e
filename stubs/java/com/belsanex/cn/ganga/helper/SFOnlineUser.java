// Stand-in for the helper framework's logged-in user.
package com.belsanex.cn.ganga.helper;

public class SFOnlineUser {
	public final String id;
	public final String name;
	public final String token;

	public SFOnlineUser(String id, String name, String token) {
		this.id = id;
		this.name = name;
		this.token = token;
	}
}
