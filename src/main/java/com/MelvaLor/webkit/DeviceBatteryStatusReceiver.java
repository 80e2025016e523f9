package com.MelvaLor.webkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Receives the battery broadcasts for a DeviceBatteryService and hands each intent to the
 * service's own thread as message 103.
 */
final class DeviceBatteryStatusReceiver extends BroadcastReceiver {
    private final DeviceBatteryService service;

    DeviceBatteryStatusReceiver(DeviceBatteryService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            Message.obtain(service.intentHandler, 103, intent).sendToTarget();
        }
    }
}
