/*
 * Posts the app-update notification and handles the launch intents it creates. Tapping the
 * notification, and on API 16 and later its extra button, relaunches UCMobile with a marker extra
 * that handleIntent reads. A tap removes the notification and requests a load of the stored URL
 * through two synchronous messages. The button removes the notification and opens a dialog whose
 * yes choice writes "0" to a setting. The icon resource ID serves as the notification ID, so each
 * new notification replaces the last.
 */
package com.uc.browser.appmanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;

import com.MelvaLor.bp.R;
import com.MelvaLor.context.AppContext;
import com.MelvaLor.main.UCMobile;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.bridge.MessagePackerController;
import com.uc.util.NotificationBuilder;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.SimpleDialog;

public final class AppNotificationManager {
    private Context context;
    private static AppNotificationManager instance;
    private NotificationManager notificationManager;

    public static AppNotificationManager getInstance() {
        if (instance == null)
            instance = new AppNotificationManager();

        return instance;
    }

    /**
     * If AppContext has no context, notificationManager stays null, and both showing and
     * cancelling then do nothing.
     */
    private AppNotificationManager() {
        Context context = AppContext.getContext();
        this.context = context;
        if (context != null) {
            this.notificationManager = (NotificationManager)context.getSystemService("notification");
        }
    }

    public final void handleIntent(Intent intent) {
        // Bit 1048576 is Android's FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY. Skipping those intents
        // stops a relaunch from recent tasks from repeating the old notification action.
        if (intent != null && this.context != null && (intent.getFlags() & 1048576) == 0) {
            String stringExtra = intent.getStringExtra("intent_param_key");
            if ("no_app_updata_notification".equals(stringExtra)) {
                cancelNotification();
                Context context = this.context;
                ThemeManager.getInstance().getResourceProvider();
                BaseDialog baseDialog = SimpleDialog.create(context, ResourceProvider.getString(1176));
                baseDialog.setButtonListener(new SysBarMsgDialogListener(this));
                baseDialog.setTitleButton().show();
            } else if ("app_notification".equals(stringExtra)) {
                cancelNotification();
                String url = intent.getStringExtra("app_notification_url");
                // Message 1142 is sent first and synchronously, so it is handled before the load
                // request.
                MessagePackerController.getInstance().sendMessageSync(1142);
                LoadUrlParams loadUrlParams = new LoadUrlParams();
                loadUrlParams.url = url;
                loadUrlParams.type = 26;
                loadUrlParams.flag = true;
                Message message = new Message();
                message.obj = loadUrlParams;
                message.what = 1141;
                MessagePackerController.getInstance().sendMessageSync(message);
            }
        }

    }

    public final void showNotification(String title, String text, String url) {
        if (this.context != null && this.notificationManager != null) {
            // Cancels any earlier notification with the same ID before a new one is built.
            this.notificationManager.cancel(R.drawable.appnotification_icon);
            Intent intent = new Intent(this.context, UCMobile.class);
            // 335544320 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TOP; NEW_TASK
            // is needed to start an activity from a non-activity context.
            intent.setFlags(335544320);
            intent.putExtra("intent_param_key", "app_notification");
            intent.putExtra("app_notification_url", url);
            Intent intentTemp = new Intent(this.context, UCMobile.class);
            intentTemp.setFlags(335544320);
            intentTemp.putExtra("intent_param_key", "no_app_updata_notification");
            // The two PendingIntents use different request codes, app_name here and 65777 below.
            // Both target UCMobile and differ only in extras, which intent matching ignores, so
            // with one shared code FLAG_UPDATE_CURRENT (134217728) would merge them.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, R.string.app_name, intent, 134217728);
            NotificationBuilder notificationBuilder = new NotificationBuilder(this.context);
            NotificationBuilder notificationBuilder1 = notificationBuilder.setIcon(R.drawable.bcmsg).setIconResource(R.drawable.appnotification_icon).setTicker(title).setAutoCancel();
            ThemeManager.getInstance().getResourceProvider();
            notificationBuilder1.setText(ResourceProvider.getString(1177)).setContentIntent(pendingIntent).setTitle(title).setText(text);
            // The extra button is added only from API 16, so older devices get the tap action
            // alone.
            if (Build.VERSION.SDK_INT >= 16) {
                PendingIntent pendingIntentTemp = PendingIntent.getActivity(this.context, 65777, intentTemp, 134217728);
                ThemeManager.getInstance().getResourceProvider();
                notificationBuilder.setButtonText(ResourceProvider.getString(43)).setButtonIntent(pendingIntentTemp);
            }

            try {
                // Any failure while posting is swallowed, and no notification is shown.
                this.notificationManager.notify(R.drawable.appnotification_icon, notificationBuilder.build());
            } catch (Exception e) {
                return;
            }

        }

    }

    private void cancelNotification() {
        try {
            if (this.notificationManager != null) {
                // Any exception from cancel is ignored.
                this.notificationManager.cancel(R.drawable.appnotification_icon);
            }
        } catch (Exception e) {
        }

    }

}
