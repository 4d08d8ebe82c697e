/*
 * Builds signed request bodies for the two server calls of this payment flow, creating an order
 * and querying its status. Each body is sent through an AsyncRequest subclass that passes the
 * reply to the given listener. Both builders fill an InitRequest with app id, channel, role,
 * server, client type "1", offset and token. They then add a timed signature from SignUtil keyed
 * on the action name and the current time, and set sign from toSignString as the final step.
 */
package com.game.sdk.pay.jtpay;

import android.content.Context;

import com.game.sdk.YTAppService;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.InitRequest;
import com.game.sdk.util.SignUtil;

public class JftPayApi {

    public static void queryOrder(String roleId, String serverId, final String orderId, final String token,
                                  final Context context, final ResultListener callback) {
        final String params = buildQueryParams(roleId, serverId, orderId, token).toString();
        QueryOrderTask task = new QueryOrderTask(callback);
        task.execute(context, "https://api.example/sdk/jtpay/seachOrder.php", params, true, true, true, true);
    }

    /**
     * money and amount are passed through as given. JftPayNewActivity passes
     * ChargeActivity.chargeAmount as amount when it is positive, otherwise money.
     */
    public static void createOrder(String roleId, String serverId, final String money, final String amount,
                                   final String token, final Context context, final ResultListener callback) {
        final String params = buildPayParams(roleId, serverId, money, amount, token).toString();
        PayOrderTask task = new PayOrderTask(callback);
        task.execute(context, "https://api.example/sdk/jtpay/jtpay.php", params, true, true, true, true);
    }

    private static Object buildQueryParams(String roleId, String serverId,
                                           final String orderId, final String token) {

        InitRequest request = new InitRequest();
        request.setAppId(YTAppService.appId);
        request.setOrderId(orderId);
        request.setRoleId(roleId);
        request.setServerId(serverId);
        request.setOffset(SignUtil.offset + "");
        request.setClientType("1");
        request.setToken(token);
        request.setChannelId(YTAppService.channel + "");
        // The action name given to signTimed, seachOrder, matches the query endpoint's path.
        // buildPayParams uses jtpay the same way.
        request.setTimeSign(SignUtil.signTimed("seachOrder", System.currentTimeMillis(), YTAppService.appKey));
        // Setting sign last means toSignString sees every other field already set, so any new
        // field belongs above this line.
        request.setSign(SignUtil.sign(request.toSignString(), YTAppService.appKey));
        return request.toJson();
    }

    private static Object buildPayParams(String roleId, String serverId,
                                         final String money, final String amount, final String token) {
        InitRequest request = new InitRequest();
        request.setAppId(YTAppService.appId);
        request.setMoney(money);
        request.setAmount(amount);
        request.setRoleId(roleId);
        request.setServerId(serverId);
        request.setOffset(SignUtil.offset + "");
        request.setClientType("1");
        request.setToken(token);
        request.setChannelId(YTAppService.channel + "");
        request.setPayType("jtpay");
        // The timed signature uses the current clock, so each call produces a fresh value.
        request.setTimeSign(SignUtil.signTimed("jtpay", System.currentTimeMillis(), YTAppService.appKey));
        request.setSign(SignUtil.sign(request.toSignString(), YTAppService.appKey));
        return request.toJson();
    }
}
