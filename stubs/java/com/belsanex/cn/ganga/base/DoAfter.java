// Stand-in for the helper framework's order result callback.
package com.belsanex.cn.ganga.base;

public interface DoAfter {
	void afterSuccess(SFOrder order);

	void afterFailed(String msg, Exception e);
}
