/*
 * A plain holder for a product's name and price.
 */
package com.game.sdk.pay;

public class ProductInfo {
    public String name;
    public double price;
}
