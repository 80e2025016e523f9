/*
 * Keeps a static list of open Dismissible dialogs so they can all be closed at once. Dialogs add
 * and remove themselves through register and unregister. dismissAll calls dismiss2 on each listed
 * dialog and then empties the list. An instance created on API level 17 or later listens for one
 * dispatcher event type and calls dismissAll when that event carries false.
 */
package com.uc.browser.dialog;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 注册新创建的窗口的到自己的容器中
 */
public final class DialogManager implements NotificationListener{

    /**
     * 注册安卓对话框类的容器
     */
    private static final ArrayList dialogs = new ArrayList();
    /**
     * Copy of the list taken in dismissAll, so a dismiss2 that unregisters its dialog does not
     * disturb the loop.
     */
    private static ArrayList snapshot;

    /**
     * DialogManager的默认构造函数，满足条件时注册事件监听，事件数据为false时关闭容器中所有对话框
     */
    public DialogManager() {
    	// Below API level 17 no observer is registered, so the event never closes the dialogs,
    	// though the static methods still work.
    	if (!Utilities.isSdkAtLeast(17)) {
    		return;
    	}
    	EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_4);
    }

    /**
     * 注册新的对话框到容器中
     * 
     * @param dialog 要注册的对话框
     */
    public static void register(Dismissible dialog) {
        // ArrayList.add always returns true, so a dialog registered twice is listed twice and
        // receives dismiss2 twice.
        if (dialogs.add(dialog)) {
            String message = "register a Dialog:" + dialog;
        }
    }

    /**
     * 卸载对话框
     * 
     * @param dialog 要卸载的对话框
     */
    public static void unregister(Dismissible dialog) {
    	dialogs.remove(dialog);
    }

    /**
     * 关闭容器中所有对话框
     */
    public static void dismissAll() {
        snapshot = (ArrayList) DialogManager.dialogs.clone();
        Iterator iter = snapshot.iterator();

        while (iter.hasNext()) {
            Dismissible dialog = (Dismissible) iter.next();
            dialog.dismiss2();
        }
        // The list is emptied after the loop, including any dialogs that did not unregister
        // themselves.
        if (dialogs.size() > 0) {
            dialogs.removeAll(dialogs);
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_TYPE_4) {
            // The event data must be a Boolean or the cast throws; only false closes the dialogs.
            if (!((Boolean)event.data).booleanValue()) {
                dismissAll();
            }
        }
    }
}
