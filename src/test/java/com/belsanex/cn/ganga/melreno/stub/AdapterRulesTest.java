/*
 * Checks the adapter's glue between SDK callbacks and the game's listeners. After a login, the
 * game receives the member id and a URL-safe Base64 token. A payment error reaches the game's pay
 * callback as the single message fail rather than the SDK's own text. Exiting with no listener and
 * no config file falls back without error.
 */
package com.belsanex.cn.ganga.melreno.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.melreno.config.GameConfig;
import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentErrorMsg;

import java.util.ArrayList;
import java.util.List;

import melreno.ahlrol.yijie.AppTestBase;

import org.junit.Test;

public class AdapterRulesTest extends AppTestBase {

	@Test
	public void loginHandsTheTokenOnAsUrlSafeBase64() {
		launch();
		final SFOnlineUser[] user = new SFOnlineUser[1];
		// UserManagerImpl is built directly, so its sdkManager is filled in by hand before the
		// callback runs.
		UserManagerImpl users = new UserManagerImpl();
		users.sdkManager = YTSDKManager.getInstance(activity);
		users.setUserListener(activity, new SFOnlineLoginListener() {
			public void onLoginSuccess(SFOnlineUser u, Object extra) {
				user[0] = u;
			}

			public void onLoginFailed(String error, Object extra) {
			}

			public void onLogout(Object extra) {
			}
		});
		LogincallBack login = new LogincallBack();
		login.mem_id = "10001";
		// The token ??>> is the bytes that standard Base64 writes as Pz8+Pg==, and the URL-safe
		// form swaps + for - and drops the padding, giving Pz8-Pg.
		login.user_token = "??>>";
		// The SDK's login result is fed straight to LoginCallbackListener, so no dialog or server
		// is involved.
		new LoginCallbackListener(users, activity, null).loginSuccess(login);
		assertEquals("10001", user[0].id);
		assertEquals("Pz8-Pg", user[0].token);
	}

	@Test
	public void paymentErrorReachesTheGameAsFail() {
		final List<String> heard = new ArrayList<String>();
		ChargerImpl charger = new ChargerImpl();
		charger.payInfo = new PayInfo();
		charger.payInfo.payCallback = new SFOnlinePayResultListener() {
			public void onOderNo(String no) {
			}

			public void onSuccess(String msg) {
				heard.add(msg);
			}

			public void onFailed(String msg) {
				heard.add(msg);
			}
		};
		PaymentErrorMsg error = new PaymentErrorMsg();
		error.msg = "支付失败";
		// error.msg is set, yet the game hears fail instead of that text.
		new PaymentCallbackListener(charger).paymentError(error);
		assertEquals("[fail]", heard.toString());
	}

	@Test
	public void exitWithoutListenerAndConfigWithoutFileFallBackQuietly() {
		// exit gets a null listener, and the test passes as long as this call does not throw.
		new ExiterImpl().exit(launch(), null);
		assertNotNull(GameConfig.getInstance());
		// With no config file, getInstance still returns an object whose mode stays 0.
		assertEquals(0, GameConfig.getInstance().mode);
	}
}
