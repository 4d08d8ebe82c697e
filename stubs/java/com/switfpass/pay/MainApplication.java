// Stand-in for the payment SDK in com.switfpass.pay: its trade type constant.
package com.switfpass.pay;

public final class MainApplication {
	public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
