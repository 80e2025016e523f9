/*
 * Holds the process-wide splash state in static fields. init decides whether a saved snapshot may
 * be shown. On devices with at least two CPU cores and API 14 or higher, it also starts
 * SplashLogoLoader to decode the image early. SplashController reads the outcome through
 * hasSnapshot, isLoaded and getCachedDrawable. release recycles the bitmap and resets all fields,
 * so init can run again. The fields are package-visible because the loader writes them directly.
 */
package com.uc.browser.splash;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.MelvaLor.main.UCMobile;
import com.uc.util.DeviceInfo;

public final class SplashManager {

    static boolean snapshotReady = false;
    static BitmapDrawable cachedDrawable = null;
    private static SplashLogoLoader loadTask = null;
    static SplashConfig config = null;
    static Context context = null;
    static boolean loading = false;
    static boolean loaded = false;

    public static void init(Context ctx) {
        // Does nothing while a load is running or after one has finished, so repeated calls keep
        // the first result.
        if (!loading && !loaded) {
            context = ctx;
            snapshotReady = false;
            config = new SplashConfig(context);
            // A snapshot is allowed only with an enabled config, outside first start and upgrades,
            // with the font unchanged and the file present.
            if (config.isEnabled() && !UCMobile.isFirstStart(context) && !UCMobile.isVersionUpgraded(context)) {
                SnapshotCache.setAppContext(context);
                if (!SnapshotCache.isFontChanged() && SnapshotCache.snapshotExists()) {
                    snapshotReady = true;
                }
            }

            // Weaker devices skip the early decode. The controller then decodes the snapshot
            // itself, or SplashView loads the logo while drawing.
            if (DeviceInfo.getCpuCoreCount() >= 2 && Build.VERSION.SDK_INT >= 14) {
                loadTask = new SplashLogoLoader();
                loadTask.execute(new Void[0]);
            }
        }

    }

    public static void release() {
        if (cachedDrawable != null) {
            // Recycling frees the pixel memory, so any view still holding this drawable can no
            // longer draw it.
            cachedDrawable.getBitmap().recycle();
        }
        cachedDrawable = null;
        if (loadTask != null && loading) {
            loadTask.cancel(true);
        }
        loadTask = null;
        config = null;
        context = null;
        loading = false;
        loaded = false;
    }

    public static boolean hasSnapshot() {
        return snapshotReady;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static BitmapDrawable getCachedDrawable() {
        return cachedDrawable;
    }

    /**
     * The argument is used only when no context is stored. After a finished load has cleared the
     * context, a new one is adopted here.
     */
    public static SplashConfig getConfig(Context ctx) {
        // singleton with lazy initialization
        if (context == null) {
            context = ctx;
        }
        if (config == null) {
            config = new SplashConfig(context);
        }

        return config;
    }

}
