/*
 * Handles broadcast messages. It listens for clear and setting-change events, and reacts to one
 * sub-event by showing either a status bar item or an in-app prompt. On a dispatched message it
 * opens the message window, creating the window lazily and dropping it on exit so the next opening
 * builds a new one. Status bar items are posted and cancelled under one id, so a new post replaces
 * the old one. The adapter handed to the window calls back into postNotification and
 * cancelNotification.
 */
package com.uc.browser.bcmsg;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.BcMsgModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LayerMode;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.NotificationBuilder;

import java.util.List;

/**
 * 接受广播公告消息, 完成广播消息窗口逻辑。
 */
public final class BcMsgController extends DefaultWindowListener {

    /**
     * Set only when a notification is posted, so cancelNotification does nothing until then.
     */
    NotificationManager notificationManager = null;
    /**
     * Driven by the setting-change event; when false, the type-2 case falls back to a status bar
     * item instead of the in-app prompt.
     */
    private boolean showNotification = true;
    /**
     * Never reset in this class, so only the first matching sub-event on an instance shows
     * anything.
     */
    private boolean messageHandled = false;
    private BcMsgWindow window = null;
    private BcMsgSource dataSource = new BcMsgSourceAdapter(this);//窗口本身所需的函数接口类实例

    public BcMsgController() {
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_CLEAR_BCMSG);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_BCMSG_SETTING_CHANGED);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1262) {
            // Reused while the window is open; onWindowExitEvent nulls it so a fresh window is
            // built next time.
            if (window == null) {
                window = new BcMsgWindow(mContext, this, LayerMode.ONLY_USE_BASE_LAYER, dataSource);
            }

            //进入窗口，刷新并展示窗口
            mWindowMgr.pushWindow(window, false);
            // Without a Boolean payload the window is still pushed, but refresh is skipped and it
            // keeps its current content.
            if ((msg.obj != null) && (msg.obj instanceof Boolean)) {
                window.refresh(((Boolean) msg.obj).booleanValue());
            }
            //统计数据
            StatsModel.addFunStateStats("msg_0");
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_CLEAR_BCMSG) {
            //取消通知栏项并清空广播消息
            cancelNotification();
            BcMsgModel.clearBcMsg();
        }
        if (event.type == EventDispatcher.EVENT_BCMSG_SETTING_CHANGED) {
            //是否显示广播消息提示窗口
            showNotification = (Boolean) event.data;
        }
    }

    @Override
    public final void onNotify(int subEvent, int reserved, Object badObj) {
        if (subEvent == 29) {

            //若没有显示过广播消息， 显示相应的通知
            if (messageHandled == false) {
                messageHandled = true;
                // reserved picks the style: 1 always uses the status bar, 2 uses the in-app prompt
                // unless disabled, and any other value shows nothing but still marks the message
                // as handled.
                switch (reserved) {
                    case 1: {
                        //显示状态栏通知项
                        showStatusBarMessage();
                    }
                    break;
                    case 2: {
                        if (showNotification) {
                            //显示广播消息通知窗口
                            String text = BcMsgModel.getNextMessageTitle();
                            Message msg = new Message();
                            msg.what = 1263;
                            msg.obj = text;
                            MessageDispatcher.sendMessage(msg);
                        } else {
                            //显示状态栏通知项
                            showStatusBarMessage();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    private void showStatusBarMessage() {
        //显示状态栏消息：第一项为标题中的主题，第二项为内容
        List messages = BcMsgModel.getStatusBarMessage();
        // With fewer than two entries no notification is posted.
        if (messages != null && messages.size() >= 2) {
            postNotification((String) messages.get(0), (String) messages.get(1), "0");
        }
    }

    /**
     * The topic is appended in parentheses to the themed title, so topic "3" gives "<title>(3)".
     * Only scrollNotif "0" adds a ticker; any other value posts without one. Tapping relaunches
     * the main activity with the message text as the "content" extra.
     */
    final void postNotification(String topic, String word, String scrollNotif) {
        String title = ThemeManager.getInstance().getTheme().getString(676) + "(" + topic + ")";

        if (mContext == null) {
            return;
        }

        if (title == null || word == null) {
            return;
        }

        Intent appIntent = new Intent(mContext, InnerUCMobile.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appIntent.putExtra("type", "ucmMessage");
        appIntent.putExtra("id", "1");
        appIntent.putExtra("content", word);
        appIntent.setAction("ucmMessage");

        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a
        // re-posted notification carries the newest text.
        PendingIntent appContent = PendingIntent.getActivity(mContext, R.string.app_name, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationBuilder n = new NotificationBuilder(mContext);
        n.setIcon(R.drawable.bcmsg).setIconResource(R.drawable.appnotification_icon).setAutoCancel().setTitle(title)
                .setText(word).setContentIntent(appContent);

        // 状态栏滚动提示
        if (scrollNotif.equals("0")) {
            n.setTicker(ThemeManager.getInstance().getTheme().getString(676));
        }
        // Send the notification.
        notificationManager.notify(R.string.app_name, n.build());
    }

    /**
     * 窗口退出时，若已没有剩余消息则清空广播消息信息
     */
    @Override
    public final void onWindowExitEvent(boolean switchWindow) {
        // Messages are cleared only when none remain, so unread ones survive until the next
        // opening.
        if (BcMsgModel.getMsgCount() == 0) {
            BcMsgModel.clearBcMsg();
        }
        this.window = null;
        super.onWindowExitEvent(switchWindow);
    }

    public final void cancelNotification() {
        try {
            if (notificationManager != null) {
                notificationManager.cancel(R.string.app_name);
            }
        } catch (Exception e) {
        }
    }
}
