package com.game.sdk.util;

public class SignUtil
{
  public static int offset = 0;

  public static int seed = 0;

  public static String signTimed(String gameId, long oprTime, String packageName)
  {
    String dateString = DateFormatter.getInstance().formatDate(oprTime);

    String orign = gameId + dateString + offset + packageName;

    return Md5Util.md5(orign);
  }

  public static String sign(String gameId, String packageName)
  {
    String gameId2 = Md5Util.md5(gameId);
    return Md5Util.md5(gameId2 + packageName);
  }
}
