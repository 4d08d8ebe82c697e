// Stand-in for the payment SDK in com.switfpass.pay: its pay request.
package com.switfpass.pay.bean;

public class RequestMsg {
	private double money;
	private String tokenId;
	private String outTradeNo;
	private String tradeType;

	public void setMoney(double money) {
		this.money = money;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/** Whether the request names its order and carries a token, as the SDK needs. */
	public boolean isComplete() {
		return money > 0 && tokenId != null && tokenId.length() > 0 && outTradeNo != null
				&& outTradeNo.length() > 0;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
