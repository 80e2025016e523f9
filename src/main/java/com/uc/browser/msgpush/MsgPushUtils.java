/*
 * Static checks on the app's own package name, the installed packages and the lock screen, used by
 * the poll gates; each returns false when its lookup throws.
 */
package com.uc.browser.msgpush;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.uc.util.StringUtils;

import java.util.Iterator;
import java.util.List;

public final class MsgPushUtils {
    /**
     * Prefix match, so any package name starting with com.MelvaLor.intl counts.
     */
    public static boolean isIntlPackage(Context context) {
        try {
            return !StringUtils.isEmpty(context.getPackageName()) && context.getPackageName().startsWith("com.MelvaLor.intl");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Exact match only, so com.MelvaLor.intl gives false here.
     */
    public static boolean isUcMobilePackage(Context context) {
        try {
            return !StringUtils.isEmpty(context.getPackageName()) && context.getPackageName().equals("com.MelvaLor");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scans every installed package for the exact name com.MelvaLor.ac, skipping blank names and
     * returning at the first match.
     */
    public static boolean hasAcPackageInstalled(Context context) {
        try {
            List installedPackages = context.getPackageManager().getInstalledPackages(0);
            if (installedPackages != null) {
                Iterator it = installedPackages.iterator();
                while (it.hasNext()) {
                    PackageInfo packageInfo = (PackageInfo) it.next();
                    if (!(packageInfo.packageName == null || packageInfo.packageName.trim().length() == 0 || !packageInfo.packageName.equals("com.MelvaLor.ac"))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Relies on inKeyguardRestrictedInputMode, so it is true while the lock screen restricts
     * input.
     */
    public static boolean isKeyguardLocked(Context context) {
        try {
            return ((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            return false;
        }
    }
}
