// Stand-in for the helper framework's payment interface.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {
	void pay(Context context, PayInfo payInfo);

	void charge(Context context, PayInfo payInfo);
}
