package com.game.sdk.floatwindow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

//浮点 webview
class FloatWebViewClient extends FloatWebPageClient {
	final FloatWebActivity activity;

	FloatWebViewClient(FloatWebActivity activity) {
		super(activity);
		this.activity = activity;
	}

	// Navigations on the page's own site are re-posted with the activity's post data; others load plainly
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!activity.isOwnSite(url)) {
			return false;
		}
		activity.webView.postUrl(url, EncodingUtils.getBytes(activity.postData.toString(), "UTF-8"));
		return true;
	}
}
