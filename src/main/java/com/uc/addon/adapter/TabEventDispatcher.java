/*
 * Turns tab callbacks into add-on events: onProgressChanged reports a created tab and onProgress a
 * removed one. Each builds an argument and asks AddonManager for enabled addons matching an
 * addon.action.TAB_EVENT intent with the matching category. The event is dispatched to every match
 * in list order, and a null result sends nothing.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.TabCreateEventArg;
import com.uc.addon.sdk.remote.protocol.TabRemoteEventArg;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

public final class TabEventDispatcher implements ProgressCallback {

    // 通知插件标签页已创建
    @Override
    public final void onProgressChanged(int requestCode, boolean success) {
        TabCreateEventArg tabCreateEventArg = new TabCreateEventArg();
        // requestCode is used as the tab id and success as the background flag; the event carries
        // no other data.
        tabCreateEventArg.tabId = requestCode;
        tabCreateEventArg.isBackground = success;
        Intent intent = new Intent("addon.action.TAB_EVENT");
        intent.addCategory("addon.category.TAB_CREATE");
        ArrayList queryEnabledAddons = AddonManager.getInstance().queryEnabledAddons(intent);
        if (queryEnabledAddons != null) {
            for (int i = 0; i < queryEnabledAddons.size(); i++) {
                ((AddonProxy) queryEnabledAddons.get(i)).dispatch("event_tab_created", tabCreateEventArg, null);
            }
        }
    }

    // 通知插件标签页已移除
    @Override
    public final void onProgress(int i) {
        TabRemoteEventArg tabRemoteEventArg = new TabRemoteEventArg();
        tabRemoteEventArg.tabId = i;
        Intent intent = new Intent("addon.action.TAB_EVENT");
        intent.addCategory("addon.category.TAB_REMOVE");
        ArrayList queryEnabledAddons = AddonManager.getInstance().queryEnabledAddons(intent);
        if (queryEnabledAddons != null) {
            for (int i2 = 0; i2 < queryEnabledAddons.size(); i2++) {
                ((AddonProxy) queryEnabledAddons.get(i2)).dispatch("event_tab_removed", tabRemoteEventArg, null);
            }
        }
    }
}
