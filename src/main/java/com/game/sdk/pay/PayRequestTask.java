/*
 * An async pay request that passes the raw response, along with the fixed first argument 1, to
 * PayResultHelper.dispatch for the given listener.
 */
package com.game.sdk.pay;

import com.game.sdk.callback.ResultListener;
import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

final class PayRequestTask extends AsyncRequest{
	final ResultListener callback;

	PayRequestTask(ResultListener callback) {
		this.callback = callback;
	}

	protected void onResult(String response) {
		PayResultHelper.dispatch(1, response, callback);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is cast to String, so any other object type would throw here.
		onResult((String)result);
	}
}
