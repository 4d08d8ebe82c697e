/*
 * A saved account, as read back by UserLoginDao.getLastUser.
 */
package com.game.sdk.domain;

public class UserLogin {
	public String username;
	public String password;
}
