/*
 * Wakes the background push service whenever connectivity changes or a charger is plugged in or
 * removed, so that the service can recheck its stored switches and keep its task running.
 */
package com.uc.browser.msgpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 *   监听手机网络状态、电池状态变化的广播(BroadcastReceiver)，并通过它在状态有变化时唤醒后台进程。
 */
public class BackgroundProcessBroadcastReveiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null ||
                !(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                        || Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())))	{
            return;
        }
        if(null == context)	{
            return;
        }
        if(MsgPushUtils.isIntlPackage(context))	{
            return;
        }
        try{
            // The start intent carries no extras, so onStartCommand skips its start-type switch
            // and goes straight to checking the stored process and message switches. Any failure
            // to start is swallowed.
            Intent serviceIntent = new Intent(context, RemoteBackgroundProcess.class);
            serviceIntent.setPackage(context.getPackageName());
            context.startService(serviceIntent);
        }catch (Throwable t) {}
    }

}
