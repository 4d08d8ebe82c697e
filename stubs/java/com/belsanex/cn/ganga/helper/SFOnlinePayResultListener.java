// Stand-in for the helper framework's pay result listener.
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onOderNo(String orderNo);

	void onSuccess(String msg);

	void onFailed(String msg);
}
