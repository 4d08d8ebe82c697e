/*
 * Background request that passes its string result, with code 0, to PayResultHelper.dispatch for
 * the listener given at construction.
 */
package com.game.sdk.callback;

import com.game.sdk.util.AsyncRequest;
import com.game.sdk.util.PayResultHelper;

final class IpInfoTask extends AsyncRequest {
	final ResultListener callback;

	IpInfoTask(ResultListener callback) {
		this.callback = callback;
	}

	protected void onResult(String result) {
		PayResultHelper.dispatch(0, result, this.callback);
	}

	@Override
	protected void onPostExecute(Object result) {

		String ret = (String) result;
		this.onResult(ret);
	}
}
