package com.MelvaLor.desktopwidget.floatview;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The floating desktop view's service: FloatViewController starts and binds it (and restarts it
 * every ten minutes by alarm) while the float view flag is on, the open Wi-Fi receiver starts it
 * on a network change. It keeps running until stopped.
 */
public class DesktopFloatService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
