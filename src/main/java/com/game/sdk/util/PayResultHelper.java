/*
 * Helpers for the payment flow. dispatch parses a raw server answer into an HttpResult and routes
 * it to a ResultListener by its code, and showMessage toasts the server's text. paySuccess and
 * payFail report to YTSDKManager's static payment listener and then close the charge screens.
 * Closing happens in a fixed order: the calling activity is finished first, then ActivityStack is
 * asked to close the activity named ChargeActivity.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.sdk.YTSDKManager;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultHelper {

	/**
	 * An empty answer calls onFailure with null; successCode calls onSuccess, any other code
	 * onFailure; malformed JSON calls neither.
	 */
	public static void dispatch(int successCode, String json, ResultListener listener) {
		if (TextUtils.isEmpty(json)) {
			listener.onFailure(null);
			return;
		}
		try {
			HttpResult result = new HttpResult();
			result.parse(new JSONObject(json));
			// The code comes from HttpResult.parse. For example, a body with code 1 and
			// successCode 1 goes to onSuccess, while code 1 against successCode 0 goes to
			// onFailure with the parsed msg.
			if (result.code == successCode) {
				listener.onSuccess(result);
			} else {
				listener.onFailure(result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the server's message when the result has one, else text.
	 */
	public static void showMessage(Context context, String text, HttpResult result) {
		if (result != null && !TextUtils.isEmpty(result.msg)) {
			text = result.msg;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void paySuccess(String msg, double amount, Activity activity) {
		PaymentCallbackInfo info = new PaymentCallbackInfo();
		info.msg = msg;
		info.money = amount;
		// The listener is a static field that may be unset; the result is then dropped, but the
		// screens still close.
		if (YTSDKManager.paymentListener != null) {
			YTSDKManager.paymentListener.paymentSuccess(info);
		}
		closePay(activity);
	}

	public static void payFail(String msg, double amount, Activity activity) {
		PaymentErrorMsg error = new PaymentErrorMsg();
		// Failures reported from here always carry code -1.
		error.code = -1;
		error.msg = msg;
		error.money = amount;
		if (YTSDKManager.paymentListener != null) {
			YTSDKManager.paymentListener.paymentError(error);
		}
		closePay(activity);
	}

	/**
	 * activity must be non-null, because finish is called on it directly.
	 */
	private static void closePay(Activity activity) {
		activity.finish();
		ActivityStack.getInstance().closeActivity("ChargeActivity");
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is not installed, and that
	 * becomes false.
	 */
	public static boolean isWxInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Payment depends only on a connected network; nothing else is checked here.
	 */
	public static boolean canPay(Context context) {
		return NetworkImpl.isNetworkConnected(context);
	}
}
