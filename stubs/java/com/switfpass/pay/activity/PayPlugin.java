// Stand-in for the payment SDK in com.switfpass.pay (a billing service): answers unpaid unless setPaid(true).
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public final class PayPlugin {
	private static boolean paid;

	public static void setPaid(boolean p) {
		paid = p;
	}

	/**
	 * Answers the activity's onActivityResult with extra "resultCode": "success" once paid, "fail"
	 * when unpaid or the request lacks its order, token or amount.
	 */
	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Intent data = new Intent();
		data.putExtra("resultCode", paid && msg.isComplete() ? "success" : "fail");
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
					Intent.class);
			m.setAccessible(true);
			m.invoke(activity, 0, Activity.RESULT_OK, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
