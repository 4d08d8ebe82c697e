package com.game.sdk.pay;

import android.webkit.WebViewClient;

import com.game.sdk.floatwindow.FloatWebActivity;

/**
 * An order's pay page, posted with its data (extras "title", "url", "postData"); closing it
 * checks the order ("orderid", "amount").
 */
public class ChargeActivityForWap extends FloatWebActivity {

	@Override
	protected WebViewClient createClient() {
		return new ChargeWapUrlClient(this);
	}

	@Override
	protected void close() {
		PayRequests.checkOrder(getIntent().getStringExtra("orderid"),
				getIntent().getDoubleExtra("amount", 0), this);
	}
}
