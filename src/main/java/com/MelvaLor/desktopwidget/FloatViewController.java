/*
 * A window listener that drives the desktop float feature through dispatcher messages and setting
 * flags. handleMessage shows FloatDialog (1500), starts DesktopFloatService (1503, reached
 * directly or after 1501 clears a blocking flag), stops it and resets flags and counters (1502),
 * or posts an offer banner on the current web window (1504). The flag
 * DF8618EE8012D978B2065C7A9B940CE1 records whether the float view is enabled; FloatDialog's label
 * and the service start and stop checks read it. toggleFloatView and enableFloatView flip that
 * flag and start or stop the service and its repeating alarm. As the dialog's callback, the class
 * also sends message 1061 when the dialog starts and stops.
 */
package com.MelvaLor.desktopwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.SystemClock;

import com.MelvaLor.desktopwidget.floatview.DesktopFloatService;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.toast.ToastManager;

public class FloatViewController extends DefaultWindowListener implements FloatViewCallback {
    private static final String TAG = FloatViewController.class.getSimpleName();
    /**
     * Holds only the most recently shown dialog; each 1500 message replaces it with a new
     * instance.
     */
    private FloatDialog dialog;
    private int orientation;
    /**
     * One connection object is kept so that unbindService in stopFloatService receives the same
     * instance that bindService got.
     */
    private ServiceConnection serviceConnection = new FloatServiceConnection(this);

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            if (1500 == msg.what) {
                this.dialog = new FloatDialog(mContext, this);
                this.dialog.setCanceledOnTouchOutside(true);
                this.dialog.show();
            } else if (1503 == msg.what) {
                startFloatService();
            } else if (1501 == msg.what) {
                // startFloatService refuses to run while this flag is true, so clearing it first
                // lets the 1503 that follows actually start the service.
                SettingFlags.setFlag("BB917D88B646B98BF7366D802B1EFE5D", false);
                MessageDispatcher messageDispatcher = mDispatcher;
                MessageDispatcher.sendMessage(1503);
            } else if (1502 == msg.what) {
                // Besides stopping the service, this sets the flag that blocks both
                // startFloatService and WidgetUtils.recordShowAttempt. It also resets that
                // method's three counters to -1 and its once-only marker to 0, and clears the
                // enabled flag.
                stopFloatService();
                SettingFlags.setFlag("AC84C3E31E9FA68847899F1D93AA775C", false);
                SettingFlags.setFlag("BB917D88B646B98BF7366D802B1EFE5D", true);
                SettingFlags.setLongValue("FEA1739A474080EE0D7C0F46DE3DB413", -1L);
                SettingFlags.setLongValue("65F07B95595C127E316890A0E4B14F63", -1L);
                SettingFlags.setLongValue("C8C2E783458CA9DDA714BBB49A4F627C", -1L);
                SettingFlags.setLongValue("6FC47781F3753BF1CEF39293ABBC2D90", 0L);
                SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", false);
            } else if (1504 == msg.what) {
                // The fresh id ties the banner item to its FloatDialogListener, which ignores
                // actions carrying any other id.
                int nextId = Utilities.nextId();
                // The cast assumes the current window is a WebWindow. With no current window, no
                // banner is posted.
                WebWindow webWindow = (WebWindow) mWindowMgr.getCurrentWindow();
                if (webWindow != null) {
                    BannerBuilder menuItem = webWindow.getMenuItem(nextId);
                    ThemeManager.getInstance().getResourceProvider();
                    menuItem.setMessage((CharSequence) ResourceProvider.getString(1647));
                    menuItem.setButtonText(ResourceProvider.getString(719));
                    menuItem.setListener(new FloatDialogListener(this, nextId));
                    Banner build = menuItem.build();
                    // build can return null, in which case nothing is added.
                    if (build != null) {
                        webWindow.addBanner(build);
                    }
                }
            }
        }
    }

    private void startFloatService() {
        String tag = TAG;
        // Starts only when the blocking flag is false and the float view is enabled; otherwise the
        // call does nothing.
        if (!SettingFlags.getFlag("BB917D88B646B98BF7366D802B1EFE5D") && SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1")) {
            try {
                Intent intent = new Intent(mContext, DesktopFloatService.class);
                mContext.startService(intent);
                mContext.bindService(intent, this.serviceConnection, 1);
                cancelAlarm();
                intent = new Intent();
                intent.setClass(mContext, DesktopFloatService.class);
                PendingIntent service = PendingIntent.getService(mContext, 0, intent, 134217728);
                long elapsedRealtime = SystemClock.elapsedRealtime() + 600000L;
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService("alarm");
                // Cancelling the matching PendingIntent before setRepeating keeps a single
                // schedule, even when the service is started repeatedly.
                alarmManager.cancel(service);
                // Restart the float service every ten minutes
                alarmManager.setRepeating(2, elapsedRealtime, 600000L, service);
            } catch (Exception e) {
            }
        }
    }

    private void stopFloatService() {
        try {
            // Unbind and stop run only while the enabled flag is set; the alarm is cancelled
            // either way.
            if (SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1")) {
                String tag = TAG;
                Intent intent = new Intent(mContext, DesktopFloatService.class);
                mContext.unbindService(this.serviceConnection);
                mContext.stopService(intent);
            }
            cancelAlarm();
        } catch (Exception e) {
        }
    }

    /**
     * The intent has the same component and request code 0 as the one in startFloatService. That
     * makes this PendingIntent match the scheduled alarm so cancel removes it.
     */
    private static void cancelAlarm() {
        Intent intent = new Intent();
        intent.setClass(mContext, DesktopFloatService.class);
        ((AlarmManager) mContext.getSystemService("alarm")).cancel(PendingIntent.getService(mContext, 0, intent, 0));
    }

    @Override
    public final void toggleFloatView() {
        if (SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1")) {
            // The service is stopped before the enabled flag is cleared, because stopFloatService
            // skips unbinding once that flag is false.
            stopFloatService();
            ThemeManager.getInstance().getResourceProvider();
            String message = ResourceProvider.getString(1649);
            StatsModel.addCustomStats("bl_11");
            SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", false);
            ToastManager.getInstance().showToast(message, 1);
            return;
        }
        enableFloatView();
    }

    /**
     * The flag is set before startFloatService because that method checks it. FloatDialogListener
     * calls this too, when the banner button is pressed.
     */
    final void enableFloatView() {
        SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", true);
        ThemeManager.getInstance().getResourceProvider();
        String message = ResourceProvider.getString(1648);
        StatsModel.addCustomStats("bl_10");
        startFloatService();
        ToastManager.getInstance().showToast(message, 1);
    }

    @Override
    public final void onHostStart() {
        // The value is kept in a field so onHostStop sends the same value back. When it equals 1,
        // neither start nor stop sends message 1061.
        this.orientation = SettingModel.getOrientationDataFromModel();
        if (this.orientation != 1) {
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1061, 1, 0);
        }
    }

    @Override
    public final void onHostStop() {
        if (this.orientation != 1) {
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1061, this.orientation, 0);
        }
    }
}
