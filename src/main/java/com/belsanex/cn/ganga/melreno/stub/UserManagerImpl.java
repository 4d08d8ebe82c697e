/*
 * Starts channel login and relays login, failure and logout events to the listener set through
 * setUserListener; when no listener is set, the events are dropped. login keeps the SDK manager,
 * which LoginCallbackListener uses and which logout needs to remove the float view.
 */
package com.belsanex.cn.ganga.melreno.stub;

import android.app.Activity;

import com.game.sdk.YTSDKManager;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.melreno.config.GameConfig;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManagerImpl implements IUserManager,
		SFOnlineLoginListener {

	YTSDKManager sdkManager = null;
	private SFOnlineLoginListener userListener;

	@Override
	public final void login(Activity activity, Object extraData) {
		sdkManager = YTSDKManager.getInstance(activity);
		// A new callback is created for each login, so each result carries that call's extraData.
		sdkManager.showLogin(activity,
				GameConfig.getInstance().mode == 0,
				new LoginCallbackListener(this, activity, extraData));
	}

	@Override
	public final void logout(Activity activity, Object extraData) {
		onLogout(extraData);
		// sdkManager stays null until login has run once, so a logout before any login only
		// notifies the listener, if one is set.
		if (sdkManager != null) {
			sdkManager.removeFloatView();
		}
	}

	@Override
	public final void setUserListener(Activity activity,
			SFOnlineLoginListener listener) {
		userListener = listener;
	}

	@Override
	public final void onLogout(Object extraData) {
		if (userListener != null) {
			userListener.onLogout(extraData);
		}
	}

	@Override
	public final void onLoginFailed(String msg, Object extraData) {
		if (userListener != null) {
			userListener.onLoginFailed(msg, extraData);
		}
	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object extraData) {
		if (userListener != null) {
			userListener.onLoginSuccess(user, extraData);
		}
	}
}
