/*
 * Collects request fields under fixed keys, one setter per key, and keeps each key at the place
 * where it was first set. toSignString joins the fields as key=value pairs in that order, so the
 * sign text depends on the order in which the setters are called. toJson gives the same fields as
 * a JSON object.
 */
package com.game.sdk.domain;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's fields in the order they were set; the sign text covers the fields set so far.
 */
public class InitRequest {
	/**
	 * LinkedHashMap keeps insertion order, and setting a key again changes its value but not its
	 * place. For example, setAppId("1"), setGameId("9"), then setAppId("2") gives
	 * "appid=2&gameid=9".
	 */
	private LinkedHashMap fields = new LinkedHashMap();

	private void put(String key, String value) {
		// Null is stored as "", so setChannel(null) gives "channel=" in the sign text and "" in
		// the JSON.
		fields.put(key, value == null ? "" : value);
	}

	/**
	 * "key=value" of each field set so far, joined by "&".
	 */
	public String toSignString() {
		StringBuffer sb = new StringBuffer();
		Iterator it = fields.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			// The separator goes only between pairs; a request with no fields gives "".
			if (sb.length() > 0) {
				sb.append("&");
			}
			// Keys and values are appended as they are, without URL encoding; a sign field set
			// before this call is included like any other.
			sb.append(e.getKey()).append("=").append(e.getValue());
		}
		return sb.toString();
	}

	public JSONObject toJson() {
		// Built from the fields at call time; later setters do not change the returned object.
		return new JSONObject(fields);
	}

	public void setAccount(String v) { put("account", v); }
	public void setAmount(String v) { put("amount", v); }
	public void setAppId(String v) { put("appid", v); }
	public void setAppKey(String v) { put("appkey", v); }
	public void setAttach(String v) { put("attach", v); }
	public void setChannel(String v) { put("channel", v); }
	public void setChannelId(String v) { put("channelid", v); }
	public void setCityId(String v) { put("cityid", v); }
	public void setClientType(String v) { put("clienttype", v); }
	public void setCode(String v) { put("code", v); }
	public void setDeviceId(String v) { put("deviceid", v); }
	public void setDeviceModel(String v) { put("devicemodel", v); }
	public void setExtraInfo(String v) { put("extrainfo", v); }
	public void setFlag(String v) { put("flag", v); }
	public void setGameId(String v) { put("gameid", v); }
	public void setGameType(String v) { put("gametype", v); }
	public void setImei(String v) { put("imei", v); }
	public void setMchId(String v) { put("mch_id", v); }
	public void setMobile(String v) { put("mobile", v); }
	public void setMoney(String v) { put("money", v); }
	public void setOffset(String v) { put("offset", v); }
	public void setOrderId(String v) { put("orderid", v); }
	public void setOutTradeNo(String v) { put("out_trade_no", v); }
	public void setPackageName(String v) { put("packagename", v); }
	public void setPassword(String v) { put("password", v); }
	public void setPayType(String v) { put("paytype", v); }
	public void setProductDesc(String v) { put("productdesc", v); }
	public void setProductName(String v) { put("productname", v); }
	public void setRoleId(String v) { put("roleid", v); }
	public void setSdkVersion(String v) { put("sdkversion", v); }
	public void setServerId(String v) { put("serverid", v); }
	public void setSign(String v) { put("sign", v); }
	public void setSubChannel(String v) { put("subchannel", v); }
	public void setSystemVersion(String v) { put("systemversion", v); }
	public void setTimeSign(String v) { put("timesign", v); }
	public void setToken(String v) { put("token", v); }
	public void setUid(String v) { put("uid", v); }
	public void setUsername(String v) { put("username", v); }
	public void setVersion(String v) { put("version", v); }
	public void setVersionCode(String v) { put("versioncode", v); }
}
