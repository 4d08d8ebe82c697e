// Stand-in for the helper framework's login listener.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object extraData);

	void onLoginFailed(String msg, Object extraData);

	void onLogout(Object extraData);
}
