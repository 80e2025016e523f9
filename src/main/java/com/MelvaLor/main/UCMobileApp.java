package com.MelvaLor.main;

import android.app.Application;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.browser.CrashHandler;

/**
 * The application. Once the browser is ready, uncaught exceptions go to CrashHandler, which
 * writes the crash log and restarts the app.
 */
public class UCMobileApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setApplicationContext(this);
        // The data folder every part builds its paths on, as the download service sets it in its process.
        GlobalConst.gDataDir = getApplicationInfo().dataDir;
        SettingFlags.init(this);
    }

    public static void onBrowserReady() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(AppContext.getApplicationContext()));
    }
}
