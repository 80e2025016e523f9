/*
 * Returns the absolute path of one of two WebView cookie database files in the app's database
 * directory.
 */
package com.MelvaLor.sysinfo.util;

import com.MelvaLor.context.AppContext;

public final class WebViewCookies
{
   public static String getCookieDatabasePath(boolean param)
   {
      String absolutePath = AppContext.getApplicationContext().getDatabasePath("webviewCookiesChromiumPrivate.db").getAbsolutePath();
      String absolutePath2 = AppContext.getApplicationContext().getDatabasePath("webviewCookiesChromium.db").getAbsolutePath();

      String path = absolutePath2;
      // true selects the private cookie database and false the regular one; both paths are
      // resolved on every call.
      if (true == param)
         path = absolutePath;
      return path;
   }
}
