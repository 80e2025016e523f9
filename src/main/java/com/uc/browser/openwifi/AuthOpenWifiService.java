/*
 * Background service started for a newly connected Wi-Fi network that requests a known auth url
 * and checks whether it was redirected. When checkAuthUrl returns 1 and this app's task is not in
 * front, it posts a notification whose tap opens the auth url in a new window. A timeout (2) or
 * any exception only records an offline stat. IntentService runs each intent on one worker thread
 * in turn, so ssid and lastNotifyTime are only touched from that thread.
 */
package com.uc.browser.openwifi;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.util.NotificationBuilder;

import java.util.Iterator;
import java.util.List;

public class AuthOpenWifiService extends IntentService
{
    /**
     * Filled from the ssid extra; a null intent leaves the previous value in place.
     */
    private String ssid = null;
    /**
     * Time the kk_5 stat was last counted, so it is counted at most once per 5 seconds.
     */
    private long lastNotifyTime = 0;
    NotificationManager notificationManager = null;

    public AuthOpenWifiService()
    {
        super("OpenWifiService");
    }

    protected void onHandleIntent(Intent intent)
    {
        boolean bFound = false;
        ComponentName topActivity;
        try
        {
            if (null != intent)
            {
                ssid = intent.getStringExtra("ssid");
            }

            // Blocks for up to 30 seconds each for connect and read; the result is 1 for a
            // redirect, 2 for a timeout and -1 otherwise.
            int ret = WifiNetworkUtil.checkAuthUrl(getResources().getString(R.string.openwifi_auth_url));
            if (2 == ret)
            {
                StatsModelOffline.addOfflineCustomStats(getApplicationContext(), "kk_9");
            }

            if (1 == ret)
            {
                Context context = getApplicationContext();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null)
                {
                    RunningTaskInfo task;
                    // getRunningTasks(1) returns at most the most recent task, so the loop only
                    // checks whether this app's own activities are both top and base of that task.
                    List<RunningTaskInfo> tasks = am.getRunningTasks(1);
                    Iterator itr = tasks.iterator();
                    while (itr.hasNext())
                    {
                        task = (RunningTaskInfo) itr.next();
                        topActivity = task.topActivity;
                        ComponentName baseActivity = task.baseActivity;
                        if (topActivity == null || baseActivity == null)
                        {
                            continue;
                        }

                        String topPackageName = topActivity.getPackageName();
                        String basePackageName = baseActivity.getPackageName();
                        if (!TextUtils.isEmpty(topPackageName) && topPackageName.equals(context.getPackageName()) && !TextUtils.isEmpty(basePackageName) && basePackageName.equals(context.getPackageName()))
                        {
                            bFound = true;
                            break;
                        }
                    }
                }

                // No notification is posted while this app's task is in front.
                if (!bFound)
                {
                    // A null ssid becomes empty, so the body does not end with the text "null".
                    if (null == ssid || "".equals(ssid))
                    {
                        ssid = "";
                    }

                    if (null == notificationManager)
                    {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // Any earlier notification with the same id is removed first;
                    // NetworkConnectReceiver cancels this id on each connectivity change.
                    notificationManager.cancel(0x1b207);

                    String title = getResources().getString(R.string.openwifi_connected_tip);
                    String body = getResources().getString(R.string.openwifi_login_tip) + ssid;

                    // The explicit package limits delivery to this app, and the extras ask it to
                    // open the auth url in a new window.
                    Intent i = new Intent();
                    i.setAction("com.MelvaLor.intent.action.INVOKE");
                    i.putExtra("tp", "UCM_OPENURL");
                    i.putExtra("openurl", getResources().getString(R.string.openwifi_auth_url));
                    i.putExtra("policy", "UCM_NEW_WINDOW;UCM_NO_NEED_BACK");
                    i.putExtra("pd", "UCMobileOpenWifiLoginNotification");
                    i.setPackage(getPackageName());

                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, 0);

                    NotificationBuilder builder = new NotificationBuilder(getApplicationContext());
                    builder.setIcon(R.drawable.openwifi_bcmsg)
                           .setTicker(title)
                           .setAutoCancel()
                           .setIconResource(R.drawable.openwifi_icon)
                           .setTitle(title)
                           .setText(body)
                           .setContentIntent(pendingIntent);

                    notificationManager.notify(0x1b207, builder.build());

                    // Notifications repeated within 5 seconds are still shown but counted as kk_5
                    // only once.
                    if (System.currentTimeMillis() - lastNotifyTime > 5000)
                    {
                        StatsModelOffline.addOfflineCustomStats(getApplicationContext(), "kk_5");
                        lastNotifyTime = System.currentTimeMillis();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the steps above is counted as kk_8 and swallowed.
            StatsModelOffline.addOfflineCustomStats(getApplicationContext(), "kk_8");
        }
    }
}
