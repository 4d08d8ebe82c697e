/*
 * One pay channel: ChargeActivity lists its name and opens the pay screen that matches its code.
 */
package com.game.sdk.domain;

public class ChannelInfo {
	public int id;
	public String name;
	public String desc;
	public String code;

	public ChannelInfo(int id, String name, String desc, String code) {
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.code = code;
	}
}
