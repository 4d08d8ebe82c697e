// Stand-in for the payment SDK in sdk.pay: its logger.
package sdk.pay;

import android.util.Log;

public final class PayLogUtil {
	public static void log(String msg) {
		Log.d("PayLogUtil", msg);
	}
}
