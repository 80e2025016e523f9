/*
 * Holds a process-wide Context in static fields and forwards common lookups to it: resources,
 * assets, window, system services, package data and display metrics. setContext must run before
 * the getters, and most of them assert that the context is set. The application context is derived
 * from the stored context on first request and then cached, so clearContext does not reset it.
 */
package com.MelvaLor.context;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;

import com.uc.util.Assertions;

public final class AppContext {
    /**
     * Current context, shared by every caller. getWindow and setRequestedOrientation cast it to
     * Activity, so those two calls need an Activity stored here.
     */
    private static Context appContext = null;
    private static Context applicationContext = null;

    public static void setContext(Context context) {
        Context previous = appContext;
        appContext = context;
    }

    public static void clearContext() {
        appContext = null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Resources getResources() {
        Assertions.assertTrue(appContext != null, "initialize context first");
        return appContext.getResources();
    }

    public static AssetManager getAssets() {
        Assertions.assertTrue(appContext != null, "initialize context first");
        return appContext.getAssets();
    }

    public static Window getWindow() {
        Assertions.assertTrue(appContext != null, "initialize context first");
        return ((Activity)appContext).getWindow();
    }

    public static Object getSystemService(String name) {
        // A null name returns null before the stored context is touched.
        if (name == null) {
            return null;
        }
        return appContext.getSystemService(name);
    }

    public static PackageManager getPackageManager() {
        Assertions.assertTrue(appContext != null, "initialize context first");
        return appContext.getPackageManager();
    }

    public static String getPackageName() {
        Assertions.assertTrue(appContext != null, "initialize context first");
        return appContext.getPackageName();
    }

    /**
     * Requires the current context to be an Activity, as getWindow does.
     */
    public static void setRequestedOrientation(int orientation) {
        Assertions.assertTrue(appContext != null, "initialize context first");
        ((Activity)appContext).setRequestedOrientation(orientation);
    }

    public static Context getApplicationContext() {
        // The first call made while a context is set caches that context's application context.
        // Later calls return the cache even after setContext or clearContext change appContext.
        if (applicationContext == null && appContext != null) {
            applicationContext = appContext.getApplicationContext();
        }
        Assertions.assertTrue(applicationContext != null, "initialize context first");
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        // A null argument is ignored, so an application context that is already cached stays in
        // place.
        if (context != null) {
            applicationContext = context;
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        Assertions.assertTrue(appContext != null, "initialize context first");
        return appContext.getResources().getDisplayMetrics();
    }
}
