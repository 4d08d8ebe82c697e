package com.game.sdk.util;

import com.game.sdk.pay.xqtpay.XqtPayForQQ;

public class SignUtil
{
  public static int offset = 0;

  public static int seed = 0;

  public static String signTimed(String gameId, long oprTime, String packageName)
  {
    String dateString = DateFormatter.getInstance().formatDate(oprTime);

    String orign = gameId + dateString + offset + packageName;

    return XqtPayForQQ.md5Hex(orign);
  }

  public static String sign(String gameId, String packageName)
  {
    String gameId2 = XqtPayForQQ.md5Hex(gameId);
    return XqtPayForQQ.md5Hex(gameId2 + packageName);
  }
}
