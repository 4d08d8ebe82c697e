/*
 * Exercises ApiRequests and PayRequests against the local SdkServer, and the SDK's SQLite-backed
 * storage. Requests answer on background threads. Answer therefore records the callback as text,
 * and await drives the main looper through waitUntil until that text arrives, failing unless it
 * starts with ok:. Expected failures are read straight from Answer.text after
 * waitUntil(answered(a)), since await would reject them. Values from one call feed the next, so
 * the steps within each test depend on their order.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.UserLogin;
import com.game.sdk.pay.PayRequests;
import com.game.sdk.request.ApiRequests;
import com.game.sdk.storage.DatabaseHelper;
import com.game.sdk.storage.PackageAgentDao;
import com.game.sdk.storage.UserLoginDao;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import melreno.ahlrol.yijie.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import sdkserver.SdkServer;

/**
 * The SDK's requests against the server stand-in, and its storage.
 */
public class SdkRequestsTest extends AppTestBase {

	/** Waits for the answer; "ok:" + data on success, "fail:" + msg on failure. */
	static class Answer implements ResultListener {
		/**
		 * Stays null until either callback fires; answered and await both poll it.
		 */
		String text;

		public void onSuccess(HttpResult result) {
			text = "ok:" + result.data;
		}

		public void onFailure(HttpResult result) {
			text = "fail:" + (result == null ? null : result.msg);
		}

		/**
		 * Strips the three-character ok: prefix and parses the rest, so a success whose data is
		 * not a JSON object also fails the test.
		 */
		JSONObject await() throws Exception {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return text != null;
				}
			});
			assertTrue(text, text.startsWith("ok:"));
			return new JSONObject(text.substring(3));
		}
	}

	@Test
	public void accountCallsReachTheServerSignedAndAnswerByCode() throws Exception {
		launch();
		Answer a = new Answer();
		// The answer data carries the new account's username and password, which the login below
		// reuses.
		ApiRequests.sendRegisterOne(activity, a);
		JSONObject one = a.await();
		a = new Answer();
		ApiRequests.sendLogin(one.getString("username"), one.getString("password"), activity, a);
		// The mem_id from this login is needed by the logout call further down.
		String memId = a.await().getString("mem_id");

		a = new Answer();
		ApiRequests.sendRegisterNew(activity, "api1", "secret", a);
		a.await();
		a = new Answer();
		// Registering the same name a second time must fail, and the server's message arrives
		// through onFailure.
		ApiRequests.sendRegisterNew(activity, "api1", "secret", a);
		waitUntil(answered(a));
		assertEquals("fail:用户名已存在", a.text);

		a = new Answer();
		ApiRequests.sendLogout(one.getString("username"), memId, activity, a);
		a.await();

		// flag "0" sends a code, flag "1" checks it
		a = new Answer();
		ApiRequests.sendRegisterMobile("13800000001", "pw", null, "0", activity, a);
		a.await();
		a = new Answer();
		// A wrong code fails. codeFor reads the code the server issued for this number, so the
		// next call succeeds.
		ApiRequests.sendRegisterMobile("13800000001", "pw", "x", "1", activity, a);
		waitUntil(answered(a));
		assertEquals("fail:验证码错误", a.text);
		a = new Answer();
		ApiRequests.sendRegisterMobile("13800000001", "pw", SdkServer.codeFor("13800000001"), "1", activity, a);
		a.await();
		a = new Answer();
		// Mobile login uses the same two steps and ends with a user_token in the data.
		ApiRequests.sendLoginMobile("13800000001", null, "0", activity, a);
		a.await();
		a = new Answer();
		ApiRequests.sendLoginMobile("13800000001", SdkServer.codeFor("13800000001"), "1", activity, a);
		assertTrue(a.await().has("user_token"));
	}

	private static Callable<Boolean> answered(final Answer a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.text != null;
			}
		};
	}

	@Test
	public void payMakesAnUnpaidOrderThatQueriesAndChecksAsPaidOnceMarked() throws Exception {
		launch();
		Answer a = new Answer();
		ApiRequests.sendRegisterNew(activity, "payreq1", "pw", a);
		a.await();
		// resetApp leaves userInfo empty, so the name is set here to the account just registered.
		YTAppService.userInfo.userName = "payreq1";
		a = new Answer();
		PayRequests.pay("alipay", "payreq1", "6", "1", "7", "gem", "gem", "o1", "hero", activity, a);
		String orderId = a.await().getString("orderid");
		a = new Answer();
		PayRequests.queryOrder("payreq1", orderId, activity, a);
		// A fresh order reports status 1 under key a, and both pay endpoints were reached over
		// https.
		assertEquals("1", a.await().getJSONObject("a").getString("status"));
		assertEquals("https", SdkServer.schemeOf("/sdk/pay.php"));
		assertEquals("https", SdkServer.schemeOf("/sdk/queryOrder.php"));

		final String[] told = new String[1];
		YTSDKManager.paymentListener = new com.game.sdk.domain.OnPaymentListener() {
			public void paymentSuccess(PaymentCallbackInfo info) {
				told[0] = "paid " + info.money;
			}

			public void paymentError(PaymentErrorMsg error) {
				told[0] = "error " + error.msg;
			}
		};
		// Once the server marks the order paid, checkOrder leads to the listener hearing success
		// with money 6.0, a double, and the activity finishing, as PayResultHelper.paySuccess
		// does.
		SdkServer.markPaid(orderId);
		PayRequests.checkOrder(orderId, 6, activity);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return told[0] != null;
			}
		});
		assertEquals("paid 6.0", told[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedAccountsListNewestFirstAndSurviveARestart() throws Exception {
		launch();
		UserLoginDao dao = UserLoginDao.getInstance(activity);
		dao.saveUser("u1", "p1");
		dao.saveUser("u2", "p2");
		// Saving u1 again replaces its password and puts it first; no third row is added.
		dao.saveUser("u1", "p1b");
		assertTrue(dao.hasUser("u2"));
		// Clearing the private singleton forces getInstance to build a fresh DAO, so the checks
		// below read what was stored rather than an old instance.
		Field instance = UserLoginDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		dao = UserLoginDao.getInstance(activity);
		List users = dao.getAllUsers();
		assertEquals(2, users.size());
		assertEquals("u1", ((UserLogin) users.get(0)).username);
		assertEquals("p1b", ((UserLogin) users.get(0)).password);
		assertEquals("u2", ((UserLogin) users.get(1)).username);
		// After u1 is deleted, u2 is the only account left and so becomes the last user.
		dao.deleteUser("u1");
		assertFalse(dao.hasUser("u1"));
		assertEquals("u2", dao.getLastUser().username);

		// A login flag is stored and read back by key; here the key sdk holds 2.
		UserLoginDao.setLoginFlag(activity, "sdk", 2);
		assertEquals(2, UserLoginDao.getLoginFlag(activity, "sdk"));
	}

	@Test
	public void agentTableSetsTheChannel() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// No agent row exists yet, so queryAgent returns null.
		assertNull(PackageAgentDao.getInstance(app).queryAgent("melreno.ahlrol.yijie"));
		ContentValues row = new ContentValues();
		row.put("packageName", "melreno.ahlrol.yijie");
		row.put("installCode", 3);
		row.put("agent", "agent7");
		// The row is written straight into the tagent table through DatabaseHelper version 2.
		// launch then picks up agent7 as the channel for this package.
		new DatabaseHelper(app, null, 2).getWritableDatabase().insert("tagent", null, row);
		assertEquals(3, PackageAgentDao.getInstance(app).queryAgent("melreno.ahlrol.yijie")
				.getInstallCode().intValue());
		launch();
		assertEquals("agent7", YTAppService.channel);
	}
}
