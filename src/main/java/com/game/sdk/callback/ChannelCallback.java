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

  ChannelCallback(Context paramContext, Handler paramHandler)
  {
    this.context = paramContext;
    this.handler = paramHandler;
  }

  @Override
  public void onSuccess(HttpResult response) {
    JSONObject localJSONObject;

    try
    {
      LoadingDialog.dismiss();
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    try {
      localJSONObject = new JSONObject(response.data);
      String str = localJSONObject.getString("a");
      if (!TextUtils.isEmpty(str)) {
        YTAppService.channels = InitManager.parseChannelList(str);
      }
      LoginStateStore.setState(true, this.context);
      this.handler.sendEmptyMessage(1);
    } catch (JSONException localJSONException) {
      LoginStateStore.setState(false, this.context);
      localJSONException.printStackTrace();
    }
  }

  @Override
  public void onFailure(HttpResult rawResult) {
    InitManager.noticeRetryCount += 1;
    if (InitManager.noticeRetryCount >= 3) {
      InitManager.noticeRetryCount = 0;
      
      PayResultHelper.showMessage(this.context, "亲，请检查网络", rawResult);
      try {
        LoadingDialog.dismiss();
      } catch (Exception localException) {
        localException.printStackTrace();
      }
    } else {
      this.handler.post(new RetryRunnable(this));
    }
  }

 
}
