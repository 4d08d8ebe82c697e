/*
 * Reads the app's meta-data and device facts into YTAppService once, when getInstance is first
 * called; later calls only replace the kept context. showLogin starts InitManager's init chain
 * with a main-looper handler, and message 1 opens the login dialog. The dialog's buttons send a
 * login or register request answered by LoginResult. On success LoginResult saves the account,
 * fills userInfo, sets StateHolder.state, closes the dialog, and tells the game's listener only
 * after the notice closes. showPay keeps the payment listener and starts ChargeActivity.
 * showFloatView needs that login state and an Activity context.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.game.sdk.callback.InitManager;
import com.game.sdk.callback.NoticeDialogCallback;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.AgentInfo;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.UserLogin;
import com.game.sdk.floatwindow.FloatViewManager;
import com.game.sdk.request.ApiRequests;
import com.game.sdk.storage.PackageAgentDao;
import com.game.sdk.storage.UserLoginDao;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.CrashHandler;
import com.game.sdk.util.MResource;
import com.game.sdk.util.PayResultHelper;
import com.game.sdk.util.StateHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry point: one manager that keeps the latest context it was given.
 */
public class YTSDKManager {
	/** The listener kept by showPay; PayResultHelper tells it the result. */
	public static OnPaymentListener paymentListener;
	/**
	 * Built once, lazily, inside the synchronized getInstance.
	 */
	private static YTSDKManager instance;
	/**
	 * Replaced on every getInstance call; showFloatView shows the icon on whatever this holds.
	 */
	private Context context;

	private YTSDKManager(Context context) {
		// Setup uses the application context for package, settings and DAO lookups; the caller's
		// context is kept separately by getInstance.
		Context app = context.getApplicationContext();
		String packageName = app.getPackageName();
		PackageManager pm = app.getPackageManager();
		try {
			// If the package lookup fails, the exception is only printed, appId and the other meta
			// fields keep their previous values, and versionCode stays 0.
			Bundle meta = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			// numbers come back as Integer
			YTAppService.appId = String.valueOf(meta.get("YT_APPID"));
			// String.valueOf turns an absent key into the text "null", not a Java null.
			YTAppService.appKey = String.valueOf(meta.get("YT_APPKEY"));
			YTAppService.gameId = String.valueOf(meta.get("YT_GAMEID"));
			YTAppService.channel = String.valueOf(meta.get("YT_CHANNEL"));
			YTAppService.versionCode = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Set outside the try, so the package name is stored even when the meta-data lookup
		// failed.
		YTAppService.packageName = packageName;
		YTAppService.deviceInfo.deviceModel = Build.MODEL;
		YTAppService.deviceInfo.systemVersion = Build.VERSION.RELEASE;
		YTAppService.deviceInfo.deviceId = Settings.Secure.getString(app.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Must run after the meta-data read: an agent saved for this package replaces the
		// YT_CHANNEL value as the channel.
		AgentInfo agent = PackageAgentDao.getInstance(app).queryAgent(packageName);
		if (agent != null) {
			YTAppService.channel = agent.getAgent();
		}
		CrashHandler.getInstance().init(app, "YTSDK");
	}

	/**
	 * Synchronized, so two first calls still build only one instance and the constructor's setup
	 * runs once.
	 */
	public static synchronized YTSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new YTSDKManager(context);
		}
		// Runs even when the instance already exists, so the latest caller's context wins.
		instance.context = context;
		return instance;
	}

	/**
	 * Runs the init chain; when the pay-channel init reports (message 1) the login dialog opens.
	 */
	public void showLogin(final Activity activity, final boolean flag, final OnLoginListener listener) {
		// Bound to the main looper, so the dialog is created on the UI thread whichever thread
		// posts the message; any what other than 1 is ignored.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					openLoginDialog(activity, flag, listener);
				}
			}
		};
		// Both are started together; the notice fetched here is shown later by LoginResult through
		// InitManager.showNotice.
		InitManager.loadSdk(activity, handler);
		InitManager.fetchNotice(activity);
	}

	/**
	 * Layout, style and view ids are resolved by name through MResource.
	 */
	private void openLoginDialog(final Activity activity, boolean flag, final OnLoginListener listener) {
		final Dialog dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "customDialog"));
		View view = activity.getLayoutInflater().inflate(
				MResource.getIdByName(activity, "layout", "sdk_login"), null);
		final EditText accountView = (EditText) view.findViewById(
				MResource.getIdByName(activity, "id", "et_account"));
		final EditText passwordView = (EditText) view.findViewById(
				MResource.getIdByName(activity, "id", "et_password"));
		final View loginButton = view.findViewById(MResource.getIdByName(activity, "id", "btn_login"));
		// When flag is set, getLastUser must return a saved user, because its fields are read
		// without a null check.
		if (flag) {
			UserLogin last = UserLoginDao.getInstance(activity).getLastUser();
			accountView.setText(last.username);
			passwordView.setText(last.password);
		}
		// One listener serves both buttons: the login button sends a login, and any other view it
		// is set on sends a registration. The account is trimmed; the password is not.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountView.getText().toString().trim();
				String password = passwordView.getText().toString();
				if (v == loginButton) {
					// failText is the message shown, and reported, if this request fails.
					ApiRequests.sendLogin(account, password, activity,
							new LoginResult(activity, dialog, account, password, "登录失败", listener));
				} else {
					ApiRequests.sendRegisterNew(activity, account, password,
							new LoginResult(activity, dialog, account, password, "注册失败", listener));
				}
			}
		};
		loginButton.setOnClickListener(click);
		view.findViewById(MResource.getIdByName(activity, "id", "btn_register")).setOnClickListener(click);
		dialog.setContentView(view);
		// The dialog cannot be cancelled; in this code only LoginResult.onSuccess dismisses it, so
		// it stays open through failures.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Keeps the listener and opens the pay screen; money is in yuan.
	 */
	public void showPay(Context context, String roleId, String money, String roleName,
			String productName, String productDesc, String orderId, OnPaymentListener listener) {
		// Static, so each showPay replaces the listener kept by any earlier call.
		paymentListener = listener;
		// Kept globally as well, for use after the pay screen opens.
		YTAppService.userInfo.roleId = roleId;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("roleid", roleId);
		intent.putExtra("money", money);
		intent.putExtra("rolename", roleName);
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("orderid", orderId);
		context.startActivity(intent);
	}

	/** Shows the float icon on the kept activity while someone is logged in. */
	public void showFloatView() {
		// Does nothing until a login has set StateHolder.state, or when the kept context is not an
		// Activity.
		if (StateHolder.state != null && context instanceof Activity) {
			FloatViewManager.getInstance().show((Activity) context);
		}
	}

	public void removeFloatView() {
		// When no icon is shown, remove finds nothing and returns.
		FloatViewManager.getInstance().remove();
	}

	/** The answer to a login or a registration made in the login dialog. */
	private static class LoginResult implements ResultListener {
		final Activity activity;
		final Dialog dialog;
		final String account;
		final String password;
		final String failText;
		final OnLoginListener listener;

		LoginResult(Activity activity, Dialog dialog, String account, String password,
				String failText, OnLoginListener listener) {
			this.activity = activity;
			this.dialog = dialog;
			this.account = account;
			this.password = password;
			this.failText = failText;
			this.listener = listener;
		}

		@Override
		public void onSuccess(HttpResult result) {
			// Filled from the answer's data, passed to the listener and kept as StateHolder.state.
			final LogincallBack login = new LogincallBack();
			String mchId;
			try {
				// mem_id and user_token must be present, since getString throws without them;
				// mch_id is optional, and optString gives "" when it is absent. Any parse failure
				// goes to onFailure(null).
				JSONObject data = new JSONObject(result.data);
				login.mem_id = data.getString("mem_id");
				login.user_token = data.getString("user_token");
				mchId = data.optString("mch_id");
			} catch (JSONException e) {
				onFailure(null);
				return;
			}
			// The account is saved only after the answer parsed, so a bad answer does not replace
			// the last saved user.
			UserLoginDao.getInstance(activity).saveUser(account, password);
			YTAppService.userInfo.uid = login.mem_id;
			YTAppService.userInfo.userName = account;
			YTAppService.userInfo.mchId = mchId;
			// From here on, showFloatView will show the icon.
			StateHolder.state = login;
			// The login dialog closes before the notice opens.
			dialog.dismiss();
			// The game learns of the login only when the notice closes, or at once when there is
			// no notice.
			InitManager.showNotice(activity, activity.getLayoutInflater(), new NoticeDialogCallback() {
				@Override
				public void onNoticeClosed() {
					listener.loginSuccess(login);
				}
			});
		}

		@Override
		public void onFailure(HttpResult result) {
			PayResultHelper.showMessage(activity, failText, result);
			// A null result comes from a parse failure and becomes code -1 with failText;
			// otherwise the server's code and msg are passed on.
			listener.loginError(result == null ? new LoginErrorMsg(-1, failText)
					: new LoginErrorMsg(result.code, result.msg));
		}
	}
}
