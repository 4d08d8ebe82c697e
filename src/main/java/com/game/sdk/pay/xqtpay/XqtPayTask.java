/*
 * Carries the XqtPayForQQ order request through AsyncRequest. onPostExecute casts the response to
 * String and hands it, with the listener, to PayResultHelper.dispatch; XqtPayForQQ supplies an
 * XqtPayCallback.
 */
package com.game.sdk.pay.xqtpay;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

final class XqtPayTask extends AsyncRequest {
	final ResultListener callback;

	XqtPayTask(ResultListener listener) {
		callback = listener;
	}

	protected void showResult(String result) {

		PayResultHelper.dispatch(1, result, callback);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast requires the request to produce a string or null.
		showResult((String) result);
	}
}
