package com.MelvaLor.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the browser is open: BrowserController starts it on resume and stops it on exit,
 * which keeps the process alive while the browser is in the background. It is told whether the
 * browser is in the background.
 */
public class NotificationService extends Service {
    private static boolean sAppInBackground = false;

    public static void setAppInBackground(boolean inBackground) {
        sAppInBackground = inBackground;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * While the browser is in the background the service is not restarted once the system has
     * stopped it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return sAppInBackground ? START_NOT_STICKY : START_STICKY;
    }
}
