/*
 * A contract for turning a raw response string into a parsed object.
 */
package com.game.sdk.pay;

public interface PayResponseParser {
    Object parseResponse(String response);
}
