// Stand-in for the helper framework's extra-data interface.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
	void setData(Context context, String key, Object value);

	void setRoleData(Context context, String strLevel, String strGold, String strDiamonds,
			String strRoleName, String vipLevel);
}
