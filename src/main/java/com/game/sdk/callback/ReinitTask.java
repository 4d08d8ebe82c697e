package com.game.sdk.callback;

import com.game.sdk.state.LoginStateStore;

/**
 * Runs 30 s after init: the pay-channel init again, unless it has succeeded.
 */
final class ReinitTask implements Runnable {
	final InitResponseCallback callback;

	ReinitTask(InitResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (!LoginStateStore.getState(callback.context)) {
			InitManager.initSdk(callback.context, callback.handler);
		}
	}
}
