/*
 * Adapts an addon wrapper into a proxy that the shortcut panel can list. create derives a prefixed
 * proxy id from the addon id, and the constructor copies id, name and icon into a detail record
 * that getResource returns. attachToManager queues an OpenDetailTask on the addon manager, which
 * later calls openDetail to show either a browser page or a detail dialog for the addon.
 * isDefaultId recognises ids made by create through their shared prefix.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;

import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.sdk.AddonServerHub;
import com.uc.browser.dialog.AddonDetailDialog;
import com.uc.framework.AddonManager;
import com.uc.framework.LoadUrlParams;

public final class DefaultShortcutAddon extends AddonProxy {
    private AddonWrapper addon;

    private AddonDetail shortcutInfo;

    /**
     * Does nothing when the manager instance is null; otherwise openDetail runs whenever the
     * manager executes the queued task.
     */
    public final void attachToManager(Context context) {
        final AddonManager manager = AddonManager.getInstance();
        if (manager != null)
            manager.runAddonTask(this, new OpenDetailTask(this, context));
    }

    /**
     * Returns null when the wrapper or its info is missing. For an addon id x the proxy id is the
     * prefix followed by x, which isDefaultId later detects.
     */
    public static DefaultShortcutAddon create(AddonWrapper wrapper) {
        DefaultShortcutAddon proxy = null;
        if (wrapper != null) {
            AddonInfo addonInfo = wrapper.getAddonInfo();
            if (addonInfo != null) {
                IntentFilter filter = new IntentFilter("addon.action.ADDON_BAR_EVENT");
                String defaultId = "addon_default_extension_id_" + addonInfo.id;
                proxy = new DefaultShortcutAddon(defaultId, filter, wrapper);
            }
        }
        return proxy;
    }

    private DefaultShortcutAddon(String defaultId, IntentFilter filter, AddonWrapper addon) {
        super(defaultId, filter);
        this.addon = addon;

        AddonInfo addonInfo = addon.getAddonInfo();
        if (addonInfo != null) {
            shortcutInfo = new AddonDetail();
            // The name field holds the id and the path field holds the display name, which
            // ShortcutPopupPanel reads back as the title.
            shortcutInfo.name = addonInfo.id;
            shortcutInfo.path = addonInfo.name;
            shortcutInfo.icon = addonInfo.icon;
        }
    }

    /**
     * True only for a non-null id that starts with the same prefix create adds; a null id gives
     * false.
     */
    public static boolean isDefaultId(String packagePath) {
        if (packagePath != null && packagePath.startsWith("addon_default_extension_id_")) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the wrapper or its info is null.
     */
    public final void openDetail(Context context) {
        if (addon != null && addon.getAddonInfo() != null) {
            // Addons of type 3 open their detail page in the browser, others show the detail dialog
            if (addon.getAddonInfo().type == 3) {
                AddonServerHub sdk = AddonManager.getInstance().getSdk();
                LoadUrlParams params = new LoadUrlParams();
                // Dots in the addon id become underscores before it is placed in the query, so an
                // id a.b is sent as a_b.
                params.url = String.format("http://mw.example/r?id=%s", addon.getAddonInfo().id.replace(".", "_"));
                params.showProgress = true;
                params.isPrivate = false;
                params.allowJavascript = true;
                Message msg = Message.obtain();
                msg.what = 1141;
                msg.obj = params;
                sdk.getRemoteServer().sendMessage(msg);
            } else {
                new AddonDetailDialog(context, addon).show();
            }
        }
    }

    /**
     * Null when the wrapper had no info at construction time.
     */
    @Override
    public final AddonDetail getResource() {
        return shortcutInfo;
    }

    @Override
    public final void release() {
    }
}
