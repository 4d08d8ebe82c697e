/*
 * The outcome of a payment; showPay keeps it in YTSDKManager.paymentListener.
 */
package com.game.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

	void paymentError(PaymentErrorMsg paymentErrorMsg);
}
