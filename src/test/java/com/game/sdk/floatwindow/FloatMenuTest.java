/*
 * Drives the float window's menu and its web page. open taps the float icon to show the menu, taps
 * one item, checks that the menu hid again, and returns the activity the item started. After
 * register logs a user in, the test checks each item's target URL and the post data built from
 * appid, username and the session token. It then checks the page's title, refresh, link handling
 * and close button.
 */
package com.game.sdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;


import melreno.ahlrol.yijie.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FloatMenuTest extends AppTestBase {

	private Intent open(View item) {
		FloatViewManager menu = FloatViewManager.getInstance();
		menu.floatIcon.performClick();
		assertEquals(View.VISIBLE, menu.menuLayout.getVisibility());
		item.performClick();
		assertEquals(View.GONE, menu.menuLayout.getVisibility());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuItemsOpenTheirPagesWithTheUsersPostData() throws Exception {
		launch();
		register("float1");
		FloatViewManager menu = FloatViewManager.getInstance();
		// The token comes from the login state that register set, so this line must come after it.
		String post = "appid=10001&username=float1&token=" + com.game.sdk.util.StateHolder.state.user_token;

		Intent user = open(menu.userCenterView);
		assertEquals(FloatWebActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("用户中心", user.getStringExtra("title"));
		assertEquals("http://sdk.platform.example/float.php?appid=10001&username=float1", user.getStringExtra("url"));
		assertEquals(post, user.getStringExtra("postData"));
		// The gift and forum URLs carry appid and username as a query, and the service page
		// carries none.
		assertEquals("http://sdk.platform.example/float.php/admin/Gift/index?appid=10001&username=float1",
				open(menu.giftView).getStringExtra("url"));
		assertEquals("http://sdk.platform.example/float.php/admin/Help/index",
				open(menu.serviceView).getStringExtra("url"));
		// The forum opens through ACTION_VIEW with the URL as data, not in FloatWebActivity.
		Intent forum = open(menu.forumView);
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertEquals("http://sdk.platform.example/float.php/admin/Bbs/index?appid=10001&username=float1",
				forum.getDataString());
		menu.floatIcon.performClick();
		// Close hides the menu without starting anything, so no intent is read here.
		menu.closeMenuView.performClick();
		assertEquals(View.GONE, menu.menuLayout.getVisibility());

		// the page: posted with the data, refreshed, closed
		FloatWebActivity page = Robolectric.buildActivity(FloatWebActivity.class, user).setup().get();
		assertEquals(post, page.postData);
		TextView title = (TextView) page.findViewById(id("tv_web_title"));
		assertEquals("用户中心", title.getText().toString());
		page.findViewById(id("btn_web_refresh")).performClick();
		// Refresh reloads the WebView exactly once.
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		assertTrue(client instanceof FloatWebViewClient);
		// links on the page's own site are posted with the data, other sites get none
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://sdk.platform.example/float.php/admin/Gift/index"));
		assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://other.example/float.php"));
		page.findViewById(id("btn_web_close")).performClick();
		assertTrue(page.isFinishing());
	}
}
