package com.game.sdk.callback;

/**
 * Runs 5 s after init: the city code lookup.
 */
final class DelayedTask implements Runnable {
	final InitResponseCallback callback;

	DelayedTask(InitResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		InitManager.checkNetworkAndFetchIp(callback.context, callback.handler);
	}
}
