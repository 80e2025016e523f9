package com.MelvaLor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Hands each battery broadcast to SysBatteryMgmt's main-thread handler as BATTERY_STATUS_CHANGED.
 */
public class SysBatteryReceiver extends BroadcastReceiver {
    private final Handler handler;

    public SysBatteryReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            handler.sendMessage(handler.obtainMessage(SysBatteryMgmt.BATTERY_STATUS_CHANGED, intent));
        }
    }
}
