package com.MelvaLor.desktopwidget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds FloatViewController to DesktopFloatService; the binding keeps the service alive while the
 * float view is on, and unbinding lets stopService end it.
 */
final class FloatServiceConnection implements ServiceConnection {
    final FloatViewController owner;

    FloatServiceConnection(FloatViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
