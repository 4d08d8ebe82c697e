/*
 * Sends the order-status query through AsyncRequest. The response text that reaches onPostExecute
 * goes to PayResultHelper.dispatch with code 1 and from there to the given ResultListener.
 */
package com.game.sdk.pay.jtpay;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

final class QueryOrderTask extends AsyncRequest {


    final ResultListener callback;

    QueryOrderTask(ResultListener callback) {
        this.callback = callback;
    }

    protected void deliverResult(String obj) {
        PayResultHelper.dispatch(1, obj, this.callback);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((String) obj);
    }

}
