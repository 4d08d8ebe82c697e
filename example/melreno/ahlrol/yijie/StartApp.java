package melreno.ahlrol.yijie;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: launches MainActivity with the server stand-in running, does the Unity host's
 * part (a game object registered to receive messages, the game's login call), registers an account
 * in the login dialog and prints what the app shows and what Unity receives.
 */
public class StartApp extends AppTestBase {

	private static void show(String what, View view) {
		System.out.println("[app] " + what + ":");
		print(view);
	}

	private static void print(View view) {
		if (view instanceof EditText) {
			System.out.println("    field: " + ((EditText) view).getHint());
		} else if (view instanceof TextView) {
			System.out.println("    " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		launch();
		System.out.println("[app] MainActivity started; Unity game object GameRoot registered");
		SFOnlineHelper.login(activity, null);
		Dialog login = dialogWith("et_account");
		show("login dialog", login.getWindow().getDecorView());
		String account = "player" + System.currentTimeMillis() % 100000;
		System.out.println("[user] registers " + account);
		submitLogin(account, "secret", "btn_register");
		Dialog notice = dialogWith("btn_goin");
		show("notice", notice.getWindow().getDecorView());
		System.out.println("[user] taps the notice's button");
		click(notice, "btn_goin");
		System.out.println("[app] float icon shown: " + floatShown());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("[app] toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (String message : unity()) {
			System.out.println("[unity] received " + message);
		}
	}
}
