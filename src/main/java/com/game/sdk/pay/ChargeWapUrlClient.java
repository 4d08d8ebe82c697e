package com.game.sdk.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

class ChargeWapUrlClient extends ChargeWapPageClient {

	final ChargeActivityForWap activity;

	ChargeWapUrlClient(ChargeActivityForWap activity) {
		super(activity);
		this.activity = activity;
	}

	// Navigations on the page's own site are re-posted with the activity's post data, other sites
	// load plainly, and app links (a wallet app's) open in that app
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        if (!URLUtil.isNetworkUrl(url)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (!activity.isOwnSite(url)) {
            return false;
        }
        activity.webView.postUrl(url, EncodingUtils.getBytes(activity.postData.toString(), "UTF-8"));
        return true;
    }
}
