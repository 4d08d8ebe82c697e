/*
 * Handles the init reply requested by InitManager.loadSdk. While the context is the top activity,
 * it copies keys "a" to "d" into YTAppService and starts pay-init through InitManager.initSdk. It
 * then schedules ReinitTask after 30 s and DelayedTask after 5 s. Otherwise it only dismisses the
 * loading dialog. Each failure clears login state. The first two failures in a row retry after one
 * second, and the third resets the counter and shows a network message.
 */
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

    InitResponseCallback(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onSuccess(HttpResult res) {

        // A reply that arrives after this context has left the top of the stack is dropped, so no
        // later step runs for it.
        if (!ActivityStack.getInstance().isTopActivity(this.context)) {

            try {
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(res.data);
                // Any missing key throws before initSdk, so no pay-init or delayed tasks are
                // started for that reply.
                YTAppService.initCode = json.getInt("a");
                YTAppService.clientIp = json.getString("b");
                YTAppService.initFlag = json.getInt("c");
                YTAppService.initNote = json.getString("d");

                //开始初始化
                InitManager.initSdk(this.context, this.handler);
                this.handler.postDelayed(new ReinitTask(this), 30000L);
                this.handler.postDelayed(new DelayedTask(this), 5000L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Contact fields under "e" are read separately, so a failure here does not stop
                // the pay-init already started. It does clear login state, including when "e" is
                // absent.
                if (json != null && !"".equals(json.getString("e"))) {
                    JSONObject external = json.getJSONObject("e");
                    if (external != null) {
                        YTAppService.qq = external.getString("qq");
                        YTAppService.wechat = external.getString("wx");
                        YTAppService.qqGroup = external.getString("qqgroup");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            PayResultHelper.showMessage(this.context, "亲，请检查您的网络", rawResult);
        } else {
            this.handler.postDelayed(new RetryInitTask(this), 1000L);
        }
    }

}
