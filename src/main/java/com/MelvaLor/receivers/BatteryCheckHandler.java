package com.MelvaLor.receivers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SysBatteryMgmt's main-thread handler: CHECK_START and CHECK_STOP (un)register the receiver in
 * obj, BATTERY_STATUS_CHANGED updates the battery state from the broadcast in obj.
 */
final class BatteryCheckHandler extends Handler {
    private final SysBatteryMgmt owner;

    BatteryCheckHandler(SysBatteryMgmt owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case SysBatteryMgmt.CHECK_START:
                owner.registerReceiver((SysBatteryReceiver) msg.obj);
                break;
            case SysBatteryMgmt.CHECK_STOP:
                owner.unregisterReceiver((SysBatteryReceiver) msg.obj);
                break;
            case SysBatteryMgmt.BATTERY_STATUS_CHANGED:
                owner.updateBatteryStatus((Intent) msg.obj);
                break;
            default:
                break;
        }
    }
}
