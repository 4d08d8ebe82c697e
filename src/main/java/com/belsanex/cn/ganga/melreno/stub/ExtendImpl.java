/*
 * Stores the role values that the payment step needs in the shared GameConfig; setData and the
 * gold, diamond and VIP values are ignored.
 */
package com.belsanex.cn.ganga.melreno.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.melreno.config.GameConfig;

public final class ExtendImpl implements IExtend {

	@Override
	public final void setData(Context context, String key, Object value) {

	}

	@Override
	public final void setRoleData(Context context, String strLevel,
			String strGold, String strDiamonds, String strRoleName,
			String vipLevel) {
		// role data is needed later for payment
		GameConfig.getInstance().setRoleName(strRoleName);
		GameConfig.getInstance().setRoleId(strLevel);
	}

}
