package com.MelvaLor.webkit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;

/**
 * The battery state behind the page's battery API, started and stopped by the core. The receiver
 * is registered and unregistered on the main thread (messages 101 and 102); each battery intent
 * comes back on the thread that created the service (103) and is passed to the core as charging
 * and level (0 to 1).
 */
final class DeviceBatteryService {
    private final WebViewCoreEx core;
    private final Context context;
    final BatteryIntentHandler intentHandler;
    private final BatteryReceiverHandler receiverHandler;
    private DeviceBatteryStatusReceiver receiver;

    DeviceBatteryService(WebViewCoreEx core, Context context) {
        this.core = core;
        this.context = context;
        intentHandler = new BatteryIntentHandler(this);
        receiverHandler = new BatteryReceiverHandler(this, Looper.getMainLooper());
    }

    @Jni
    void start() {
        if (receiver == null) {
            receiver = new DeviceBatteryStatusReceiver(this);
            Message.obtain(receiverHandler, 101, receiver).sendToTarget();
        }
    }

    @Jni
    void stop() {
        if (receiver != null) {
            Message.obtain(receiverHandler, 102, receiver).sendToTarget();
            receiver = null;
        }
    }

    void attachReceiver(DeviceBatteryStatusReceiver statusReceiver) {
        // The battery broadcast is sticky, so the current state arrives at once.
        context.registerReceiver(statusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    void detachReceiver(DeviceBatteryStatusReceiver statusReceiver) {
        context.unregisterReceiver(statusReceiver);
    }

    void onBatteryChanged(Intent intent) {
        if (receiver == null) {
            return;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        double fraction = level >= 0 && scale > 0 ? (double) level / scale : 1.0;
        core.onBatteryChanged(charging, fraction);
    }
}
