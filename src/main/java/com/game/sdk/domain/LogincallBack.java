/*
 * A login answer: member id and token; LoginResult also keeps it as StateHolder.state.
 */
package com.game.sdk.domain;

public class LogincallBack {
	public String mem_id;
	public String user_token;
}
