/*
 * The message and amount of a successful payment.
 */
package com.game.sdk.domain;

public class PaymentCallbackInfo {
	public String msg;
	public double money;
}
