/*
 * Handles taps on the floating window's views. The icon opens the menu and the close view hides
 * it. Each menu entry dismisses the menu and opens a titled page, with or without the manager's
 * post params.
 */
package com.game.sdk.floatwindow;

import android.view.View;

import com.game.sdk.util.MResource;

//悬浮窗的点击事件
class FloatWindowClickListener implements  View.OnClickListener {

	final FloatViewManager floatView;

	FloatWindowClickListener(FloatViewManager floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onClick(View view) {
		// Views are matched by id against the manager's fields, checked in this order. A click on
		// a view matching none of them does nothing.
		if (view.getId() == floatView.floatIcon.getId()) {
			floatView.menuLayout.setVisibility(View.VISIBLE);
			// The drawable is looked up by name at run time through the manager's static
			// appContext.
			floatView.floatIcon.setImageResource(
					MResource.getIdByName(FloatViewManager.appContext, "drawable", "floating_view_icon_normal"));
		} else if (view.getId() == floatView.closeMenuView.getId()) {
			floatView.menuLayout.setVisibility(View.GONE);
			return;
		} else if (view.getId() == floatView.userCenterView.getId()) {
			FloatViewManager.dismissMenu();
			// The user, gift and support entries go through openWebPage with post params. The
			// forum entry goes through openPage without them. The support URL is passed as
			// written, not through buildUrl.
			floatView.openWebPage("用户中心", floatView.buildUrl("http://sdk.platform.example/float.php"), floatView.getPostParams());
		} else if (view.getId() == floatView.giftView.getId()) {
			FloatViewManager.dismissMenu();
			floatView.openWebPage("礼包中心", floatView.buildUrl("http://sdk.platform.example/float.php/admin/Gift/index"), floatView.getPostParams());
		} else if (view.getId() == floatView.serviceView.getId()) {
			FloatViewManager.dismissMenu();
			floatView.openWebPage("客服中心", "http://sdk.platform.example/float.php/admin/Help/index", floatView.getPostParams());
		} else if (view.getId() == floatView.forumView.getId()) {
			FloatViewManager.dismissMenu();
			floatView.openPage("论坛", floatView.buildUrl("http://sdk.platform.example/float.php/admin/Bbs/index"));
		}
	}
}
