/*
 * Runs one payment through the PayUtil SDK. onCreate reads amount, product and token extras from
 * the Intent, seeds PayInfo with name and price, and immediately asks the server to create an
 * order. CreateOrderCallback fills the order and credential fields declared here and posts to
 * PayHandler, which starts the SDK's pay-parameter request. When the user comes back to this
 * screen after the first resume, onResume queries the order's status, and QueryOrderCallback
 * reports success or failure.
 */
package com.game.sdk.pay.jtpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.game.sdk.YTAppService;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.LoadingDialog;

import sdk.pay.PayInfo;
import sdk.pay.PayLogUtil;
import sdk.pay.PayUtil;

public class JftPayNewActivity extends Activity {

    /**
     * Fields without private are read or written by CreateOrderCallback, QueryOrderCallback and
     * PayHandler in this package.
     */
    PayUtil payUtil;
    PayInfo payInfo = new PayInfo();
    String orderId;
    String junToken;
    String appId;
    String keyAes;
    String vectorAes;
    String paySystemId;
    Context context;
    /**
     * Created during construction, before onCreate, so PayUtil receives the same handler that
     * CreateOrderCallback posts to.
     */
    Handler handler = new PayHandler(this);
    private String productName;
    private String productDesc;
    private String callbackUrl;
    private String attach;
    private String payId;
    private String serverId;
    double money;
    private String roleId;
    private String payToken;
    private Toast toast;//提示框
    protected Dialog progressDialog;//对话框
    private int payStatus = -1;
    int count = 0;
    /**
     * Tells the resume that follows onCreate apart from later ones, which happen on return from
     * the payment page.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        payUtil = new PayUtil(this, handler, payInfo);
        Intent intent = this.getIntent();
        roleId = intent.getStringExtra("roleid");
        serverId = intent.getStringExtra("serverid");
        // Defaults to 0 when the extra is absent. CreateOrderCallback may still replace the price
        // given to the SDK with ChargeActivity.chargeAmount.
        money = intent.getDoubleExtra("money", 0);
        productName = intent.getStringExtra("productname");
        productDesc = intent.getStringExtra("productdesc");
        callbackUrl = intent.getStringExtra("fcallbackurl");
        attach = intent.getStringExtra("attach");

        payId = intent.getStringExtra("pay_id");
        // CreateOrderCallback replaces this with the server's order id, and queryPayResult sends
        // whichever value is current.
        orderId = intent.getStringExtra("order_id");
        payToken = intent.getStringExtra("pay_token");

        payUtil = new PayUtil(this, handler, payInfo);
        payInfo.setGoodsName(productName);
        payInfo.setGoodsPrice(money + "");
        startPay();//进入支付
    }

    /*
     * 请求服务端获取支付参数
     */
    private void startPay() {
        LoadingDialog.show(this, "正在努力的加载...");
        // Role and server come from YTAppService.userInfo. The amount is chargeAmount when it is
        // above 0, otherwise money.
        JftPayApi.createOrder(YTAppService.userInfo.roleId, YTAppService.userInfo.serverId, money + "",
                ChargeActivity.chargeAmount > 0 ? ChargeActivity.chargeAmount + "" : money + "", payToken, context,
                new CreateOrderCallback(this));
    }


    /**
     * Reuses a single Toast and updates its text, so rapid messages do not stack up.
     */
    final void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    private void queryPayResult() {
        JftPayApi.queryOrder(YTAppService.userInfo.roleId, YTAppService.userInfo.serverId, orderId,
                payToken, context, new QueryOrderCallback(this));
    }

    /**
     * Dismisses only the progress dialog that PayHandler opens for message 1002. The LoadingDialog
     * from startPay and onResume is not handled here.
     */
    final void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            PayLogUtil.log("dismiss");
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // payUtil is null only if the activity is destroyed before onCreate assigns it.
        if (payUtil != null) {
            payUtil.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog so it is not left showing while another screen is in
        // front.
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从支付页面返回时查询支付结果
        if (!firstResume) {
            LoadingDialog.show(this, "正在获取支付结果...");
            queryPayResult();
        }
        if (firstResume) {
            firstResume = false;
        }
    }

}
