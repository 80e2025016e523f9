package com.uc.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Methods that take no context work without init. The others throw until init has stored a
 * context.
 */
public final class SystemFacade
{
    private static Context appContext = null;
    
    /**
     * Keeps the application context, so no Activity is retained. A null context is ignored, and a
     * later call replaces the stored one.
     */
    public static void init(Context context)
    {
        if(context != null)
        {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Throws RuntimeException until init has received a non-null context.
     */
    private static void checkInitialized()
    {
        if(appContext == null) 
        {
            throw new RuntimeException("context has not been initialized! You MUST call this only after initialize() is invoked.");
        }
    }
    /***************************************************************************
     * System config information
     **************************************************************************/

    /**
     * get Country Of The Default Locale
     *
     * @return country code of the default locale
     */
    public static String getCountry()
    {
        return SystemHelperImpl.getCountry2();
    }

    /**
     * get Language Of The Default Locale
     *
     * @return language code of the default locale
     */
    public static String getLanguage()
    {
        return SystemHelperImpl.getLanguage2();
    }

    /**
     * set Wallpaper From File
     *
     * @param filePath wallpaper picture path
     * @return true or false
     */
    public static boolean setWallpaper(String filePath)
    {
        checkInitialized();
        return SystemHelperImpl.setWallpaperFromFile(appContext, filePath);
    }

    /**
     * has DisplayList
     */
    public static boolean hasDisplayList()
    {
        return SystemHelperImpl.hasDisplayList();
    }

    /**
     * has SmartBar
     *
     * @return boolean
     */
    public static boolean hasSmartBar()
    {
        return SystemHelperImpl.hasSmartBar();
    }

    /**
     * Flyme on SDK 17
     *
     */
    public static boolean isFlymeLegacy()
    {
        return SystemHelperImpl.isFlymeLegacy();
    }

    /**
     * Flyme on SDK 16: the framework's preloaded drawables may be cleared
     */
    public static boolean isPreloadCacheClearable()
    {
        return SystemHelperImpl.isPreloadCacheClearable();
    }

    /**
     * use Xiaomi 
     */
    public static boolean isXiaomi()
    {
    	return SystemHelperImpl.isXiaomi();
    }

    /**
     * check miui
     */
    public static boolean isMiui()
    {
        return SystemHelperImpl.isMiui();
    }

    /**
     * get ClipboardText
     */
    public static String getClipboardText()
    {
        checkInitialized();
        return SystemHelperImpl.getClipboardText(appContext);
    }

    /**
     * set ClipboardText
     */
    public static void setClipboardText(final String text)
    {
        checkInitialized();
        SystemHelperImpl.setClipboardText(appContext, text);
    }

    /**
     * get Screen Brightness
     */
    public static int getScreenBrightness()
    {
        checkInitialized();
        return SystemHelperImpl.getScreenBrightness(appContext);
    }

    /**
     * judge if the package installed
     */
    public static boolean isPackageInstalled(String packageName)
    {
        checkInitialized();
        return SystemHelperImpl.isPackageInstalled(appContext, packageName);
    }

    /**
     * get app icon by the given package packageName
     */
    public static Bitmap getAppIcon(String packageName)
    {
        checkInitialized();
        return SystemHelperImpl.getAppIcon(appContext, packageName);
    }

    /**
     * install App
     *
     * @param apkFilePath
     */
    public static boolean installApk(String apkFilePath)
    {
        checkInitialized();
        return SystemHelperImpl.installApk(appContext, apkFilePath);
    }

    /**
     * uninstall Package
     *
     * @param packageName
     */
    public static boolean uninstallPackage(String packageName)
    {
        checkInitialized();
        return SystemHelperImpl.uninstallPackage(appContext, packageName);
    }

}
