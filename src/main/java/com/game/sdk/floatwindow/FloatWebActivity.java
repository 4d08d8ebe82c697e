package com.game.sdk.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.util.MResource;

import org.apache.http.util.EncodingUtils;

/**
 * A web page with a title bar and close and refresh controls; the extras "title", "url" and
 * "postData" give what it shows, and the page is posted with the post data.
 */
public class FloatWebActivity extends Activity implements View.OnClickListener {
	public WebView webView;
	public String postData;
	private TextView titleView;
	private View closeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "sdk_web"));
		Intent intent = getIntent();
		postData = intent.getStringExtra("postData");
		titleView = (TextView) findViewById(MResource.getIdByName(this, "id", "tv_web_title"));
		titleView.setText(intent.getStringExtra("title"));
		closeView = findViewById(MResource.getIdByName(this, "id", "btn_web_close"));
		closeView.setOnClickListener(this);
		findViewById(MResource.getIdByName(this, "id", "btn_web_refresh")).setOnClickListener(this);
		webView = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_web"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(createClient());
		webView.postUrl(intent.getStringExtra("url"), EncodingUtils.getBytes(postData, "UTF-8"));
	}

	protected WebViewClient createClient() {
		return new FloatWebViewClient(this);
	}

	/** The close control. */
	protected void close() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == closeView) {
			close();
		} else {
			new FloatWebReloader(this).run();
		}
	}

	/** Whether the url is on the host of the page that was opened, which the post data is for. */
	public boolean isOwnSite(String url) {
		String host = Uri.parse(url).getHost();
		return host != null && host.equals(Uri.parse(getIntent().getStringExtra("url")).getHost());
	}

	/** Puts the page's own title in the title bar when it has one. */
	public void afterPageLoaded(WebView view) {
		String title = view.getTitle();
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}
}
