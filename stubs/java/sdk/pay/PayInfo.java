// Stand-in for the payment SDK in sdk.pay: its pay parameters.
package sdk.pay;

public class PayInfo {
	String goodsName;
	String goodsPrice;
	String appId;
	String keyAES;
	String vectorAES;
	String paySystemId;
	String juntoken;

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setKeyAES(String keyAES) {
		this.keyAES = keyAES;
	}

	public void setVectorAES(String vectorAES) {
		this.vectorAES = vectorAES;
	}

	public void setPaySystemId(String paySystemId) {
		this.paySystemId = paySystemId;
	}

	public void setJuntoken(String juntoken) {
		this.juntoken = juntoken;
	}
}
