/*
 * Runs the same H5 payment from a PayParamBean that was already parsed and passed in the params
 * extra, so it does not call the order server itself. It reports back to the activity that started
 * it. Every path ends with setResult code 200 and an Intent carrying amount (parsed from the
 * bean), a boolean result and an attach text, then calls finish. The caller must therefore start
 * it for a result and read those three extras.
 */
package com.game.sdk.pay.wftpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.sdk.util.MResource;
import com.game.sdk.util.PayResultHelper;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

public class WFTPayActivityForWap extends Activity {

	private Context context;
	PayParamBean params = null;

	private void startPay() {
		doPay();
	}

	String tag = "WFTPayActivityForWap";

	private void doPay() {
		// When the check reports the app is not installed, the caller gets result false at once
		// and the plugin is never launched.
		boolean isWxInstalled = PayResultHelper.isWxInstalled(context);
		if (!isWxInstalled) {
			Intent data = new Intent();
			// params must hold a numeric amount string. For example, "6.00" becomes 6.0; any other
			// text makes Double.parseDouble throw.
			data.putExtra("amount", Double.parseDouble(params.getAmount()));
			data.putExtra("result", false);
			data.putExtra("attach", "");
			setResult(200, data);
			finish();
		} else {
			// The bean's token and order id go to the plugin as its token id and out trade number.
			// The plugin's outcome returns through onActivityResult.
			RequestMsg msg = new RequestMsg();
			msg.setMoney(Double.parseDouble(params.getAmount()));
			msg.setTokenId(params.getToken());
			msg.setOutTradeNo(params.getOrderId());// 订单号
			msg.setTradeType(MainApplication.PAY_WX_WAP);
			PayPlugin.unifiedH5Pay(this, msg);
		}
	}

	/**
	 * SDK 支付回调结果，将结果返回给调用方
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result Intent, a new one is built so the caller still receives result false,
		// with an unknown-error text in attach.
		if (data == null) {
			data = new Intent();
			data.putExtra("amount", Double.parseDouble(params.getAmount()));
			data.putExtra("result", false);
			data.putExtra("attach", "发生未知错误");
			setResult(200, data);
			finish();
		} else {
			String result = data.getExtras().getString("resultCode");

			// Only success, matched ignoring case, yields result true. The extras are added onto
			// the plugin's own Intent, so any other extras it carries also reach the caller.
			if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
				data.putExtra("amount", Double.parseDouble(params.getAmount()));
				data.putExtra("result", true);
				data.putExtra("attach", "");
				setResult(200, data);
				finish();
			} else {
				data.putExtra("amount", Double.parseDouble(params.getAmount()));
				data.putExtra("result", false);
				data.putExtra("attach", "");
				setResult(200, data);
				finish();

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
		// params is read only here and doPay dereferences it, so the launching Intent must include
		// a PayParamBean under params.
		params = (PayParamBean) data.getSerializableExtra("params");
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
