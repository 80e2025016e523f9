/*
 * Returns the subscriber ID from TelephonyManager, or "unknown" when the platform reports none.
 */
package com.MelvaLor.sysinfo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.MelvaLor.context.AppContext;

public final class SubscriberIdProvider
{
   public static String getSubscriberId2()
   {
      String subscriberId = null;
      try
      {
         TelephonyManager Phone = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
         subscriberId = Phone.getSubscriberId();
      }
      catch (Exception e)
      {
         e.getMessage();
         // A lookup that throws returns null rather than "unknown", so callers must handle both
         // values.
         return subscriberId;
      }
      if (subscriberId != null)
         return subscriberId;

      try
      {
         subscriberId = "unknown";
      }
      catch (Exception e2)
      {
         e2.getMessage();
      }
      return subscriberId;
   }
}
