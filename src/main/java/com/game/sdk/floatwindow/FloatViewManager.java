/*
 * Builds the float icon and a hidden menu into one row and adds that row to the activity's decor
 * view, at the left edge and centred vertically. There is one manager at a time. Showing on the
 * same activity again does nothing, while showing on another activity first removes the row from
 * the old one. All clicks go to one FloatWindowClickListener holding this manager, which can use
 * the package-level helpers to hide the menu, open pages and build the logged-in user's URL and
 * post data.
 */
package com.game.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.YTAppService;
import com.game.sdk.util.MResource;
import com.game.sdk.util.StateHolder;

/**
 * The float icon and its menu, laid over the current activity's window.
 */
public class FloatViewManager {
	/**
	 * The application context of the activity most recently shown on; static so it can be read
	 * without the instance.
	 */
	static Context appContext;
	private static FloatViewManager instance;

	/**
	 * The host of the current row, and null after remove; openWebPage and openPage start
	 * activities from it, so they need a shown icon.
	 */
	private Activity activity;
	private LinearLayout rootView;
	ImageView floatIcon;
	LinearLayout menuLayout;
	TextView closeMenuView;
	TextView userCenterView;
	TextView giftView;
	TextView serviceView;
	TextView forumView;

	public static FloatViewManager getInstance() {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		return instance;
	}

	/** Adds the icon and its (closed) menu to the activity's window, once. */
	public void show(Activity activity) {
		// For example, show(A) twice builds the row once, while show(A) then show(B) moves it: it
		// is removed from A and rebuilt on B.
		if (rootView != null && this.activity == activity) {
			return;
		}
		remove();
		this.activity = activity;
		appContext = activity.getApplicationContext();
		FloatWindowClickListener click = new FloatWindowClickListener(this);

		floatIcon = new ImageView(activity);
		floatIcon.setId(View.generateViewId());
		floatIcon.setImageResource(MResource.getIdByName(appContext, "drawable", "floating_view_icon_normal"));
		floatIcon.setOnClickListener(click);

		menuLayout = new LinearLayout(activity);
		menuLayout.setBackgroundColor(Color.WHITE);
		// The menu starts hidden; dismissMenu hides it again.
		menuLayout.setVisibility(View.GONE);
		// addItem adds to menuLayout using this.activity, so it must run after both are set; the
		// order of these calls is the order of the menu items.
		closeMenuView = addItem("关闭", click);
		userCenterView = addItem("用户中心", click);
		giftView = addItem("礼包", click);
		serviceView = addItem("客服", click);
		forumView = addItem("论坛", click);

		// The icon comes first and the menu second, so the menu opens to the right of the icon.
		rootView = new LinearLayout(activity);
		rootView.setGravity(Gravity.CENTER_VERTICAL);
		rootView.addView(floatIcon);
		rootView.addView(menuLayout);
		((ViewGroup) activity.getWindow().getDecorView()).addView(rootView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	private TextView addItem(String text, View.OnClickListener click) {
		TextView item = new TextView(activity);
		item.setId(View.generateViewId());
		item.setText(text);
		item.setTextColor(Color.BLACK);
		item.setPadding(16, 16, 16, 16);
		item.setOnClickListener(click);
		menuLayout.addView(item);
		return item;
	}

	public void remove() {
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
			activity = null;
		}
	}

	/**
	 * Static, and does nothing until a menu has been built.
	 */
	static void dismissMenu() {
		if (instance != null && instance.menuLayout != null) {
			instance.menuLayout.setVisibility(View.GONE);
		}
	}

	/** Opens the url in FloatWebActivity, posted with postParams. */
	void openWebPage(String title, String url, String postParams) {
		// FloatWebActivity posts the postData extra to the url.
		Intent intent = new Intent(activity, FloatWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("postData", postParams);
		activity.startActivity(intent);
	}

	/** Opens the url in a browser. */
	void openPage(String title, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	String buildUrl(String url) {
		return Uri.parse(url).buildUpon()
				.appendQueryParameter("appid", YTAppService.appId)
				.appendQueryParameter("username", YTAppService.userInfo.userName)
				.build().toString();
	}

	/** The logged-in user's post data: app id, user name and token. */
	String getPostParams() {
		// getEncodedQuery returns the pairs without a leading "?", such as
		// "appid=7&username=bob&token=…"; StateHolder.state must be set, which means someone is
		// logged in.
		return new Uri.Builder()
				.appendQueryParameter("appid", YTAppService.appId)
				.appendQueryParameter("username", YTAppService.userInfo.userName)
				.appendQueryParameter("token", StateHolder.state.user_token)
				.build().getEncodedQuery();
	}
}
