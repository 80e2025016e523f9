/*
 * Reads this app's own version code and version name from the package manager, and returns a
 * fallback value when the lookup throws.
 */
package com.MelvaLor.sysinfo.util;

import android.content.pm.PackageInfo;

import com.MelvaLor.context.AppContext;

public final class AppVersion
{
   public static int getVersionCode()
   {
      // Stays -1 when the package lookup throws, so callers can tell a failed read from a real
      // version code.
      int versionCode = -1;
      try
      {
         PackageInfo packageInfo = AppContext.getPackageManager().getPackageInfo(AppContext.getPackageName(), 0);
         versionCode = packageInfo.versionCode;
      }
      catch (Exception e)
      {
         e.getMessage();
      }
      return versionCode;
   }

   public static String getVersionName()
   {
      // Stays null when the package lookup throws.
      String versionName = null;
      try
      {
         PackageInfo packageInfo = AppContext.getPackageManager().getPackageInfo(AppContext.getPackageName(), 0);
         versionName = packageInfo.versionName;
      }
      catch (Exception e)
      {
         e.getMessage();
      }
      return versionName;
   }
}
