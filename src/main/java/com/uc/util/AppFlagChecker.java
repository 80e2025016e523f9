/*
 * Reads one bit of this app's own ApplicationInfo flags when a context is given and the SDK level
 * check passes, keeps the answer in a static field that isFlagSet returns, and records a custom
 * stats event when the bit is set.
 */
package com.uc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.MelvaLor.model.StatsModel;

public final class AppFlagChecker
{
    private static boolean flag = false;

    public static boolean isFlagSet()
    {
        return flag;
    }

    public static void detectFlag(Context context)
    {
        if (context != null && Utilities.isSdkAtLeast(8))
        {
            try
            {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 262144);
                // 0x40000 is ApplicationInfo.FLAG_EXTERNAL_STORAGE
                if ((appInfo.flags & 0x40000) != 0)
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
            } catch (Throwable e) {
            }

            // An exception during the lookup leaves the earlier value in place, so a bit set on a
            // previous call is reported again.
            if (flag)
            {
                StatsModel.addCustomStats("cm_7");
            }
        }
    }

}
