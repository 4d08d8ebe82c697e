/*
 * The pay screen. It reads the order from the extras set by showPay, sets the static amounts, and
 * lists the names of the server's channels or of the defaults. Tapping a channel sends
 * PayRequests.pay behind a loading dialog. On success the order data is parsed and handed to one
 * of four screens chosen by the channel code, or else to the web pay page. Only the spaywap screen
 * is started for a result, and onActivityResult reports that result through PayResultHelper.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.YTAppService;
import com.game.sdk.callback.ResultListener;
import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.HttpResult;
import com.game.sdk.pay.ChargeActivityForWap;
import com.game.sdk.pay.PayRequests;
import com.game.sdk.pay.jtpay.JftPayNewActivity;
import com.game.sdk.pay.wftpay.WFTPayActivity;
import com.game.sdk.pay.wftpay.WFTPayActivityForWap;
import com.game.sdk.pay.wftpay.WftPayParser;
import com.game.sdk.pay.xqtpay.XqtPayForQQ;
import com.game.sdk.util.ActivityStack;
import com.game.sdk.util.LoadingDialog;
import com.game.sdk.util.MResource;
import com.game.sdk.util.PayResultHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay screen: lists the pay channels; a tap makes the order and hands it to the channel's
 * pay screen. Extras (from YTSDKManager.showPay): roleid, money (yuan), rolename, productname,
 * productdesc, orderid.
 */
public class ChargeActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String payChannelName = "";
	/**
	 * Set from the money extra in onCreate.
	 */
	public static double chargeAmount;
	/**
	 * The amount given to the channel pay screens, and the fallback amount in onActivityResult.
	 */
	public static double payAmount;

	private String roleId;
	private String roleName;
	private String money;
	private String productName;
	private String productDesc;
	private String orderId;
	private List channels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().putActivity("ChargeActivity", this);
		Intent intent = getIntent();
		roleId = intent.getStringExtra("roleid");
		roleName = intent.getStringExtra("rolename");
		money = intent.getStringExtra("money");
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		orderId = intent.getStringExtra("orderid");
		// money must be decimal text; for example, "6.00" gives 6.0 for both amounts. A missing or
		// non-numeric value makes parseDouble throw, and onCreate fails.
		chargeAmount = payAmount = Double.parseDouble(money);
		// A channel list set on YTAppService replaces the two default channels.
		channels = YTAppService.channels != null ? YTAppService.channels : YTAppService.defaultChannels;

		setContentView(MResource.getIdByName(this, "layout", "sdk_charge"));
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_charge_info")))
				.setText(productName + "  " + money + "元");
		List names = new ArrayList();
		// Names are added in the same order as channels, so a list position maps straight back to
		// its channel.
		for (int i = 0; i < channels.size(); i++) {
			names.add(((ChannelInfo) channels.get(i)).name);
		}
		ListView list = (ListView) findViewById(MResource.getIdByName(this, "id", "lv_pay_channels"));
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes channels directly, which relies on the matching order above.
		final ChannelInfo channel = (ChannelInfo) channels.get(position);
		// Both callbacks dismiss the loading dialog before doing anything else.
		LoadingDialog.show(this, "正在下单...");
		// money is sent as the original text, not as the parsed number.
		PayRequests.pay(channel.code, YTAppService.userInfo.userName, money, YTAppService.userInfo.serverId,
				roleId, productName, productDesc, orderId, roleName, this, new ResultListener() {
					@Override
					public void onSuccess(HttpResult result) {
						LoadingDialog.dismiss();
						try {
							// A JSONException from missing order fields shows the order-failed
							// message with a null result.
							startPay(channel, result.data);
						} catch (JSONException e) {
							PayResultHelper.showMessage(ChargeActivity.this, "下单失败", null);
						}
					}

					@Override
					public void onFailure(HttpResult result) {
						LoadingDialog.dismiss();
						PayResultHelper.showMessage(ChargeActivity.this, "下单失败", result);
					}
				});
	}

	/** Opens the channel's pay screen for the order the server made (data: orderid, token, amount, url, params). */
	private void startPay(ChannelInfo channel, String data) throws JSONException {
		// Parsed first, so malformed data fails before any screen opens, including on the spaywap
		// path, which otherwise uses WftPayParser.
		JSONObject order = new JSONObject(data);
		Intent intent;
		// spaywap is the only channel started for a result, with request code 200.
		if ("spaywap".equals(channel.code)) {
			intent = new Intent(this, WFTPayActivityForWap.class);
			// parseResponse's result must be Serializable, or the cast throws ClassCastException.
			intent.putExtra("params", (Serializable) new WftPayParser().parseResponse(data));
			startActivityForResult(intent, 200);
			return;
		}
		if ("spay".equals(channel.code)) {
			intent = new Intent(this, WFTPayActivity.class);
		} else if ("jtpay".equals(channel.code)) {
			intent = new Intent(this, JftPayNewActivity.class);
		} else if ("qqpay".equals(channel.code)) {
			intent = new Intent(this, XqtPayForQQ.class);
		} else {
			// Any other code, including the default alipay, goes to the web pay page with the
			// order's url, params and orderid; closing that page checks the order using orderid
			// and amount.
			intent = new Intent(this, ChargeActivityForWap.class);
			intent.putExtra("title", channel.name);
			intent.putExtra("url", order.getString("url"));
			intent.putExtra("postData", order.getString("params"));
			intent.putExtra("orderid", order.getString("orderid"));
			intent.putExtra("amount", payAmount);
			startActivity(intent);
			return;
		}
		// These extras are shared by the three native pay screens: money goes as the double
		// payAmount, attach carries the role name, and pay_id carries the channel code.
		intent.putExtra("roleid", roleId);
		intent.putExtra("serverid", YTAppService.userInfo.serverId);
		intent.putExtra("money", payAmount);
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("attach", roleName);
		intent.putExtra("pay_id", channel.code);
		// orderid and token must be in the order data; if either is missing, getString throws into
		// the catch in onSuccess.
		intent.putExtra("order_id", order.getString("orderid"));
		intent.putExtra("pay_token", order.getString("token"));
		startActivity(intent);
	}

	/** WFTPayActivityForWap answers with result code 200 and the boolean extra "result". */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any result with code 200 and data counts. For
		// example, result true, no amount extra and a payAmount of 6.0 gives paySuccess with 6.0.
		if (resultCode == 200 && data != null) {
			double amount = data.getDoubleExtra("amount", payAmount);
			if (data.getBooleanExtra("result", false)) {
				PayResultHelper.paySuccess("支付成功", amount, this);
			} else {
				PayResultHelper.payFail("支付失败", amount, this);
			}
		}
	}
}
