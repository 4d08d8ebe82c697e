/*
 * A lazily created singleton that formats epoch milliseconds as date strings in the default time
 * zone, using either the fixed yyyy-MM-dd pattern or a caller-supplied one.
 */
package com.game.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter
{
  private static DateFormatter instance = null;

  private DateFormatter() {}

  public static synchronized DateFormatter getInstance()
  {
    if (instance == null)
      instance = new DateFormatter();
    return instance;
  }

  public String formatDate(long millis) {
    // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
    // between callers.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(new Date(millis));
  }

  public String formatDateWithPattern(long millis, String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    return format.format(new Date(millis));
  }
}
