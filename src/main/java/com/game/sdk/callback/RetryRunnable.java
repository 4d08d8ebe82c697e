/*
 * Sends requestPayInit again with the callback's own context and callback.
 */
package com.game.sdk.callback;

final class RetryRunnable implements Runnable {
	final ChannelCallback callback;

	RetryRunnable(ChannelCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.getInstance(callback.context).requestPayInit(callback.context, callback);
	}
}
