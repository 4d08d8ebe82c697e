/*
 * Runs a purchase in two steps. pay or charge records the context and pay info, then asks
 * createOrder for an order and passes itself as the DoAfter. afterSuccess opens the channel
 * payment screen for that order, and afterFailed reports to the pay callback. The pay info is kept
 * in a field so PaymentCallbackListener can report the final result.
 */
package com.belsanex.cn.ganga.melreno.stub;

import android.content.Context;
import android.util.Log;

import com.game.sdk.YTSDKManager;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.melreno.config.GameConfig;

import java.math.BigDecimal;

public final class ChargerImpl extends Charger implements DoAfter {

	PayInfo payInfo;
	private Context context;

	@Override
	public final void pay(Context context, PayInfo payInfo) {
		this.context = context;
		// pay and charge differ only in this flag, which is set before the order is created.
		payInfo.isCharge = false;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void charge(Context context, PayInfo payInfo) {
		this.context = context;
		payInfo.isCharge = true;
		this.payInfo = payInfo;
		createOrder(context, payInfo, this, null);
	}

	@Override
	public final void afterFailed(String o, Exception e) {
		if (payInfo.payCallback != null) {
			payInfo.payCallback.onFailed(o);
		}
	}

	@Override
	public final void afterSuccess(SFOrder order) {
		startPayment(order);
	}

	private void startPayment(SFOrder order) {
		// unitPrice is taken as fen: a price of 600 fen with a default count of 2 gives 1200 fen,
		// which is passed on as 12 yuan.
		BigDecimal unitPrice = new BigDecimal(payInfo.unitPrice);
		BigDecimal count = new BigDecimal(payInfo.defaultCount);
		// total price in yuan
		String money = SFMoney.createFromRMBFen(unitPrice).multiply(count).valueOfRMBYuan().toString();

		String userName = GameConfig.getInstance().getRoleId();
		String userRoleName = GameConfig.getInstance().getRoleName();
		// both values must have been set through setRoleData
		if (userName != null && userRoleName != null) {

			String goods = payInfo.itemName;
			YTSDKManager sdkManager = YTSDKManager.getInstance(context);
			sdkManager.showPay(context, userName,
					money,
					userRoleName,
					goods,
					goods,
					order.orderId,
					new PaymentCallbackListener(this));
		} else {
			// Without role data the payment fails at once through afterFailed, and the SDK is
			// never called.
			Log.e("sfwarning", "\t请按照文档接入setroledata");
			afterFailed("fail", null);
		}

	}

}
