/*
 * Receives the SDK login outcome for one login call and forwards it to UserManagerImpl, together
 * with the extra data given to that call. On success the token is Base64-encoded in URL-safe form,
 * a user is built from the member id and that token, and the float view is shown. On error the SDK
 * message is prefixed and passed on as a failure.
 */
package com.belsanex.cn.ganga.melreno.stub;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Turns the SDK login result into an SFOnlineUser.
 */
final class LoginCallbackListener implements OnLoginListener {
	private UserManagerImpl userManager;
	private final Activity activity;
	private final Object extraData;

	LoginCallbackListener(UserManagerImpl userManager, Activity activity,
			Object extraData) {
		this.userManager = userManager;
		this.activity = activity;
		this.extraData = extraData;
	}

	@Override
	public final void loginSuccess(LogincallBack logincallBack) {
		String userId = logincallBack.mem_id;
		String sessionId = logincallBack.user_token;
		String base64Token = Base64.encodeBase64URLSafeString(sessionId.getBytes());

		// the member id is used both as user id and user name
		SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, userId,
				userId, base64Token);
		userManager.onLoginSuccess(user, extraData);

		// UserManagerImpl.login sets sdkManager before it creates this listener, so the manager is
		// already available here.
		userManager.sdkManager.showFloatView();
	}

	@Override
	public final void loginError(LoginErrorMsg loginErrorMsg) {
		String msg = loginErrorMsg.msg;
		userManager.onLoginFailed("登陆失败" + ":" + msg, extraData);
		Log.e("yuewan", "errorMsg" + msg);
	}
}
