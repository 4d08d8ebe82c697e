/*
 * A plain holder for a charge outcome: a code, a message and an amount.
 */
package com.game.sdk.pay;

public class ChargeResult {

	public int code;
	
	public String message;
	
	public double amount;
}
