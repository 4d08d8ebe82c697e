package melreno.ahlrol.yijie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.game.sdk.util.MResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * Starts the server stand-in, clears the SDK's static state and launches MainActivity the way the
 * Unity host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected MainActivity activity;

	@Before
	public void resetApp() throws Exception {
		SdkServer.start();
		String[][] statics = {
				{ "com.game.sdk.YTSDKManager", "instance", "paymentListener" },
				{ "com.game.sdk.callback.InitManager", "instance", "appContext" },
				{ "com.game.sdk.storage.UserLoginDao", "instance" },
				{ "com.game.sdk.storage.PackageAgentDao", "instance" },
				{ "com.game.sdk.floatwindow.FloatViewManager", "instance" },
				{ "com.game.sdk.util.LoadingDialog", "dialog" },
				{ "com.game.sdk.util.StateHolder", "state" },
				{ "com.game.sdk.YTAppService", "channels", "notice" } };
		for (String[] c : statics) {
			for (int i = 1; i < c.length; i++) {
				Field f = Class.forName(c[0]).getDeclaredField(c[i]);
				f.setAccessible(true);
				f.set(null, null);
			}
		}
		com.game.sdk.YTAppService.userInfo = new com.game.sdk.domain.UserInfo();
		com.switfpass.pay.activity.PayPlugin.setPaid(false);
		com.ipaynow.qqpay.plugin.api.QQpayPlugin.setPaid(false);
		ShadowLog.clear();
	}

	protected MainActivity launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		setTop(activity);
		activity.registerMessageReceiver("GameRoot");
		return activity;
	}

	/** The host's task list, so that ActivityStack.isTopActivity sees the top activity. */
	protected static void setTop(Activity top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top.getComponentName();
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** Runs the main looper until the condition holds (requests answer on background threads). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The shown dialog holding the view with this id name, after waiting for it. */
	protected static Dialog dialogWith(final String idName) throws Exception {
		final Dialog[] found = new Dialog[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d.isShowing() && d.findViewById(id(idName)) != null) {
						found[0] = d;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	protected static int id(String name) {
		return MResource.getIdByName(RuntimeEnvironment.getApplication(), "id", name);
	}

	/** What the game object received through UnitySendMessage. */
	protected static List<String> unity() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			out.add(item.msg);
		}
		return out;
	}

	protected static void click(Dialog d, String idName) {
		d.findViewById(id(idName)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the float icon and its menu are on a window. */
	protected static boolean floatShown() throws Exception {
		Field f = com.game.sdk.floatwindow.FloatViewManager.class.getDeclaredField("rootView");
		f.setAccessible(true);
		return f.get(com.game.sdk.floatwindow.FloatViewManager.getInstance()) != null;
	}

	/** Fills the login dialog that SFOnlineHelper.login opens and presses a button. */
	protected static void submitLogin(String account, String password, String button) throws Exception {
		Dialog login = dialogWith("et_account");
		((EditText) login.findViewById(id("et_account"))).setText(account);
		((EditText) login.findViewById(id("et_password"))).setText(password);
		click(login, button);
	}

	/** Registers a new account from the login dialog and closes the notice: the user is logged in. */
	protected void register(String account) throws Exception {
		SFOnlineHelper.login(activity, null);
		submitLogin(account, "pw-" + account, "btn_register");
		click(dialogWith("btn_goin"), "btn_goin");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return unity().contains("GameRoot.onLoginSuccess()");
			}
		});
	}
}
