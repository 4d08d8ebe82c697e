/*
 * Holds the text fields of one payment request: order number, product name and description,
 * amount, asynchronous notification address, plus extra, pay type and return address. Every field
 * starts as an empty string rather than null and is filled through its setter. toString prints
 * only the first five fields.
 */
package com.game.sdk.pay.alipay;

import com.game.sdk.pay.PayBundle;

import java.io.Serializable;

public class PayParamBean extends PayBundle implements Serializable {
    /**
     * 订单号
     */
    private String orderId = "";
    /**
     * 商品名
     */
    private String productName = "";
    /**
     * 商品描述
     */
    private String productDesc = "";
    /**
     * 金额
     */
    private String amount = "";
    /**
     * 异步通知地址
     */
    private String notifyUrl = "";
    /**
     * These three have setters but no getters, and toString leaves them out.
     */
    private String extra = "";
    private String payType = "";
    private String returnUrl = "";


    public String getOrderId() {
        return orderId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getProductName() {
        return productName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setOrderId(String orderId) {
        // Setters store the value as given, so passing null replaces the empty default and the
        // matching getter then returns null.
        this.orderId = orderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * The labels differ from the field names. For example, notifyUrl prints as notify_url and
     * orderId as orderid.
     */
    @Override
    public String toString() {
        return "PayParamBean [orderid=" + orderId + ", productname="
                + productName + ", productdesc=" + productDesc + ", amount="
                + amount + ", notify_url=" + notifyUrl + "]";
    }

}
