/*
 * Handles the reply to the pay-init request that InitManager.initSdk sends. On success it parses
 * the channel list under key "a" into YTAppService.channels, marks login state true and sends
 * message 1 to the handler. On failure it posts a RetryRunnable, and gives up with a network
 * message once the shared InitManager.noticeRetryCount reaches three.
 */
package com.game.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.state.LoginStateStore;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.PayResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelCallback implements ResultListener
{
  final Context context;
  final Handler handler;

  ChannelCallback(Context context, Handler handler)
  {
    this.context = context;
    this.handler = handler;
  }

  @Override
  public void onSuccess(HttpResult response) {
    JSONObject json;

    try
    {
      LoadingDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      json = new JSONObject(response.data);
      // getString throws when "a" is absent, which lands in the catch and clears login state. An
      // empty string only skips the update and keeps the existing channel list.
      String channels = json.getString("a");
      if (!TextUtils.isEmpty(channels)) {
        YTAppService.channels = InitManager.parseChannelList(channels);
      }
      LoginStateStore.setState(true, this.context);
      this.handler.sendEmptyMessage(1);
    } catch (JSONException e) {
      LoginStateStore.setState(false, this.context);
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(HttpResult rawResult) {
    InitManager.noticeRetryCount += 1;
    // On the third failure the counter is reset to zero, so a later attempt starts a fresh count
    // of three.
    if (InitManager.noticeRetryCount >= 3) {
      InitManager.noticeRetryCount = 0;
      
      PayResultHelper.showMessage(this.context, "亲，请检查网络", rawResult);
      try {
        LoadingDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      this.handler.post(new RetryRunnable(this));
    }
  }

 
}
