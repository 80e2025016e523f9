/*
 * Static helpers. recordShowAttempt keeps a per-type attempt counter in setting flags. On the
 * attempt after a counter reaches 3, it sets a once-only marker and sends message 1504, which
 * FloatViewController handles by posting the float-view offer banner. isIntlVersion tests the
 * package name prefix. getVersionCode reads another installed package's version code.
 */
package com.MelvaLor.desktopwidget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.uc.pagecache.PageCacheConfig;
import com.uc.framework.MessageDispatcher;
import com.uc.util.StringUtils;

public final class WidgetUtils {
    public static void recordShowAttempt(int type, MessageDispatcher messageDispatcher) {
        // Counting happens only when the page cache is off, both blocking flags are false and the
        // marker is not 1. The second of those flags is set by FloatDialog.onStart. Once the
        // marker is 1, the method does nothing until FloatViewController's 1502 reset sets it back
        // to 0.
        if (!PageCacheConfig.getInstance().isCacheEnabled() && !SettingFlags.getFlag("BB917D88B646B98BF7366D802B1EFE5D") && !SettingFlags.getFlag("AC84C3E31E9FA68847899F1D93AA775C") && SettingFlags.getLongValue("6FC47781F3753BF1CEF39293ABBC2D90") != 1L) {
            String countKey = "";
            // Types 0 to 2 each have their own counter; any other type leaves the key empty, so
            // nothing is counted or sent.
            switch (type) {
                case 0:
                    countKey = "FEA1739A474080EE0D7C0F46DE3DB413";
                    break;
                case 1:
                    countKey = "65F07B95595C127E316890A0E4B14F63";
                    break;
                case 2:
                    countKey = "C8C2E783458CA9DDA714BBB49A4F627C";
                    break;
                default:
                    break;
            }
            boolean showInWindow = false;
            if (!TextUtils.isEmpty(countKey)) {
                long longValue = SettingFlags.getLongValue(countKey);
                // Starting from 0, the first three attempts raise the counter to 3 and the fourth
                // triggers. After the reset to -1, the fifth attempt triggers.
                if (longValue < 3L) {
                    SettingFlags.setLongValue(countKey, longValue + 1L);
                } else {
                    SettingFlags.setLongValue("6FC47781F3753BF1CEF39293ABBC2D90", 1L);
                    showInWindow = true;
                }
            }
            // The dispatcher argument is only null-checked; the message goes out through the
            // static sendMessage.
            if (showInWindow && messageDispatcher != null) {
                MessageDispatcher.sendMessage(1504);
            }
        }
    }

    /**
     * True only for package names starting with "com.MelvaLor.intl". Any exception counts as
     * false.
     */
    public static boolean isIntlVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            if (!StringUtils.isEmpty(packageName) && packageName.startsWith("com.MelvaLor.intl")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static int getVersionCode(Context context, String packageName) {
        // Returns -1 for a null context, an empty name, a package that is not installed, or a null
        // package info.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 8192);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
            return -1;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
