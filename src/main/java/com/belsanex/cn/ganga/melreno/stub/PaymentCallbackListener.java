/*
 * Reports the SDK payment outcome to the pay callback of the ChargerImpl that started the payment,
 * sending a success or fail string. Nothing is reported or logged when that callback is null.
 */
package com.belsanex.cn.ganga.melreno.stub;

import android.util.Log;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

/**
 * Forwards SDK payment results to the pay callback.
 */
final class PaymentCallbackListener implements OnPaymentListener {

	private ChargerImpl charger;

	PaymentCallbackListener(ChargerImpl charger) {
		this.charger = charger;
	}

	@Override
	public final void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
		// payInfo is read from the charger when the result arrives, so it is whatever pay info the
		// charger holds at that moment.
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onSuccess("success");
			Log.e("sfwarning", "pay success");
		}
	}

	@Override
	public final void paymentError(PaymentErrorMsg paymentErrorMsg) {
		if (charger.payInfo.payCallback != null) {
			charger.payInfo.payCallback.onFailed("fail");
			Log.e("sfwarning","fail code:" + paymentErrorMsg.code + ",msg:" + paymentErrorMsg.msg);
		}

	}

}
