/*
 * Shows a loading dialog while the charge activity's WebView loads a page. When the page finishes,
 * it hands the activity's WebView to afterPageLoaded and then dismisses the dialog.
 */
package com.game.sdk.pay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.LoadingDialog;

class ChargeWapPageClient extends WebViewClient {
	final ChargeActivityForWap activity;

	ChargeWapPageClient(ChargeActivityForWap activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.afterPageLoaded(activity.webView);
		try {
			// Any exception from dismissing the dialog is printed and swallowed, so the callback
			// still returns normally.
			LoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The dialog is shown only when none is already showing.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(activity, "正在加载...");
		}
	}
}
