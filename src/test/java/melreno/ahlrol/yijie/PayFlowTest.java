/*
 * Drives each pay channel from the game's pay call through the charge screen to that channel's own
 * activity, first while the payment stays unpaid and then once it is paid, and checks what the
 * game hears back. Each test logs in a new account with role data. It then picks a channel on
 * ChargeActivity through payWith or tap and starts the Intent that comes back with start. Finally
 * assertResult checks the outcome. The paid case is switched on through the stubs' static setPaid
 * flags or through SdkServer.markPaid, so each test does that only after its unpaid check.
 */
package melreno.ahlrol.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.game.sdk.YTAppService;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.pay.ChargeActivityForWap;
import com.game.sdk.pay.jtpay.JftPayNewActivity;
import com.game.sdk.pay.wftpay.WFTPayActivity;
import com.game.sdk.pay.wftpay.WFTPayActivityForWap;
import com.game.sdk.pay.xqtpay.XqtPayForQQ;
import com.game.sdk.ui.ChargeActivity;
import com.ipaynow.qqpay.plugin.api.QQpayPlugin;
import com.switfpass.pay.activity.PayPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * MainActivity.pay through each pay channel's own screen, to a paid and an unpaid result.
 */
public class PayFlowTest extends AppTestBase {
	/**
	 * Static, so it keeps counting across tests and each login registers a different name: payer1,
	 * payer2 and so on.
	 */
	private static int accounts;
	/**
	 * The ChargeActivity last built by tap; assertResult expects it to be finishing.
	 */
	private ChargeActivity charge;

	private void loginWithRoleData() throws Exception {
		launch();
		register("payer" + (++accounts));
		SFOnlineHelper.setRoleData(activity, "7", "0", "0", "hero", "1");
		// Cleared so that assertResult, which reads the first "sfwarning" entry, sees only logs
		// from the payment.
		ShadowLog.clear();
	}

	/** Opens the charge screen for 6 yuan, taps the channel and returns what it starts. */
	private Intent payWith(String code) throws Exception {
		activity.pay("gem", "6", "1", "x");
		// Runs work posted to the main looper, so the charge screen has been started before its
		// Intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return tap(shadowOf(activity).getNextStartedActivity(), code);
	}

	private Intent tap(Intent chargeIntent, String code) throws Exception {
		charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		// The 6 passed to pay must reach the charge screen as 6.0; the charge test below relies on
		// the same check for a unit price of 600.
		assertEquals(6.0, ChargeActivity.chargeAmount, 0);
		ListView list = (ListView) charge.findViewById(id("lv_pay_channels"));
		// Clicks the row at the channel's index in YTAppService.channels, which assumes the list
		// shows channels in that order; a code not in the list clicks nothing.
		for (int i = 0; i < YTAppService.channels.size(); i++) {
			if (code.equals(((ChannelInfo) YTAppService.channels.get(i)).code)) {
				list.performItemClick(list, i, i);
			}
		}
		// The channel's activity may start only after a server round trip, so this polls; peek
		// leaves the Intent queued for the get below.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(charge).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(charge).getNextStartedActivity();
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		// A click on the wrong channel fails here instead of starting a different activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Unity hears onPaySuccess when paid; unpaid, the game's listener hears onFailed ("fail"). */
	private void assertResult(final boolean paid) throws Exception {
		// Paid, Unity gets a message; unpaid, only the "sfwarning" log appears, so either one ends
		// the wait.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !unity().isEmpty() || !ShadowLog.getLogsForTag("sfwarning").isEmpty();
			}
		});
		assertEquals(paid ? "[GameRoot.onPaySuccess()]" : "[]", unity().toString());
		String warning = ShadowLog.getLogsForTag("sfwarning").get(0).msg;
		assertTrue(warning, warning.startsWith(paid ? "pay success" : "fail code:-1,msg:"));
		assertTrue(charge.isFinishing());
		// Cleared again so a second round in the same test starts from empty logs.
		ShadowLog.clear();
	}

	private static void installWx() {
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Adds this package to Robolectric's package manager; the spaywap test shows that without
		// it the channel answers unpaid at once.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
	}

	@Test
	public void spayPaysThroughThePaymentSdk() throws Exception {
		loginWithRoleData();
		installWx();
		start(WFTPayActivity.class, payWith("spay"));
		assertResult(false);
		// Static and never reset here, so it stays true for later payments in this JVM.
		PayPlugin.setPaid(true);
		start(WFTPayActivity.class, payWith("spay"));
		assertResult(true);
	}

	@Test
	public void spaywapAnswersTheChargeScreenWithItsResult() throws Exception {
		loginWithRoleData();
		Intent wap = payWith("spaywap");
		WFTPayActivityForWap pay = start(WFTPayActivityForWap.class, wap).get();
		// without the wx app it answers unpaid at once
		shadowOf(charge).receiveResult(wap, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertResult(false);
		installWx();
		PayPlugin.setPaid(true);
		wap = payWith("spaywap");
		pay = start(WFTPayActivityForWap.class, wap).get();
		// 200 is the result code the wap screen gives when paid.
		assertEquals(200, shadowOf(pay).getResultCode());
		// pay was built apart from charge, so its result is handed to the charge screen by hand.
		shadowOf(charge).receiveResult(wap, 200, shadowOf(pay).getResultIntent());
		assertResult(true);
	}

	@Test
	public void jtpayQueriesTheOrderWhenTheUserComesBack() throws Exception {
		loginWithRoleData();
		ActivityController<JftPayNewActivity> jt = start(JftPayNewActivity.class, payWith("jtpay"));
		// The first PayLogUtil entry shows the channel has gone on to its pay step; pause then
		// resume stands for the user coming back, which starts the order query.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowLog.getLogsForTag("PayLogUtil").isEmpty();
			}
		});
		jt.pause().resume();
		assertResult(false);
		jt = start(JftPayNewActivity.class, payWith("jtpay"));
		// The order made by this second round is marked paid before the user comes back, so the
		// query now finds it paid.
		SdkServer.markPaid(SdkServer.lastOrderId());
		jt.pause().resume();
		assertResult(true);
	}

	@Test
	public void qqpayPaysThroughTheQqWallet() throws Exception {
		loginWithRoleData();
		XqtPayForQQ qq = start(XqtPayForQQ.class, payWith("qqpay")).get();
		assertResult(false);
		// an error from the wallet's order transit ends the payment as failed
		qq.error("missing order parameter");
		assertResult(false);
		// Static like PayPlugin's flag, so it stays set after this test.
		QQpayPlugin.setPaid(true);
		start(XqtPayForQQ.class, payWith("qqpay"));
		assertResult(true);
	}

	@Test
	public void webPageChecksTheOrderWhenClosedAndChargeRunsTheSameWay() throws Exception {
		loginWithRoleData();
		ChargeActivityForWap page = start(ChargeActivityForWap.class, payWith("alipay")).get();
		// the pay page's own links are posted with its data, other sites get none, app links open the app
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		// True means the client takes over the load itself.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://sdk.platform.example/sdk/paypage.php?step=2"));
		assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://other.example/"));
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "weixin://wap/pay?prepayid=1"));
		assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).getNextStartedActivity().getDataString());
		// Closing the page checks the order; nothing is paid yet, so the result is unpaid.
		page.findViewById(id("btn_web_close")).performClick();
		assertResult(false);

		// Holds what the game's own listener hears; a success gives "success".
		final List<String> heard = new ArrayList<String>();
		SFOnlineHelper.charge(activity, 600, "gem", 1, "x", "", new SFOnlinePayResultListener() {
			public void onOderNo(String no) {
			}

			public void onSuccess(String msg) {
				heard.add(msg);
			}

			public void onFailed(String msg) {
				heard.add(msg);
			}
		});
		// charge starts the same charge screen, so the same tap picks alipay there.
		page = start(ChargeActivityForWap.class,
				tap(shadowOf(activity).getNextStartedActivity(), "alipay")).get();
		// Paid before the close, so the check on close finds it paid.
		SdkServer.markPaid(SdkServer.lastOrderId());
		page.findViewById(id("btn_web_close")).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !heard.isEmpty();
			}
		});
		assertEquals("[success]", heard.toString());
		assertTrue(page.isFinishing());
	}
}
