package com.MelvaLor.main;

import android.app.Application;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.browser.CrashHandler;

/**
 * The application. CrashHandler has its context from the start; once the browser is ready,
 * uncaught exceptions go to it, which writes the crash log and restarts the app.
 */
public class UCMobileApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setApplicationContext(this);
        // The data folder every part builds its paths on, as the download service sets it in its process.
        GlobalConst.gDataDir = getApplicationInfo().dataDir;
        SettingFlags.init(this);
        // The crash log finds the data folder from the start, so a crash in the boot is written too.
        new CrashHandler(this);
    }

    public static void onBrowserReady() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(AppContext.getApplicationContext()));
    }
}
