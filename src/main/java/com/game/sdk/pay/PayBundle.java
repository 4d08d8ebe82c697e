/*
 * An empty Serializable type that declares no fields or methods.
 */
package com.game.sdk.pay;

import java.io.Serializable;

public class PayBundle  implements Serializable{
}
