/*
 * Process-wide static holder for a launch intent and two flags, launched and ready, that other
 * code sets and reads; they start as false, null and false.
 */
package com.uc.browser;

import android.content.Intent;

public final class LaunchState
{
  /**
   * Plain statics with no locking, so a reader sees whatever the last setter wrote.
   */
  private static boolean sLaunched = false;
  private static Intent sLaunchIntent = null;
  private static boolean sReady = false;

  public static Intent getLaunchIntent()
  {
    return sLaunchIntent;
  }

  public static boolean isLaunched()
  {
    return sLaunched;
  }

  public static boolean isReady()
  {
    return sReady;
  }

  public static void setLaunchIntent(Intent intent)
  {
    sLaunchIntent = intent;
  }

  public static void setLaunched(boolean launched)
  {
    sLaunched = launched;
  }

  public static void setReady(boolean ready)
  {
    sReady = ready;
  }
}
