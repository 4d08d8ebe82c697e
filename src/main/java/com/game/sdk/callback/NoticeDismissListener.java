/*
 * Tells the notice callback when the dialog is dismissed, whatever dismissed it.
 */
package com.game.sdk.callback;

import android.content.DialogInterface;

final class NoticeDismissListener implements DialogInterface.OnDismissListener {
	final NoticeDialogCallback callback;

	NoticeDismissListener(NoticeDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.onNoticeClosed();
	}
}
