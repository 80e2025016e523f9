/*
 * Implements the device queries and actions behind SystemFacade: locale codes, wallpaper,
 * clipboard, brightness, package install and uninstall, display-list support and vendor ROM
 * detection. The detection methods probe Build fields and hidden platform classes, often by
 * reflection, and cache the answer in static value/checked flag pairs so later calls reuse the
 * first result. These caches are unsynchronized, so concurrent first calls may each probe. Methods
 * taking a Context mostly return a neutral value (false, null or an empty string) instead of
 * throwing.
 */
package com.uc.util;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Locale;

public final class SystemHelperImpl
{

    /***************************************************************************
     * System config information
     **************************************************************************/

    /**
     * get Country Of The Default Locale
     *
     * @return country code of the default locale
     */
    static String getCountry2()
    {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * get Language Of The Default Locale
     *
     * @return language code of the default locale
     */
    static String getLanguage2()
    {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }


    /**
    * @param filepath wallpaper picture path
    * @return true or false
    */
    static boolean setWallpaperFromFile(Context context, String filepath)
    {
        // res stays true only if opening, setting and closing all succeed; a failure in the final
        // close also reports false, even though the wallpaper may already be set.
        boolean res = true;
        FileInputStream fileinputstream = null;
        try {
            fileinputstream = new FileInputStream(filepath);
            WallpaperManager wallpapermanager = WallpaperManager.getInstance(context);
            wallpapermanager.setStream(fileinputstream);
            fileinputstream.close();
        } catch (Exception ex) {
            if (fileinputstream != null) {
                try {
                    fileinputstream.close();
                } catch (Exception ex1) {

                }
            }
            res = false;
        }
        return res;
    }

    /**
     * check display list, requires Android 4 or above (SDK 14) and android.view.DisplayList
     *
     * @return true, if this android platform supports display list
     */
    private static boolean hasDisplayList = true;
    private static boolean displayListChecked = false;
    static boolean hasDisplayList()
    {
        // Once the first call has probed, its answer is returned without probing again.
        if (displayListChecked)
        {
            return hasDisplayList;
        }
        // Takes the first character of the release string as the major version, so "4.0.3" gives 4
        // and passes.
        boolean isVerABOVE3 = Character.getNumericValue(Build.VERSION.RELEASE.trim().charAt(0)) >= 4;
        int androidSDKVersion = Build.VERSION.SDK_INT;
        Class<?> displayList = null;

        try
        {
            // The class is looked up only to test that it exists; if it is missing, displayList
            // stays null, which turns the flag off.
            displayList = Class.forName("android.view.DisplayList");
        }
        catch (Throwable e)
        {

        }

        // All three tests must pass for the default of true to remain.
        if (!isVerABOVE3 || androidSDKVersion < 14 || null == displayList)
        {
            hasDisplayList = false;
        }

        displayListChecked = true;
        return hasDisplayList;
    }

    /**
     * flyme model
     */
    private static final String flymeModels[] =
    {
        "M040", "M045"
    };

    /**
     * has smart bar in bottom
     *
     * @return boolean
     */
    private static boolean hasSmartBar = false;
    private static boolean smartBarChecked = false;
    static boolean hasSmartBar()
    {
        if (smartBarChecked)
        {
            return hasSmartBar;
        }

        // Only builds whose display string contains the marker are examined; all others cache
        // false.
        if (Build.DISPLAY.contains("Flyme"))
        {
            String model = Build.MODEL;
            // Models listed in flymeModels count as having the bar without asking the platform.
            for (String m : flymeModels)
            {
                if (m.equals(model))
                {
                    hasSmartBar = true;
                    break;
                }
            }

            if (!hasSmartBar)
            {
                try
                {
                    // Otherwise calls a static hasSmartBar method on Build through reflection;
                    // where no such method exists, the exception is swallowed and the flag stays
                    // false.
                    Method method = Build.class.getMethod("hasSmartBar");
                    hasSmartBar = (Boolean) method.invoke(null);
                }
                catch (Exception e)
                {
                    // Do Nothing.
                }
            }
        }

        smartBarChecked = true;
        return hasSmartBar;
    }

    private static boolean flymeSdk16 = false;
    private static boolean flymeSdk17 = false;
    private static boolean flymeChecked = false;
    static boolean isFlymeLegacy()
    {
        // One probe fills both the SDK 16 and SDK 17 flags, which isPreloadCacheClearable reuses;
        // any other SDK level leaves both false.
        if (!flymeChecked)
        {
            if (Build.DISPLAY.contains("Flyme"))
            {
                if (Build.VERSION.SDK_INT == 16)
                {
                    flymeSdk16 = true;
                }
                else if (Build.VERSION.SDK_INT == 17)
                {
                    flymeSdk17 = true;
                }
            }

            flymeChecked = true;
        }
        return flymeSdk17;
    }

    /**
     * True only for marked builds on SDK 16, whose preloaded drawables the app drops at start.
     * Shares the cached check of isFlymeLegacy.
     */
    static boolean isPreloadCacheClearable()
    {
        isFlymeLegacy();
        return flymeSdk16;
    }

    static boolean isXiaomi()
    {
        // Exact, case-sensitive match on the manufacturer; unlike the other probes, this one is
        // not cached.
        return Build.MANUFACTURER.equals("Xiaomi");
    }

    private static boolean miui = false;
    private static boolean miuiChecked = false;
    static boolean isMiui()
    {
    	if (miuiChecked)
        {
            return miui;
        }

    	String version = "";
        try
        {
    		// SystemProperties is not public API, so it is reached through reflection; any failure
    		// leaves version empty and the result false.
    		Class<?> systemPropertyCls = Class.forName("android.os.SystemProperties");
    	    Method get = systemPropertyCls.getDeclaredMethod("get", String.class);
    	    version = (String)get.invoke(systemPropertyCls, "ro.miui.ui.version.name");
        }
        catch( Exception e )
        {
        }

    	/**
         * a non-empty MIUI version name means the ROM is MIUI
         */
        miui = !TextUtils.isEmpty(version);
        miuiChecked = true;
        return miui;
    }

    static String getClipboardText(Context context)
    {
        // Starts empty, so a missing context, clipboard or text returns "" rather than null.
        String result = "";
        if (null != context)
        {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clipboardManager)
            {
                if (clipboardManager.hasText())
                {
                    // Appending to the empty string converts the CharSequence from getText into a
                    // String.
                    result += clipboardManager.getText();
                }
            }
        }

        return result;
    }

    static void setClipboardText(Context context, String text)
    {
        // A null text is ignored instead of clearing the clipboard, and exceptions from setText
        // are swallowed.
        if (null != context && null != text)
        {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clipboardManager)
            {
                try
                {
                    clipboardManager.setText(text);
                }
                catch (Exception e)
                {
                    // Do nothing.
                }
            }
        }
    }

    static int getScreenBrightness(Context context)
    {
        // Returns -1 when the brightness setting is absent and 0 if reading it throws.
        int result = 0;

        ContentResolver resolver = context.getContentResolver();

        try
        {
            result = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);
        }
        catch (Exception e)
        {
            // Nothing to do.
        }

        return result;
    }

    static boolean isPackageInstalled(Context context, String packageName)
    {
        boolean result = false;
        if (null == context || null == packageName || "".equals(packageName.trim()))
        {
            return false;
        }

        try
        {
            PackageManager pm = context.getPackageManager();
            // Only existence matters: getApplicationInfo throws NameNotFoundException for an
            // unknown package, which leaves result false.
            pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            result = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        catch (Exception e)
        {
        }

        return result;
    }

    static Bitmap getAppIcon(Context context, String packageName)
    {
        Bitmap result = null;

        if (null == context || null == packageName || "".equals(packageName.trim()))
        {
            return result;
        }

        PackageManager pm = context.getPackageManager();
        try
        {
            Drawable drawable = pm.getApplicationIcon(packageName);
            // Any icon that is not a BitmapDrawable yields null.
            if (drawable instanceof BitmapDrawable)
            {
                result = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        catch (Throwable e)
        {
            // Do Nothing
        }

        return result;
    }

    static boolean installApk(Context context, String apkFilePath)
    {
        boolean result = false;

        if (null == context || null == apkFilePath || "".equals(apkFilePath.trim()))
        {
            return result;
        }

        try
        {
            final File file = new File(apkFilePath);
            // A missing file returns false without starting anything.
            if (!file.exists())
            {
                result = false;
            }
            else
            {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, as
                // with the application context that SystemFacade passes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
                // true means the installer screen was requested, not that installation finished.
                result = true;
            }
        }
        catch (Exception e)
        {
            // Ignore.
        }

        return result;
    }

    /**
     * uninstall Package
     *
     * @param packageName
     */
    static boolean uninstallPackage(Context context, String packageName)
    {
        boolean result = false;

        if (null == context || null == packageName || "".equals(packageName.trim()))
        {
            return result;
        }

        try
        {
            // The package: URI with ACTION_DELETE asks the system uninstaller to confirm removal;
            // true only means that activity was started.
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(uninstallIntent);
            result = true;
        }
        catch (Exception e)
        {
            // Ignore
        }

        return result;
    }
}
