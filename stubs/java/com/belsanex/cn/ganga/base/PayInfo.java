// Stand-in for the helper framework's payment request.
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
	public boolean isCharge;
	/** In fen. */
	public int unitPrice;
	public int defaultCount;
	public String itemName;
	public SFOnlinePayResultListener payCallback;
}
