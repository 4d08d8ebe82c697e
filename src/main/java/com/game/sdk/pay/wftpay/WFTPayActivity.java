/*
 * Starts a payment as soon as it is created. onCreate copies the order extras from the launching
 * Intent into fields, and doPay posts the order through WftPayRequest. WftPayCallback then reads
 * and writes those same fields (money, orderId, context, tokenId) when the server replies, and
 * hands off to PayPlugin. The plugin's outcome comes back to onActivityResult, which reports
 * success or failure through PayResultHelper. Several fields are package-private so the callback
 * can reach them.
 */
package com.game.sdk.pay.wftpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.sdk.YTAppService;
import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.MResource;
import com.game.sdk.util.PayResultHelper;

public class WFTPayActivity extends Activity {

	String tokenId;
	private String roleId;
	private String serverId;
	double money;
	private String productName;
	private String productDesc;
	private String callbackUrl;
	private String attach;
	private String payId;

	String payActivityName = "IPayNowActivity";

	Context context;
	String orderId;

	private String payToken;

	private void startPay() {

		doPay();
	}

	private void doPay() {
		LoadingDialog.show(this, "正在努力的加载...");
		// The fourth argument uses ChargeActivity.payAmount when it is above zero and falls back
		// to the Intent's money otherwise. For example, payAmount 0.0 with money 6.0 passes "6.0".
		WftPayRequest.submitPay(YTAppService.userInfo.uid, YTAppService.userInfo.mchId, money + "",
				((ChargeActivity.payAmount > 0.0) ? ChargeActivity.payAmount : money) + "", payToken,
				context, new WftPayCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null result Intent closes this screen and also ChargeActivity, and reports neither
		// success nor failure.
		if (data == null) {
			finish();
			ActivityStack.getInstance().closeActivity("ChargeActivity");
		} else {
			// Only a resultCode extra equal to success, ignoring case, counts as paid. A missing,
			// empty or other value is reported as a failure with the original money.
			String result = data.getExtras().getString("resultCode");

			// 接口返回成功标示
			if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
				PayResultHelper.paySuccess("", money, this);

			} else {
				PayResultHelper.payFail("", money, this);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "wft_pay_layout"));
		context = this;

		Intent data = getIntent();
		roleId = data.getStringExtra("roleid");
		serverId = data.getStringExtra("serverid");
		money = data.getDoubleExtra("money", 0.0);
		productName = data.getStringExtra("productname");
		productDesc = data.getStringExtra("productdesc");
		callbackUrl = data.getStringExtra("fcallbackurl");
		attach= data.getStringExtra("attach");
		payId = data.getStringExtra("pay_id");
		orderId = data.getStringExtra("order_id");
		payToken = data.getStringExtra("pay_token");
		startPay();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
