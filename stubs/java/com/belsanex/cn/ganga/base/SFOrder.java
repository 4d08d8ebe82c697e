// Stand-in for the helper framework's order.
package com.belsanex.cn.ganga.base;

public class SFOrder {
	public String orderId;
}
