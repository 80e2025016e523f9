/*
 * Reacts to connectivity-change broadcasts and returns at once when MsgPushUtils.isIntlPackage is
 * true. Each change clears the notification with id 0x1b207. When Wi-Fi is connected with a
 * non-empty SSID, it starts AuthOpenWifiService with that SSID. At most once per 5 seconds it also
 * starts DesktopFloatService, when one flag file exists in the app's ucflags directory and a
 * second does not.
 */
package com.uc.browser.openwifi;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.MelvaLor.desktopwidget.floatview.DesktopFloatService;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.browser.msgpush.MsgPushUtils;

import java.io.File;

public class NetworkConnectReceiver extends BroadcastReceiver
{
    /**
     * Static, so the 5-second throttle is shared by every receiver instance in the process.
     */
    private static long lastCheckTime = 0;
    public void onReceive(Context context, Intent intent)
    {
        if (MsgPushUtils.isIntlPackage(context))
        {
            return;
        }

        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            try
            {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(0x1b207);

                if (WifiNetworkUtil.isWifiConnected(context))
                {
                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (null != wifiMgr)
                    {
                        WifiInfo info = wifiMgr.getConnectionInfo();
                        // A missing WifiInfo gives an empty name, which skips the service start.
                        String name = null != info ? info.getSSID() : "";

                        if (!TextUtils.isEmpty(name))
                        {
                            Intent i = new Intent(context, AuthOpenWifiService.class);
                            i.putExtra("ssid", name);
                            context.startService(i);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                StatsModelOffline.addOfflineCustomStats(context, "kk_8");
            }

            long now = System.currentTimeMillis();
            // Runs on every connectivity broadcast, Wi-Fi or not, but at most once per 5 seconds.
            // For example, broadcasts at 0 s, 3 s and 6 s check only at 0 s and 6 s.
            if (now - lastCheckTime > 5000)
            {
                Context ctx = context;
                // Both flag files are checked for existence only, and their contents are never
                // read.
                String path = ctx.getApplicationInfo().dataDir + "/ucflags/";
                File file = new File(path + "DF8618EE8012D978B2065C7A9B940CE1");
                if (file.exists())
                {
                    file = new File(path + "BB917D88B646B98BF7366D802B1EFE5D");
                    if (!file.exists())
                    {
                        context.startService(new Intent(context, DesktopFloatService.class));
                    }
                }

                lastCheckTime = now;
            }
        }
    }
}
