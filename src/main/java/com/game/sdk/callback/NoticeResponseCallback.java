/*
 * Stores the announcement from the notice reply in YTAppService.notice, where
 * InitManager.showNotice reads it. Failures are ignored. A reply that arrives while the context is
 * not the top activity only dismisses the loading dialog.
 */
package com.game.sdk.callback;

import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.domain.NoticeInfo;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.LoadingDialog;

import org.json.JSONObject;

final class NoticeResponseCallback implements ResultListener {
    final Context context;

    NoticeResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(HttpResult rawResult) {
    }

    @Override
    public void onSuccess(HttpResult res) {
        if (!ActivityStack.getInstance().isTopActivity(context)) {
            try {
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String jsonStr = res.data;
            // An empty body leaves any stored notice in place.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    NoticeInfo notice = new NoticeInfo();
                    // isNull is also true for absent keys, so missing fields become 0 or the empty
                    // string. A body that is not a JSON object is caught and leaves the stored
                    // notice as it was.
                    notice.id = (obj.isNull("a") ? 0 : obj.getInt("a"));
                    notice.title = (obj.isNull("b") ? "" : obj.getString("b"));
                    notice.content = (obj.isNull("c") ? "" : obj.getString("c"));
                    // Replace the stored notice only when it is new or has changed
                    if (YTAppService.notice == null) {
                        YTAppService.notice = notice;
                    } else if (YTAppService.notice.id != notice.id) {
                        YTAppService.notice = notice;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
