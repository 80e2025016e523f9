/*
 * Sends selected text to a translation addon. Empty text is ignored. With no enabled addon nothing
 * happens, with exactly one the event goes straight to it, and with several the user picks one
 * through showAddonChooser and TranslateChooserCallback.
 */
package com.uc.addon.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.TranslateEventArg;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

public final class TranslateEventDispatcher extends AddonDispatcher implements TextCallback {
    @Override
    public final void onText(String str) {
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent("addon.action.TRANSLATE_EVENT");

            int queryEnabledAddonsCount = 0;
            ArrayList queryEnabledAddons = AddonManager.getInstance().queryEnabledAddons(intent); // 查找所有可用插件
            if (queryEnabledAddons != null) {
                queryEnabledAddonsCount = queryEnabledAddons.size();
            }
            TranslateEventArg translateEventArg = new TranslateEventArg();
            translateEventArg.text = str;
            // For example, three matching addons reach the default branch, so dispatch waits for
            // the chooser. The argument is built before the switch so that both paths send the
            // same object.
            switch (queryEnabledAddonsCount) {
                case 0:
                    break;
                case 1:
                    AddonProxy addonProxy = (AddonProxy) queryEnabledAddons.get(0);
                    if (addonProxy != null) {
                        addonProxy.dispatch("event_translate", translateEventArg, null);
                        return;
                    }
                    return;
                default:
                    showAddonChooser(queryEnabledAddons, new TranslateChooserCallback(this, queryEnabledAddons, translateEventArg));
                    break;
            }
        }
    }
}
