/*
 * Decides when the background process should ask for new push messages, and answers events and
 * commands sent to it. start registers it as an observer of RemoteBackgroundProcessDataBridge,
 * queues the first PeriodicPollHandler tick five seconds later and listens for screen-on
 * broadcasts, which schedule UpdateHandler checks. Both handlers call getPollCondition, which
 * reads stored settings and device state to pick the message kinds to fetch. They then record
 * lastPollTime, which getNetworkPollCondition uses to space polls. onEvent moves settings, stats
 * and special-app data between the bridge and broadcast messages, and dispatchCommand turns
 * encoded app entries into system notifications.
 */
package com.uc.browser.msgpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.browser.msgcenter.SpecialAppIconCache;
import com.uc.browser.msgcenter.SystemNotifier;
import com.uc.browser.msgcenter2.MsgAppInfo;
import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MsgPushScheduler extends BackgroundTask implements DataObserver {
    Context context;
    /**
     * Time of the last update request, written by both handlers. It starts at construction time,
     * so a tick soon after construction sees only seconds elapsed, and on Wi-Fi nothing is fetched
     * until 30 minutes have passed.
     */
    long lastPollTime = System.currentTimeMillis();
    /**
     * Created lazily in start and reused; PeriodicPollHandler requeues itself through this field.
     */
    Handler periodicHandler = null;
    private BroadcastReceiver screenReceiver = null;
    /**
     * Hours of day (0-23) in which a Wi-Fi poll may also include video messages.
     */
    private int[] activeHours = new int[]{8, 11, 14, 17, 19, 20, 21, 22, 23};
    /**
     * Hours in which a mobile-data poll may include video messages, or fetch video alone while the
     * request cycle has not elapsed.
     */
    private int[] videoHours = new int[]{11, 20, 22};
    /**
     * Created lazily by ScreenOnReceiver on its first broadcast.
     */
    Handler updateHandler = null;

    public MsgPushScheduler(Context context) {
        this.context = context;
        // Hands the context to SystemNotifier so dispatchCommand can later show notifications
        // through it.
        SystemNotifier.setContext(context);
    }

    @Override
    public final void start() {
        super.start();
        RemoteBackgroundProcessDataBridge.getInstance().addObserver(this);
        if (this.periodicHandler == null) {
            this.periodicHandler = new PeriodicPollHandler(this);
        }
        // The first check runs five seconds after start; later checks are queued by the handler
        // itself.
        this.periodicHandler.sendMessageDelayed(new Message(), 5000);
        // The receiver is registered once, on the application context, so repeated start calls add
        // no duplicates. Any registration failure is ignored, and polling then goes on with the
        // timer alone.
        try {
            if (this.screenReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_ON");
                this.screenReceiver = new ScreenOnReceiver(this);
                this.context.getApplicationContext().registerReceiver(this.screenReceiver, intentFilter);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public final void stop() {
        super.stop();
        try {
            if (this.screenReceiver != null) {
                this.context.getApplicationContext().unregisterReceiver(this.screenReceiver);
            }
        } catch (Throwable t) {
        }
        // Cleared even if unregistering failed, so the next start registers a fresh receiver.
        // Queued poll messages stay in place; the periodic handler checks isRunning on its next
        // tick.
        this.screenReceiver = null;
    }

    /**
     * True when the current hour of day (Calendar field 11, HOUR_OF_DAY) appears in hours; false
     * for a null or empty array. At 20:15, for example, videoHours {11, 20, 22} matches on 20.
     */
    private static boolean isActiveHour(int[] hours) {
        boolean active = false;
        if (!(hours == null || hours.length == 0)) {
            int hour = Calendar.getInstance().get(11);
            for (int activeHour : hours) {
                if (hour == activeHour) {
                    active = true;
                    break;
                }
            }
        }
        return active;
    }

    /**
     * Interval between mobile-data polls. The setting bkg_msg_net_req_cycle is in hours and is
     * used only when it parses to 1-100; otherwise the default of 23 hours (82,800,000 ms) holds.
     * For example "6" gives 6 × 3,600,000 = 21,600,000 ms, while "0", "150" or "abc" keep the
     * default.
     */
    private static long getNetReqCycleMillis() {
        long cycleMillis = 82800000;
        Bundle loadData = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
        if (loadData != null) {
            String string = loadData.getString("bkg_msg_net_req_cycle");
            if (!StringUtils.isEmpty(string)) {
                try {
                    int hours = Integer.parseInt(string);
                    if (hours > 0 && hours <= 100) {
                        cycleMillis = ((long) hours) * 3600000;
                    }
                } catch (Exception e) {
                }
            }
        }
        return cycleMillis;
    }

    /**
     * Background messaging is on unless the setting enable_bkg_msg is exactly "0". A missing
     * settings bundle, an empty value or any other value counts as enabled.
     */
    static boolean isBkgMsgEnabled() {
        boolean enabled = true;
        Bundle loadData = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
        if (loadData != null) {
            String string = loadData.getString("enable_bkg_msg");
            if (!(StringUtils.isEmpty(string) || !"0".equals(string))) {
                enabled = false;
            }
        }
        return enabled;
    }

    /**
     * Returns UnReachPollCondition unless every gate passes: a stored sn, hour 6-23, messaging
     * enabled, not an international package, com.MelvaLor not in the foreground, not com.MelvaLor
     * with the ac package installed, and the keyguard not locked.
     */
    static PollCondition getPollCondition(MsgPushScheduler msgPushScheduler) {
        PollCondition pollCondition = PollCondition.UnReachPollCondition;
        int hour = Calendar.getInstance().get(11);
        Bundle loadData = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
        // A missing settings bundle counts the same as an empty sn, so nothing is polled until a
        // serial is stored.
        if (StringUtils.isEmpty(loadData != null ? loadData.getString("sn") : "")) {
            return pollCondition;
        }
        // No polling between midnight and 6 am
        if (hour < 0 || hour >= 6) {
            if (isBkgMsgEnabled()) {
                int shouldPoll;
                if (MsgPushUtils.isIntlPackage(msgPushScheduler.context)) {
                    shouldPoll = 0;
                } else if (isPackageRunningInForeground(msgPushScheduler.context, "com.MelvaLor")) {
                    shouldPoll = 0;
                } else if (MsgPushUtils.isUcMobilePackage(msgPushScheduler.context) && MsgPushUtils.hasAcPackageInstalled(msgPushScheduler.context)) {
                    shouldPoll = 0;
                } else {
                    shouldPoll = 1;
                }
                // Only when no package check vetoed does the lock screen, and then the network
                // state, decide the result.
                if (shouldPoll != 0) {
                    if (MsgPushUtils.isKeyguardLocked(msgPushScheduler.context)) {
                        return pollCondition;
                    }
                    return msgPushScheduler.getNetworkPollCondition();
                }
            }
            return pollCondition;
        }
        return pollCondition;
    }

    /**
     * Chooses what to fetch from the connection type and the time since lastPollTime. Wi-Fi takes
     * precedence over mobile data. With neither connected, or on any exception, the result stays
     * UnReachPollCondition.
     */
    final PollCondition getNetworkPollCondition() {
        PollCondition pollCondition = PollCondition.UnReachPollCondition;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            // Network type 0 is mobile, 1 is Wi-Fi
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            NetworkInfo.State state = networkInfo != null ? networkInfo.getState() : null;
            NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(1);
            NetworkInfo.State state2 = networkInfo2 != null ? networkInfo2.getState() : null;
            long currentTimeMillis = System.currentTimeMillis();
            if (state2 != null && state2 == NetworkInfo.State.CONNECTED) {
                // On Wi-Fi the spacing is 30 minutes (1,800,000 ms). Math.abs treats a clock set
                // backwards the same as time moving forward.
                if (Math.abs(currentTimeMillis - this.lastPollTime) > 1800000) {
                    // Video is added only during activeHours and only when the video add-on is
                    // installed.
                    if (isActiveHour(this.activeHours) && isVideoAddonInstalled()) {
                        pollCondition = PollCondition.BTypeAndVideoMessage;
                    } else {
                        pollCondition = PollCondition.BTypeMessage;
                    }
                }
            } else if (state != null && state == NetworkInfo.State.CONNECTED) {
                // On mobile data the spacing comes from the settings, 23 hours by default.
                if (Math.abs(currentTimeMillis - this.lastPollTime) > getNetReqCycleMillis()) {
                    if (isActiveHour(this.videoHours) && isVideoAddonInstalled()) {
                        pollCondition = PollCondition.BTypeAndVideoMessage;
                    } else {
                        pollCondition = PollCondition.BTypeMessage;
                    }
                } else if (isActiveHour(this.videoHours) && isVideoAddonInstalled()) {
                    pollCondition = PollCondition.VideoMessage;
                }
            }
        } catch (Exception e) {
        }
        return pollCondition;
    }

    /**
     * True only if com.ucaddon.videomgmtaddon is installed at versionCode 103 or later. A missing
     * package makes getPackageInfo throw, and that is reported as false.
     */
    private boolean isVideoAddonInstalled() {
        boolean installed = false;
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo("com.ucaddon.videomgmtaddon", 0);
            if (packageInfo != null && packageInfo.versionCode >= 103) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

    @Override
    public final void onEvent(int event, Object data) {
        switch (event) {
            // Asks for a serial (what 2) when none is stored, and for special-app data (what 6)
            // when the icon cache is empty; both requests may go out.
            case 0: {
                Bundle loadData = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
                String string = loadData != null ? loadData.getString("sn") : "";
                boolean hasSerial = string != null && string.length() > 0;
                if (!hasSerial) {
                    Message obtain = Message.obtain();
                    obtain.what = 2;
                    broadcast(obtain);
                }
                if (SpecialAppIconCache.getInstance().isEmpty()) {
                    Message obtain = Message.obtain();
                    obtain.what = 6;
                    broadcast(obtain);
                }
                break;
            }
            case 1: {
                Message obtain = Message.obtain();
                obtain.what = 2;
                broadcast(obtain);
                break;
            }
            // Merges the incoming setting strings into the stored ones and skips empty keys and
            // values. With nothing stored, the incoming bundle is saved whole, empty entries
            // included.
            case 3:
                if (data != null) {
                    Bundle bundle = (Bundle) data;
                    if (bundle != null) {
                        Bundle loadData = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
                        if (loadData != null) {
                            for (String key : bundle.keySet()) {
                                String value = bundle.getString(key);
                                if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value))) {
                                    loadData.putString(key, value);
                                }
                            }
                        } else {
                            loadData = bundle;
                        }
                        RemoteBackgroundProcessDataBridge.getInstance().saveData(DataType.SETTING_DATA, loadData);
                    }
                }
                break;
            // Sends the stored stats as the data of a what-4 message; both poll handlers raise
            // this event before each check.
            case 4: {
                Bundle loadData = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.STATS_DATA);
                Message obtain = Message.obtain();
                obtain.what = 4;
                obtain.setData(loadData);
                broadcast(obtain);
                break;
            }
            // Clears the stored stats, addressed by the ordinal of STATS_DATA.
            case 5:
                RemoteBackgroundProcessDataBridge.getInstance().clearData(DataType.STATS_DATA.ordinal());
                break;
            case 7:
                if (data != null) {
                    Bundle bundle = (Bundle) data;
                    // Saves the bundle before SpecialAppIconCache reloads, so the reload runs
                    // after the new data is stored.
                    RemoteBackgroundProcessDataBridge.getInstance().saveData(DataType.SPECIAL_APP_DATA, bundle);
                    SpecialAppIconCache.reload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void dispatchCommand(int command, Object data) {
        if (command == 1) {
            if (data != null) {
                Object[] items = (Object[]) data;
                if (items != null) {
                    List appInfos = new ArrayList();
                    int length = items.length;
                    for (int index = 0; index < length; index++) {
                        MsgAppInfo appInfo;
                        // An item that is null, or that does not split into exactly four parts, is
                        // skipped; the first part is parsed as an integer id.
                        Object item = items[index];
                        if (item == null) {
                            appInfo = null;
                        } else {
                            // Fields are id, title, summary, url
                            String[] split = item.toString().split("<~a~:!1!>");
                            if (4 == split.length) {
                                appInfo = new MsgAppInfo();
                                appInfo.setId(Integer.valueOf(split[0]).intValue());
                                appInfo.setTitle(split[1]);
                                appInfo.setSummary(split[2]);
                                appInfo.setUrl(split[3]);
                            } else {
                                appInfo = null;
                            }
                        }
                        if (appInfo != null) {
                            appInfos.add(appInfo);
                        }
                    }
                    // Nothing is shown if no item was valid or if SystemNotifier has no context.
                    if (appInfos.size() > 0 && SystemNotifier.getContext() != null) {
                        SystemNotifier.showNotifications(appInfos, SystemNotifier.getContext());
                    }
                }
            }
        } else if (command == 2) {
            Message obtain = Message.obtain();
            obtain.what = 6;
            broadcast(obtain);
        } else if (command == 3) {
            shutdownHost();
        }
    }

    /**
     * True when one of up to 100 running tasks has both its top and base activity in a package
     * that starts with packagePrefix, so com.MelvaLor also matches com.MelvaLor.intl. Null
     * arguments or any failure give false.
     */
    private static boolean isPackageRunningInForeground(Context context, String packagePrefix) {
        boolean running = false;
        if (!(context == null || packagePrefix == null)) {
            try {
                for (ActivityManager.RunningTaskInfo runningTaskInfo : ((ActivityManager) context.getSystemService("activity")).getRunningTasks(100)) {
                    if (runningTaskInfo.topActivity.getPackageName().startsWith(packagePrefix) && runningTaskInfo.baseActivity.getPackageName().startsWith(packagePrefix)) {
                        running = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return running;
    }
}
