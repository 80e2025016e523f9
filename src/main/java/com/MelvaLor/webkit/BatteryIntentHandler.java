/*
 * Handles only message code 103, casting its payload to an Intent and passing it to the battery
 * service's onBatteryChanged; every other code is ignored.
 */
package com.MelvaLor.webkit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class BatteryIntentHandler extends Handler
{
    final DeviceBatteryService service;

    BatteryIntentHandler(DeviceBatteryService devicebatteryservice)
    {
		service = devicebatteryservice;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 103)
        {
            Intent intent = (Intent)message.obj;
            service.onBatteryChanged(intent);
        }
    }
}
