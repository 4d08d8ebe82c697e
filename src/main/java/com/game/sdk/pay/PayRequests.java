/*
 * Builds signed JSON request bodies from app, device and user state, and sends them as async tasks
 * to the pay and order-query endpoints. pay builds a new-order body and routes the reply to the
 * caller's listener through PayRequestTask. queryOrder does the same for an order id through
 * QueryOrderTask. checkOrder shows a waiting dialog and then queries the current user's order, so
 * that QueryOrderCallback can report success or failure for the given amount.
 */
package com.game.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.InitRequest;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.SignUtil;

//支付请求
public class PayRequests {
    /**
     * The query body carries app and device ids, the user name, the order id, the offset and the
     * SDK version. It is closed with a time sign and a full sign.
     */
    private static Object buildQueryParams(String userName, String orderId) {
        InitRequest initRequest = new InitRequest();
        initRequest.setAppId(YTAppService.appId);
        initRequest.setClientType("1");
        initRequest.setDeviceId(YTAppService.deviceInfo.deviceId);
        initRequest.setDeviceModel(YTAppService.deviceInfo.deviceModel);
        initRequest.setUsername(userName);
        initRequest.setOffset("" + SignUtil.offset);
        initRequest.setSdkVersion("" + YTAppService.sdkVersion);
        // The time sign is derived from the operation name "queryOrder", the current time in
        // milliseconds and the app key.
        initRequest.setTimeSign(SignUtil.signTimed("queryOrder", System.currentTimeMillis(), YTAppService.appKey));
        initRequest.setOrderId(orderId);
        // setSign comes last, so toSignString is read only after every other field has been set.
        initRequest.setSign(SignUtil.sign(initRequest.toSignString(), YTAppService.appKey));
        return initRequest.toJson();
    }

    /**
     * This method's parameter order differs from pay's, where payType comes first. pay maps its
     * arguments into this order by name.
     */
    private static Object buildPayParams(String amount, String serverId, String roleId, String productName, String productDesc, String extraInfo, String payType, String attach, String userName) {
        InitRequest initRequest = new InitRequest();
        initRequest.setAppId(YTAppService.appId);
        // Unlike the query body, the pay body also carries the device IMEI and the channel, along
        // with the order details.
        initRequest.setImei(YTAppService.deviceInfo.imei);
        initRequest.setClientType("1");
        initRequest.setChannel(YTAppService.channel);
        initRequest.setDeviceId(YTAppService.deviceInfo.deviceId);
        initRequest.setDeviceModel(YTAppService.deviceInfo.deviceModel);
        initRequest.setAmount(amount);
        initRequest.setServerId(serverId);
        initRequest.setRoleId(roleId);
        initRequest.setProductName(productName);
        initRequest.setProductDesc(productDesc);
        initRequest.setExtraInfo(extraInfo);
        initRequest.setPayType(payType);
        initRequest.setUsername(userName);
        initRequest.setOffset("" + SignUtil.offset);
        initRequest.setSdkVersion("" + YTAppService.sdkVersion);
        // The time sign here uses the operation name "pay" in place of "queryOrder".
        initRequest.setTimeSign(SignUtil.signTimed("pay", System.currentTimeMillis(), YTAppService.appKey));
        initRequest.setAttach(attach);
        initRequest.setSign(SignUtil.sign(initRequest.toSignString(), YTAppService.appKey));
        return initRequest.toJson();
    }

    public static void checkOrder(String orderId, double amount, Activity activity) {
        LoadingDialog.show(activity, "等待后台处理...");
        // The user name comes from YTAppService.userInfo. The amount goes only to the callback,
        // which reports it with the outcome.
        queryOrder(YTAppService.userInfo.userName, orderId, activity, new QueryOrderCallback(amount, activity));
    }

    public static void queryOrder(String userName, String orderId, Context context, ResultListener resultListener) {
        // Calling toString on the built JSON object gives the request body string.
        String params = buildQueryParams(userName, orderId).toString();
        QueryOrderTask queryOrderTask = new QueryOrderTask(resultListener);
        queryOrderTask.execute(context, "https://sdk.platform.example/sdk/queryOrder.php", params, true, true, true, true);
    }

    public static void pay(String payType, String userName, String amount, String serverId, String roleId, String productName, String productDesc, String extraInfo, String attach, Context context, ResultListener resultListener) {
        String params = buildPayParams(amount, serverId, roleId, productName, productDesc, extraInfo, payType, attach, userName).toString();
        PayRequestTask payRequestTask = new PayRequestTask(resultListener);
        payRequestTask.execute(context, "https://sdk.platform.example/sdk/pay.php", params, true, true, true, true);
    }
}
