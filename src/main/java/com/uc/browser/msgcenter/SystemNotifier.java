/*
 * Posts message center messages to the Android status bar. showNotifications drops duplicate ids
 * and retypes messages through prepareSpecialMsgs. For each message it then picks a tag and
 * notification id and builds the notification with an icon from SpecialAppIconCache or a default.
 * It attaches click and delete PendingIntents that start RemoteBackgroundProcess, and after
 * posting it fires a third, receive intent to the same service. A static counter gives each
 * PendingIntent its own request code.
 */
package com.uc.browser.msgcenter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.MelvaLor.bp.R;
import com.uc.browser.msgcenter2.MsgAppInfo;
import com.uc.browser.msgcenter2.MsgAppType;
import com.uc.browser.msgpush.DataType;
import com.uc.browser.msgpush.RemoteBackgroundProcessDataBridge;
import com.uc.util.NotificationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统常规通知入口
 * 通过Android系统通知栏发出
 */
public final class SystemNotifier {

    private static int sRequestCode = 1;

    private static Context sContext;

    /**
     * 通过系统通知栏展示消息
     *
     * @param msgs 待展示的消息
     */
    public static void showNotifications(List<MsgAppInfo> msgs, Context context) {
        // The list is changed in place: duplicates are removed and every entry except web pushes is retyped.
        if (msgs == null || context == null) return;

        // 只各个唯一的app id展示一个通知
        if (msgs != null) {
            List<Integer> listExsited = new ArrayList<Integer>();
            // Walking backward keeps the last entry for each id: ids [5, 7, 5] become [7, 5], with
            // the first 5 removed.
            for (int i = msgs.size() - 1; i >= 0; i--) {
                MsgAppInfo info = msgs.get(i);
                if (listExsited.contains(info.getId())) {
                    msgs.remove(i);
                } else {
                    listExsited.add(info.getId());
                }
            }
        }

        // Marks every message except web pushes SpecialAppMsg, so those take the special branch below.
        prepareSpecialMsgs(msgs);

        for (MsgAppInfo info : msgs) {
            if (context == null || info == null) continue;

            NotificationManager systemNotifier = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (systemNotifier == null) continue;

            String tag = null;
            int id = 0;
            boolean canShow = false;
            if (MsgAppType.SpecialAppMsg == info.getMsgType()) {
                // 特殊通知
                tag = "SANT";
                // Special notifications use the id divided by 1000, so 10547 gives 10 and any id
                // below 1000 gives 0 and is not shown; ids 10001 and 10999 both map to 10, so the
                // later notification replaces the earlier one under "SANT".
                id = info.getId()/1000;
                if (id > 0) {
                    // 需要按照开关的设定显示
                    Bundle data = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
                    if (data != null) {
                        String switcher = data.getString("system_setting_switcher");
                        if ("true".equals(switcher)) {
                            canShow = true;
                        }
                    }
                }
            } else if (MsgAppType.WebAppMsg == info.getMsgType()) {
                // 网页推送
                tag = "WANT";
                id = info.getId();
                // Web pushes keep their full id as the notification id and are always shown.
                canShow = true;
            }

            if (canShow) {
                // icon
                Bitmap icon = null;
                if (info != null && context != null) {
                    // The icon lookup uses the message's full id, not the divided one.
                    icon = SpecialAppIconCache.getInstance().getIcon(info.getId());
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.def_bg_msg_large_icon);
                    }
                }

                // title
                String title = info.getTitle();

                // msg
                String msg = info.getSummary();

                // url
                String url = info.getUrl();

                // 正常点击
                Intent clickIntent = new Intent(context,
                        com.uc.browser.msgpush.RemoteBackgroundProcess.class);
                clickIntent.setPackage(context.getPackageName());
                clickIntent.putExtra("key_start_intetn_type", 2);
                clickIntent.putExtra("ACTION", com.uc.browser.msgpush.MsgOperation.Click.ordinal());
                if (null != url) {
                    clickIntent.putExtra("NU", url);
                }
                // A fresh request code for each PendingIntent keeps Android from merging intents
                // that differ only in extras; with FLAG_UPDATE_CURRENT, a shared code would
                // overwrite an earlier click url.
                PendingIntent clickPendingIntent = PendingIntent.getService(
                        context, sRequestCode ++, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // 当用户滑动或点击了晓图清除的时候
                Intent deleteIntent = new Intent(context,
                        com.uc.browser.msgpush.RemoteBackgroundProcess.class);
                deleteIntent.setPackage(context.getPackageName());
                deleteIntent.putExtra("key_start_intetn_type", 2);
                deleteIntent.putExtra("ACTION", com.uc.browser.msgpush.MsgOperation.Delete.ordinal());
                PendingIntent deletePendingIntent = PendingIntent.getService(
                        context, sRequestCode ++, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                // notification builder
                NotificationBuilder builder = new NotificationBuilder(context);
                builder.setIcon(R.drawable.def_bg_msg_small_icon)
                       .setIconBitmap(icon)
                       .setTitle(title)
                       .setText(msg)
                       .setBigText()
                       .setAutoCancel()
                       .setContentIntent(clickPendingIntent)
                       .setDeleteIntent(deletePendingIntent);

                // 通知栏发出
                systemNotifier.notify(tag, id, builder.build());

                // 已接收
                Intent recIntent = new Intent(context,
                        com.uc.browser.msgpush.RemoteBackgroundProcess.class);
                recIntent.setPackage(context.getPackageName());
                recIntent.putExtra("key_start_intetn_type", 2);
                recIntent.putExtra("ACTION", com.uc.browser.msgpush.MsgOperation.Receive.ordinal());
                PendingIntent recPendingIntent = PendingIntent.getService(
                        context, sRequestCode ++, recIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The receive intent is not attached to the notification; it is sent at once to
                // report the message as received, and a cancelled intent is ignored.
                try {
                    //主动触发一次pending intent
                    recPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // Do nothing
                }
            }
        }
    }

    private static void prepareSpecialMsgs(List<MsgAppInfo> msgs) {
        // prepare special msgs
        if (msgs != null) {
            for (MsgAppInfo info : msgs) {
                // Calling getInstance here makes the icon cache load before any notification is
                // built.
                SpecialAppIconCache.getInstance();
                info.getId();
                // Only web pushes keep their type; every other type becomes SpecialAppMsg.
                if (MsgAppType.WebAppMsg != info.getMsgType()) {
                    info.setMsgType(MsgAppType.SpecialAppMsg);
                }
            }
        }
    }

    public static void setContext(Context context) {
        // Stores a context for later static access through getContext; showNotifications uses its
        // own context argument instead.
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

}
