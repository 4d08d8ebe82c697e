// Stand-in for the payment SDK in sdk.pay (a billing service): checks the pay parameters and answers on the handler.
package sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

public class PayUtil {
	private final Handler handler;
	private final PayInfo info;

	public PayUtil(Activity activity, Handler handler, PayInfo info) {
		this.handler = handler;
		this.info = info;
	}

	/** 1001 with arg1 the PayExceptionType ordinal when a value is missing, else 1003. */
	public void getPayParam(int payType) {
		PayExceptionType type = null;
		if (TextUtils.isEmpty(info.paySystemId)) {
			type = PayExceptionType.PAY_SYSTEM_ID_EMPTY;
		} else if (TextUtils.isEmpty(info.goodsName) || TextUtils.isEmpty(info.goodsPrice)
				|| TextUtils.isEmpty(info.appId) || TextUtils.isEmpty(info.keyAES)
				|| TextUtils.isEmpty(info.vectorAES) || TextUtils.isEmpty(info.juntoken)) {
			type = PayExceptionType.DATA_EXCEPTION;
		}
		if (type != null) {
			handler.obtainMessage(1001, type.ordinal(), 0).sendToTarget();
		} else {
			handler.sendEmptyMessage(1003);
		}
	}

	public void destroy() {
	}
}
