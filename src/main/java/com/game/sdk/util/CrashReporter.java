package com.game.sdk.util;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user that the game hit an error, while CrashHandler waits to end the process.
 */
class CrashReporter extends Thread {
	final CrashHandler handler;

	CrashReporter(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(handler.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
