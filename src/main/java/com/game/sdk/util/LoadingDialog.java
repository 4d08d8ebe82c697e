/*
 * Keeps at most one indeterminate progress dialog in a static field, and show closes any earlier
 * one first.
 */
package com.game.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time.
 */
public class LoadingDialog {
	private static ProgressDialog dialog;

	public static void show(Context context, String msg) {
		dismiss();
		// The arguments give no title, an indeterminate spinner and a dialog the user cannot
		// cancel.
		dialog = ProgressDialog.show(context, null, msg, true, false);
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
