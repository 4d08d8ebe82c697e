/*
 * Turns the order response text into a PayParamBean. parseResponse returns null for empty text,
 * unparsable JSON or an empty object, and otherwise returns the bean built by parseParams. Fields
 * absent from the JSON become empty strings.
 */
package com.game.sdk.pay.wftpay;

import android.text.TextUtils;

import com.game.sdk.pay.PayResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付下单结果解析类
 */
public class WftPayParser implements PayResponseParser {

	/**
	 * 解析订单参数
	 */
	private Object parseParams(JSONObject object) {
		PayParamBean params = new PayParamBean();
		// A null or empty object still yields a bean, with all fields empty.
		if (null == object || object.length() <= 0)
			return params;
		try {
			// Each field is read only if its key is present. If getString throws partway, the
			// fields read earlier stay set, the later ones stay empty, and the partly filled bean
			// is still returned.
			params.setOrderId(object.has("orderid") ? object
					.getString("orderid") : "");
			// token
			params.setToken(object.has("token") ? object.getString("token")
					: "");
			// 充值金额
			params.setAmount(object.has("amount") ? object.getString("amount")
					: "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object parseResponse(String response) {

		Object result = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				if (null != json && json.length() > 0) {
					result = parseParams(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
