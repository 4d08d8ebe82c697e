/*
 * Carries one pay request through AsyncRequest. In onPostExecute it passes the raw response string
 * to PayResultHelper.dispatch, together with the listener given at construction; WFTPayActivity
 * supplies a WftPayCallback.
 */
package com.game.sdk.pay.wftpay;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

final class WftPayTask extends AsyncRequest {
	final ResultListener callback;

	WftPayTask(ResultListener listener) {
		callback = listener;
	}

	protected void showResult(String result) {
		PayResultHelper.dispatch(1, result, callback);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is cast to String, so the request must produce a string or null.
		showResult((String) result);
	}
}
