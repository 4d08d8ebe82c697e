/*
 * Builds MD5 hex signatures: signTimed hashes action, day, offset and key concatenated, and sign
 * hashes the text, then hashes that digest plus the key.
 */
package com.game.sdk.util;

import com.game.sdk.pay.xqtpay.XqtPayForQQ;

public class SignUtil
{
  public static int offset = 0;

  public static int seed = 0;

  public static String signTimed(String action, long time, String key)
  {
    // Day precision means a timed signature changes when the local date changes.
    String dateString = DateFormatter.getInstance().formatDate(time);

    String source = action + dateString + offset + key;

    return XqtPayForQQ.md5Hex(source);
  }

  public static String sign(String text, String key)
  {
    String textMd5 = XqtPayForQQ.md5Hex(text);
    return XqtPayForQQ.md5Hex(textMd5 + key);
  }
}
