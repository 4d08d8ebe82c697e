// Stand-in for the helper framework's charger base; createOrder stands in for its order service.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

public abstract class Charger implements ICharger {

	/** Makes an order with a fresh id and hands it to doAfter. */
	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		SFOrder order = new SFOrder();
		order.orderId = UUID.randomUUID().toString().replace("-", "");
		doAfter.afterSuccess(order);
	}
}
