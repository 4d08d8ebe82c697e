/*
 * Keeps a process-wide registry of activities by string key, so that one can be finished from
 * elsewhere. It also checks whether a given context's class is the top activity of the running
 * task. An activity must be registered under a key with putActivity before closeActivity can
 * finish it.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;

public class ActivityStack
{
  private static ActivityStack instance = null;
  /**
   * Maps each key to its Activity. A second put under the same key replaces the entry and returns
   * the old activity without finishing it.
   */
  private HashMap activities = null;

  private ActivityStack() {
    this.activities = new HashMap();
  }

  public static synchronized ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public Activity putActivity(String key, Activity activity) {
    return ((Activity)this.activities.put(key, activity));
  }

  public void closeActivity(String key) {
    Activity act = (Activity)this.activities.remove(key);
    finishIfRunning(act);
  }

  private final void finishIfRunning(Activity activity) {
    if ((activity != null) && (!activity.isFinishing()))
      activity.finish();
  }

  public boolean isTopActivity(Context context)
  {
    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

    // getRunningTasks(1) asks only for the most recent task; an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);

    String topActivityName = runningTaskInfo.topActivity.getClassName();

    // Compares fully qualified class names, so this is true only when the context is an instance
    // of the top activity's class.
    return topActivityName.equals(context.getClass().getName()); } 
}
