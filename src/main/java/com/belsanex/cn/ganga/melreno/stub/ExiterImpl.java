package com.belsanex.cn.ganga.melreno.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/**
 * The channel offers no exit dialog, so the listener is told so.
 */
public final class ExiterImpl implements IExiter {

	@Override
	public final void exit(Activity activity, SFOnlineExitListener listener) {
		// A null listener is accepted, and the exit request is then ignored.
		if (listener != null) {
			listener.onNoExiterProvide();
		}
	}

}
