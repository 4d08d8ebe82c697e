/*
 * Turns an order-query reply into a payment outcome for the given activity and amount. Each path
 * ends in exactly one paySuccess or payFail call, and only a status of "2" counts as success.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.util.PayResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryOrderCallback implements ResultListener {
	final double amount;
	final Activity activity;

	QueryOrderCallback(double amount, Activity activity) {
		this.amount = amount;
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResult result) {
		// Null or empty data fails without parsing. Otherwise the data is JSON whose "a" field
		// holds another JSON string, so it is parsed twice. A missing key or bad JSON lands in the
		// catch and is reported as a failure.
		if (!TextUtils.isEmpty(result.data))

			try {
				// status "2" means the order has been paid
				if ("2".equals(new JSONObject(new JSONObject(result.data).getString("a")).getString("status"))) {
					PayResultHelper.paySuccess("支付成功", amount, activity);
				} else {
					PayResultHelper.payFail("支付失败", amount, activity);
				}
			} catch (JSONException e) {
				PayResultHelper.payFail("获取订单信息失败", amount, activity);
				e.printStackTrace();
			}
		else
			PayResultHelper.payFail("获取订单信息失败", amount, activity);
	}

	@Override
	public void onFailure(HttpResult result) {
		// A failed HTTP request is reported with the same message as unreadable order data.
		PayResultHelper.payFail("获取订单信息失败", amount, activity);
	}
}
