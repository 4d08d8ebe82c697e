// Stand-in for the QQ pay SDK in com.xqt.qqpay: checks and hands over the order.
package com.xqt.qqpay;

import android.app.Activity;
import android.text.TextUtils;

public final class XqtPay {
	public static String consumerId;
	public static String mhtOrderName;
	public static String mhtOrderAmt;
	public static String mhtOrderDetail;
	public static String notifyUrl;
	public static String superid;
	public static String mhtOrderNo;
	public static String sign;

	public interface XqtPayListener {
		void success(String mhtOrderNo);

		void error(String error);
	}

	/** Calls error when consumer id, order number, amount or sign is missing, else success. */
	public static void Transit(Activity activity, XqtPayListener listener) {
		if (TextUtils.isEmpty(consumerId) || TextUtils.isEmpty(mhtOrderNo)
				|| TextUtils.isEmpty(mhtOrderAmt) || TextUtils.isEmpty(sign)) {
			listener.error("missing order parameter");
		} else {
			listener.success(mhtOrderNo);
		}
	}
}
