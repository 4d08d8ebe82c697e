// Stand-in for the helper framework's user interface.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {
	void login(Activity activity, Object extraData);

	void logout(Activity activity, Object extraData);

	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
