package com.game.sdk.callback;

/**
 * Told when the notice dialog closes, or at once when there is no notice.
 */
public interface NoticeDialogCallback {
	void onNoticeClosed();
}
