package com.uc.browser;

import android.content.Intent;

public final class LaunchState
{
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

  public static void setLaunchIntent(Intent paramIntent)
  {
    sLaunchIntent = paramIntent;
  }

  public static void setLaunched(boolean paramBoolean)
  {
    sLaunched = paramBoolean;
  }

  public static void setReady(boolean paramBoolean)
  {
    sReady = paramBoolean;
  }
}
