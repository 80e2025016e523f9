/*
 * Classifies each package broadcast by what the package exposes and sends the result as an
 * AddonAction in a handler message, which PackageEventHandler turns into an AddonPackageListener
 * call. A package is an addon when it exposes the addon service component, otherwise a plugin when
 * it offers a webkit plugin service or is one hard-coded package name that is installed. register
 * and unregister do nothing without an app context.
 */
package com.uc.addon.engine;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;

/**
 * Watches package installs, removals and replacements. Results are forwarded to AddonPackageListener on
 * the handler's thread.
 */
class PackageChangeReceiver extends BroadcastReceiver {
    private static final String TAG = PackageChangeReceiver.class.getSimpleName();
    /**
     * The handler binds to the looper of the thread that constructs this receiver, so listener
     * calls happen on that thread.
     */
    private Handler handler = new PackageEventHandler(this);
    AddonPackageListener listener;

    PackageChangeReceiver(AddonPackageListener listener) {
        this.listener = listener;
    }

    public final void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        // The package scheme is needed because these broadcasts carry a package URI, and a filter
        // without a data scheme does not match intents that carry data.
        filter.addDataScheme("package");
        Context context = EngineContext.getAppContext();
        if (context != null) {
            context.registerReceiver(this, filter);
        }

    }

    public final void unregister() {
        Context context = EngineContext.getAppContext();
        if (context != null) {
            context.unregisterReceiver(this);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasAddonService = false;
        String action = intent.getAction();
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName != null) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("com.uc.browser.action.Addon");
            // Probes for an explicit AddonService component in the package; resolveService returns
            // null when none exists.
            serviceIntent.setComponent(new ComponentName(packageName, "com.uc.addon.sdk.remote.AddonService"));
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                String tag = TAG;
            } else if (packageManager.resolveService(serviceIntent, 0) != null) {
                hasAddonService = true;
            }

            // 2: addon package, 3: plugin package, -1: neither
            int state;
            if (hasAddonService) {
                state = 2;
            } else if (isPluginPackage(context, packageName)) {
                state = 3;
            } else {
                state = -1;
            }

            AddonAction addonAction = new AddonAction();
            addonAction.type = state;
            addonAction.packageName = packageName;
            // what 1 is the only code PackageEventHandler handles; arg1 then encodes the action as
            // 1 added, 2 removed, 3 replaced.
            Message message = this.handler.obtainMessage(1);
            message.obj = addonAction;
            // Only additions are filtered: an added package of type -1 returns without sending,
            // while removals and replacements are sent with any type. An unmatched action leaves
            // arg1 at 0, which the handler ignores.
            if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                if (state == -1) {
                    return;
                }

                message.arg1 = 1;
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                message.arg1 = 2;
            } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
                message.arg1 = 3;
            }

            message.sendToTarget();
        }

    }

    /**
     * True when the package offers a service for the webkit plugin action; one hard-coded package
     * also counts without such a service if getPackageInfo finds it, and a NameNotFoundException
     * leaves the result false.
     */
    private static boolean isPluginPackage(Context context, String packageName) {
        boolean isPlugin = false;
        Intent pluginIntent = new Intent();
        pluginIntent.setAction("android.webkit.PLUGIN");
        pluginIntent.setPackage(packageName);
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            String tag = TAG;
        } else {
            ResolveInfo resolveInfo = packageManager.resolveService(pluginIntent, 0);
            if (resolveInfo == null && packageName.equals("com.alipay.android.app")) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // package is not installed
                }

                if (packageInfo != null) {
                    return true;
                }
            }

            if (resolveInfo != null) {
                isPlugin = true;
            }
        }

        return isPlugin;
    }
}
