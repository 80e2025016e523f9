/*
 * Deferred call that opens the addon's detail with the captured context;
 * DefaultShortcutAddon.attachToManager queues it.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;

final class OpenDetailTask implements Runnable {
    final DefaultShortcutAddon addon;
    final Context context;

    OpenDetailTask(DefaultShortcutAddon addon, Context context) {
        this.addon = addon;
        this.context = context;
    }

    @Override
    public final void run() {
        addon.openDetail(context);
    }

}
