/*
 * Handles the server's reply to the order-creation request made by JftPayNewActivity. When the
 * body is non-empty JSON, six values are copied into the activity's package-visible fields. If the
 * order id and token are both present and PayResultHelper.canPay allows it, the price and
 * credentials are loaded into the activity's PayInfo and message 1002 is posted to PayHandler,
 * which starts the pay-parameter fetch. An empty body, bad JSON, a missing id or token, or a
 * failed request shows a message and finishes the activity. A refused canPay goes to
 * PayResultHelper.payFail instead.
 */
package com.game.sdk.pay.jtpay;

import android.text.TextUtils;
import android.widget.Toast;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.JsonHelper;
import com.game.sdk.util.PayResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback implements ResultListener {

    final JftPayNewActivity activity;

    CreateOrderCallback(JftPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult result) {
        String obj = result.data;
        if (!TextUtils.isEmpty(obj)) {
            try {
                JSONObject object = new JSONObject(obj);
                // Each value falls back to an empty string when JsonHelper reports it null.
                activity.orderId = JsonHelper.isNull(object, "") ? "" : object.getString("");
                activity.junToken = JsonHelper.isNull(object, "") ? "" : object.getString("");
                activity.appId = JsonHelper.isNull(object, "") ? "" : object.getString("");
                activity.keyAes = JsonHelper.isNull(object, "") ? "" : object.getString("");
                activity.vectorAes = JsonHelper.isNull(object, "") ? "" : object.getString("");
                activity.paySystemId = JsonHelper.isNull(object, "") ? "" : object.getString("");
                if ((activity.orderId != null) && (!"".equals(activity.orderId))
                        && (activity.junToken != null) && (!"".equals(activity.junToken))) {
                    if (PayResultHelper.canPay(activity.context)) {
                        // The price handed to the pay SDK is ChargeActivity.chargeAmount when it
                        // is at least 0.01, otherwise the activity's money. For example,
                        // chargeAmount 6.0 with money 10.0 gives "6.0", while chargeAmount 0 gives
                        // "10.0".
                        double d = activity.money;
                        if (ChargeActivity.chargeAmount >= 0.01) {
                            d = ChargeActivity.chargeAmount;
                        }
                        // This overwrites the goods price that onCreate set from money.
                        activity.payInfo.setGoodsPrice(d + "");
                        activity.payInfo.setAppId(activity.appId);
                        activity.payInfo.setKeyAES(activity.keyAes);
                        activity.payInfo.setVectorAES(activity.vectorAes);
                        activity.payInfo.setPaySystemId(activity.paySystemId);
                        activity.payInfo.setJuntoken(activity.junToken);
                        // 开始获取支付参数
                        activity.handler.sendEmptyMessage(1002);
                    } else {
                        PayResultHelper.payFail("", activity.money, activity);
                    }
                } else {
                    Toast.makeText(activity.context, "", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } catch (JSONException e) {
                // Unparseable JSON is reported with the whole HttpResult before the payment screen
                // closes.
                PayResultHelper.showMessage(activity.context, "", result);
                activity.finish();
                e.printStackTrace();
            }
        } else {
            PayResultHelper.showMessage(activity.context, "", result);
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpResult result) {
        // A failed request closes the payment screen without going through payFail.
        PayResultHelper.showMessage(activity.context, "", result);
        activity.finish();
    }

}
