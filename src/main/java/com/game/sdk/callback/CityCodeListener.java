/*
 * Stores the result of the city-id request in the static YTAppService.cityId, which every request
 * built in ApiRequests copies. A success is applied only while the context is the top activity.
 * Each failure clears cityId and may post a retry through the handler.
 */
package com.game.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.PayResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理获取城市代号的结果
 */
final class CityCodeListener implements ResultListener {

  final Context context;
  final Handler handler;

  CityCodeListener(Context context,Handler handler) {
    this.context = context;
    this.handler = handler;
  }

  @Override
  public void onSuccess(HttpResult result) {
    if (!ActivityStack.getInstance().isTopActivity(context)) {
      try {
        LoadingDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    String json = result.data;
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        // A missing city_id key makes getString throw, so the catch below leaves cityId unchanged.
        YTAppService.cityId =
            TextUtils.isEmpty(jsonObject.getString("city_id")) ? ""
                : jsonObject.getString("city_id");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      YTAppService.cityId = "";
      PayResultHelper.showMessage(context, "获取城市代号失败了", result);
    }
  }

  @Override
  public void onFailure(HttpResult result) {
    ++InitManager.retryCount;
    YTAppService.cityId = "";
    // 累计失败三次后不再重试
    if (InitManager.retryCount >= 3) {
      InitManager.retryCount = 0;
      return;
    }
    handler.post(new RetryCityCodeTask(this));
  }

}
