/*
 * An addon proxy for a UI extension button. register asks AddonManager to run a UiClickRunnable
 * for this proxy, which calls notifyClick, and notifyClick dispatches the click event with no
 * arguments through container.
 */
package com.uc.addon.adapter;

import android.content.IntentFilter;

import com.uc.addon.engine.AddonProxy;
import com.uc.framework.AddonManager;

// 功能插件 - 扩展组件按钮的点击事件
public final class UiExtensionListener extends AddonProxy {
    public UiExtensionListener(String str, IntentFilter intentFilter) {
        super(str, intentFilter);
    }

    public final void register() {
        AddonManager instance = AddonManager.getInstance();
        if (instance != null) {
            instance.runAddonTask(this, new UiClickRunnable(this));
        }
    }

    // 扩展组件点击之后的执行方法
    public final void notifyClick() {
        container.dispatch("event_uiextension_click", null, null);
    }

}
