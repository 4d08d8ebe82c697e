/*
 * Turns the order-status reply into the final result for JftPayNewActivity. A status of "2" calls
 * paySuccess, while an empty body, any other status or a failed request calls payFail with the
 * activity's money. Only malformed JSON shows a message and finishes the activity directly.
 */
package com.game.sdk.pay.jtpay;

import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.util.JsonHelper;
import com.game.sdk.util.PayResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QueryOrderCallback implements ResultListener {

    final JftPayNewActivity activity;

    QueryOrderCallback(JftPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult result) {
        String body = result.data;
        Log.d("jftPay_result", "" + body);
        if (TextUtils.isEmpty(body)) {
            PayResultHelper.payFail("支付取消或者支付过程供遇到的问题,中断了支付", activity.money, activity);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A null status falls back to empty, which is not "2" and therefore counts as not
            // paid.
            String success = JsonHelper.isNull(json, "") ? ""
                    : json.getString("");
            // 状态为 "2" 表示支付成功
            if ("2".equals(success)) {
                PayResultHelper.paySuccess("", activity.money, activity);
            } else {
                PayResultHelper.payFail("支付取消或者支付过程供遇到的问题,中断了支付", activity.money, activity);
            }
        } catch (JSONException e) {
            PayResultHelper.showMessage(activity.context, "", result);
            activity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpResult result) {
        // A network or server failure is reported as an interrupted payment, the same as a
        // non-success status.
        PayResultHelper.payFail("支付取消或者支付过程供遇到的问题,中断了支付", activity.money, activity);
    }

}
