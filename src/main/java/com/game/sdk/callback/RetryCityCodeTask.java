/*
 * Calls InitManager.fetchIpInfo again with the same listener.
 */
package com.game.sdk.callback;

final class RetryCityCodeTask implements Runnable {
	final CityCodeListener listener;

	RetryCityCodeTask(CityCodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		InitManager.fetchIpInfo(listener);
	}
}
