// Stand-in for the QQ pay plugin in com.ipaynow.qqpay (a billing service): answers unpaid unless setPaid(true).
package com.ipaynow.qqpay.plugin.api;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

public final class QQpayPlugin {
	private static final QQpayPlugin instance = new QQpayPlugin();
	private static boolean paid;
	private Activity resultActivity;

	public static QQpayPlugin getInstance() {
		return instance;
	}

	public static void setPaid(boolean p) {
		paid = p;
	}

	public void init(Activity activity) {
		resultActivity = activity;
	}

	public QQpayPlugin setCallResultActivity(Activity activity) {
		resultActivity = activity;
		return this;
	}

	/** Answers the result activity's onActivityResult with "respCode" "00" (paid) or "02". */
	public void pay(String orderNo) {
		Intent data = new Intent();
		data.putExtra("respCode", paid ? "00" : "02");
		data.putExtra("respMsg", paid ? "success" : "cancel");
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
					Intent.class);
			m.setAccessible(true);
			m.invoke(resultActivity, 0, Activity.RESULT_OK, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
