/*
 * A Runnable that reloads the float activity's WebView each time it runs.
 */
package com.game.sdk.floatwindow;

class FloatWebReloader implements Runnable {
	final FloatWebActivity activity;

	FloatWebReloader(FloatWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.reload();
	}
}
