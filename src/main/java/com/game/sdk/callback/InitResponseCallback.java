package com.game.sdk.callback;

import android.content.Context;
import android.os.Handler;

import com.game.sdk.YTAppService;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.state.LoginStateStore;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.PayResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class InitResponseCallback implements ResultListener {
    final Context context;
    final Handler handler;

    InitResponseCallback(Context paramContext, Handler paramHandler) {
        this.context = paramContext;
        this.handler = paramHandler;
    }

    @Override
    public void onSuccess(HttpResult res) {

        if (!ActivityStack.getInstance().isTopActivity(this.context)) {

            try {
                LoadingDialog.dismiss();
            } catch (Exception localException6) {
                localException6.printStackTrace();
            }

        } else {
            JSONObject localJSONObject = null;
            try {
                localJSONObject = new JSONObject(res.data);
                YTAppService.initCode = localJSONObject.getInt("a");
                YTAppService.clientIp = localJSONObject.getString("b");
                YTAppService.initFlag = localJSONObject.getInt("c");
                YTAppService.initNote = localJSONObject.getString("d");

                //开始初始化
                InitManager.initSdk(this.context, this.handler);
                this.handler.postDelayed(new ReinitTask(this), 30000L);
                this.handler.postDelayed(new DelayedTask(this), 5000L);
            } catch (JSONException localJSONException2) {
                localJSONException2.printStackTrace();
            }
            try {
                if (localJSONObject != null && !"".equals(localJSONObject.getString("e"))) {
                    JSONObject external = localJSONObject.getJSONObject("e");
                    if (external != null) {
                        YTAppService.qq = external.getString("qq");
                        YTAppService.wechat = external.getString("wx");
                        YTAppService.qqGroup = external.getString("qqgroup");
                    }
                }
            } catch (JSONException localJSONException1) {
                localJSONException1.printStackTrace();
                LoginStateStore.setState(false, this.context);
            }
        }
    }

    @Override
    public void onFailure(HttpResult rawResult) {
        LoginStateStore.setState(false, this.context);
        InitManager.initRetryCount += 1;
        if (InitManager.initRetryCount >= 3) {
            InitManager.initRetryCount = 0;
            if (LoadingDialog.isShowing())
                try {
                    LoadingDialog.dismiss();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            PayResultHelper.showMessage(this.context, "亲，请检查您的网络", rawResult);
        } else {
            this.handler.postDelayed(new RetryInitTask(this), 1000L);
        }
    }

}
