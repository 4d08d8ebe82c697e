/*
 * Handles the order server's reply for WFTPayActivity. On a non-empty body it stores a token read
 * from the JSON into the activity, then checks the order id and token, checks the app is
 * installed, and launches the plugin's H5 payment with the activity as host. An empty body, a JSON
 * error or a request failure shows a message through PayResultHelper and closes the activity.
 */
package com.game.sdk.pay.wftpay;

import android.text.TextUtils;
import android.widget.Toast;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.JsonHelper;
import com.game.sdk.util.PayResultHelper;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import org.json.JSONException;
import org.json.JSONObject;

class WftPayCallback implements ResultListener {
	final WFTPayActivity activity;

	WftPayCallback(WFTPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResult result) {
		String resultMsg = result.data;
		if (!TextUtils.isEmpty(resultMsg)) {
			try {
				JSONObject jo = new JSONObject(resultMsg);
				activity.tokenId = JsonHelper.isNull(jo, "") ? ""
						: jo.getString("");

				// A missing order id (taken from the launching Intent) or a missing token stops
				// here with a toast. The activity stays open and no pay result is reported.
				if (activity.orderId == null || "".equals(activity.orderId)
						|| activity.tokenId == null || "".equals(activity.tokenId)) {
					Toast.makeText(activity.context, "", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				boolean isWxInstalled = PayResultHelper.isWxInstalled(activity.context);
				// If the app is not installed, payment fails right away with the activity's money,
				// without calling the plugin.
				if (!isWxInstalled) {
					PayResultHelper.payFail("", activity.money,activity);
					return;
				} else {
					RequestMsg msg = new RequestMsg();
					// The charge prefers ChargeActivity.payAmount when it is at least 0.01, and
					// the activity's money otherwise. For example, payAmount 0.0 with money 6.0
					// sends 6.0.
					msg.setMoney(ChargeActivity.payAmount >= 0.01?ChargeActivity.payAmount:activity.money);
					msg.setTokenId(activity.tokenId);
					msg.setOutTradeNo(activity.orderId);// 订单号
					msg.setTradeType(MainApplication.PAY_WX_WAP);
					// 发起支付请求
					PayPlugin.unifiedH5Pay(activity, msg);
				}
			} catch (JSONException e) {
				// 支付请求失败回调，附带上失败参数
				PayResultHelper.showMessage(activity.context, "", result);
				activity.finish();
				e.printStackTrace();
			}
		}else{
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
