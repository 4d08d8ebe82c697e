package com.game.sdk.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

class ChargeWapUrlClient extends ChargeWapPageClient {

	final ChargeActivityForWap activity;

	ChargeWapUrlClient(ChargeActivityForWap activity) {
		super(activity);
		this.activity = activity;
	}

	// Every navigation is re-posted with the activity's post data
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        activity.webView.postUrl(url, EncodingUtils.getBytes(activity.postData.toString(), "UTF-8"));
        return true;
    }
}
