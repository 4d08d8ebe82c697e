/*
 * Installs itself as the default uncaught-exception handler and remembers the previous handler. On
 * a crash it clears shared state, starts a report thread, logs the error, then waits and kills the
 * process. Nothing happens until init is called, because only init registers it.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  private static String appTag;
  private static CrashHandler instance;
  Context context;
  private Thread.UncaughtExceptionHandler defaultHandler;
  private Map infoMap = new HashMap();
  private Properties properties = new Properties();

  static { instance = new CrashHandler(); }

  private CrashHandler() {}

  public static CrashHandler getInstance()
  {
    return instance;
  }

  private boolean handleException(Throwable ex) {
    if (ex == null) {
      return false;
    }
    new CrashReporter(this).start();

    Log.e("CrashHandler", "error info", ex);
    return true;
  }

  public void init(Context ctx, String tag)
  {
    this.context = ctx;
    appTag = tag;
    // The previous handler is saved before being replaced so that it can still be called from
    // uncaughtException.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex)
  {
    // Shared StateHolder state is cleared before any handling, whichever branch follows.
    StateHolder.state = null;
    // A non-null exception always makes handleException return true and ends in a process kill.
    // The saved handler is used only when the exception is null and a previous handler exists.
    if ((handleException(ex)) || (this.defaultHandler == null)) {
      // give the reporter thread time to run before the process is killed
      try {
        Thread.sleep(3000L);
      } catch (InterruptedException e) {
        Log.e("CrashHandler", "error : ", e);
      }
      android.os.Process.killProcess(android.os.Process.myPid());
      // Reached only if killProcess returns.
      System.exit(1);
    } else {
      this.defaultHandler.uncaughtException(thread, ex);
    }
  }
}
