/*
 * Handles the order server's reply for XqtPayForQQ. It reads several string fields from the JSON
 * and stores the amount, sign key and order id on the activity. It then fills XqtPay's static
 * order fields, signs them and starts payment through launchPay. An empty reply, a JSON error or a
 * request failure shows a message and closes the activity.
 */
package com.game.sdk.pay.xqtpay;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.util.PayResultHelper;
import com.xqt.qqpay.XqtPay;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class XqtPayCallback implements ResultListener {
	final XqtPayForQQ activity;

	XqtPayCallback(XqtPayForQQ activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResult result) {
		String resultMsg = result.data;
		if (!StringUtils.isEmpty(resultMsg)) {
			try {
				JSONObject jo = new JSONObject(resultMsg);
				String consumerId = jo.getString("");
				activity.signKey = jo.getString("");
				String callbackurl = jo.getString("");
				String orderAmount = jo.getString("");

				// activity.money is replaced by the server's amount here. Every later paySuccess
				// or payFail amount therefore comes from the server, not from the launching
				// Intent.
				activity.money = Double.parseDouble(orderAmount);
				activity.orderId = jo.getString("");


				XqtPay.consumerId = consumerId;
				XqtPay.mhtOrderName = activity.productName;
				XqtPay.mhtOrderAmt = orderAmount;
				XqtPay.mhtOrderDetail = activity.productDesc;
				XqtPay.notifyUrl = callbackurl;
				XqtPay.superid = "";
				XqtPay.mhtOrderNo = activity.orderId;
				// buildSign reads XqtPay.consumerId, mhtOrderNo and mhtOrderAmt, so it must run
				// after those statics are assigned above. launchPay then relies on all of them
				// being set.
				XqtPay.sign = activity.buildSign();
				activity.launchPay();
			} catch (JSONException e) {
				// 支付请求失败回调，附带上失败参数
				PayResultHelper.showMessage(activity.context, "", result);
				activity.finish();
				e.printStackTrace();
			}
		} else {
			// 支付请求失败回调，附带上失败参数
			PayResultHelper.showMessage(activity.context, "", result);
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpResult result) {
		// 支付请求失败回调，附带上失败参数
		PayResultHelper.showMessage(activity.context, "", result);
		activity.finish();
	}

}
