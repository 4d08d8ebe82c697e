/*
 * Builds the signed order request for the XqtPayForQQ flow and posts it asynchronously. Like the
 * spay request, it fills an InitRequest from its arguments and from YTAppService and SignUtil
 * values, but it carries no out trade number. submitPay hands the JSON to a new XqtPayTask, which
 * reports to the given listener.
 */
package com.game.sdk.pay.xqtpay;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.InitRequest;
import com.game.sdk.util.SignUtil;

/**
 * 支付网络请求
 */
public class XqtPayRequest {


	/**
	 * 封装支付接口请求参数
	 */
	private static Object buildPayParams(String uid, String mch_id,
										 String total_fee,String token) {

		InitRequest initRequestObject = new InitRequest();
		initRequestObject.setAppId(YTAppService.appId);
		initRequestObject.setAmount(total_fee);
		initRequestObject.setUid(uid);
		initRequestObject.setMchId(mch_id);
		initRequestObject.setOffset(SignUtil.offset + "");
		initRequestObject.setClientType("");
		initRequestObject.setChannelId(YTAppService.channel + "");
		initRequestObject.setTimeSign(SignUtil.signTimed(
				"", System.currentTimeMillis(),
				YTAppService.appKey));
		initRequestObject.setToken(token);
		// The pay type is set before the sign is computed, so it is part of the state read by
		// toSignString.
		initRequestObject.setPayType("");
		initRequestObject.setSign(SignUtil.sign(initRequestObject.toSignString(),
				YTAppService.appKey));
		return initRequestObject.toJson();
	}

	/**
	 * 提交支付请求
	 */
	public static void submitPay(String uid, String mch_id,
								 String total_fee,String token,
								 Context context, ResultListener callback) {

		// buildPayParams returns toJson's result typed as Object, and toString turns it into the
		// request body.
		String json = buildPayParams(uid, mch_id, total_fee,token).toString();
		XqtPayTask task = new XqtPayTask(callback);
		task.execute(context, "https://sdk.example/sdk/qqpay/qqpay.php", json, true, true, true, true);

	}
}
