/*
 * A callback for an order being created and for a payment result.
 */
package com.game.sdk.pay;

public interface PayCallback {
    void onOrderCreated(ProductInfo productInfo);

    void onPayResult(ChargeResult chargeResult);
}
