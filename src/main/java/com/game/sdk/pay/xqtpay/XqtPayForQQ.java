/*
 * Drives a two-stage payment. onCreate reads the order extras, initialises QQpayPlugin and calls
 * startPay, which posts the order through XqtPayRequest. XqtPayCallback fills XqtPay's static
 * fields and calls launchPay, and XqtPay.Transit answers through this activity's listener methods,
 * success or error. success hands the order number to QQpayPlugin, whose outcome arrives in
 * onActivityResult and is mapped from respCode to PayResultHelper calls. The static progressDialog
 * is shared by launchPay and both listener methods.
 */
package com.game.sdk.pay.xqtpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.game.sdk.YTAppService;
import com.game.sdk.util.MResource;
import com.game.sdk.util.PayResultHelper;
import com.ipaynow.qqpay.plugin.api.QQpayPlugin;
import com.xqt.qqpay.XqtPay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XqtPayForQQ extends Activity implements XqtPay.XqtPayListener {


    private String roleId;
    private String serverId;
    double money;
    String productName;
    String productDesc;
    private String callbackUrl;
    private String attach;
    private String payId;
    String orderId;

    Context context;
    String signKey = "";


    private static ProgressDialog progressDialog = null;
    private String payToken;


    /**
     * Hashes src's bytes in the platform default charset and returns the digest as 32 lowercase
     * hex characters, two per digest byte. Returns null if MD5 is unavailable.
     */
    public static String md5Hex(String src) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());

            return toHex(md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each byte is split into its high and low nibble, and masking with 0xf after the shift stops
     * negative bytes from producing sign-extended digits. For example, byte -1 gives "ff" and byte
     * 10 gives "0a", keeping the leading zero.
     */
    private static String toHex(MessageDigest digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }

        return sb.toString();
    }


    private void startPay() {
        XqtPayRequest.submitPay(YTAppService.userInfo.uid,
                YTAppService.userInfo.mchId, money + "", payToken,
                this, new XqtPayCallback(this));

    }


    final void launchPay() {


        // Without an active, connected network, launchPay returns silently: no dialog appears, no
        // error is reported, and the activity stays open.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {

            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("");
        // The dialog cannot be cancelled, so it stays up until error or success dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Transit reports back to this activity as its XqtPayListener.
        XqtPay.Transit(this, this);


    }


    final String buildSign() {
        // The signed text is the three XqtPay statics as customerid, sdcustomno and orderAmount
        // query pairs, with signKey appended directly. For example,
        // customerid=C&sdcustomno=N&orderAmount=1.00 is followed by the key, then hashed and
        // uppercased.
        String s = "customerid=" + XqtPay.consumerId + "&sdcustomno=" + XqtPay.mhtOrderNo + "&orderAmount=" + XqtPay.mhtOrderAmt + signKey;

        return md5Hex(s).toUpperCase();
    }


    public void error(String error) {
        progressDialog.dismiss();
        Log.e("HH", error);
        // The reported amount is money divided by 100, so 600.0 is reported as 6.0.
        PayResultHelper.payFail(error, money/100, this);

    }

    public void success(String mhtOrderNo) {
        progressDialog.dismiss();

        // The order number from Transit is paid through QQpayPlugin with this activity as the
        // result target, so the outcome returns to onActivityResult.
        QQpayPlugin.getInstance().setCallResultActivity(XqtPayForQQ.this).pay(mhtOrderNo);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // A null result Intent reports nothing and leaves the activity open.
        if (data != null) {

            String respCode = data.getExtras().getString("respCode");
            String respMsg = data.getExtras().getString("respMsg");


            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("");

            String tips = "";

            // Each respCode is checked separately. 00 reports success with money/100; 01 and 02
            // report failure with money/100; 03 reports failure with respMsg and amount -1. Any
            // other code reports nothing.
            if (respCode.equals("00")) {
                tips += "交易状态:成功";
                PayResultHelper.paySuccess(tips, money/100, this);
            }

            if (respCode.equals("02")) {
                PayResultHelper.payFail("", money/100, this);
            }
            if (respCode.equals("01")) {
                PayResultHelper.payFail("", money/100, this);
            }
            if (respCode.equals("03")) {
                PayResultHelper.payFail("" + respMsg, -1, this);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "ttw_alipay_pay"));

        context = this;

        // The plugin is initialised before startPay, ahead of the later pay call made from
        // success.
        QQpayPlugin.getInstance().init(this);

        Intent data = getIntent();
        roleId = data.getStringExtra("roleid");
        serverId = data.getStringExtra("serverid");
        // money defaults to 0.0 when the extra is absent. The callback later replaces it with the
        // server's amount.
        money = data.getDoubleExtra("money", 0.0);
        productName = data.getStringExtra("productname");
        productDesc = data.getStringExtra("productdesc");
        callbackUrl = data.getStringExtra("fcallbackurl");
        attach = data.getStringExtra("attach");
        payId = data.getStringExtra("pay_id");
        orderId = data.getStringExtra("order_id");
        payToken = data.getStringExtra("pay_token");

        startPay();

    }
}
