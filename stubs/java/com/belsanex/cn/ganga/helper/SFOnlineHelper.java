// Stand-in for the helper framework's entry point: forwards the game's calls to the bundled adapter.
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.melreno.stub.AdapterFactory;

public final class SFOnlineHelper {

	private static final IAdapterFactory factory = new AdapterFactory();

	public static void onCreate(Activity activity) {
		factory.activityStub().onCreate(activity);
	}

	public static void onStop(Activity activity) {
		factory.activityStub().onStop(activity);
	}

	public static void onResume(Activity activity) {
		factory.activityStub().onResume(activity);
	}

	public static void onPause(Activity activity) {
		factory.activityStub().onPause(activity);
	}

	public static void onRestart(Activity activity) {
		factory.activityStub().onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		factory.activityStub().onDestroy(activity);
	}

	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		factory.charger().pay(context, payInfo(unitPrice, itemName, count, listener));
	}

	public static void charge(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		factory.charger().charge(context, payInfo(unitPrice, itemName, count, listener));
	}

	private static PayInfo payInfo(int unitPrice, String itemName, int count,
			SFOnlinePayResultListener listener) {
		PayInfo info = new PayInfo();
		info.unitPrice = unitPrice;
		info.itemName = itemName;
		info.defaultCount = count;
		info.payCallback = listener;
		return info;
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		factory.exiter().exit(activity, listener);
	}

	public static void login(Activity activity, Object extraData) {
		factory.userManager().login(activity, extraData);
	}

	public static void logout(Activity activity, Object extraData) {
		factory.userManager().logout(activity, extraData);
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		factory.userManager().setUserListener(activity, listener);
	}

	public static void setRoleData(Context context, String level, String gold, String diamonds,
			String roleName, String vipLevel) {
		factory.extend().setRoleData(context, level, gold, diamonds, roleName, vipLevel);
	}

	public static void setData(Context context, String key, Object value) {
		factory.extend().setData(context, key, value);
	}
}
