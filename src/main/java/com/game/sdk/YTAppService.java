/*
 * Static state shared across the SDK, with no instances. YTSDKManager's constructor fills the app,
 * package and device fields from meta-data and the system. LoginResult fills userInfo after a
 * login or registration, and showPay sets its role id. ChargeActivity lists channels when they are
 * set and otherwise falls back to defaultChannels.
 */
package com.game.sdk;

import com.game.sdk.domain.ChannelInfo;
import com.game.sdk.domain.DeviceInfo;
import com.game.sdk.domain.NoticeInfo;
import com.game.sdk.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's state, static only; YTSDKManager.getInstance fills it once.
 */
public class YTAppService {
	public static String appId;
	public static String appKey;
	public static String gameId;
	public static String channel;
	public static ChannelConfig channelConfig = new ChannelConfig();
	public static String packageName;
	public static int versionCode;
	public static int sdkVersion = 1;
	public static DeviceInfo deviceInfo = new DeviceInfo();
	public static UserInfo userInfo = new UserInfo();

	// the protocol's fixed key for DataCodec
	public static char[] codecKey = "k7Qm2Xa9".toCharArray();

	/**
	 * Stays null until something assigns it; while it is null, ChargeActivity shows
	 * defaultChannels instead.
	 */
	public static List channels;
	public static List defaultChannels = new ArrayList();
	static {
		// Each entry is id, name, desc, code. ChargeActivity picks the pay screen by code: spay
		// opens WFTPayActivity, and alipay matches no native branch, so it goes to the web pay
		// page.
		defaultChannels.add(new ChannelInfo(1, "微信支付", "微信支付", "spay"));
		defaultChannels.add(new ChannelInfo(2, "支付宝", "支付宝", "alipay"));
	}

	public static String cityId = "";
	public static String clientIp = "";
	public static int initCode;
	public static int initFlag;
	public static String initNote;
	public static NoticeInfo notice;
	public static String qq;
	public static String wechat;
	public static String qqGroup;

	public static class ChannelConfig {
		public String subChannel = "";
		public String gameType = "";
	}
}
