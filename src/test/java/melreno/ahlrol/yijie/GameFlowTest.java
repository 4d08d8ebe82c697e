/*
 * End-to-end flows through MainActivity and SFOnlineHelper. The login dialog, notice dialog and
 * exit dialog are driven by their view ids. Results are read from log lines under the Unity tag,
 * from toasts and from started intents. Recorder collects what the game's login listener hears, in
 * order, and waitHeard spins the main looper until it has heard anything.
 */
package melreno.ahlrol.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.melreno.config.GameConfig;
import com.game.sdk.YTAppService;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.storage.UserLoginDao;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.StateHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameFlowTest extends AppTestBase {

	/** Records what the game's login listener hears. */
	static class Recorder implements SFOnlineLoginListener {
		/**
		 * Callbacks add to this list in arrival order, and a failure adds its error text as is.
		 */
		final List<String> heard = new ArrayList<String>();

		public void onLoginSuccess(SFOnlineUser user, Object extra) {
			heard.add("success");
		}

		public void onLoginFailed(String error, Object extra) {
			heard.add(error);
		}

		public void onLogout(Object extra) {
			heard.add("logout");
		}
	}

	private static void waitHeard(final Recorder recorder) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !recorder.heard.isEmpty();
			}
		});
	}

	@Test
	public void startFillsSettingsAndLifecycleShowsFloatIconOnlyWhenLoggedIn() throws Exception {
		// The activity is built without launch, so the settings read at start are checked before
		// anything else runs.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		activity = c.get();
		assertEquals("10001", YTAppService.appId);
		assertEquals("2001", YTAppService.gameId);
		assertEquals("yijie", YTAppService.channel);
		// Two seconds of looper time let delayed work run; with no login state, the float icon
		// stays off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(floatShown());
		// Setting StateHolder.state by hand marks a user as logged in. A pause and resume then
		// brings the icon up, and stop removes it.
		StateHolder.state = new LogincallBack();
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(floatShown());
		c.pause().stop();
		assertFalse(floatShown());
	}

	@Test
	public void registerFromLoginDialogSavesAccountShowsNoticeAndTellsUnity() throws Exception {
		launch();
		SFOnlineHelper.login(activity, null);
		submitLogin("reg1", "pw-reg1", "btn_register");
		Dialog notice = dialogWith("btn_goin");
		assertEquals("公告", ((TextView) notice.findViewById(id("tv_notic_title"))).getText().toString());
		assertEquals("欢迎来到游戏", ((TextView) notice.findViewById(id("tv_notice_content"))).getText().toString());
		// The notice appears before the game hears anything, and onLoginSuccess is sent only after
		// btn_goin is pressed.
		assertTrue(unity().isEmpty());
		click(notice, "btn_goin");
		assertFalse(notice.isShowing());
		assertEquals("[GameRoot.onLoginSuccess()]", unity().toString());
		// The registered account becomes both the last saved user and the session's user name.
		assertEquals("reg1", UserLoginDao.getInstance(activity).getLastUser().username);
		assertEquals("reg1", YTAppService.userInfo.userName);
		assertTrue(floatShown());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndFailsThenRightOneLogsIn() throws Exception {
		launch();
		register("login1");
		Recorder recorder = new Recorder();
		SFOnlineHelper.setLoginListener(activity, recorder);
		SFOnlineHelper.login(activity, null);
		// mode 0: the last saved account fills the dialog
		Dialog login = dialogWith("et_account");
		assertEquals("pw-login1", ((TextView) login.findViewById(id("et_password"))).getText().toString());
		// A wrong password shows the server's message as a toast, and the listener hears it behind
		// a login-failed prefix.
		submitLogin("login1", "wrong", "btn_login");
		waitHeard(recorder);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("[登陆失败:密码错误]", recorder.heard.toString());

		recorder.heard.clear();
		((EditText) login.findViewById(id("et_password"))).setText("pw-login1");
		click(login, "btn_login");
		click(dialogWith("btn_goin"), "btn_goin");
		assertEquals("[success]", recorder.heard.toString());
	}

	@Test
	public void logoutTellsListenerAndRemovesFloatIcon() throws Exception {
		launch();
		register("out1");
		assertTrue(floatShown());
		Recorder recorder = new Recorder();
		SFOnlineHelper.setLoginListener(activity, recorder);
		// logout reaches the listener at once, with no wait, and takes the float window down.
		SFOnlineHelper.logout(activity, null);
		assertEquals("[logout]", recorder.heard.toString());
		assertFalse(floatShown());
	}

	@Test
	public void payOpensChargeScreenOnlyWithRoleData() throws Exception {
		launch();
		// With role id and name cleared, pay starts no screen and logs a warning under the
		// sfwarning tag.
		GameConfig.getInstance().setRoleId(null);
		GameConfig.getInstance().setRoleName(null);
		activity.pay("gem", "6", "1", "x");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("\t请按照文档接入setroledata", ShadowLog.getLogsForTag("sfwarning").get(0).msg);

		// After setRoleData, pay opens ChargeActivity with the amount, role id 7 and role name
		// hero in its extras.
		SFOnlineHelper.setRoleData(activity, "7", "0", "0", "hero", "1");
		activity.pay("gem", "6", "1", "x");
		shadowOf(Looper.getMainLooper()).idle();
		Intent charge = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
		assertEquals("6", charge.getStringExtra("money"));
		assertEquals("7", charge.getStringExtra("roleid"));
		assertEquals("hero", charge.getStringExtra("rolename"));
	}

	@Test
	public void exitDialogFinishesAndOnlyRegisteredObjectsHearUnityMessages() throws Exception {
		launch();
		// Only registered names receive messages, so after GameRoot is swapped for Other,
		// onLoginSuccess reaches Other alone.
		activity.registerMessageReceiver("Other");
		activity.unRegisterMessageReceiver("GameRoot");
		activity.onLoginSuccess(null, null);
		assertEquals("[Other.onLoginSuccess()]", unity().toString());

		// SDKExit shows a confirm dialog, and its positive button finishes the activity.
		activity.SDKExit();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
