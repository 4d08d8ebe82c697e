/*
 * Sends the init request again with the callback's own context and callback.
 */
package com.game.sdk.callback;

final class RetryInitTask implements Runnable {
	final InitResponseCallback callback;

	RetryInitTask(InitResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.getInstance(callback.context).requestInit(callback.context, callback);
	}
}
