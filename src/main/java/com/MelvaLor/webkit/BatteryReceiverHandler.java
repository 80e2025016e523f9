/*
 * Turns messages into receiver registration changes on the battery service: code 101 attaches and
 * code 102 detaches the DeviceBatteryStatusReceiver carried in message.obj. Because the handler is
 * bound to the given looper, both changes run on that looper's thread.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BatteryReceiverHandler extends Handler
{

    final DeviceBatteryService service;

    BatteryReceiverHandler(DeviceBatteryService devicebatteryservice, Looper looper)
    {
        super(looper);
        service = devicebatteryservice;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        // Any other code, including the 103 used by BatteryIntentHandler, passes through here with
        // no effect.
        default:
            break;

        case 101:
            DeviceBatteryStatusReceiver devicebatterystatusreceiver = (DeviceBatteryStatusReceiver)message.obj;
            service.attachReceiver(devicebatterystatusreceiver);
            break;

        case 102:
            DeviceBatteryStatusReceiver devicebatterystatusreceiver1 = (DeviceBatteryStatusReceiver)message.obj;
            service.detachReceiver(devicebatterystatusreceiver1);
            break;
        }
    }
}
