/*
 * Holds the order id, payment token and amount that WftPayParser reads from an order response. All
 * three are kept as strings and start empty. Being Serializable lets the bean travel as an Intent
 * extra to WFTPayActivityForWap.
 */
package com.game.sdk.pay.wftpay;

import com.game.sdk.pay.PayBundle;

import java.io.Serializable;

public class PayParamBean extends PayBundle implements Serializable {

	private String orderId = "";
	private String token = "";
	/**
	 * The amount stays a string here. WFTPayActivityForWap converts it with Double.parseDouble, so
	 * callers must store a numeric text such as "6.00", which becomes 6.0.
	 */
	private String amount = "";

	public String getAmount() {
		return amount;
	}

	public void setOrderId(String orderid) {
		orderId = orderid;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "PayParamBean [orderid=" + orderId + ", token=" + token
				+ ", amount=" + amount + "]";
	}

}
